/*
 * Sends HTTP/1.0 GET and POST requests by opening a raw socket to proxyUrl and writing the request
 * line and headers by hand. The session id and backup session id held by the base class go out as
 * a cookie header and a custom header. Both are refreshed from the response headers before the
 * body is read with readInput. Each call opens its own connection and closes it in the finally
 * block, whether the call succeeds or throws.
 */
package com.weltero.net;

import com.weltero.io.MeIoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public class ProxyHttpRequest extends AbstractHttpRequest {

	protected final String proxyUrl;
	protected final String userAgent;
	
	public ProxyHttpRequest(int readBufferSize, String encoding, String proxyUrl, String userAgent) {
		super(readBufferSize, encoding);
		this.proxyUrl= proxyUrl;
		this.userAgent= userAgent;
	}

	public String get(String url, String queryString) throws IOException {
		SocketConnection connection= null;
		PrintStream out= null;
		InputStream in= null;
		try {
			// The socket goes to the proxy address, not to url; the target appears only in the
			// request line.
			connection= (SocketConnection) Connector.open(proxyUrl);
			out= new PrintStream(connection.openOutputStream());
			StringBuffer sb= new StringBuffer(128);
			sb.append("GET ").append(getUrlWithoutSessionId(url, queryString)).append(" HTTP/1.0").append("\r\n");
			sb.append("User-Agent: ").append(userAgent).append("\r\n");
			String sid= getSessionId();
			if (sid != null) {
				// Added only when a session id is held, as one header line of the form key:
				// name=sid.
				sb.append(COOKIE_HEADER_KEY).append(": ").append(HTTP_SESSION_ID_COOKIE_KEY).append("=").append(sid).append("\r\n");
			}
			String bsid= getBackupSessionId();
			if (bsid != null) {
				sb.append(BACKUP_SESSION_ID_HEADER_KEY).append(": ").append(bsid).append("\r\n");
			}
			// The empty line ends the header block; without it the server would keep waiting for
			// more headers.
			sb.append("\r\n");
			out.print(sb.toString());
			// Flushing pushes the buffered request onto the socket before the response is read on
			// the same connection.
			out.flush();

			in= connection.openInputStream();
			Hashtable headers= MeIoUtils.parseHttpStatusAndHeader(in);
			readCookie((String) headers.get(SET_COOKIE_HEADER_KEY));
			// The value is passed on as found, which is null when the response lacks that header.
			setBackupSessionId((String) headers.get(BACKUP_SESSION_ID_HEADER_KEY));
			String contentLengthStr= (String) headers.get("Content-Length");
			// -1 tells readInput that no Content-Length was sent; a non-numeric value makes
			// parseInt throw, and finally still closes everything.
			int contentLength= -1;
			if (contentLengthStr != null) {
				contentLength= Integer.parseInt(contentLengthStr);
			}
			return readInput(in, contentLength);
		}
		finally {
			// Streams are closed before the connection that owns them.
			MeIoUtils.close(out);
			MeIoUtils.close(in);
			MeIoUtils.close(connection);
		}
	}

	public String post(String url, String encodedPostData) throws IOException {
		SocketConnection connection= null;
		PrintStream out= null;
		InputStream in= null;
		try {
			connection= (SocketConnection) Connector.open(proxyUrl);
			out= new PrintStream(connection.openOutputStream());
			StringBuffer sb= new StringBuffer(128);
			// Unlike get, the url is written as given, without going through
			// getUrlWithoutSessionId.
			sb.append("POST ").append(url).append(" HTTP/1.0").append("\r\n");
			sb.append("Content-Type: application/x-www-form-urlencoded\r\n");
			sb.append("User-Agent: ").append(userAgent).append("\r\n");
			sb.append("Content-Length:").append(encodedPostData.length()).append("\r\n");
			String sid= getSessionId();
			if (sid != null) {
				sb.append(COOKIE_HEADER_KEY).append(": ").append(HTTP_SESSION_ID_COOKIE_KEY).append("=").append(sid).append("\r\n");
			}
			String bsid= getBackupSessionId();
			if (bsid != null) {
				sb.append(BACKUP_SESSION_ID_HEADER_KEY).append(": ").append(bsid).append("\r\n");
			}
			sb.append("\r\n");
			out.print(sb.toString());
			// The body follows the blank line directly, with no trailing line break.
			out.print(encodedPostData);
			out.flush();

			in= connection.openInputStream();
			Hashtable headers= MeIoUtils.parseHttpStatusAndHeader(in);
			readCookie((String) headers.get(SET_COOKIE_HEADER_KEY));
			setBackupSessionId((String) headers.get(BACKUP_SESSION_ID_HEADER_KEY));
			String contentLengthStr= (String) headers.get("Content-Length");
			int contentLength= -1;
			if (contentLengthStr != null) {
				contentLength= Integer.parseInt(contentLengthStr);
			}
			return readInput(in, contentLength);
		}
		finally {
			MeIoUtils.close(out);
			MeIoUtils.close(in);
			MeIoUtils.close(connection);
		}
	}
}
