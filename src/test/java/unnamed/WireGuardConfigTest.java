/*
 * Tests a WireGuard config text parser: how it handles sections, keys, comments and address
 * prefixes, and how it parses MTU. It also checks the newline-separated key=value string the
 * config produces, with keys in hex.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class WireGuardConfigTest {
    /**
     * A base64 key reused for every key field.
     */
    static final String KEY = "q6urq6urq6urq6urq6urq6urq6urq6urq6urq6urq6s=";

    /**
     * Prints IpAddressEntry items as first/second, separated by spaces.
     */
    private static String pairs(Object entries) {
        StringBuilder text = new StringBuilder();
        for (IpAddressEntry entry : (List<IpAddressEntry>) entries) {
            text.append(entry.first).append('/').append(entry.second).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void parsesSectionsCommentsAndDefaultPrefixes() {
        WireGuardConfig config = new WireGuardConfig("Stray = 1\n# note\n[INTERFACE]\n PrivateKey = " + KEY + " # secret\n"
                + "Address = 10.0.0.2, ,fd00::2/64\nDNS = 1.1.1.1, 8.8.8.8\nJc = 4\n[Peer]\nPublicKey = A\nAllowedIPs = 0.0.0.0/0\n"
                + "Endpoint = 127.0.0.1:1\n[Peer]\nPublicKey = B\nAllowedIPs = ::/0\n");
        assertEquals("10.0.0.2/32 fd00::2/64", pairs(config.interfaceAddresses));
        assertEquals(List.of("1.1.1.1", "8.8.8.8"), config.dnsServers);
        assertEquals("0.0.0.0/0 ::/0", pairs(config.allowedIps));
        // Address and DNS go to their own fields, so the map holds only PrivateKey, without its
        // trailing comment, and Jc.
        assertEquals(Map.of("privatekey", KEY, "jc", "4"), config.interfaceFields);
        // peerFields holds the last peer's values.
        assertEquals("B", ((Map) config.peerFields).get("publickey"));
        // With no MTU line the value is 1280.
        assertEquals(1280, config.mtu);
    }

    @Test
    public void mtuKeepsLastGoodValue() {
        String conf = "[Interface]\nPrivateKey = " + KEY + "\n[Peer]\nPublicKey = " + KEY + "\nEndpoint = 127.0.0.1:1\n[Interface]\n";
        assertEquals(1420, new WireGuardConfig(conf + "MTU = 1420").mtu);
        // abc, 3,000,000,000 (above the int range) and - all fail to parse and leave the 1420 from
        // the earlier line.
        assertEquals(1420, new WireGuardConfig(conf + "MTU = 1420\nMTU = abc\nMTU = 3000000000\nMTU = -").mtu);
    }

    @Test
    public void configStringHasHexKeysKeepaliveAndBracketedIpv6() throws Exception {
        String hex = "ab".repeat(32);
        String conf = "[Interface]\nPrivateKey = " + KEY + "\nJc = 4\n[Peer]\nPublicKey = " + KEY + "\nPresharedKey = " + KEY
                + "\nAllowedIPs = 0.0.0.0/0\nEndpoint = ";
        // Keys come out as 64 hex digits, and replace_peers comes before the peer. The IPv6
        // endpoint is expanded and bracketed, keepalive defaults to 25 without a
        // PersistentKeepalive line, and allowed IPs follow replace_allowed_ips.
        assertEquals("private_key=" + hex + "\njc=4\nreplace_peers=true\npublic_key=" + hex + "\npreshared_key=" + hex
                + "\nendpoint=[0:0:0:0:0:0:0:1]:51820\npersistent_keepalive_interval=25\nreplace_allowed_ips=true\nallowed_ip=0.0.0.0/0\n",
                new WireGuardConfig(conf + "[::1]:51820").toConfigString());
        assertTrue(new WireGuardConfig(conf + "127.0.0.1:9\nPersistentKeepalive = 5").toConfigString()
                .contains("\nendpoint=127.0.0.1:9\npersistent_keepalive_interval=5\n"));
    }
}
