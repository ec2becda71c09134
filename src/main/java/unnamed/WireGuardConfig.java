/*
 * Serves five unrelated roles through one set of loosely typed fields, each role picked by the
 * constructor used and cast back by the methods that serve it. Built from text, it parses an
 * INI-style WireGuard configuration into addresses, DNS servers, allowed IPs, an MTU and raw key
 * maps, and toConfigString renders those as key=value lines. Built around a BufferConsumer,
 * queueBuffer, flushToSize and setMaxSize keep timestamped copies of buffers in a bounded priority
 * queue with recycled objects. Built around a TintedView, the tint methods choose and apply a
 * background tint, and updateValue needs the last constructor's layout.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.PriorityQueue;

public final class WireGuardConfig {

    /**
     * Config: Interface addresses; queue: the BufferConsumer; tint: the view; last constructor:
     * the first looper's handler.
     */
    public final Object interfaceAddresses;
    /**
     * Config: DNS servers; queue: spare SampleBuffer pool; tint: the DrawableTintManager; last
     * constructor: the second looper's handler.
     */
    public final Object dnsServers;
    /**
     * Config: Peer allowed IPs; queue: spare TimedBuffers pool; tint: internal tint, null when
     * unset; last constructor: the PlayerHolder.
     */
    public Object allowedIps;
    /**
     * Config: MTU, default 1280; queue: the most pending items, where -1 means no limit and 0
     * means nothing is queued.
     */
    public int mtu;
    /**
     * Config: Interface keys to raw values; queue: the pending PriorityQueue; tint: the background
     * tint; last constructor: the current value.
     */
    public Object interfaceFields;
    /**
     * Config: Peer keys to raw values; queue: the last queued item or null; tint: a reusable
     * scratch TintSettings; last constructor: the initial value.
     */
    public Object peerFields;

    public WireGuardConfig(String configString) {
        this.interfaceAddresses = new ArrayList<IpAddressEntry>();
        this.dnsServers = new ArrayList<String>();
        this.allowedIps = new ArrayList<IpAddressEntry>();
        this.mtu = 1280;
        this.interfaceFields = new LinkedHashMap<String, String>();
        this.peerFields = new LinkedHashMap<String, String>();
        // Text from '#' on is cut and the rest trimmed. A line starting with '[' becomes the
        // lowercased section name, so [Interface] and [INTERFACE] both match, and keys met before
        // any header are ignored.
        Iterator it = StringHelpers.lines(configString).iterator();
        String currentSection = "";
        while (it.hasNext()) {
            String line = StringHelpers.trim(StringHelpers.substringBefore((String) it.next(), '#')).toString();
            if (!line.isEmpty()) {
                if (line.startsWith("[")) {
                    currentSection = line.toLowerCase(Locale.ROOT);
                    continue;
                } else {
                    // Keys are lowercased and both sides trimmed, so 'PrivateKey = abc' stores key
                    // privatekey with value abc.
                    String key = StringHelpers.trim(StringHelpers.substringBefore(line, '=')).toString().toLowerCase(Locale.ROOT);
                    String value = StringHelpers.trim(StringHelpers.substringAfter(line, '=')).toString();
                    if (currentSection.equals("[interface]")) {
                        // address, dns and mtu end in continue, so they never reach
                        // interfaceFields; any other Interface key, such as privatekey, falls
                        // through to the map.
                        switch (key) {
                            case "address":
                                for (String addr : (Iterable<String>) StringHelpers.split(value, new char[]{','})) {
                                    String trimmed = StringHelpers.trim(addr).toString();
                                    if (trimmed.length() > 0) {
                                        ((ArrayList<IpAddressEntry>) interfaceAddresses).add(parseAddress(StringHelpers.contains(trimmed, ':') ? 128 : 32, trimmed));
                                    }
                                }
                                continue;
                            case "dns":
                                for (String dns : (Iterable<String>) StringHelpers.split(value, new char[]{','})) {
                                    String trimmedDns = StringHelpers.trim(dns).toString();
                                    if (trimmedDns.length() > 0) {
                                        ((ArrayList<String>) dnsServers).add(trimmedDns);
                                    }
                                }
                                continue;
                            case "mtu": {
                                // Decimal parse that yields null on malformed input or overflow.
                                Integer parsedMtu = null;
                                int length = value.length();
                                // The value is built as a negative number so Integer.MIN_VALUE
                                // fits, then negated unless '-' was read. Trace '1420': the first
                                // char is a digit so index is 0, and result runs 0, -1, -14, -142,
                                // -1420, giving 1420. A lone sign, any non-digit or an
                                // out-of-range value leaves parsedMtu null.
                                parse:
                                if (length != 0) {
                                    char first = value.charAt(0);
                                    int index = 1;
                                    boolean negative = false;
                                    int limit = -Integer.MAX_VALUE;
                                    if (first < '0') {
                                        if (length == 1) {
                                            break parse;
                                        }
                                        if (first == '-') {
                                            negative = true;
                                            limit = Integer.MIN_VALUE;
                                        } else if (first != '+') {
                                            break parse;
                                        }
                                    } else {
                                        index = 0;
                                    }
                                    // Integer.MIN_VALUE / 36
                                    int limitForMaxRadix = -59652323;
                                    int limitBeforeMul = limitForMaxRadix;
                                    int result = 0;
                                    for (; index < length; index++) {
                                        int digit = Character.digit(value.charAt(index), 10);
                                        if (digit < 0) {
                                            break parse;
                                        }
                                        // The loose bound is tested first. Only once result passes
                                        // it is the exact limit / 10 computed, and passing that as
                                        // well means result * 10 would overflow.
                                        if (result < limitBeforeMul) {
                                            if (limitBeforeMul != limitForMaxRadix) {
                                                break parse;
                                            }
                                            limitBeforeMul = limit / 10;
                                            if (result < limitBeforeMul) {
                                                break parse;
                                            }
                                        }
                                        result *= 10;
                                        // Catches overflow from adding the digit: for
                                        // '2147483648', result -2147483640 with digit 8 fails
                                        // because it is below limit + 8, which is -2147483639.
                                        if (result < limit + digit) {
                                            break parse;
                                        }
                                        result -= digit;
                                    }
                                    parsedMtu = negative ? result : -result;
                                }
                                // Empty or malformed input keeps the earlier value, so 'MTU = abc'
                                // leaves 1280.
                                mtu = parsedMtu != null ? parsedMtu : mtu;
                                continue;
                            }
                        }
                    }
                    // Allowed IPs get the same default prefixes and, lacking a continue, are also
                    // kept raw in peerFields.
                    if (currentSection.equals("[peer]") && key.equals("allowedips")) {
                        for (String ip : (Iterable<String>) StringHelpers.split(value, new char[]{','})) {
                            String trimmedIp = StringHelpers.trim(ip).toString();
                            if (trimmedIp.length() > 0) {
                                ((ArrayList<IpAddressEntry>) allowedIps).add(parseAddress(StringHelpers.contains(trimmedIp, ':') ? 128 : 32, trimmedIp));
                            }
                        }
                    }
                    // Repeated keys overwrite earlier values, several [Peer] sections merge into
                    // one map and one allowed-IP list, and keys in other sections are dropped.
                    if (currentSection.equals("[interface]")) {
                        ((LinkedHashMap<String, String>) interfaceFields).put(key, value);
                    } else if (currentSection.equals("[peer]")) {
                        ((LinkedHashMap<String, String>) peerFields).put(key, value);
                    }
                }
            }
        }
        // Checked after the whole text is read, so key order in the file does not matter.
        if (((LinkedHashMap<String, String>) interfaceFields).get("privatekey") == null
                || ((LinkedHashMap<String, String>) peerFields).get("publickey") == null
                || ((LinkedHashMap<String, String>) peerFields).get("endpoint") == null) {
            ErrorReporter.fail("неполный файл настроек");
        }
    }

    public static IpAddressEntry parseAddress(int defaultCidr, String entry) {
        if (StringHelpers.contains(entry, '/')) {
            String value = StringHelpers.substringBefore(entry, '/');
            Integer cidr = Integer.parseInt(
                    StringHelpers.substringAfter(entry, '/')
            );
            return new IpAddressEntry(value, cidr);
        } else {
            Integer cidr = defaultCidr;
            return new IpAddressEntry(entry, cidr);
        }
    }

    /**
     * Malformed input throws IllegalArgumentException. The decoded bytes
     * are joined with no separator, each rendered by IndexedFunction(0).
     */
    public static String decodeBase64Key(String base64) throws IOException {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return ArrayHelpers.joinToString(bytes, "", new IndexedFunction(0), 30);
    }

    /**
     * Writes key=value lines in a fixed order: private key, the listed Interface keys that are
     * present, replace_peers=true, public key, optional preshared key, endpoint, keepalive,
     * replace_allowed_ips=true, then one allowed_ip per entry. Keys pass through decodeBase64Key,
     * so malformed base64 throws.
     */
    public String toConfigString() throws IOException {
        LinkedHashMap<String, String> peer = (LinkedHashMap<String, String>) peerFields;
        StringBuilder sb = new StringBuilder();
        sb.append("private_key=");

        LinkedHashMap<String, String> iface = (LinkedHashMap<String, String>) interfaceFields;
        String privKey = iface.get("privatekey");
        sb.append(decodeBase64Key(privKey));
        sb.append('\n');

        // Only these nine Interface keys are copied, in this order whatever the file order; absent
        // ones are skipped.
        List<String> obfuscationKeys = (List<String>) CollectionHelpers.listOf(
                new String[]{"jc", "jmin", "jmax", "s1", "s2", "h1", "h2", "h3", "h4"}
        );
        for (String key : obfuscationKeys) {
            String value = iface.get(key);
            if (value != null) {
                sb.append(key);
                sb.append('=');
                sb.append(value);
                sb.append('\n');
            }
        }

        sb.append("replace_peers=true\npublic_key=");
        sb.append(decodeBase64Key(peer.get("publickey")));
        sb.append('\n');

        String presharedKey = peer.get("presharedkey");
        if (presharedKey != null) {
            sb.append("preshared_key=");
            sb.append(decodeBase64Key(presharedKey));
            sb.append('\n');
        }
        sb.append("endpoint=");

        String endpoint = peer.get("endpoint");
        String host;
        String port;

        if (endpoint.startsWith("[")) {
            host = StringHelpers.substringBefore(
                    StringHelpers.substringAfter(endpoint, '['),
                    ']');
        } else {
            int colonIndex = StringHelpers.lastIndexOf(endpoint, ':');
            host = colonIndex != -1 ? endpoint.substring(0, colonIndex) : endpoint;
        }

        int lastColonIndex = StringHelpers.lastIndexOf(endpoint, ':');
        port = lastColonIndex != -1 ? endpoint.substring(lastColonIndex + 1, endpoint.length()) : endpoint;

        // InetAddress.getByName may block on a DNS lookup and throws UnknownHostException, an
        // IOException, when resolution fails. After it, the endpoint is written as an IP literal.
        String resolvedHost = InetAddress.getByName(host).getHostAddress();
        if (resolvedHost != null) {
            host = resolvedHost;
        }

        // IPv6 results contain ':' and are re-bracketed so the port stays separable, as in
        // [fd00::1]:51820.
        sb.append(StringHelpers.contains(host, ':') ? "[" + host + "]:" + port : host + ":" + port);

        String keepAlive = peer.get("persistentkeepalive");
        sb.append("\npersistent_keepalive_interval=");
        // Without PersistentKeepalive in the Peer section the interval is 25.
        sb.append(keepAlive != null ? keepAlive : "25");
        sb.append("\nreplace_allowed_ips=true\n");

        // parseAddress gave every entry a prefix, so entries written without one come out as /32
        // or /128.
        for (IpAddressEntry entry : (ArrayList<IpAddressEntry>) allowedIps) {
            String address = (String) entry.first;
            int cidr = ((Number) entry.second).intValue();
            sb.append("allowed_ip=");
            sb.append(address);
            sb.append('/');
            sb.append(cidr);
            sb.append('\n');
        }

        return sb.toString();
    }

    /**
     * Input buffers are never kept: their remaining bytes are copied into a pooled SampleBuffer,
     * so the caller may reuse the input on return. An unset timestamp or a limit of 0 sends the
     * buffer straight to the consumer.
     */
    public void queueBuffer(long timestamp, SampleBuffer buffer) {
        ArrayDeque itemPool = (ArrayDeque) this.allowedIps;
        PriorityQueue pending = (PriorityQueue) this.interfaceFields;
        // -9223372036854775807L marks an unset timestamp
        if (timestamp != -9223372036854775807L) {
            int maxSize = this.mtu;
            if (maxSize != 0) {
                // When the queue is full, a timestamp earlier than the head's is handed on at once
                // instead of being queued.
                if (maxSize != -1 && pending.size() >= this.mtu) {
                    TimedBuffers head = (TimedBuffers) pending.peek();
                    if (timestamp < head.timestamp) {
                        ((BufferConsumer) this.interfaceAddresses).flushTimestamp(timestamp, buffer);
                        return;
                    }
                }
                ArrayDeque bufferPool = (ArrayDeque) this.dnsServers;
                SampleBuffer copy;
                if (bufferPool.isEmpty()) {
                    copy = new SampleBuffer();
                } else {
                    copy = (SampleBuffer) bufferPool.pop();
                }
                copy.reset(buffer.bytesLeft());
                System.arraycopy(buffer.data, buffer.position, copy.data, 0, copy.bytesLeft());
                TimedBuffers last = (TimedBuffers) this.peerFields;
                // Buffers with the same timestamp share one item, so two buffers at 1000 form one
                // entry that counts once against the limit.
                if (last != null && timestamp == last.timestamp) {
                    last.buffers.add(copy);
                    return;
                }
                TimedBuffers item;
                if (itemPool.isEmpty()) {
                    item = new TimedBuffers();
                } else {
                    item = (TimedBuffers) itemPool.pop();
                }
                ArrayList buffers = item.buffers;
                Checks.checkArgument(timestamp != -9223372036854775807L);
                Checks.checkState(buffers.isEmpty());
                item.timestamp = timestamp;
                buffers.add(copy);
                pending.add(item);
                this.peerFields = item;
                int currentMax = this.mtu;
                if (currentMax != -1) {
                    // With a limit of 2 and two items pending, a third makes the size 3, and
                    // flushToSize hands one item to the consumer.
                    flushToSize(currentMax);
                }
                return;
            }
        }
        ((BufferConsumer) this.interfaceAddresses).flushTimestamp(timestamp, buffer);
    }

    /**
     * Precedence: with an internal tint set, the view's own compat tint list or mode, if any, is
     * applied. Otherwise the background tint is used, and failing that the internal tint. A view
     * without a background is left alone.
     */
    public void applyBackgroundTint() {
        View view = (TintedView) this.interfaceAddresses;
        Drawable background = view.getBackground();
        if (background != null) {
            if (this.allowedIps != null) {
                if (this.peerFields == null) {
                    this.peerFields = new TintSettings();
                }
                // The scratch settings are reset on every call so values from an earlier call do
                // not leak in.
                TintSettings combined = (TintSettings) this.peerFields;
                combined.tintList = null;
                combined.hasTintList = false;
                combined.tintMode = null;
                combined.hasTintMode = false;
                ColorStateList tintList = ViewTintCompat.getBackgroundTintList(view);
                if (tintList != null) {
                    combined.hasTintList = true;
                    combined.tintList = tintList;
                }
                PorterDuff.Mode mode = ViewTintCompat.getBackgroundTintMode(view);
                if (mode != null) {
                    combined.hasTintMode = true;
                    combined.tintMode = mode;
                }
                // If the view reports neither a list nor a mode, control falls through to the
                // other tints instead of applying an empty one.
                if (combined.hasTintList || combined.hasTintMode) {
                    DrawableTintManager.tintDrawable(background, combined, view.getDrawableState());
                    return;
                }
            }
            TintSettings backgroundTint = (TintSettings) this.interfaceFields;
            if (backgroundTint != null) {
                DrawableTintManager.tintDrawable(background, backgroundTint, view.getDrawableState());
                return;
            }
            TintSettings internalTint = (TintSettings) this.allowedIps;
            if (internalTint != null) {
                DrawableTintManager.tintDrawable(background, internalTint, view.getDrawableState());
            }
        }
    }

    /**
     * Polls head items until at most size remain. Each item's buffers are delivered in order with
     * its timestamp, then buffers and item go back to their pools; the cleared list is what
     * queueBuffer's empty check expects on reuse.
     */
    public void flushToSize(int size) {
        PriorityQueue pending = (PriorityQueue) this.interfaceFields;
        while (pending.size() > size) {
            TimedBuffers item = (TimedBuffers) pending.poll();
            ArrayList buffers = item.buffers;
            for (int index = 0; index < buffers.size(); index++) {
                ((BufferConsumer) interfaceAddresses).flushTimestamp(item.timestamp, (SampleBuffer) buffers.get(index));
                ((ArrayDeque) dnsServers).push((SampleBuffer) buffers.get(index));
            }
            buffers.clear();
            // Dropping the marker keeps a later buffer with the same timestamp from joining an
            // item that now sits in the pool.
            TimedBuffers last = (TimedBuffers) this.peerFields;
            if (last != null && last.timestamp == item.timestamp) {
                this.peerFields = null;
            }
            ((ArrayDeque) allowedIps).push(item);
        }
    }

    /**
     * Requires interfaceAddresses to be a ThreadHandler; nothing is posted once its looper thread
     * has ended.
     */
    public void postIfAlive(Runnable runnable) {
        ThreadHandler threadHandler = (ThreadHandler) this.interfaceAddresses;
        if (!threadHandler.handler.getLooper().getThread().isAlive()) {
            return;
        }
        threadHandler.post(runnable);
    }

    /**
     * null removes the internal tint. Otherwise the list is set on a new or existing TintSettings,
     * keeping any tint mode already there. The tint is reapplied either way.
     */
    public void setInternalBackgroundTint(ColorStateList tint) {
        if (tint != null) {
            if (this.allowedIps == null) {
                this.allowedIps = new TintSettings();
            }
            TintSettings internalTint = (TintSettings) this.allowedIps;
            internalTint.tintList = tint;
            internalTint.hasTintList = true;
        } else {
            this.allowedIps = null;
        }
        applyBackgroundTint();
    }

    /**
     * Negative values are rejected, so -1 comes only from a constructor. Lowering the limit
     * flushes at once, and 0 empties the queue.
     */
    public void setMaxSize(int maxSize) {
        Checks.checkState(maxSize >= 0);
        this.mtu = maxSize;
        flushToSize(maxSize);
    }

    /**
     * The stored value must be non-null for equals, and value must be an Integer. Only a real
     * change checks the player's thread and sends both player messages and the listener event;
     * setting the same value again notifies nothing.
     */
    public void updateValue(Object value) {
        Object previous = this.interfaceFields;
        this.interfaceFields = value;
        if (!previous.equals(value)) {
            PlayerImpl player = ((PlayerHolder) allowedIps).player;
            Integer newValue = (Integer) value;
            int intValue = newValue;
            player.checkThread();
            player.sendMessage(1, 10, newValue);
            player.sendMessage(2, 10, newValue);
            player.listeners.send(21, new IndexedListenerEvent(intValue, 2));
        }
    }

    /**
     * The manager is fetched under the class lock and initialized first when absent.
     */
    public WireGuardConfig(TintedView view) {
        mtu = -1;
        this.interfaceAddresses = view;
        DrawableTintManager manager;
        synchronized (DrawableTintManager.class) {
            if (DrawableTintManager.instance == null) {
                DrawableTintManager.initialize();
            }
            manager = DrawableTintManager.instance;
        }
        this.dnsServers = manager;
    }

    /**
     * Starts with empty pools and queue, no last item and no limit.
     */
    public WireGuardConfig(BufferConsumer consumer) {
        this.interfaceAddresses = consumer;
        dnsServers = new ArrayDeque<>();
        allowedIps = new ArrayDeque<>();
        interfaceFields = new PriorityQueue<>();
        mtu = -1;
    }

    /**
     * The initial value serves both as the current value and as the value kept in peerFields.
     */
    public WireGuardConfig(Object initialValue, Looper looper, Looper secondLooper, HandlerFactory handlerFactory, PlayerHolder holder) {
        interfaceAddresses = handlerFactory.createHandler(looper, null);
        dnsServers = handlerFactory.createHandler(secondLooper, null);
        this.interfaceFields = initialValue;
        peerFields = initialValue;
        this.allowedIps = holder;
    }
}
