/*
 * Builds a braced string of key=value pairs joined by semicolons. For example, new Builder("a",
 * "1").append("b", 2).create() yields "{a=1;b=2}".
 */
package com.caltebex.sdk.manager.utils;

public class JsonContent {

	private String content;

	public String getContent() {
		return content;
	}

	public static class Builder {

		private String content;

		public Builder() {
		}

		public Builder(String key, String value) {
			content = key + "=" + value;
		}

		public Builder(String key, int value) {
			content = key + "=" + String.valueOf(value);
		}

		public Builder append(String key, String value) {
			// The first pair gets no separator; each later pair is preceded by ";".
			content = (content == null ? "" : content + ";") + key + "=" + value;
			return this;
		}

		public Builder append(String key, int value) {
			content = (content == null ? "" : content + ";") + key + "=" + String.valueOf(value);
			return this;
		}

		public JsonContent create() {
			JsonContent jc = new JsonContent();
			jc.content = "{" + content + "}";
			return jc;
		}
	}

}
