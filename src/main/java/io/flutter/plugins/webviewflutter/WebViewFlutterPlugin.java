/*
 * Wires the plugin's Java APIs to the Flutter engine. register creates one registrar, then sets a
 * handler on PREFIX + class name + "." + method for each name in the four tables, passing the
 * name's index as the handler's selector. A handler's selector therefore depends on the table's
 * order: inserting or reordering a name shifts every later index.
 */
package io.flutter.plugins.webviewflutter;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.List;
import java.util.function.Consumer;

import unnamed.CallbackDispatcher;
import unnamed.ListUtils;

/** The WebView plugin's Java side: sets every handler on its channel, selector by position. */
public final class WebViewFlutterPlugin {
  /**
   * For example index 3 registers "WebChromeClient.setSynchronousReturnValueForOnJsAlert" with
   * selector 3.
   */
  private static final String[] CHROME = {"pigeon_defaultConstructor",
      "setSynchronousReturnValueForOnShowFileChooser", "setSynchronousReturnValueForOnConsoleMessage",
      "setSynchronousReturnValueForOnJsAlert", "setSynchronousReturnValueForOnJsConfirm",
      "setSynchronousReturnValueForOnJsPrompt"};
  private static final String[] SETTINGS = {"setDomStorageEnabled", "setJavaScriptEnabled",
      "setUserAgentString", "setMediaPlaybackRequiresUserGesture", "setSupportZoom",
      "setLoadWithOverviewMode", "setUseWideViewPort", "setDisplayZoomControls",
      "setBuiltInZoomControls", "setAllowFileAccess", "setAllowContentAccess",
      "setGeolocationEnabled", "setTextZoom", "getUserAgentString", "setMixedContentMode",
      "setJavaScriptCanOpenWindowsAutomatically", "setSupportMultipleWindows"};
  private static final String[] COMPAT = {"setPaymentRequestEnabled", "setWebAuthenticationSupport"};
  private static final String[] STORAGE = {"instance", "deleteAllData"};

  /**
   * Null until register runs; each call to register replaces it with a new registrar and instance
   * manager.
   */
  public PigeonProxyApiRegistrar registrar;

  public void register(FlutterEngine engine) {
    registrar = new PigeonProxyApiRegistrar(engine);
    String prefix = PigeonProxyApiRegistrar.PREFIX;
    WebChromeClientProxyApi chrome = new WebChromeClientProxyApi(registrar);
    for (int i = 0; i < CHROME.length; i++) {
      engine.setMessageHandler(prefix + "WebChromeClient." + CHROME[i], new WebChromeClientHandler(chrome, i));
    }
    PigeonApiWebSettings settings = new PigeonApiWebSettings();
    for (int i = 0; i < SETTINGS.length; i++) {
      engine.setMessageHandler(prefix + "WebSettings." + SETTINGS[i], new WebSettingsHandler(settings, i));
    }
    PigeonApiWebSettingsCompat compat = new PigeonApiWebSettingsCompat();
    for (int i = 0; i < COMPAT.length; i++) {
      engine.setMessageHandler(prefix + "WebSettingsCompat." + COMPAT[i], new WebSettingsCompatHandler(compat, i));
    }
    PigeonApiWebStorage storage = new PigeonApiWebStorage(registrar);
    for (int i = 0; i < STORAGE.length; i++) {
      engine.setMessageHandler(prefix + "WebStorage." + STORAGE[i], new WebStorageHandler(storage, i));
    }
    engine.setMessageHandler(prefix + "CookieManager.removeAllCookies", new CallbackDispatcher(18, new PigeonApiCookieManager()));
    engine.setMessageHandler(prefix + "WebView.evaluateJavascript", new CallbackDispatcher(19, new PigeonApiWebView()));
    // Dart creates a WebViewClient under its identifier, and drops its strong reference to one.
    WebViewClientProxyApi clientApi = new WebViewClientProxyApi(registrar);
    // Dart sends its chosen identifier as the first argument; addDartCreatedInstance refuses a
    // negative or already-used one, and that exception reaches Dart through setVoidHandler's
    // wrapError.
    setVoidHandler(engine, prefix + "WebViewClient.pigeon_defaultConstructor", args -> registrar.getInstanceManager()
        .addDartCreatedInstance(new WebViewClientProxyApi.WebViewClientImpl(clientApi), (long) args.get(0)));
    // Drops only the strong reference; the WebViewClientImpl stays reachable through getInstance
    // until it is collected.
    setVoidHandler(engine, prefix + "PigeonInternalInstanceManager.removeStrongReference",
        args -> registrar.getInstanceManager().remove((long) args.get(0)));
  }

  /** A handler that runs call on the message's arguments and answers as the other void calls do. */
  private static void setVoidHandler(FlutterEngine engine, String channel, Consumer<List> call) {
    engine.setMessageHandler(channel, (message, reply) -> {
      List wrapped;
      try {
        // A failed cast or missing argument throws inside the try, so Dart gets wrapError's
        // three-element list. Success answers a one-element list holding null, the shape
        // registrar.send also reads as success.
        call.accept((List) message);
        wrapped = ListUtils.singletonList(null);
      } catch (Throwable exception) {
        wrapped = AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(exception);
      }
      reply.send(wrapped);
    });
  }
}
