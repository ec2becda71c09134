package io.flutter.plugins.webviewflutter;

import android.webkit.WebView;

import kotlin.Result;

import unnamed.UnaryFunction;

/** The WebView calls Dart makes. */
public class PigeonApiWebView {
  /** callback gets a boxed Result of the script's result. */
  public void evaluateJavascript(WebView webView, String script, UnaryFunction callback) {
    webView.evaluateJavascript(script, value -> callback.invoke(new Result(Result.constructor_impl(value))));
  }
}
