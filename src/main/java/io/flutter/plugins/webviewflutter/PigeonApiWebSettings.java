/*
 * Applies each WebSettings call from Dart straight to the WebSettings it is given, one platform
 * setter per method. The class holds no state, so the single instance the plugin registers can
 * serve every handler that shares it. Only two methods convert their argument: setTextZoom narrows
 * Dart's 64-bit integer to int, and setMixedContentMode passes the enum's platform constant.
 */
package io.flutter.plugins.webviewflutter;

import android.webkit.WebSettings;

/** The WebSettings calls Dart makes, done on the WebSettings given. */
public class PigeonApiWebSettings {
  public void setDomStorageEnabled(WebSettings settings, boolean flag) {
    settings.setDomStorageEnabled(flag);
  }

  public void setJavaScriptEnabled(WebSettings settings, boolean flag) {
    settings.setJavaScriptEnabled(flag);
  }

  /**
   * Passing null or an empty string restores WebView's default user agent.
   */
  public void setUserAgentString(WebSettings settings, String userAgent) {
    settings.setUserAgentString(userAgent);
  }

  public void setMediaPlaybackRequiresUserGesture(WebSettings settings, boolean require) {
    settings.setMediaPlaybackRequiresUserGesture(require);
  }

  public void setSupportZoom(WebSettings settings, boolean support) {
    settings.setSupportZoom(support);
  }

  public void setLoadWithOverviewMode(WebSettings settings, boolean overview) {
    settings.setLoadWithOverviewMode(overview);
  }

  public void setUseWideViewPort(WebSettings settings, boolean use) {
    settings.setUseWideViewPort(use);
  }

  public void setDisplayZoomControls(WebSettings settings, boolean enabled) {
    settings.setDisplayZoomControls(enabled);
  }

  public void setBuiltInZoomControls(WebSettings settings, boolean enabled) {
    settings.setBuiltInZoomControls(enabled);
  }

  public void setAllowFileAccess(WebSettings settings, boolean enabled) {
    settings.setAllowFileAccess(enabled);
  }

  public void setAllowContentAccess(WebSettings settings, boolean enabled) {
    settings.setAllowContentAccess(enabled);
  }

  public void setGeolocationEnabled(WebSettings settings, boolean enabled) {
    settings.setGeolocationEnabled(enabled);
  }

  /**
   * Dart sends a 64-bit integer; the cast gives the percentage WebSettings takes, e.g. 150 for
   * text at 150% of its default size.
   */
  public void setTextZoom(WebSettings settings, long textZoom) {
    settings.setTextZoom((int) textZoom);
  }

  /**
   * Returns the string in effect, which is the platform default until setUserAgentString changes
   * it.
   */
  public String getUserAgentString(WebSettings settings) {
    return settings.getUserAgentString();
  }

  /**
   * For example NEVER_ALLOW passes WebSettings.MIXED_CONTENT_NEVER_ALLOW; a null mode throws on
   * the field read before the settings are touched.
   */
  public void setMixedContentMode(WebSettings settings, MixedContentMode mode) {
    settings.setMixedContentMode(mode.value);
  }

  public void setJavaScriptCanOpenWindowsAutomatically(WebSettings settings, boolean enabled) {
    settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
  }

  public void setSupportMultipleWindows(WebSettings settings, boolean support) {
    settings.setSupportMultipleWindows(support);
  }
}
