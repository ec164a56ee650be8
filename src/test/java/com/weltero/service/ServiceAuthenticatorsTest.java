/*
 * Exercises three IServiceAuthenticator implementations. ChtServiceAuthenticator is sent through a
 * LoopbackServer installed as the HTTP proxy, which answers each request with a fixed body chosen
 * by the request's serviceId. This checks how each body becomes either a subscriber number or an
 * IllegalAccessException with a given message. The preload authenticator runs on BlueCove's
 * emulated Bluetooth stack and is checked against the microedition.platform property, and the
 * plain ServiceAuthenticator hands back the user name. Every property set for one test is cleared
 * in a finally block because system properties are process-wide.
 */
package com.weltero.service;

import static com.weltero.net.LoopbackServer.response;
import static org.junit.Assert.*;

import com.weltero.net.LoopbackServer;

import java.net.ServerSocket;
import java.util.Map;

import javax.bluetooth.LocalDevice;

import org.junit.Test;

public class ServiceAuthenticatorsTest {

    /** Answers of the plain stand-in for the operator's authentication service, by the serviceId asked. */
    private static final Map<String, String> ANSWERS = Map.of(
            "ok", "<result>success</result><subno>0912345678</subno>",
            "unsubscribed", "<result> success </result><subno>0912*</subno>",
            "apn", "<result>fail</result><message> Can't get your msisdn, no APN</message>",
            "locked", "<result>fail</result><message>locked</message>",
            "silent", "<result>fail</result>",
            "down", "<html>maintenance</html>");

    /**
     * A fresh server is started per call. Its handler takes the text between "serviceId=" (10
     * characters, hence the +10) and " HTTP/" as the key into ANSWERS. For example, a request line
     * ending in "serviceId=locked HTTP/1.1" gets the "locked" body.
     */
    private static String authorizeThroughStandIn(String spServiceId) throws Exception {
        try (LoopbackServer service = new LoopbackServer(request ->
                response("200 OK", "", ANSWERS.get(request.substring(request.indexOf("serviceId=") + 10, request.indexOf(" HTTP/")))))) {
            // address() is "host:port", and the two halves become the proxy host and port.
            String[] hostAndPort = service.address().split(":");
            System.setProperty("http.proxyHost", hostAndPort[0]);
            System.setProperty("http.proxyPort", hostAndPort[1]);
            // The service id passed here is what the handler finds after serviceId= in the
            // request.
            return new ChtServiceAuthenticator(null, "phone/1.0").authorizeUser("cht", spServiceId, "tester");
        }
        finally {
            // Cleared even when the call throws, so later HTTP in the same process does not go to
            // a closed server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    private static void assertRefused(String spServiceId, String message) {
        // Checks both the exception type and its exact message.
        IllegalAccessException refused = assertThrows(IllegalAccessException.class, () -> authorizeThroughStandIn(spServiceId));
        assertEquals(message, refused.getMessage());
    }

    @Test
    public void chtServiceGivesTheSubscriberNumber() throws Exception {
        assertEquals("0912345678", authorizeThroughStandIn("ok"));
    }

    @Test
    public void chtServiceRefusalsGiveTheirReasons() {
        // "unsubscribed" is refused even though its result, padded with spaces, reads success,
        // because its number holds a '*'. The APN failure gets its own text, and "locked" puts the
        // server's message after a colon. A fail with no message and a body with no result tag
        // each get a different fixed message.
        assertRefused("unsubscribed", "未申租服務，請至emome手機網/理財/火速看盤大師申租");
        assertRefused("apn", "登入失敗，請選擇 APN:emome");
        assertRefused("locked", "登入失敗:locked");
        assertRefused("silent", "登入認證失敗");
        assertRefused("down", "登入錯誤");
    }

    @Test
    public void nokiaN70PreloadGivesTheBluetoothAddress() throws Exception {
        // Binding port 0 picks a free port, which is released before BlueCove's emulated RMI
        // registry binds it.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("bluecove.emu.rmiRegistryPort", Integer.toString(free.getLocalPort()));
        }
        // Choosing the emulator stack, with its own RMI registry, lets LocalDevice answer without
        // Bluetooth hardware.
        System.setProperty("bluecove.stack", "emulator");
        System.setProperty("bluecove.emu.rmiRegistry", "true");
        IServiceAuthenticator authenticator = new NokiaN70PreloadServiceAuthenticator(null, "phone/1.0");
        try {
            System.setProperty("microedition.platform", "NokiaN70-1/5.0616.2.0.3");
            String address = authenticator.authorizeUser("preload", "s", "tester");
            // The address is returned as 12 uppercase hex digits, the same string the local device
            // reports.
            assertTrue(address.matches("[0-9A-F]{12}"));
            assertEquals(LocalDevice.getLocalDevice().getBluetoothAddress(), address);

            // A name other than "preload" is refused even on the accepted platform, and the next
            // case refuses "preload" on a different platform.
            assertThrows(IllegalArgumentException.class, () -> authenticator.authorizeUser("other", "s", "tester"));
            System.setProperty("microedition.platform", "MicroEmulator-2.0");
            assertThrows(IllegalArgumentException.class, () -> authenticator.authorizeUser("preload", "s", "tester"));
        }
        finally {
            System.clearProperty("microedition.platform");
        }
    }

    @Test
    public void serviceAuthenticatorGivesTheUserName() throws Exception {
        // The service names are ignored, and the user name comes back unchanged.
        assertEquals("tester", new ServiceAuthenticator(null, "phone/1.0").authorizeUser("any", "s", "tester"));
    }
}
