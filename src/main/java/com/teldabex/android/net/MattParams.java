package com.teldabex.android.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 요청 파라미터: toString() 은 "a=1&b=2" 형식(URL 인코딩)으로 GET 쿼리와 POST 본문에 쓰인다.
 */
public class MattParams extends LinkedHashMap<String, Object> {

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : entrySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue() == null ? "" : entry.getValue().toString()));
		}
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, MattClient.DEFAULT_ENCODING);
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
