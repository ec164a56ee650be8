package com.weltero.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connection;

/**
 * Quiet closing of streams and connections, and reading of an HTTP response head.
 */
public final class MeIoUtils {

    /**
     * Failures on close are dropped, as in RecordStoreUtils.close, so it can be called from a
     * finally block; null is ignored.
     */
    public static void close(final InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        }
        catch (IOException ex) {
        }
    }

    public static void close(final OutputStream out) {
        try {
            if (out != null) {
                out.close();
            }
        }
        catch (IOException ex) {
        }
    }

    public static void close(final Connection connection) {
        try {
            if (connection != null) {
                connection.close();
            }
        }
        catch (IOException ex) {
        }
    }

    /**
     * Reads the status line and the header lines up to the empty line, one byte at a time, so the
     * body stays unread in the stream. Each header name, as sent, maps to its trimmed value.
     */
    public static Hashtable parseHttpStatusAndHeader(final InputStream in) throws IOException {

        final Hashtable headers = new Hashtable();
        readLine(in);
        String line;
        while ((line = readLine(in)).length() > 0) {
            final int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    /**
     * A line ends at LF, with a CR before it dropped, or at the end of the stream.
     */
    private static String readLine(final InputStream in) throws IOException {

        final StringBuffer line = new StringBuffer(64);
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.append((char)b);
            }
        }
        return line.toString();
    }
}
