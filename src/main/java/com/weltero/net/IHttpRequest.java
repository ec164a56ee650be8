/*
 * Defines the GET, POST and session id calls of an HTTP request object, plus the header and cookie
 * names its implementations send and read.
 */
package com.weltero.net;

import java.io.IOException;

public interface IHttpRequest {
    static final String BACKUP_SESSION_ID_HEADER_KEY = "Backup-Session-Id";
    static final String SET_COOKIE_HEADER_KEY = "Set-Cookie";
    static final String HTTP_SESSION_ID_COOKIE_KEY = "JSESSIONID";
    static final String COOKIE_HEADER_KEY = "Cookie";
    
    public String get(String baseUrl, String queryString) throws IOException;
    public String post(String url, String encodedPostData) throws IOException;
    public String getSessionId();

}
