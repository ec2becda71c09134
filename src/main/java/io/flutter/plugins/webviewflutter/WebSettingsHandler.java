/*
 * Routes one channel message to a single web settings operation, fixed by the selector given at
 * construction. Each message is a list with the settings object at index 0 and, for every
 * operation but selector 13, the new value at index 1. The elements are cast to their argument
 * types before the call. Setters reply with a one-element list holding null, selector 13 replies
 * with the user agent string it reads, and a throwing call is answered with the list from
 * wrapError instead.
 */
package io.flutter.plugins.webviewflutter;

import android.webkit.WebSettings;

import java.util.List;

import unnamed.ListUtils;
import unnamed.MessageHandler;
import unnamed.Reply;

public final class WebSettingsHandler implements MessageHandler {
  /**
   * Fixed per handler, so one handler object stays bound to one of the operations below for its
   * whole life.
   */
  public final int selector;
  public final PigeonApiWebSettings settingsApi;

  public WebSettingsHandler(PigeonApiWebSettings settings, int selector) {
    this.selector = selector;
    this.settingsApi = settings;
  }

  @Override
  public final void onMessage(Object message, Reply reply) {

    // Selectors 0 to 15 each have a case. Any other value, such as 16, 99 or -1, reaches the
    // default branch and sets multiple-window support.
    switch (selector) {
      case 0:
        {
          List<Object> data = (List) message;
          // The cast fails if element 0 is of another type, and because it runs before the try, no
          // error reply is sent for that failure.
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          // Boolean arguments must be non-null Boolean elements, since a null fails on unboxing.
          boolean enabledArg = (boolean) data.get(1);
          List wrapped;
          try {
            // Any Throwable from the call is caught, so a reply is sent once the arguments have
            // been read.
            settingsApi.setDomStorageEnabled(pigeonInstanceArg, enabledArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          // The send sits outside the try, so a failure while sending is not caught or wrapped
          // here.
          reply.send(wrapped);
          break;
        }
      case 1:
        {
          // Each setter case follows the same shape: read the instance and value, call the API,
          // then reply with null or the wrapped error. Only the method and the type of the value
          // differ between cases.
          List<Object> data = (List) message;
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          boolean flagArg = (boolean) data.get(1);
          List wrapped;
          try {
            settingsApi.setJavaScriptEnabled(pigeonInstanceArg, flagArg);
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
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          // Unlike the boolean cases, the string is not unboxed, so a null element passes the cast
          // and is forwarded to the setter as is.
          String userAgentStringArg = (String) data.get(1);

          List wrapped;
          try {
            settingsApi.setUserAgentString(pigeonInstanceArg, userAgentStringArg);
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
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          boolean requireArg = (boolean) data.get(1);

          List wrapped;
          try {
            settingsApi.setMediaPlaybackRequiresUserGesture(pigeonInstanceArg, requireArg);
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
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          boolean supportArg = (boolean) data.get(1);
          List wrapped;
          try {
            settingsApi.setSupportZoom(pigeonInstanceArg, supportArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 5:
        {
          List<Object> data = (List) message;
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          boolean overviewArg = (boolean) data.get(1);
          List wrapped;
          try {
            settingsApi.setLoadWithOverviewMode(pigeonInstanceArg, overviewArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 6:
        {
          List<Object> data = (List) message;
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          boolean useArg = (boolean) data.get(1);
          List wrapped;
          try {
            settingsApi.setUseWideViewPort(pigeonInstanceArg, useArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 7:
        {
          List<Object> data = (List) message;
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          boolean enabledArg = (boolean) data.get(1);
          List wrapped;
          try {
            settingsApi.setDisplayZoomControls(pigeonInstanceArg, enabledArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 8:
        {
          List<Object> data = (List) message;
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          boolean enabledArg = (boolean) data.get(1);
          List wrapped;
          try {
            settingsApi.setBuiltInZoomControls(pigeonInstanceArg, enabledArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 9:
        {
          List<Object> data = (List) message;
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          boolean enabledArg = (boolean) data.get(1);
          List wrapped;
          try {
            settingsApi.setAllowFileAccess(pigeonInstanceArg, enabledArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 10:
        {
          List<Object> data = (List) message;
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          boolean enabledArg = (boolean) data.get(1);
          List wrapped;
          try {
            settingsApi.setAllowContentAccess(pigeonInstanceArg, enabledArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 11:
        {
          List<Object> data = (List) message;
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          boolean flagArg = (boolean) data.get(1);
          List wrapped;
          try {
            settingsApi.setGeolocationEnabled(pigeonInstanceArg, flagArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 12:
        {
          List<Object> data = (List) message;
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          // The zoom must arrive as a Long. An Integer element fails the cast, and the value is
          // passed on as a long without narrowing.
          long textZoomArg = (long) data.get(1);
          List wrapped;
          try {
            settingsApi.setTextZoom(pigeonInstanceArg, textZoomArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 13:
        {
          List<Object> data = (List) message;
          // Getter: the message carries only the settings object, and any further elements are
          // ignored.
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          List wrapped;
          try {
            // The returned string, null included, becomes the single element of the reply, for
            // example a list holding the current user agent text.
            wrapped = ListUtils.singletonList(settingsApi.getUserAgentString(pigeonInstanceArg));
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 14:
        {
          List<Object> data = (List) message;
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          // Element 1 is cast directly to the MixedContentMode enum, so it must already be that
          // type in the message. A Long or a String in that slot fails the cast.
          MixedContentMode modeArg = (MixedContentMode) data.get(1);
          List wrapped;
          try {
            settingsApi.setMixedContentMode(pigeonInstanceArg, modeArg);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          reply.send(wrapped);
          break;
        }
      case 15:
        {
          List<Object> data = (List) message;
          WebSettings pigeonInstanceArg = (WebSettings) data.get(0);
          boolean enabledArg = (boolean) data.get(1);
          List wrapped;
          try {
            settingsApi.setJavaScriptCanOpenWindowsAutomatically(pigeonInstanceArg, enabledArg);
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
          boolean support = (boolean) data.get(1);
          List wrapped;
          try {
            settingsApi.setSupportMultipleWindows(pigeonInstanceArg, support);
            wrapped = ListUtils.singletonList(null);
          } catch (Throwable exception) {
            wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
          }
          // Each branch sends exactly one reply and then breaks, so no message falls through into
          // another operation.
          reply.send(wrapped);
          break;
        }
    }
  }
}
