/*
 * Sends GET and POST requests over a MIDP HttpConnection and returns the response body as a
 * String, keeping the session cookie and backup session id from each reply for the next request.
 * GET differs from POST in where the reply headers come from: it passes the input stream to
 * MeIoUtils.parseHttpStatusAndHeader and reads Set-Cookie and the backup id from the returned
 * table before reading the body. POST reads those headers from the connection itself.
 */
package com.weltero.net;

import com.weltero.io.MeIoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Http request implementation whose GET reads the status and headers from the response stream.
 */
public class FetHttpRequest extends AbstractHttpRequest {

    public FetHttpRequest(int readBufferSize, String encoding) {
        super(readBufferSize, encoding);
    }

    public String get(String baseUrl, String queryString) throws IOException {
        HttpConnection httpConnection = null;
        InputStream inputStream = null;

        try {
            httpConnection = (HttpConnection) Connector.open(getUrlWithoutSessionId(baseUrl, queryString));
            String sessionId = getSessionId();
            // Request properties are set before getResponseCode, since HttpConnection only accepts
            // them before the request is sent.
            if (sessionId != null) {
                httpConnection.setRequestProperty(COOKIE_HEADER_KEY, HTTP_SESSION_ID_COOKIE_KEY + "=" + sessionId);
            }
            String backupSessionId = getBackupSessionId();
            if(backupSessionId!=null){
                httpConnection.setRequestProperty(BACKUP_SESSION_ID_HEADER_KEY, backupSessionId);
            }
            int responseCode = httpConnection.getResponseCode();
            if (responseCode != HttpConnection.HTTP_OK) {
                throw new IOException("Unable to retrieve URL:" + responseCode);
            }
            
            inputStream = httpConnection.openInputStream();
            // The header values come from this table rather than the connection, and readInput
            // below reads whatever this call leaves in the stream.
            Hashtable statusAndHeaders = MeIoUtils.parseHttpStatusAndHeader(inputStream);
            
            String setCookieValue = (String)statusAndHeaders.get(SET_COOKIE_HEADER_KEY);
            readCookie(setCookieValue);
            
            String backupSessionIdValue = (String)statusAndHeaders.get(BACKUP_SESSION_ID_HEADER_KEY);
            // A reply without this header stores null, so the next request sends no backup id; a
            // missing Set-Cookie, by contrast, keeps the old session id.
            setBackupSessionId(backupSessionIdValue);
            
            // Content-Length still comes from the connection's headers; when absent, -1 makes
            // readInput read up to the buffer size.
            int contentSize = httpConnection.getHeaderFieldInt("Content-Length", -1);
            return readInput(inputStream, contentSize);
        }
        finally {
            MeIoUtils.close(inputStream);
            MeIoUtils.close(httpConnection);
        }
    }

    public String post(String url, String encodedPostData) throws IOException {
        HttpConnection httpConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {
            httpConnection = (HttpConnection) Connector.open(getUrlWithoutSessionId(url, null));
            httpConnection.setRequestMethod(HttpConnection.POST);
            httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String sessionId = getSessionId();
            if (sessionId != null) {
                httpConnection.setRequestProperty(COOKIE_HEADER_KEY, HTTP_SESSION_ID_COOKIE_KEY + "=" + sessionId);
            }
            String backupSessionId = getBackupSessionId();
            if(backupSessionId!=null){
                httpConnection.setRequestProperty(BACKUP_SESSION_ID_HEADER_KEY, backupSessionId);
            }
            outputStream = httpConnection.openOutputStream();
            // The body is written with the platform default charset, not the encoding given to the
            // constructor, and is flushed before getResponseCode sends the request.
            outputStream.write(encodedPostData.getBytes());
            outputStream.flush();
            int responseCode = httpConnection.getResponseCode();
            if (responseCode !=  HttpConnection.HTTP_OK) {
                throw new IOException("Unable to retrieve URL:" + responseCode);
            }
            inputStream = httpConnection.openInputStream();
            String setCookieValue = httpConnection.getHeaderField(SET_COOKIE_HEADER_KEY);
            readCookie(setCookieValue);
            String backupSessionIdValue = httpConnection.getHeaderField(BACKUP_SESSION_ID_HEADER_KEY);
            setBackupSessionId(backupSessionIdValue);
            int contentSize = httpConnection.getHeaderFieldInt("Content-Length", -1);
            return readInput(inputStream, contentSize);
        } 
        finally {
            MeIoUtils.close(outputStream);
            MeIoUtils.close(inputStream);
            MeIoUtils.close(httpConnection);
        }
    }
}
