/*
 * Provides the WebChromeClient API class the plugin registers, and the client it builds.
 * WebChromeClientImpl answers each overridden callback synchronously with a boolean field that
 * PigeonApiWebChromeClient's setters write. None of these callbacks sends anything to Dart.
 */
package io.flutter.plugins.webviewflutter;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The WebChromeClient API the plugin serves, and the client it creates. */
public class WebChromeClientProxyApi extends PigeonApiWebChromeClient {
  public WebChromeClientProxyApi(PigeonProxyApiRegistrar registrar) {
    super(registrar);
  }

  /** A WebChromeClient whose callbacks return the values Dart set (false until set). */
  public static class WebChromeClientImpl extends WebChromeClient {
    /**
     * Each field starts false, Java's default, so until Dart sets one the callback reports the
     * event as not handled and WebView falls back to its own behaviour.
     */
    public boolean returnValueForOnShowFileChooser;
    public boolean returnValueForOnConsoleMessage;
    public boolean returnValueForOnJsAlert;
    public boolean returnValueForOnJsConfirm;
    public boolean returnValueForOnJsPrompt;

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
      return returnValueForOnShowFileChooser;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
      return returnValueForOnConsoleMessage;
    }

    /**
     * onJsAlert, onJsConfirm and onJsPrompt ignore all their arguments, including the JsResult;
     * only the stored flag decides what WebView is told.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      return returnValueForOnJsAlert;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
      return returnValueForOnJsConfirm;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
      return returnValueForOnJsPrompt;
    }
  }
}
