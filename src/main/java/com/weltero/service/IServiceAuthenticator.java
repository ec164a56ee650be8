/*
 * Common contract: resolve an account identifier from provider, service and username, or throw.
 */
package com.weltero.service;

/**
 * 使用者認證
 *
 */
public interface IServiceAuthenticator {
	public String authorizeUser(String serviceProviderId, String spServiceId,String username) throws Exception;
}
