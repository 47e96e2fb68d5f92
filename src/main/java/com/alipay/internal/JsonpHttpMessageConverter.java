/*
 * Spring HTTP message converter that parses any request body as JSON into the requested type. It
 * writes any object as JSON, and turns the output into a JSONP call when the object is a
 * JsonpWrapper with a function name. Writing goes through a byte buffer: writePrefix, the JSON
 * body and writeSuffix each return the number of bytes they added, and the sum becomes
 * Content-Length when the config asks for it. Both directions take charset, features and filters
 * from one JsonConverterConfig, which setConfig can replace.
 */
package com.alipay.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractGenericHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;

/** 此类用于处理与输入输出相关的信息 */
public class JsonpHttpMessageConverter extends AbstractGenericHttpMessageConverter<Object> {
    // JSONP 前缀与后缀
    private static final byte[] jsonpPrefix = "/**/".getBytes(CharsetConstants.DEFAULT);
    private static final byte[] jsonpSuffix = ");".getBytes(CharsetConstants.DEFAULT);
    
    /**
     * Read again on every read and write, so a config set through setConfig applies to later
     * messages.
     */
    private JsonConverterConfig config = new JsonConverterConfig();

    /** 构造器 */
    public JsonpHttpMessageConverter() {
        // Together with supports returning true, MediaType.ALL lets this converter accept any
        // media type and any class.
        super(MediaType.ALL);
    }

    /** 获取config */
    public JsonConverterConfig getConfig() {
        return config;
    }

    /** 从输入流解析对象 */
    @Override
    public Object read(Type type, Class<?> contextClass, HttpInputMessage inputMessage) throws IOException, HttpMessageNotReadableException {
        return JSON.readObject(inputMessage.getBody(), config.getCharset(), type, config.getReadFeatures());
    }

    /** 读取内容数据 */
    @Override
    protected Object readInternal(Class<?> clazz, HttpInputMessage inputMessage) throws IOException, HttpMessageNotReadableException {
        // Non-generic path: it parses the same way as read, but the target is a Class rather than
        // a generic Type.
        return JSON.readObject(inputMessage.getBody(), config.getCharset(), clazz, config.getReadFeatures());
    }

    /** 设置config */
    public void setConfig(JsonConverterConfig config) {
        this.config = config;
    }

    /** 支持所有类型 */
    @Override
    protected boolean supports(Class<?> clazz) {
        return true;
    }

    /** 将对象序列化后写入输出流 */
    @Override
    protected void writeInternal(Object object, Type type, HttpOutputMessage outputMessage) throws IOException, HttpMessageNotWritableException {
        HttpHeaders headers = outputMessage.getHeaders();
        //转 byte
        ByteArrayOutputStream outnew = new ByteArrayOutputStream();
        // Buffering first means the total length is known before any byte reaches the response.
        int len = writePrefix(outnew, object);
        //如果输出对象是 JSONP 包装，则输出其内部对象
        Object value = object instanceof JsonpWrapper ? ((JsonpWrapper) object).getValue() : object;
        //json 序列化
        len += JSON.writeJson(outnew, config.getCharset(), value, config.getWriteConfig(), config.getWriteFilters(), config.getDateFormat(), JSON.DEFAULT_FEATURES, config.getWriteFeatures());
        len += writeSuffix(outnew, object);

        // len counts every byte in the buffer, so the header matches what is copied below.
        if (config.isWriteContentLength()) {
            headers.setContentLength(len);
        }
        // The whole buffer goes to the response in one copy. Closing a ByteArrayOutputStream
        // afterwards leaves its data untouched.
        outnew.writeTo(outputMessage.getBody());
        outnew.close();
    }

    /**获取 输出的 prefix*/
    protected int writePrefix(ByteArrayOutputStream out, Object object) throws IOException {
        int len = 0;
        JsonpWrapper jsonpObject = object instanceof JsonpWrapper ? (JsonpWrapper) object : null;
        String function = jsonpObject != null ? jsonpObject.getFunction() : null;
        // A null object, a plain object, or a wrapper whose function is null writes nothing and
        // returns 0, so such objects come out as bare JSON.
        if (function != null) {
            out.write(jsonpPrefix);
            // The opening parenthesis is encoded together with the name, e.g. cb( for function cb.
            byte[] funcBytes = (function + "(").getBytes(CharsetConstants.DEFAULT);
            out.write(funcBytes);
            len += jsonpPrefix.length + funcBytes.length;
        }

        return len;
    }

    /** 获取输出的信息后缀 */
    protected int writeSuffix(ByteArrayOutputStream out, Object object) throws IOException {
        int len = 0;
        JsonpWrapper jsonpObject = object instanceof JsonpWrapper ? (JsonpWrapper) object : null;
        String function = jsonpObject != null ? jsonpObject.getFunction() : null;
        // Uses the same test as writePrefix, so the closing ); is written when the call opening
        // was.
        if (function != null) {
            out.write(jsonpSuffix);
            len += jsonpSuffix.length;
        }

        return len;
    }
}
