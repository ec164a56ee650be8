/*
 * Drives each kind of HTTP request against LoopbackServer and checks both the body returned and
 * the raw request text the server recorded. The plain request sends a query on GET and a form on
 * POST, and carries the session cookie and backup id from one response into the next request. The
 * FET variant finds the status and headers inside the body, the proxy variant writes raw HTTP/1.0
 * over a socket, and the chooser picks proxy or direct from a stored setting.
 */
package com.weltero.net;

import static com.weltero.net.LoopbackServer.response;
import static org.junit.Assert.*;

import com.weltero.Emulator;
import com.weltero.rms.RecordStoreUtils;

import java.io.IOException;

import org.junit.Test;

public class HttpRequestsTest {

    /**
     * The cookie value before the first semicolon becomes the session id, and the backup id is
     * sent back under the same header name.
     */
    private static final String SESSION_HEADERS = "Set-Cookie: JSESSIONID=abc123; Path=/\r\nBackup-Session-Id: b1\r\n";

    @Test
    public void httpRequestSendsQueryAndFormAndCarriesTheSession() throws Exception {
        // A GET gets the session headers and a body; any other method gets a plain body.
        try (LoopbackServer server = new LoopbackServer(request -> request.startsWith("GET")
                ? response("200 OK", SESSION_HEADERS, "quote=512") : response("200 OK", "", "posted"))) {
            IHttpRequest request = new HttpRequestFactory(1024, "UTF-8", null, "phone/1.0").newInstance();
            String url = "http://" + server.address() + "/quote";
            // The query string is appended to the path after a question mark, as the first
            // recorded request shows.
            assertEquals("quote=512", request.get(url, "symbol=2330"));
            assertEquals("abc123", request.getSessionId());
            assertEquals("posted", request.post(url, "a=1&b=2"));

            assertTrue(server.requests.get(0).startsWith("GET /quote?symbol=2330 HTTP/1.1\r\n"));
            String post = server.requests.get(1);
            assertTrue(post.startsWith("POST /quote HTTP/1.1\r\n"));
            // The session learned from the GET response goes out on the POST.
            assertTrue(post.contains("\r\nCookie: JSESSIONID=abc123\r\n"));
            assertTrue(post.contains("\r\nBackup-Session-Id: b1\r\n"));
            // The form is sent as the body after the blank line.
            assertTrue(post.endsWith("\r\n\r\na=1&b=2"));
        }
    }

    @Test
    public void aCookieWithoutSemicolonKeepsTheSessionAndAMissingBackupIdClearsIt() throws Exception {
        // Only the request whose query is first gets both session headers; the others get a cookie
        // with no semicolon and no backup id.
        try (LoopbackServer server = new LoopbackServer(request -> request.contains("first")
                ? response("200 OK", SESSION_HEADERS, "") : response("200 OK", "Set-Cookie: JSESSIONID=other\r\n", ""))) {
            IHttpRequest request = new HttpRequest(64, "UTF-8");
            String url = "http://" + server.address() + "/";
            request.get(url, "first");
            request.get(url, "second");
            request.get(url, "third");
            // JSESSIONID=other has no semicolon, and the id stays abc123.
            assertEquals("abc123", request.getSessionId());
            assertTrue(server.requests.get(1).contains("Backup-Session-Id: b1"));
            // The second request still sends b1 from the first response; the third sends no backup
            // id, because the second response had none.
            assertFalse(server.requests.get(2).contains("Backup-Session-Id"));
        }
    }

    @Test
    public void aStatusOtherThan200IsRefused() throws Exception {
        // Any status other than 200 fails, here with the code in the message.
        try (LoopbackServer server = new LoopbackServer(request -> response("500 Internal Server Error", "", "down"))) {
            new HttpRequest(64, "UTF-8").get("http://" + server.address() + "/", null);
            fail("500 accepted");
        }
        catch (IOException refused) {
            assertEquals("Unable to retrieve URL:500", refused.getMessage());
        }
    }

