/*
 * Both the constructor and newInstance throw RuntimeException, so no request object can be
 * obtained from this factory.
 */
package com.weltero.net;

public class MockHttpRequestFactory implements IHttpRequestFactory {

    public MockHttpRequestFactory(
    		int readBufferSize, 
    		String encoding, 
    		String proxyUrl, 
    		String userAgent) {
        throw new RuntimeException();
    }
    
    
    public IHttpRequest newInstance() {
    	throw new RuntimeException(); 
    }
}
