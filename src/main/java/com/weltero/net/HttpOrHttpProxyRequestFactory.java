/*
 * Chooses between direct and proxied HTTP requests from the connection type saved in the record
 * store, read once when the factory is built. A stored value beginning with
 * HTTP_PROXY_CONNECTION_TYPE yields ProxyHttpRequest objects that use the rest of that value as
 * the proxy URL; otherwise plain HttpRequest objects are made. The proxyHost argument is not used.
 */
package com.weltero.net;

import com.weltero.IConstants;
import com.weltero.rms.RecordStoreUtils;

public class HttpOrHttpProxyRequestFactory implements IHttpRequestFactory {
    private final int readBufferSize;
    private final String encoding;
    private final String proxyUrl;
    private final String userAgent;
    
    public HttpOrHttpProxyRequestFactory(int readBufferSize, String encoding, String proxyHost, String userAgent) {
        this.readBufferSize = readBufferSize;
        this.encoding = encoding;
        this.userAgent = userAgent;
        
        String connectionType = RecordStoreUtils.loadString(IConstants.CONNECTION_TYPE_RECORDSTORE_KEY);
        if(connectionType != null && connectionType.startsWith(IConstants.HTTP_PROXY_CONNECTION_TYPE)) {
            this.proxyUrl = connectionType.substring(IConstants.HTTP_PROXY_CONNECTION_TYPE.length());
        }
        else {
            this.proxyUrl = null;
        }
    }
    
    public IHttpRequest newInstance() { 
        if(this.proxyUrl != null) {
            return new ProxyHttpRequest(readBufferSize, encoding, this.proxyUrl, this.userAgent);
        }
        
        return new HttpRequest(readBufferSize, encoding);
    }
}
