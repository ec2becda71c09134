/*
 * Stand-in for the native tunnel core (a JNI library that can't be had here). It checks what it is
 * given as the core would before starting a tunnel: on() takes UAPI key=value text with a 32-byte
 * hex private_key and public_key and a host:port endpoint, fb() takes JSON; both need a descriptor.
 * A start answers a positive handle, a refusal a negative number; off() forgets the handle.
 */
package tech.moduless.app;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class Core {
    /** The running tunnels: handle to the config it was started with. */
    public static final Map<Integer, String> tunnels = new ConcurrentHashMap<>();
    private static final AtomicInteger lastHandle = new AtomicInteger();

    private Core() {
    }

    public static int on(String uapi, int fd, String ports) {
        if (fd < 0) {
            return -1;
        }
        Map<String, String> fields = new HashMap<>();
        for (String line : uapi.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                fields.putIfAbsent(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        String endpoint = fields.get("endpoint");
        if (!isKey(fields.get("private_key")) || !isKey(fields.get("public_key")) || endpoint == null || !endpoint.matches(".+:\\d+")) {
            return -2;
        }
        return start(uapi);
    }

    public static int fb(String json, int fd, int mtu) {
        if (fd < 0 || mtu <= 0) {
            return -1;
        }
        try {
            new JSONObject(json);
        } catch (JSONException e) {
            return -2;
        }
        return start(json);
    }

    public static void off(int handle) {
        tunnels.remove(handle);
    }

    private static boolean isKey(String hex) {
        return hex != null && hex.matches("[0-9a-f]{64}");
    }

    private static int start(String config) {
        int handle = lastHandle.incrementAndGet();
        tunnels.put(handle, config);
        return handle;
    }
}
