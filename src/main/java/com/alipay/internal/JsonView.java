/*
 * Renders a Spring MVC model as a JSON response. renderMergedOutputModel narrows the model with
 * filterModel and serializes the result into an in-memory buffer using the SerializeConfig's
 * charset, filters, JSONP parameter and features. It can set the content length from the byte
 * count, then copies the buffer to the servlet output stream. prepareResponse sets the content
 * type and encoding and, by default, headers that disable caching. The deprecated charset,
 * feature, filter and JSONP accessors delegate to the current config.
 */
package com.alipay.internal;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindingResult;
import org.springframework.web.servlet.view.AbstractView;

public class JsonView extends AbstractView {
    public static final String JSON_CONTENT_TYPE = "application/json;charset=UTF-8";

    @Deprecated
    protected Charset charset = Charset.forName("UTF-8");

    @Deprecated
    protected SerializerFeature[] features = new SerializerFeature[0];

    @Deprecated
    protected SerializeFilter[] filters = new SerializeFilter[0];

    @Deprecated
    protected String jsonpParam;

    // whether to add no cache headers
    private boolean noCacheHeaders;

    // include content length in response or not
    private boolean includeContentLength;

    // unwrap single model
    private boolean unwrapSingleValue;

    // model key white list
    private Set<String> modelKeys;

    /**
     * Holds the charset, features, filters and JSONP parameter used during rendering.
     */
    private SerializeConfig config;

    public JsonView() {
        this.config = new SerializeConfig();
        this.noCacheHeaders = true;
        this.includeContentLength = true;
        this.unwrapSingleValue = false;

        setContentType(JSON_CONTENT_TYPE);

        // With path variables not exposed, URI template variables are not merged into the model
        // and so are not serialized.
        setExposePathVariables(false);
    }

    /**
     * Filter model values
     *
     * @param model the <code>Map</code> to use for rendering
     * @return the value to be rendered
     */
    protected Object filterModel(Map<String, Object> model) {
        Map<String, Object> result = new HashMap<String, Object>(model.size());
        // With no modelKeys whitelist set, every key is allowed.
        Set<String> modelKeysToUse = !CollectionUtils.isEmpty(modelKeys) ? modelKeys : model
            .keySet();
        for (Map.Entry<String, Object> entry : model.entrySet()) {
            // BindingResult values are dropped even when their key is whitelisted.
            if (!(entry.getValue() instanceof BindingResult) && modelKeysToUse.contains(entry.getKey())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        // With unwrapSingleValue set and exactly one entry left, the bare value is rendered:
        // {user=u} becomes the JSON of u. An empty or larger result stays a map.
        return unwrapSingleValue && result.size() == 1 ? result.entrySet().iterator().next().getValue() : result;
    }

    @Deprecated
    public Charset getCharset() {
        return config.getCharset();
    }

    @Deprecated
    public String getJsonpParam() {
        return config.getJsonpParam();
    }

    public SerializeConfig getConfig() {
        return config;
    }

    @Deprecated
    public SerializerFeature[] getFeatures() {
        return config.getFeatures();
    }

    @Deprecated
    public SerializeFilter[] getFilters() {
        return config.getFilters();
    }

    public boolean isUnwrapSingleValue() {
        return unwrapSingleValue;
    }

    @Override
    protected void prepareResponse(HttpServletRequest request, HttpServletResponse response) {
        setResponseContentType(request, response);
        response.setCharacterEncoding(config.getCharset().name());
        if (noCacheHeaders) {
            response.addHeader("Pragma", "no-cache");
            response.addHeader("Cache-Control", "no-cache, no-store, max-age=0");
            // Expires is set to one millisecond after the epoch, a date already past.
            response.addDateHeader("Expires", 1L);
        }
    }

    @Override
    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
                                           HttpServletResponse response)
                                                                        throws Exception {
        Object value = filterModel(model);

        // Serializing into a buffer first lets the byte count returned by writeJson become the
        // content length before anything reaches the response.
        ByteArrayOutputStream outnew = new ByteArrayOutputStream();
        int len = JSON.writeJson(outnew, config.getCharset(), value, config.getWriterConfig(),
            config.getFilters(), config.getJsonpParam(), JSON.DEFAULT_FEATURES, config.getFeatures());
        if (includeContentLength) {
            response.setContentLength(len);
        }

        ServletOutputStream out = response.getOutputStream();
        outnew.writeTo(out);
        outnew.close();

        out.flush();
    }

    @Deprecated
    public void setCharset(Charset charset) {
        config.setCharset(charset);
    }

    @Deprecated
    public void setJsonpParam(String jsonpParam) {
        config.setJsonpParam(jsonpParam);
    }

    public void setNoCacheHeaders(boolean noCacheHeaders) {
        this.noCacheHeaders = noCacheHeaders;
    }

    public void setUnwrapSingleValue(boolean unwrapSingleValue) {
        this.unwrapSingleValue = unwrapSingleValue;
    }

    /**
     * Replacing the config discards anything set earlier through delegating setters such as
     * setCharset or addFeatures.
     */
    public void setConfig(SerializeConfig config) {
        this.config = config;
    }

    @Deprecated
    public void setFeatures(SerializerFeature... featureArray) {
        config.setFeatures(featureArray);
    }

    @Deprecated
    public void setFilters(SerializeFilter... filterArray) {
        config.setFilters(filterArray);
    }

    public void setModelKeys(Set<String> modelKeys) {
        this.modelKeys = modelKeys;
    }

    @Deprecated
    public void addFeatures(SerializerFeature... features) {
        SerializerFeature[] current = config.getFeatures();
        // Features are appended after the current ones without removing duplicates: [A] plus (B,
        // C) gives [A, B, C].
        SerializerFeature[] merged = Arrays.copyOf(current, current.length + features.length);
        System.arraycopy(features, 0, merged, current.length, features.length);
        config.setFeatures(merged);
    }

    public void setIncludeContentLength(boolean includeContentLength) {
        this.includeContentLength = includeContentLength;
    }
}
