/*
 * Exercises the JSON layer. JsonpHttpMessageConverter round-trips a bean and wraps JsonpWrapper
 * output in a callback; JSON parses text and rejects malformed text; writeJson applies features
 * and writes cycles as references. StringSockJsCodec frames messages, and JsonView renders a
 * filtered model into a servlet response. HTTP messages are in-memory, and the servlet objects are
 * dynamic proxies that record calls.
 */
package com.alipay.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;

public class JsonConvertersTest {

    /**
     * Package-private fields without accessors; the round trip shows the converter reads and
     * writes them directly.
     */
    public static class User {
        String name;
        int level;
        List<String> tags;
    }

    /**
     * Keeps the written bytes and headers so the test can compare Content-Length with the body
     * size.
     */
    private static class Output implements HttpOutputMessage {
        final HttpHeaders headers = new HttpHeaders();
        final ByteArrayOutputStream body = new ByteArrayOutputStream();

        public OutputStream getBody() {
            return body;
        }

        public HttpHeaders getHeaders() {
            return headers;
        }
    }

    private static HttpInputMessage input(byte[] bytes) {
        return new HttpInputMessage() {
            public InputStream getBody() {
                return new ByteArrayInputStream(bytes);
            }

            public HttpHeaders getHeaders() {
                return new HttpHeaders();
            }
        };
    }

    @Test
    public void converterWritesJsonAndReadsItBack() throws Exception {
        JsonpHttpMessageConverter converter = new JsonpHttpMessageConverter();
        User user = new User();
        user.name = "Ann \"A\"";
        user.level = 7;
        user.tags = Arrays.asList("x", "y");
        Output out = new Output();
        converter.write(user, User.class, MediaType.APPLICATION_JSON, out);

        byte[] bytes = out.body.toByteArray();
        // The converter sets Content-Length, which must equal the number of bytes it wrote.
        assertEquals(bytes.length, out.headers.getContentLength());
        User back = (User) converter.read(User.class, null, input(bytes));
        assertEquals("Ann \"A\"", back.name);
        assertEquals(7, back.level);
        assertEquals(Arrays.asList("x", "y"), back.tags);

        Output jsonp = new Output();
        converter.write(new JsonpWrapper("cb", new int[][] {{1, 2}}), null, MediaType.APPLICATION_JSON, jsonp);
        assertEquals("/**/cb([[1,2]]);", jsonp.body.toString("UTF-8"));
    }

    @Test
    public void readerConvertsArraysNumbersAndRejectsBadText() throws Exception {
        // 3.9 reads as 3 because the fraction is dropped for Integer, and null stays null.
        assertArrayEquals(new Integer[] {1, 3, null}, JSON.parseObject("[1, 3.9, null]", Integer[].class));
        assertArrayEquals("abc".toCharArray(), JSON.parseObject("\"abc\"", char[].class));
        // A JSON string read as byte[] is Base64-decoded.
        assertArrayEquals("hi".getBytes(), JSON.parseObject("\"aGk=\"", byte[].class));
        Object commas = JSON.readObject(new ByteArrayInputStream("[1,,2]".getBytes()), StandardCharsets.UTF_8,
                Object.class, new Feature[] {Feature.AllowArbitraryCommas});
        // AllowArbitraryCommas skips the empty slot, so [1,,2] yields the two-element list 1, 2.
        assertEquals(Arrays.asList(1, 2), commas);
        // Each input must throw JSONException: a missing colon, trailing content after a value,
        // and a number above Integer's 2147483647.
        for (String bad : new String[] {"{\"a\" 1}", "1 2", "3000000000"}) {
            try {
                JSON.parseObject(bad, Integer.class);
                // Reached only if parsing succeeded; an AssertionError is not a JSONException, so
                // it escapes the catch and names the offending text.
                throw new AssertionError(bad);
            } catch (JSONException expected) {
            }
        }
    }

    @Test
    public void writerHonoursFeaturesAndCycles() throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("n", new Object[] {null, 2L, 1.0, new java.math.BigDecimal("1E+3")});
        // The map contains itself; the writer emits a $ref to the root $ instead of recursing.
        map.put("self", map);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JSON.writeJson(out, StandardCharsets.UTF_8, map, new SerializeConfig(), null, null, 0,
                SerializerFeature.WriteBigDecimalAsPlain);
        // 2L prints as 2, 1.0 as 1, and WriteBigDecimalAsPlain turns 1E+3 into 1000.
        assertEquals("{\"n\":[null,2,1,1000],\"self\":{\"$ref\":\"$\"}}", out.toString("UTF-8"));
        // SockJS framing puts the message into a one-element JSON array prefixed with a, with its
        // quotes escaped.
        assertEquals("a[\"say \\\"hi\\\"\"]", new StringSockJsCodec().encode("say \"hi\""));
    }

    @Test
    public void jsonViewRendersFilteredModel() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Map<String, Object> headers = new HashMap<>();
        ServletOutputStream stream = new ServletOutputStream() {
            public boolean isReady() {
                return true;
            }

            public void setWriteListener(WriteListener listener) {
            }

            public void write(int b) {
                body.write(b);
            }
        };
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HttpServletResponse.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getOutputStream")) {
                        return stream;
                    }
                    if (args != null && args.length > 0) {
                        headers.put(method.getName() + (args.length > 1 ? args[0] : ""), args[args.length - 1]);
                    }
                    return null;
                });
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> null);

        JsonView view = new JsonView();
        // Upper-cases the user entry and passes every other value through unchanged.
        view.setFilters((Resolver) (object, field, value) -> field.equals("user") ? value.toString().toUpperCase() : value);
        Map<String, Object> model = new HashMap<>();
        model.put("user", "ann");
        // The binding result is left out of the output, which holds only user.
        model.put("errors", new org.springframework.validation.BeanPropertyBindingResult(model, "m"));
        view.render(model, request, response);

        assertEquals("{\"user\":\"ANN\"}", body.toString("UTF-8"));
        // 14 is the byte length of the rendered {"user":"ANN"}.
        assertEquals(14, headers.get("setContentLength"));
        assertEquals("application/json;charset=UTF-8", headers.get("setContentType"));
        assertEquals("no-cache", headers.get("addHeaderPragma"));

        body.reset();
        view.setFeatures(SerializerFeature.WriteBigDecimalAsPlain);
        // Both features apply together: the plain 1000 and the tab-indented layout.
        view.addFeatures(SerializerFeature.PrettyFormat);
        view.render(java.util.Collections.singletonMap("n", new java.math.BigDecimal("1E+3")), request, response);
        assertEquals("{\n\t\"n\":1000\n}", body.toString("UTF-8"));
    }
}
