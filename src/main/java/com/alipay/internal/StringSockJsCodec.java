/*
 * Encodes and decodes SockJS frames with a JSON library. A string is quoted by serializing it as
 * JSON into a char array, and incoming text or streams are parsed as a JSON array of strings.
 */
package com.alipay.internal;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.web.socket.sockjs.frame.AbstractSockJsMessageCodec;

public class StringSockJsCodec extends AbstractSockJsMessageCodec {

	protected char[] applyJsonQuoting(String content) {
		JsonWriter writer = new JsonWriter();
		try {
			JSONSerializer serializer = new JSONSerializer(writer);
			serializer.write(content);
			return writer.toCharArray();
		} finally {
			writer.close();
		}
	}

	public String[] decode(String content) throws IOException {
		return JSON.parseObject(content, String[].class);
	}

	public String[] decodeInputStream(InputStream content) throws IOException {
		return (String[]) JSON.parseStream(content, String[].class);
	}

}
