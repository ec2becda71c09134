/*
 * Runs AwgService under Robolectric through the app's method channel and checks what reaches the
 * VPN builder, the core's tunnel map, status, notifications, the widget and preferences. call
 * delivers each service start the activity requested to the service controller, then waits on the
 * service's worker before the assertions read state. setUp clears the static tunnel handle, last
 * error and Core.tunnels so each test starts with no tunnel.
 */
package tech.moduless.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import unnamed.AppUtils;
import unnamed.ShadowVpnBuilder;

@RunWith(RobolectricTestRunner.class)
public class AwgServiceTest {
    /**
     * A minimal config: one interface with an IPv4 and an IPv6 address, DNS and MTU, and one peer
     * routing all IPv4 traffic.
     */
    static final String CONF = "[Interface]\nPrivateKey = AQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQE=\nAddress = 10.0.0.2/32, fd00::2\n"
            + "DNS = 1.1.1.1\nMTU = 1380\n[Peer]\nPublicKey = AgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgI=\n"
            + "Endpoint = 127.0.0.1:51820\nAllowedIPs = 0.0.0.0/0\n";
    private MainActivity activity;
    private ServiceController<AwgService> service;

    @Before
    public void setUp() {
        AwgService.tunnelHandle = 0;
        AwgService.lastError = null;
        Core.tunnels.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        service = Robolectric.buildService(AwgService.class).create();
    }

    private Object call(String method, Object args) throws Exception {
        Object value = Dart.call(activity, method, args).value;
        // Every service start the activity queued is delivered in order, as the system would
        // deliver it.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedService()) != null; ) {
            service.withIntent(intent).startCommand(0, 1);
        }
        // Waiting up to 10 seconds for an empty task lets the test go on only once the worker has
        // reached it.
        AwgService.worker.submit(() -> { }).get(10, TimeUnit.SECONDS);
        return value;
    }

    private Map status() throws Exception {
        return (Map) call("status", null);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) activity.getSystemService("notification")).getAllNotifications();
    }

    @Test
    public void startBringsTunnelUp() throws Exception {
        MainActivityTest.install("ru.sberbankmobile");
        MainActivityTest.install("a.b");
        AppUtils.prefs(activity).edit().putStringSet("bypass", java.util.Set.of("a.b")).apply();
        int widget = shadowOf(AppWidgetManager.getInstance(activity)).createWidget(Widget.class, R.layout.widget);
        assertNull(call("start", Map.of("conf", CONF, "ports", "80")));
        ShadowVpnBuilder builder = ShadowVpnBuilder.last;
        assertEquals("moduless", builder.session);
        assertEquals(1380, builder.mtu);
        // An IPv6 address written without a prefix reaches the builder as /128.
        assertEquals(List.of("10.0.0.2/32", "fd00::2/128"), builder.addresses);
        assertEquals(List.of("1.1.1.1"), builder.dnsServers);
        assertEquals(List.of("0.0.0.0/0"), builder.routes);
        // The app itself comes first, then the bypassed a.b, then the other installed package,
        // which is excluded though the bypass set does not name it.
        assertEquals(List.of("tech.moduless.app", "a.b", "ru.sberbankmobile"), builder.disallowed);
        String uapi = Core.tunnels.get(AwgService.tunnelHandle);
        // The keys written in base64 in CONF must appear hex-encoded in the core's text config,
        // followed by replace_peers and the peer's endpoint.
        assertTrue(uapi, uapi.startsWith("private_key=" + "01".repeat(32) + "\nreplace_peers=true\npublic_key=" + "02".repeat(32)
                + "\nendpoint=127.0.0.1:51820\n"));
        assertEquals(true, status().get("on"));
        assertEquals("awg", status().get("mode"));
        assertEquals("VPN включён (awg)", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        TextView shown = (TextView) shadowOf(AppWidgetManager.getInstance(activity)).getViewFor(widget);
        assertEquals("VPN включён", shown.getText().toString());
    }

    @Test
    public void fallbackRunsWhileItsWindowLasts() throws Exception {
        long now = System.currentTimeMillis();
        // With fbUntil one minute ahead the fallback window is open, so the fb config runs instead
        // of CONF, with use_alt added from fbAlt.
        call("start", Map.of("conf", CONF, "fb", "{\"s\":1}", "hint", "{\"fbUntil\":" + (now + 60000) + ",\"fbAlt\":true}"));
        assertEquals("{\"s\":1,\"use_alt\":true}", Core.tunnels.get(AwgService.tunnelHandle));
        assertEquals("fb", status().get("mode"));
        assertEquals(true, status().get("alt"));
        // With fbUntil already past the service returns to CONF, and the single entry in
        // Core.tunnels shows the fallback tunnel was replaced, not kept alongside.
        call("start", Map.of("conf", CONF, "fb", "{\"s\":1}", "hint", "{\"fbUntil\":" + (now - 1) + "}"));
        assertEquals("awg", status().get("mode"));
        assertEquals(1, Core.tunnels.size());
    }

    @Test
    public void badConfigOrRefusingCoreLeavesError() throws Exception {
        call("start", Map.of("conf", CONF.replace("PrivateKey", "#")));
        assertEquals("неполный файл настроек", status().get("error"));
        // A truncated public key passes parsing, but the core refuses it with code -2 and no
        // tunnel is left.
        call("start", Map.of("conf", CONF.replace("AgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgI=", "AgIC")));
        assertEquals("ядро не запустилось (-2)", status().get("error"));
        assertEquals(false, status().get("on"));
        assertTrue(Core.tunnels.isEmpty());
    }

    @Test
    public void stopAndClearTakeTunnelDown() throws Exception {
        call("start", Map.of("conf", CONF));
        call("stop", null);
        assertEquals(false, status().get("on"));
        assertTrue(Core.tunnels.isEmpty());
        assertTrue(notifications().isEmpty());
        // bypassSet restarts only a wanted tunnel, so after stop it must not bring the VPN back.
        call("bypassSet", Map.of("pkgs", List.of("a.b")));
        assertEquals(false, status().get("on"));
        call("start", Map.of("conf", CONF));
        service.get().onRevoke();
        // A revoke by the system also clears the wish to run, as this bypassSet shows by not
        // restarting.
        call("bypassSet", Map.of("pkgs", List.of("a.b")));
        assertEquals(false, status().get("on"));
        call("start", Map.of("conf", CONF, "fb", "{}", "ports", "80"));
        call("clear", null);
        assertEquals(false, status().get("on"));
        // clear leaves only the bypass list and want false in preferences; conf, fb and ports are
        // gone.
        assertEquals(Map.of("bypass", java.util.Set.of("a.b"), "want", false), AppUtils.prefs(activity).getAll());
    }

    @Test
    public void guardAnswersFromRunningService() throws Exception {
        // guard reports on, always and lock while the service runs, and only on false once it is
        // destroyed.
        assertEquals(Map.of("on", true, "always", false, "lock", false), call("guard", null));
        service.destroy();
        assertEquals(Map.of("on", false), call("guard", null));
    }
}
