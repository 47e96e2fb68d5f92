/*
 * Three web view kinds whose toString yields their lowercase names: "html", "native" and
 * "javascript".
 */
package com.alipay.internal;

public enum WebViewType
{
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    private final String type;

    private WebViewType(String type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        return type;
    }
}
