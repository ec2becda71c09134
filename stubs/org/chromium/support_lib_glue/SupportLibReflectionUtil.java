/*
 * Stand-in for the WebView APK's support-library glue (part of a device's WebView, which the host
 * lacks). androidx.webkit loads it by this name and asks it which features the WebView offers and
 * for the settings behind a WebSettings. It offers the two the app sets, PAYMENT_REQUEST and
 * WEB_AUTHENTICATION, and keeps what is set on each WebSettings (off and 0 until set).
 */
package org.chromium.support_lib_glue;

import android.webkit.WebSettings;

import java.lang.reflect.InvocationHandler;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class SupportLibReflectionUtil {
    private static final Map<WebSettings, Map<String, Object>> values = new WeakHashMap<>();

    private SupportLibReflectionUtil() {
    }

    public static InvocationHandler createWebViewProviderFactory() {
        InvocationHandler converter = (proxy, method, args) ->
                method.getName().equals("convertSettings") ? settings((WebSettings) args[0]) : null;
        return (proxy, method, args) -> switch (method.getName()) {
            case "getSupportedFeatures" -> new String[]{"PAYMENT_REQUEST", "WEB_AUTHENTICATION"};
            case "getWebkitToCompatConverter" -> converter;
            default -> null;
        };
    }

    /** A WebSettings' setX(value) and getX() calls. */
    private static synchronized InvocationHandler settings(WebSettings webSettings) {
        Map<String, Object> set = values.computeIfAbsent(webSettings, key -> new HashMap<>());
        return (proxy, method, args) -> {
            String name = method.getName().substring(3);
            if (method.getName().startsWith("set")) {
                set.put(name, args[0]);
                return null;
            }
            return set.getOrDefault(name, method.getReturnType() == boolean.class ? false : 0);
        };
    }
}
