package com.weltero.net;

/**
 * Factory for IHttpRequest objects.
 */
public interface IHttpRequestFactory {
    
    /**
     * The factories shown return a new request on each call, each with its own session state.
     */
    public IHttpRequest newInstance();
}
