/*
 * Creates a new HttpRequest per call with the stored buffer size and encoding; the proxy URL and
 * user agent arguments are ignored.
 */
package com.weltero.net;

/**
 * Factory class for HttpRequest object.
 */
public class HttpRequestFactory implements IHttpRequestFactory {
    private final int readBufferSize;
    private final String encoding;
    
    public HttpRequestFactory(int readBufferSize, String encoding, String proxyUrl, String userAgent) {
        this.readBufferSize = readBufferSize;
        this.encoding = encoding;
    }
    
    public IHttpRequest newInstance() {
        return new HttpRequest(readBufferSize, encoding);
    }
}