    @Test
    public void fetRequestReadsStatusAndHeadersFromTheBody() throws Exception {
        // The gateway answers 200 and puts a full status line, the session headers and the real
        // body inside its own body; the request takes the session from those inner headers.
        try (LoopbackServer server = new LoopbackServer(request -> request.startsWith("GET")
                ? response("200 OK", "", "HTTP/1.1 200 OK\r\n" + SESSION_HEADERS + "\r\nquote=512")
                : response("200 OK", "", "posted"))) {
            IHttpRequest request = new FetHttpRequestFactory(1024, "UTF-8", null, "phone/1.0").newInstance();
            String url = "http://" + server.address() + "/gateway";
            assertEquals("quote=512", request.get(url, "symbol=2330"));
            assertEquals("abc123", request.getSessionId());
            assertEquals("posted", request.post(url, "a=1"));
            assertTrue(server.requests.get(1).contains("\r\nCookie: JSESSIONID=abc123\r\n"));
            assertTrue(server.requests.get(1).contains("\r\nBackup-Session-Id: b1\r\n"));
        }
    }

    @Test
    public void proxyRequestWritesRawHttpThroughTheProxySocket() throws Exception {
        try (LoopbackServer proxy = new LoopbackServer(request -> request.startsWith("GET")
                ? response("200 OK", SESSION_HEADERS, "quote=512")
                : "HTTP/1.0 200 OK\r\nConnection: close\r\n\r\nposted and more")) {
            // The GET reply has a Content-Length and comes back whole at 9 characters; the POST
            // reply has none, and its body stops after 6 characters, the first constructor
            // argument, so posted and more comes back as posted.
            IHttpRequest request = new ProxyHttpRequestFactory(6, "UTF-8", "socket://" + proxy.address(), "phone/1.0").newInstance();
            assertEquals("quote=512", request.get("http://quotes.example/q", "s=2330"));
            assertEquals("posted", request.post("http://quotes.example/order", "qty=1"));

            // Through a proxy, the request line holds the full URL and HTTP/1.0 and is followed
            // only by the user agent.
            assertEquals("GET http://quotes.example/q?s=2330 HTTP/1.0\r\nUser-Agent: phone/1.0\r\n\r\n", proxy.requests.get(0));
            String post = proxy.requests.get(1);
            assertTrue(post.startsWith("POST http://quotes.example/order HTTP/1.0\r\n"));
            // Content-Length is written with no space after the colon, followed by the session
            // headers from the GET.
            assertTrue(post.contains("\r\nContent-Length:5\r\nCookie: JSESSIONID=abc123\r\nBackup-Session-Id: b1\r\n"));
            assertTrue(post.endsWith("\r\n\r\nqty=1"));
        }
    }

    @Test
    public void storedConnectionTypeChoosesProxyOrDirect() throws Exception {
        // The chooser reads its setting from a record store, so the emulator must be running.
        Emulator.start();
        try (LoopbackServer server = new LoopbackServer(request -> response("200 OK", "", "ok"))) {
            // A stored value of httpProxy: followed by a socket address routes the next request
            // through that proxy.
            RecordStoreUtils.saveString("connectionType", "httpProxy:socket://" + server.address());
            assertEquals("ok", new HttpOrHttpProxyRequestFactory(64, "UTF-8", null, "phone/1.0").newInstance().get("http://quotes.example/q", null));
            RecordStoreUtils.clean("connectionType");
            // With the setting removed, the same factory makes a direct request.
            assertEquals("ok", new HttpOrHttpProxyRequestFactory(64, "UTF-8", null, "phone/1.0").newInstance().get("http://" + server.address() + "/q", null));

            // The proxied request names the full URL over HTTP/1.0; the direct one sends only the
            // path over HTTP/1.1.
            assertTrue(server.requests.get(0).startsWith("GET http://quotes.example/q HTTP/1.0\r\n"));
            assertTrue(server.requests.get(1).startsWith("GET /q HTTP/1.1\r\n"));
        }
    }
}
