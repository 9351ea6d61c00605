/*
 * The Builder starts with one pair and append adds more. create copies the finished string into a
 * new HttpContent, whose content has no setter and cannot change afterwards.
 */
package com.caltebex.sdk.manager.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A form body, key=value pairs joined by '&', values URL-encoded.
 */
public class HttpContent {

	private String content;

	public String getContent() {
		return content;
	}

	public static class Builder {

		private String content;

		public Builder(String key, String value) {
			content = key + "=" + encode(value);
		}

		public Builder append(String key, String value) {
			content += "&" + key + "=" + encode(value);
			return this;
		}

		public HttpContent create() {
			HttpContent hc = new HttpContent();
			hc.content = content;
			return hc;
		}

		/**
		 * Only values are encoded; keys go in as given, and a null value becomes the text "null".
		 * Example: ("a","x y") then ("b","1&2") gives "a=x+y&b=1%262".
		 */
		private static String encode(String value) {
			try {
				return URLEncoder.encode(String.valueOf(value), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return String.valueOf(value);
			}
		}
	}

}
