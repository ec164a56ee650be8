/*
 * Stores the buffer size, encoding, proxy address and user agent once, then builds a fresh
 * ProxyHttpRequest from them on every newInstance call.
 */
package com.weltero.net;

public class ProxyHttpRequestFactory implements IHttpRequestFactory {

	private final int readBufferSize;
	private final String encoding;
	private final String proxyUrl;
	private final String userAgent;
	
	public ProxyHttpRequestFactory(int readBufferSize, String encoding, String proxyUrl, String userAgent) {
		this.readBufferSize= readBufferSize;
		this.encoding= encoding;
		this.proxyUrl= proxyUrl;
		this.userAgent= userAgent;
	}
	
	public IHttpRequest newInstance() {
		return new ProxyHttpRequest(this.readBufferSize, this.encoding, this.proxyUrl, this.userAgent);
	}

}
