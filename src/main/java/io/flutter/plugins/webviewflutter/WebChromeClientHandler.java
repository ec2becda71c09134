/*
 * Dispatches one incoming channel message to a web chrome client call, with the operation fixed by
 * the selector given at construction. The message is a list whose elements are cast to the call's
 * arguments. The outcome goes back through the reply as a one-element list holding null, or as the
 * list from wrapError when the call throws. Selector 0 creates and registers a new client, and
 * every other selector sets a boolean return value on an existing client.
 */
package io.flutter.plugins.webviewflutter;

import java.util.List;

import unnamed.ListUtils;
import unnamed.MessageHandler;
import unnamed.Reply;

public final class WebChromeClientHandler implements MessageHandler {
  /**
   * Picks the operation for every message this handler receives and never changes after
   * construction, so one handler object serves exactly one operation.
   */
  public final int selector;
  public final PigeonApiWebChromeClient chromeApi;

  public WebChromeClientHandler(PigeonApiWebChromeClient chromeApi, int selector) {
    this.selector = selector;
    this.chromeApi = chromeApi;
  }

  @Override
  public final void onMessage(Object message, Reply reply) {

    // Any selector outside 0 to 4 falls to the default branch, negative values included, so
    // selector 5 and selector -1 both set the JavaScript prompt return value.
    switch (selector) {
      case 0:
        {
          List wrapped;

          // Element 0 must be a boxed Long, and an Integer fails the cast. The cast runs outside
          // the try, so that failure is thrown from onMessage rather than sent as an error reply.
          long identifierArg = (long) ((List) message).get(0);
          try {
            // Builds a fresh client with the default constructor and stores it under the
            // identifier chosen on the Dart side, so later messages can refer to it by that
            // number.
            chromeApi
                .getPigeonRegistrar()
                .getInstanceManager()
                .addDartCreatedInstance(chromeApi.pigeon_defaultConstructor(), identifierArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            // Catching Throwable turns any failure of the call, errors included, into an error
            // reply, so the caller gets an answer once the call has started.
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 1:
        {
          List<Object> data = (List) message;
          // Element 0 must already be a WebChromeClientProxyApi.WebChromeClientImpl, or the cast
          // throws before the try.
          WebChromeClientProxyApi.WebChromeClientImpl instanceArg = (WebChromeClientProxyApi.WebChromeClientImpl) data.get(0);
          // Element 1 must be a non-null Boolean, since a null element fails on unboxing.
          boolean returnValueArg = (boolean) data.get(1);
          List wrapped;
          try {
            chromeApi.setSynchronousReturnValueForOnShowFileChooser(instanceArg, returnValueArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 2:
        {
          List<Object> data = (List) message;
          WebChromeClientProxyApi.WebChromeClientImpl instanceArg = (WebChromeClientProxyApi.WebChromeClientImpl) data.get(0);
          boolean returnValueArg = (boolean) data.get(1);
          List wrapped;
          try {
            chromeApi.setSynchronousReturnValueForOnConsoleMessage(instanceArg, returnValueArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 3:
        {
          List<Object> data = (List) message;
          WebChromeClientProxyApi.WebChromeClientImpl instanceArg = (WebChromeClientProxyApi.WebChromeClientImpl) data.get(0);
          boolean returnValueArg = (boolean) data.get(1);
          List wrapped;
          try {
            chromeApi.setSynchronousReturnValueForOnJsAlert(instanceArg, returnValueArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 4:
        {
          List<Object> data = (List) message;
          WebChromeClientProxyApi.WebChromeClientImpl instanceArg = (WebChromeClientProxyApi.WebChromeClientImpl) data.get(0);
          boolean returnValueArg = (boolean) data.get(1);
          List wrapped;
          try {
            chromeApi.setSynchronousReturnValueForOnJsConfirm(instanceArg, returnValueArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      default:
        {
          List<Object> data = (List) message;
          WebChromeClientProxyApi.WebChromeClientImpl instanceArg = (WebChromeClientProxyApi.WebChromeClientImpl) data.get(0);
          boolean returnValueArg = (boolean) data.get(1);
          List wrapped;
          try {
            chromeApi.setSynchronousReturnValueForOnJsPrompt(instanceArg, returnValueArg);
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
