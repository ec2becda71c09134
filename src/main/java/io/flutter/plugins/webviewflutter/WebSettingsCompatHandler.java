package io.flutter.plugins.webviewflutter;

import android.webkit.WebSettings;

import java.util.List;

import unnamed.ListUtils;
import unnamed.MessageHandler;
import unnamed.Reply;

/**
 * Serves one WebSettingsCompat channel method, chosen once by selector. Replies follow the same
 * shape: one element on success, or wrapError's list on failure.
 */
public final class WebSettingsCompatHandler implements MessageHandler {
  public final int selector;
  public final PigeonApiWebSettingsCompat compatApi;

  public WebSettingsCompatHandler(PigeonApiWebSettingsCompat compat, int selector) {
    this.selector = selector;
    this.compatApi = compat;
  }

  @Override
  public final void onMessage(Object message, Reply reply) {

    // Only selector 0 has its own case. Every other value runs setWebAuthenticationSupport.
    switch (selector) {
      case 0:
        {
          List<Object> data = (List) message;
          Object firstArg = data.get(0);
          WebSettings pigeonInstanceArg = (WebSettings) firstArg;
          Object secondArg = data.get(1);
          boolean flagArg = (boolean) secondArg;

          List wrapped;
          try {
            compatApi.setPaymentRequestEnabled(pigeonInstanceArg, flagArg);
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
          Object firstArg = data.get(0);
          WebSettings pigeonInstanceArg = (WebSettings) firstArg;
          Object secondArg = data.get(1);
          // The value must arrive as a Long. An Integer fails the cast before the try, so no reply
          // is sent.
          long useArg = (long) secondArg;

          List wrapped;
          try {
            compatApi.setWebAuthenticationSupport(pigeonInstanceArg, useArg);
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
