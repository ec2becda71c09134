/*
 * Sends WebViewClient events to Dart through the registrar's send. Each event goes on a channel
 * named after it, with the client, the WebView and the request as a three-element argument list.
 * WebViewClientImpl receives the platform callbacks and posts a TaskRunnable to the main looper,
 * carrying itself, the view, the request and a selector. Its api field is what links that client
 * back to these senders.
 */
package io.flutter.plugins.webviewflutter;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;

import unnamed.TaskRunnable;
import unnamed.UnaryFunction;

/** Sends a WebViewClient's events to Dart. */
public class WebViewClientProxyApi {
  private final PigeonProxyApiRegistrar registrar;

  public WebViewClientProxyApi(PigeonProxyApiRegistrar registrar) {
    this.registrar = registrar;
  }

  public void onReceivedClientCertRequest(WebViewClientImpl client, WebView webView, ClientCertRequest request, UnaryFunction callback) {
    // callback receives send's boxed Result: Unit when Dart answered with a one-element list,
    // otherwise a failure.
    registrar.send("WebViewClient.onReceivedClientCertRequest", Arrays.asList(client, webView, request), callback);
  }

  public void requestLoading(WebViewClientImpl client, WebView webView, WebResourceRequest request, UnaryFunction callback) {
    registrar.send("WebViewClient.requestLoading", Arrays.asList(client, webView, request), callback);
  }

  /** A WebViewClient that passes its events to Dart on the main thread (TaskRunnable 4 and 5). */
  public static class WebViewClientImpl extends WebViewClient {
    public final WebViewClientProxyApi api;

    public WebViewClientImpl(WebViewClientProxyApi api) {
      this.api = api;
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
      // A new Handler per event posts onto the main looper, so this returns at once and the work
      // runs later on the main thread.
      new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, view, request, 4));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, view, request, 5));
      // Returns before the posted task has run, so WebView goes on to load the URL itself.
      return false;
    }
  }
}
