/*
 * Returns the device's Bluetooth address as the account id, but only for the "preload" provider on
 * a device whose microedition.platform property starts with the checked model prefix. Any other
 * provider or device gets IllegalArgumentException.
 */
package com.weltero.service;

import javax.bluetooth.LocalDevice;

/**
 * NokiaN70 以藍芽位址作為帳號的認證
 *
 */
public class NokiaN70PreloadServiceAuthenticator implements IServiceAuthenticator {
	/**
	 * Both arguments are ignored.
	 */
	public NokiaN70PreloadServiceAuthenticator(String proxyUrl, String userAgent) {
	}

	public String authorizeUser(String serviceProviderId, String spServiceId,	String username) throws Exception {
		if(serviceProviderId.equals("preload")){
        	String platform = System.getProperty("microedition.platform");
        	if(platform.startsWith("NokiaN70")){
        		return LocalDevice.getLocalDevice().getBluetoothAddress();
        	}else{
        		throw new IllegalArgumentException("手機型號錯誤");
        	}
        } else {
        	throw new IllegalArgumentException("未知的serviceProvider:" + serviceProviderId);
        }
	}
}
