/*
 * Cannot be instantiated, because the constructor throws RuntimeException, so authorizeUser, which
 * also throws, is never reached through an instance.
 */
package com.weltero.service;

/**
 * Placeholder authenticator; every call throws.
 */
public class MockServiceAuthenticator  implements IServiceAuthenticator{

    public MockServiceAuthenticator(String proxyUrl, String userAgent) {
    	throw new RuntimeException();
	}

	public String authorizeUser(String serviceProviderId, String spServiceId, String username) throws Exception {
		throw new RuntimeException();
	}
}
