/*
 * Forwards the two androidx.webkit settings through WebSettingsCompat's static helpers onto a
 * plain WebSettings.
 */
package io.flutter.plugins.webviewflutter;

import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;

/** The androidx.webkit settings Dart sets on a WebSettings. */
public class PigeonApiWebSettingsCompat {
  public void setPaymentRequestEnabled(WebSettings settings, boolean enabled) {
    WebSettingsCompat.setPaymentRequestEnabled(settings, enabled);
  }

  /**
   * Dart's 64-bit value is narrowed to the int WebSettingsCompat takes.
   */
  public void setWebAuthenticationSupport(WebSettings settings, long support) {
    WebSettingsCompat.setWebAuthenticationSupport(settings, (int) support);
  }
}
