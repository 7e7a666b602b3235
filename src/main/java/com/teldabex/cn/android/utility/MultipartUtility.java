/*
 * Sends one multipart/form-data POST. The constructor opens the connection and its output stream
 * right away. addFormField and addFilePart then each write one part in call order, and finish()
 * writes the closing boundary, checks the status and reads the reply. An instance serves a single
 * request, since finish() closes the stream and ends the connection.
 */
package com.teldabex.cn.android.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * multipart/form-data POST 요청: 폼 필드와 파일 파트를 차례로 쓰고 finish() 에서 응답 본문을 읽는다.
 */
public class MultipartUtility {

	private static final String LINE_FEED = "\r\n";
	private final String boundary;
	private final String charset;
	private final HttpURLConnection connection;
	private final OutputStream out;

	public MultipartUtility(String requestUrl, String charset) throws IOException {
		this.charset = charset;
		// The boundary is "----" followed by the current time in milliseconds.
		boundary = "----" + System.currentTimeMillis();
		connection = (HttpURLConnection) new URL(requestUrl).openConnection();
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// Getting the output stream starts the request, which is why every header is set before
		// this line.
		out = connection.getOutputStream();
	}

	public void addFormField(String name, String value) throws IOException {
		write("--" + boundary + LINE_FEED);
		write("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED);
		write("Content-Type: text/plain; charset=" + charset + LINE_FEED + LINE_FEED);
		// A null value is sent as an empty field.
		write((value == null ? "" : value) + LINE_FEED);
	}

	public void addFilePart(String fieldName, File file) throws IOException {
		String fileName = file.getName();
		// The content type is guessed from the file name's extension, and application/octet-stream
		// is used when none is found.
		String type = java.net.URLConnection.guessContentTypeFromName(fileName);
		write("--" + boundary + LINE_FEED);
		write("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_FEED);
		write("Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_FEED + LINE_FEED);
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
		}
		// The CRLF after the file bytes ends the part, so the next boundary begins on its own
		// line.
		write(LINE_FEED);
	}

	/**
	 * 요청을 마치고 응답 본문을 돌려준다. 200 이 아니면 IOException
	 */
	public String finish() throws IOException {
		// The closing boundary carries a trailing "--" that ends the body.
		write("--" + boundary + "--" + LINE_FEED);
		out.close();
		int status = connection.getResponseCode();
		// Any status but 200, even another 2xx, throws, and the body is not read.
		if (status != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("Server returned status: " + status);
		}
		StringBuilder response = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line breaks, so a multi-line reply comes back joined into one
				// line.
				response.append(line);
			}
		} finally {
			reader.close();
			connection.disconnect();
		}
		return response.toString();
	}

	private void write(String text) throws IOException {
		out.write(text.getBytes(charset));
	}
}
