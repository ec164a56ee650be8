/*
 * Holds the state shared by the HTTP request classes: read buffer size, response encoding, the
 * JSESSIONID cookie value and a backup session id. Subclasses send the stored ids with each
 * request, pass reply headers to readCookie and setBackupSessionId, and call readInput to turn the
 * body into a String. The id accessors are synchronized, so one request object can be read and
 * updated from several threads.
 */
package com.weltero.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public abstract class AbstractHttpRequest implements IHttpRequest {
    protected final int readBufferSize;
    private final String encoding;
    private String sessionId;
    private String backupSessionId;
    
    public AbstractHttpRequest(int readBufferSize, String encoding) {
        this.readBufferSize = readBufferSize;
        this.encoding = encoding;
    }
    
    public synchronized String getBackupSessionId() {
        return backupSessionId;
    }
    
    public synchronized String getSessionId() {
        return sessionId;
    }
    
    public synchronized void setBackupSessionId(String backupSessionId) {
        this.backupSessionId = backupSessionId;
    }

    /**
     * Builds the URL with the query string; the session id is not appended.
     */
    protected String getUrlWithoutSessionId(String url, String queryString) {
        if(queryString != null) {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append(url).append("?").append(queryString);
            return buffer.toString();
        }
        return url;
    }
    
    /**
     * Searches the JSESSIONID cookie from the Set-Cookie header.
     */
    protected final void readCookie(String header) throws IOException {
        if (header != null) {
            // If the key is absent, startIndex is -1 and the check below returns before any
            // substring is taken.
            int startIndex = header.indexOf(HTTP_SESSION_ID_COOKIE_KEY);
            int endIndex = header.indexOf(';', startIndex);
            if (startIndex < 0 || endIndex < 0) {
                return;
            }
            
            // The +1 skips the '=' after the key; for "JSESSIONID=abc; Path=/" this takes
            // characters 11 to 14, giving "abc". A cookie with no ';' after it leaves the session
            // id unchanged.
            String sessionValue = header.substring(startIndex + HTTP_SESSION_ID_COOKIE_KEY.length() + 1, endIndex);
            setSessionId(sessionValue);
        }
    }
    
    protected String readInput(InputStream in, int size) throws IOException {
        int readSoFar = 0;
        int length = 0;
        
        String result;
        
        // A size of -1 means no Content-Length was given, so at most readBufferSize bytes are
        // read.
        if(size == -1) {
            byte[] data = new byte[readBufferSize];
            
            // read may return fewer bytes than asked, so the loop keeps filling from readSoFar
            // until the buffer is full or the stream ends.
            while((readSoFar < readBufferSize)) {
                length = in.read(data, readSoFar, readBufferSize - readSoFar);
                if (length == -1) {
                    break;
                }
                readSoFar += length;
            }

            try {
                result = new String(data, 0, readSoFar, encoding);
            } catch(UnsupportedEncodingException ex) {
                result = new String(data, 0, readSoFar);
            }
            
            return result;
        } 
        
        byte[] data = new byte[size];
        while (readSoFar < data.length) {
            length = in.read(data, readSoFar, data.length - readSoFar);
            if (length == -1) {
                break;
            }
            readSoFar += length;
        }

        try {
            result = new String(data, 0, readSoFar, encoding);
        } catch(UnsupportedEncodingException ex) {
            result = new String(data, 0, readSoFar);
        }
        return result;
    }
    
    protected final synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public abstract String get(String baseUrl, String queryString) throws IOException;
    public abstract String post(String url, String encodedPostData) throws IOException;

}
