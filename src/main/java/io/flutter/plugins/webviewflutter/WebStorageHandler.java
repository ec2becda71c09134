/*
 * Handles channel messages for web storage, with the operation fixed by the selector. Selector 0
 * registers the storage object returned by instance() under the identifier sent from Dart. Any
 * other selector deletes all data of the storage object passed as element 0. Both reply with null
 * on success or with the wrapped error.
 */
package io.flutter.plugins.webviewflutter;

import android.webkit.WebStorage;

import java.util.List;

import unnamed.ListUtils;
import unnamed.MessageHandler;
import unnamed.Reply;

public final class WebStorageHandler implements MessageHandler {
  public final int selector;
  public final PigeonApiWebStorage storageApi;

  public WebStorageHandler(PigeonApiWebStorage storage, int selector) {
    this.selector = selector;
    this.storageApi = storage;
  }

  @Override
  public final void onMessage(Object message, Reply reply) {

    switch (selector) {
      case 0:
        {
          List wrapped;

          long identifierArg = (long) ((List) message).get(0);
          try {
            storageApi
                .getPigeonRegistrar()
                .getInstanceManager()
                .addDartCreatedInstance(storageApi.instance(), identifierArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      default:
        {
          List wrapped;

          // The cast runs before the try, so a message whose first element is not a WebStorage
          // throws instead of producing an error reply.
          WebStorage pigeonInstanceArg = (WebStorage) ((List) message).get(0);
          try {
            storageApi.deleteAllData(pigeonInstanceArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
    }
  }
}
