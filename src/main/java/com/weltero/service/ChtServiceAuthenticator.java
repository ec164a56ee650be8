/*
 * Resolves a subscriber number for a service id by calling a remote authentication endpoint over
 * HTTP and reading tags from its reply. authorizeUser passes on only spServiceId and ignores the
 * provider id and username. Each call builds a fresh request factory from the stored proxy and
 * user agent. Any outcome other than a returned number is an IllegalAccessException with a
 * user-facing message.
 */
package com.weltero.service;

import com.weltero.net.HttpRequestFactory;
import com.weltero.net.IHttpRequest;
import com.weltero.net.IHttpRequestFactory;
import com.weltero.util.MeStringUtils;

import java.io.IOException;

/**
 * 透過 emome 認證服務取得使用者門號
 *
 */
public final class ChtServiceAuthenticator implements IServiceAuthenticator{
	private static final int READ_BUFFER_SIZE = 1024;
	private static final String EMOME_AUTHENTICATION_URL = "http://online.emome.net/membersvc/AuthCS";
	private final String proxyUrl;
	private final String userAgent;
	
	public ChtServiceAuthenticator(String proxyUrl , String userAgent) {
		this.proxyUrl = proxyUrl;
		this.userAgent = userAgent;
	}
	
	public String authorizeUser(String serviceProviderId, String spServiceId,String username) throws Exception {
		return authorizeChtUser(spServiceId);
	}
	

	private String authorizeChtUser(String spServiceId) throws IOException, IllegalAccessException {
		IHttpRequestFactory httpRequestFactory = new HttpRequestFactory(READ_BUFFER_SIZE, "ISO-8859-1", proxyUrl, userAgent);
        IHttpRequest httpRequest = httpRequestFactory.newInstance();
        String response = httpRequest.get(EMOME_AUTHENTICATION_URL, "serviceId=" + spServiceId);

        String result = MeStringUtils.getInBetween(response, 0, "<result>", "</result>");
        if (result != null) {
            // Only a trimmed result equal to "success" can yield a number.
            if (result.trim().equals("success")) {
                String subno = MeStringUtils.getInBetween(response, 0, "<subno>", "</subno>");
                // A number ending in "*" counts as not subscribed, the same as a missing one.
                if (subno != null && !subno.endsWith("*")) {
                    return subno;
                } else {
                    throw new IllegalAccessException("未申租服務，請至emome手機網/理財/火速看盤大師申租");
                }
            } else {
                String message = MeStringUtils.getInBetween(response, 0, "<message>", "</message>");
                if (message != null) {
                    message = message.trim();
                    // This prefix means the number could not be identified, so the user is told to
                    // pick another access point.
                    if (message.startsWith("Can't get your msisdn")) {
                        throw new IllegalAccessException("登入失敗，請選擇 APN:emome");
                    } else {
                        throw new IllegalAccessException("登入失敗:" + message);
                    }
                } else {
                    throw new IllegalAccessException("登入認證失敗");
                }
            }
        }
        // Reached only when no result tag is found.
        throw new IllegalAccessException("登入錯誤");
	}
}
