/*
 * One background thread accepts one connection at a time and reads the request head byte by byte
 * up to the blank line, then reads the body when a Content-Length header gives its size. The full
 * request text is appended to requests, the responder's reply is written back, and the socket is
 * closed. Closing the server socket makes accept fail, which ends the loop.
 */
package com.weltero.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A one-connection-at-a-time HTTP peer on 127.0.0.1 for the tests. It keeps the text of each request
 * and writes back, as raw HTTP text, what the test builds from it.
 */
public final class LoopbackServer implements AutoCloseable {

    /**
     * Case-insensitive and matched per line, so the header is found whatever its capitals and
     * whether or not a space follows the colon, as in Content-Length:5.
     */
    private static final Pattern CONTENT_LENGTH = Pattern.compile("(?im)^content-length:\\s*(\\d+)");

    /**
     * A copy-on-write list, because the server thread adds to it while the test thread reads it.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final ServerSocket serverSocket;

    public LoopbackServer(Function<String, String> responder) throws IOException {
        // Port 0 lets the system pick a free port; the socket listens on the loopback address
        // only, with a backlog of 10.
        serverSocket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try (Socket socket = serverSocket.accept()) {
                    String request = readRequest(socket.getInputStream());
                    requests.add(request);
                    // The reply is written right after the request is read, and try-with-resources
                    // then closes the socket, so a client reading to end of stream sees the end.
                    socket.getOutputStream().write(responder.apply(request).getBytes(StandardCharsets.UTF_8));
                    socket.getOutputStream().flush();
                }
                catch (IOException closed) {
                }
            }
        });
        // A daemon thread, so a server left open does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    /** host:port of this server, on this machine's loopback address. */
    public String address() {
        return serverSocket.getInetAddress().getHostAddress() + ":" + serverSocket.getLocalPort();
    }

    /** A response with the given status, extra header lines (each ending in CRLF) and body. */
    public static String response(String status, String headers, String body) {
        // Content-Length counts UTF-8 bytes, not characters.
        return "HTTP/1.0 " + status + "\r\n" + headers + "Content-Length: "
                + body.getBytes(StandardCharsets.UTF_8).length + "\r\nConnection: close\r\n\r\n" + body;
    }

    private static String readRequest(InputStream in) throws IOException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        // ISO-8859-1 maps each byte to one char, so the check for the CRLF CRLF ending works on
        // any bytes.
        while (!request.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
            int b = in.read();
            // A client that closes early ends the head where it stopped.
            if (b == -1) {
                break;
            }
            request.write(b);
        }
        Matcher length = CONTENT_LENGTH.matcher(request.toString(StandardCharsets.ISO_8859_1));
        if (length.find()) {
            // Reads that many body bytes, or fewer if the stream ends first.
            request.write(in.readNBytes(Integer.parseInt(length.group(1))));
        }
        // The whole request is decoded as UTF-8 for the tests to match on.
        return request.toString(StandardCharsets.UTF_8);
    }

    public void close() throws IOException {
        serverSocket.close();
    }
}
