/*
 * Forwards a channel message to one of two web settings compat calls, chosen by the fixed
 * selector. Selector 0 sets payment request support from a Boolean, and every other selector sets
 * web authentication support from a Long. Each message lists the settings object first and the
 * value second, and the reply carries null on success or the wrapped error.
 */
package io.flutter.plugins.webviewflutter;

import android.webkit.WebSettings;

import java.util.List;

import unnamed.ListUtils;
import unnamed.MessageHandler;
import unnamed.Reply;

public final class WebSettingsCompatHandler implements MessageHandler {
  public final int selector;
  public final PigeonApiWebSettingsCompat compatApi;

  public WebSettingsCompatHandler(PigeonApiWebSettingsCompat compat, int selector) {
    this.selector = selector;
    this.compatApi = compat;
  }

  @Override
  public final void onMessage(Object message, Reply reply) {

    switch (selector) {
      case 0:
        {
          List<Object> data = (List) message;
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          boolean flagArg = (boolean) data.get(1);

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
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          // The support value must arrive as a Long and is forwarded without any range check.
          long supportArg = (long) data.get(1);

          List wrapped;
          try {
            compatApi.setWebAuthenticationSupport(pigeonInstanceArg, supportArg);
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
