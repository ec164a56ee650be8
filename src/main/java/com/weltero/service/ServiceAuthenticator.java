/*
 * Pass-through authenticator that ignores its constructor arguments, provider id and service id,
 * and never contacts anything.
 */
package com.weltero.service;

/**
 * 直接以 username 作為認證結果
 *
 */
public final class ServiceAuthenticator implements IServiceAuthenticator{

	public ServiceAuthenticator(String proxyUrl , String userAgent) {
	}
	
	public String authorizeUser(String serviceProviderId, String spServiceId,String username) throws Exception {
		return username;
	}
}
