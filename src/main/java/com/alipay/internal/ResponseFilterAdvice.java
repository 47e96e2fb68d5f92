package com.alipay.internal;

import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * HTTP服务响应过滤器，处理响应内容的动态过滤，支持方法级别的包含和排除配置
 */
@ControllerAdvice
public class ResponseFilterAdvice implements ResponseBodyAdvice<Object> {

    /**
     * A body that is already a ResponseWrapper is reused, so its filters are set without nesting
     * wrappers; any other body, null included, gets a new wrapper.
     */
    private ResponseWrapper toWrapper(Object body) {
        return (body instanceof ResponseWrapper) ? (ResponseWrapper) body : new ResponseWrapper(body);
    }

    /**
     * Spring calls this only after supports returned true, so the method carries ResponseFilter,
     * and the body always leaves as a wrapper.
     */
    @Override
    public ResponseWrapper beforeBodyWrite(Object body, MethodParameter method, MediaType type, Class<? extends HttpMessageConverter<?>> converter, ServerHttpRequest req, ServerHttpResponse resp) {
        ResponseWrapper wrapper = toWrapper(body);
        this.applyFilters(wrapper, type, method, req, resp);
        return wrapper;
    }

    protected void applyFilters(ResponseWrapper wrapper, MediaType mediaType, MethodParameter method, ServerHttpRequest req, ServerHttpResponse resp) {
        // getMethodAnnotation gives null when the annotation is absent; supports rules that out
        // here, so any other caller must check it first.
        ResponseFilter annotation = method.getMethodAnnotation(ResponseFilter.class);
        FilterSpec[] includes = annotation.include();
        FilterSpec[] excludes = annotation.exclude();
        FilterBuilder builder = new FilterBuilder();
        // Includes are registered first, each as a filter for its class with its props, and then
        // each exclude starts a new filter for its class carrying its props as excludes.
        for (FilterSpec include : includes) {
            builder.addFilter(include.clazz(), include.props());
        }
        for (FilterSpec exclude : excludes) {
            builder.newFilter(exclude.clazz()).addExcludes(exclude.props());
        }
        wrapper.setFilters(builder);
    }

    @Override
    public boolean supports(MethodParameter method, Class<? extends HttpMessageConverter<?>> converter) {
        // A converter that is not JsonpHttpMessageConverter or a subclass of it, or a method
        // without ResponseFilter, leaves the body unfiltered.
        return JsonpHttpMessageConverter.class.isAssignableFrom(converter) && method.hasMethodAnnotation(ResponseFilter.class);
    }
}
