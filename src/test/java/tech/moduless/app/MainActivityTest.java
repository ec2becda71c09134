/*
 * Calls MainActivity's channel methods through Dart and checks both their answers and what the
 * activity did besides: preferences written, activities or services started, and package manager
 * state it read. install registers a bare package with Robolectric's package manager and is also
 * used by AwgServiceTest.
 */
package tech.moduless.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Dart call(String method, Object args) {
        return Dart.call(activity, method, args);
    }

    /**
     * Only a package name and an empty ApplicationInfo are given, so the package has no label of
     * its own.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void startsAndRegistersHandler() {
        assertEquals(activity.getCacheDir().getAbsolutePath(), call("cacheDir", null).value);
        // An unknown method answers notImplemented instead of an error.
        assertTrue(call("noSuchMethod", null).notImplemented);
    }

    @Test
    public void saveStoresPrefsAndHintWithoutStarting() {
        long until = System.currentTimeMillis() + 60000;
        // save answers null and stores conf and the hint fields; fb and ports not given are saved
        // as empty strings, want stays false and no service starts.
        assertNull(call("save", Map.of("conf", "[Interface]", "hint", "{\"fbUntil\":" + until + ",\"fbAlt\":true}")).value);
        SharedPreferences prefs = AppUtils.prefs(activity);
        assertEquals("[Interface]", prefs.getString("conf", null));
        assertEquals("", prefs.getString("fb", null));
        assertEquals("", prefs.getString("ports", null));
        assertEquals(until, prefs.getLong("fbUntil", 0));
        assertTrue(prefs.getBoolean("fbAlt", false));
        assertFalse(prefs.getBoolean("want", false));
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void bypassRoundTripsAndRestartsWantedTunnel() {
        call("bypassSet", Map.of("pkgs", List.of("a.b", "c.d")));
        assertEquals(List.of("a.b", "c.d"), call("bypassGet", null).value);
        // With want unset, changing the bypass list starts nothing; with want true the same call
        // starts AwgService again so the new list applies.
        assertNull(shadowOf(activity).getNextStartedService());
        AppUtils.prefs(activity).edit().putBoolean("want", true).apply();
        call("bypassSet", Map.of("pkgs", List.of("a.b")));
        assertEquals(AwgService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void appListsAnswerOnMainThread() throws InterruptedException {
        install("ru.rostel");
        Dart apps = call("apps", null);
        Dart known = call("ruApps", null);
        // Both answers arrive later on the main looper, so the loop idles it every 10 ms, up to
        // about five seconds, until neither is NONE.
        for (int i = 0; i < 500 && (apps.value == Dart.NONE || known.value == Dart.NONE); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(((List) apps.value).contains(Map.of("pkg", activity.getPackageName(), "name", "moduless")));
        // The installed package has no label, so its name falls back to the package name.
        assertEquals(List.of(Map.of("pkg", "ru.rostel", "name", "ru.rostel")), known.value);
        // The answer is delivered on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), known.thread);
    }

    @Test
    public void openAppStartsFirstLaunchable() {
        // A package that cannot be launched makes openApp answer false; with a launchable one
        // later in the list it answers true and starts it.
        assertEquals(false, call("openApp", Map.of("pkgs", List.of("no.such"))).value);
        assertEquals(true, call("openApp", Map.of("pkgs", List.of("no.such", activity.getPackageName()))).value);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Masking keeps only the new-task flag, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void prepareWaitsForConsent() {
        // A null prepare result means consent is already given, so prepare answers true at once.
        ShadowVpnService.setPrepareResult(null);
        assertEquals(true, call("prepare", null).value);
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        // With consent needed, the first call stays unanswered while the consent screen is open,
        // and a second call meanwhile answers false instead of replacing the pending one.
        Dart waiting = call("prepare", null);
        assertSame(Dart.NONE, waiting.value);
        assertEquals(false, call("prepare", null).value);
        // Delivering RESULT_OK and running the main looper answers the waiting call true and
        // clears pendingCallback.
        shadowOf(activity).receiveResult(new Intent("consent"), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, waiting.value);
        assertNull(activity.pendingCallback);
    }

    @Test
    public void installAsksPermissionThenViewsApk() {
        // Without permission to install packages the call fails with code perm and opens the
        // unknown-sources settings screen.
        assertEquals("perm", call("install", Map.of("path", "x")).error);
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        call("install", Map.of("path", new File(activity.getCacheDir(), "up/new.apk").getPath()));
        Intent view = shadowOf(activity).getNextStartedActivity();
        // A file under the cache dir is shared through the app's content provider, with its path
        // below the cache root placed under cache/.
        assertEquals(Uri.parse("content://tech.moduless.app.files/cache/up/new.apk"), view.getData());
        assertEquals("application/vnd.android.package-archive", view.getType());
        // A path outside the cache dir makes the call throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> call("install", Map.of("path", "/elsewhere/new.apk")));
    }

    @Test
    public void deviceAnswers() {
        assertEquals(true, call("vpnSettings", null).value);
        assertEquals("android.settings.VPN_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf((UiModeManager) activity.getSystemService("uimode")).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertEquals(true, call("isTv", null).value);
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G991B");
        // The manufacturer gets a capital first letter and is joined to the model with a space.
        assertEquals("Samsung SM-G991B", call("model", null).value);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[]{new Signature("616263")};
        // integrity answers a 64-digit hex digest derived from the package's signature, fixed here
        // for the signature set just before.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", call("integrity", null).value);
    }
}
