/*
 * Stand-in for androidx.webkit's WebSettingsCompat (not on Maven Central): keeps, for each
 * WebSettings, the payment-request and web-authentication settings it is given.
 */
package androidx.webkit;

import android.webkit.WebSettings;

import java.util.Map;
import java.util.WeakHashMap;

public final class WebSettingsCompat {
  private static final Map<WebSettings, Boolean> paymentRequest = new WeakHashMap<>();
  private static final Map<WebSettings, Integer> webAuthentication = new WeakHashMap<>();

  private WebSettingsCompat() {
  }

  public static synchronized void setPaymentRequestEnabled(WebSettings settings, boolean enabled) {
    paymentRequest.put(settings, enabled);
  }

  public static synchronized boolean getPaymentRequestEnabled(WebSettings settings) {
    return paymentRequest.getOrDefault(settings, false);
  }

  public static synchronized void setWebAuthenticationSupport(WebSettings settings, int support) {
    webAuthentication.put(settings, support);
  }

  public static synchronized int getWebAuthenticationSupport(WebSettings settings) {
    return webAuthentication.getOrDefault(settings, 0);
  }
}
