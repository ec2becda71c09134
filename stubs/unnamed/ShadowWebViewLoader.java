/*
 * Stand-in for the device's WebView provider as far as androidx.webkit reaches it: Robolectric's
 * WebView has no provider class loader, so WebView.getWebViewClassLoader() gives the one that holds
 * the provider glue stand-in (org.chromium.support_lib_glue). Everything else stays Robolectric's
 * ShadowWebView. Listed in robolectric.properties.
 */
package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowWebViewLoader extends ShadowWebView {
    @Implementation
    protected static ClassLoader getWebViewClassLoader() {
        return SupportLibReflectionUtil.class.getClassLoader();
    }
}
