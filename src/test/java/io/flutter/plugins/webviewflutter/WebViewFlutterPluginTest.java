/*
 * Drives the webview plugin as Dart would and reads back the Android objects it created or
 * changed. send puts a message on a prefixed channel of a test FlutterEngine and collects the
 * replies. A void call answers DONE, a list holding one null; a failure answers a list that starts
 * with the exception's class name and text. Tests touching settings, cookies or scripts first
 * switch to a started MainActivity's engine. Events going to Dart are caught by handlers set on
 * the engine.
 */
package io.flutter.plugins.webviewflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;

import io.flutter.embedding.engine.FlutterEngine;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tech.moduless.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebViewFlutterPluginTest {
  private static final String P = PigeonProxyApiRegistrar.PREFIX;
  private static final List<Object> DONE = Collections.singletonList(null);
  /**
   * Not final because useApp replaces it; send always uses whichever engine is current.
   */
  private FlutterEngine engine = new FlutterEngine();
  private final WebViewFlutterPlugin plugin = new WebViewFlutterPlugin();
  private final WebView webView = new WebView(RuntimeEnvironment.getApplication());
  private final WebSettings settings = webView.getSettings();

  {
    plugin.register(engine);
  }

  /** Switches to the started app's engine, with the plugin MainActivity attached. */
  private void useApp() {
    engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
  }

  /** Sends a message as Dart would; the answers arrive in the returned list. */
  private List<Object> send(String channel, Object... args) {
    List<Object> answers = new ArrayList<>();
    // Arguments go as a list, as Dart sends them; a call answered synchronously is already in
    // answers when send returns.
    engine.sendFromDart(P + channel, Arrays.asList(args), answers::add);
    return answers;
  }

  @Test
  public void webChromeClientCallbacksReturnWhatDartSet() {
    assertEquals(List.of(DONE), send("WebChromeClient.pigeon_defaultConstructor", 1L));
    WebChromeClientProxyApi.WebChromeClientImpl c =
        (WebChromeClientProxyApi.WebChromeClientImpl) plugin.registrar.getInstanceManager().getInstance(1);
    String[] names = {"OnShowFileChooser", "OnConsoleMessage", "OnJsAlert", "OnJsConfirm", "OnJsPrompt"};
    // Each pass turns one more return value on and leaves the earlier ones set, so after pass i
    // exactly i + 1 of the five calls answer true, call i among them. For example, after the third
    // pass OnShowFileChooser, OnConsoleMessage and OnJsAlert answer true and the other two false.
    // names must stay in the same order as the calls below.
    for (int i = 0; i < names.length; i++) {
      send("WebChromeClient.setSynchronousReturnValueFor" + names[i], c, true);
      List<Boolean> returns = List.of(c.onShowFileChooser(null, null, null), c.onConsoleMessage(null),
          c.onJsAlert(null, null, null, null), c.onJsConfirm(null, null, null, null),
          c.onJsPrompt(null, null, null, null, null));
      assertEquals(names[i], i + 1, Collections.frequency(returns, true));
      assertTrue(names[i], returns.get(i));
    }
  }

  @Test
  public void webSettingsCallsActOnTheGivenSettings() throws Exception {
    useApp();
    send("WebSettings.setTextZoom", settings, 150L);
    send("WebSettings.setUserAgentString", settings, "UA/1");
    send("WebSettings.setMixedContentMode", settings, MixedContentMode.COMPATIBILITY_MODE);
    assertEquals(150, settings.getTextZoom());
    // A getter answers a list holding its value instead of DONE.
    assertEquals(List.of(List.of("UA/1")), send("WebSettings.getUserAgentString", settings));
    assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());
    // Each flag is set true, then false, and read back through the WebSettings getter of the same
    // name found by reflection, so a setter that ignored its argument fails one of the two rounds.
    for (String name : new String[] {"DomStorageEnabled", "JavaScriptEnabled",
        "MediaPlaybackRequiresUserGesture", "SupportZoom", "LoadWithOverviewMode", "UseWideViewPort",
        "DisplayZoomControls", "BuiltInZoomControls", "AllowFileAccess", "AllowContentAccess",
        "GeolocationEnabled", "JavaScriptCanOpenWindowsAutomatically", "SupportMultipleWindows"}) {
      for (boolean value : new boolean[] {true, false}) {
        send("WebSettings.set" + name, settings, value);
        assertEquals(name, value, settings.getClass().getMethod("get" + name).invoke(settings));
      }
    }
  }

  @Test
  public void webSettingsCompatReachesTheCompatSettings() {
    useApp();
    send("WebSettingsCompat.setPaymentRequestEnabled", settings, true);
    send("WebSettingsCompat.setWebAuthenticationSupport", settings, 2L);
    assertTrue(WebSettingsCompat.getPaymentRequestEnabled(settings));
    assertEquals(2, WebSettingsCompat.getWebAuthenticationSupport(settings));
  }

  @Test
  public void webStorageIsCreatedAndDeleteErrorsAreAnswered() {
    assertEquals(List.of(DONE), send("WebStorage.instance", 4L));
    assertTrue(plugin.registrar.getInstanceManager().getInstance(4) instanceof WebStorage);
    List<String> deleted = new ArrayList<>();
    WebStorage failing = new WebStorage() {
      @Override
      public void deleteAllData() {
        throw new IllegalStateException("full");
      }
    };
    // A throwing deleteAllData does not escape; the reply is an error list whose first entries are
    // the exception's simple name and its toString text.
    List<Object> error = (List<Object>) send("WebStorage.deleteAllData", failing).get(0);
    assertEquals(List.of("IllegalStateException", "java.lang.IllegalStateException: full"), error.subList(0, 2));
    WebStorage storage = new WebStorage() {
      @Override
      public void deleteAllData() {
        deleted.add("all");
      }
    };
    // The object passed in is the one called, which the recording subclass shows.
    assertEquals(List.of(DONE), send("WebStorage.deleteAllData", storage));
    assertEquals(List.of("all"), deleted);
  }

  @Test
  public void removeAllCookiesAnswersTheManagersBoolean() {
    useApp();
    CookieManager cookies = CookieManager.getInstance();
    cookies.setCookie("https://example.org", "k=v");
    assertEquals(List.of(List.of(true)), send("CookieManager.removeAllCookies", cookies));
    assertNull(cookies.getCookie("https://example.org"));
    // A manager whose callback reports false shows the reply relays the manager's value instead of
    // a fixed true.
    CookieManager empty = new RoboCookieManager() {
      @Override
      public void removeAllCookies(ValueCallback<Boolean> callback) {
        callback.onReceiveValue(false);
      }
    };
    assertEquals(List.of(List.of(false)), send("CookieManager.removeAllCookies", empty));
  }

  @Test
  public void evaluateJavascriptAnswersTheScriptsResult() {
    useApp();
    // The reply waits for the script's callback; invoking the callback the shadow recorded with
    // "2" produces the single answer.
    List<Object> answers = send("WebView.evaluateJavascript", webView, "1+1");
    assertEquals("1+1", shadowOf(webView).getLastEvaluatedJavascript());
    shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("2");
    assertEquals(List.of(List.of("2")), answers);
  }

  @Test
  public void webViewClientEventsReachDartOnTheMainThread() {
    List<Object> events = new ArrayList<>();
    for (String name : new String[] {"onReceivedClientCertRequest", "requestLoading"}) {
      engine.setDartHandler(P + "WebViewClient." + name, (message, reply) -> {
        events.add(name);
        events.add(message);
        reply.send(DONE);
      });
    }
    assertEquals(List.of(DONE), send("WebViewClient.pigeon_defaultConstructor", 4L));
    WebViewClientProxyApi.WebViewClientImpl client =
        (WebViewClientProxyApi.WebViewClientImpl) plugin.registrar.getInstanceManager().getInstance(4);
    // A proxy whose every method returns null serves as the request; only its identity is checked.
    WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> null);
    client.onReceivedClientCertRequest(webView, null);
    client.shouldOverrideUrlLoading(webView, request);
    // Nothing has arrived yet, because the client posts its events to the main looper instead of
    // sending them on the calling thread.
    assertTrue(events.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    // Arrays.asList is needed for the first message because it holds a null, which List.of
    // rejects.
    assertEquals(List.of("onReceivedClientCertRequest", Arrays.asList(client, webView, null),
        "requestLoading", List.of(client, webView, request)), events);
  }

  @Test
  public void failedReleaseOfACollectedInstanceIsLoggedWithItsIdentifier() throws Exception {
    List<Object> dropped = new ArrayList<>();
    // The Dart side answers with an error list of code, message and null details, which the
    // manager has to log.
    engine.setDartHandler(P + "PigeonInternalInstanceManager.removeStrongReference", (message, reply) -> {
      dropped.add(message);
      reply.send(Arrays.asList("busy", "not now", null));
    });
    PigeonInstanceManager instances = plugin.registrar.getInstanceManager();
    instances.addDartCreatedInstance(new Object(), 9);
    assertEquals(List.of(DONE), send("PigeonInternalInstanceManager.removeStrongReference", 9L));
    // System.gc does not guarantee a collection, so the loop retries up to 100 times, about a
    // second, until releasing finalized instances has told Dart about id 9.
    for (int i = 0; i < 100 && dropped.isEmpty(); i++) {
      System.gc();
      Thread.sleep(10);
      instances.releaseAllFinalizedInstances();
    }
    assertEquals(List.of(List.of(9L)), dropped);
    assertNull(instances.getInstance(9));
    // The failed reply is logged under the registrar's tag with the identifier.
    assertEquals("Failed to remove Dart strong reference with identifier: 9",
        ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").get(0).msg);
  }
}
