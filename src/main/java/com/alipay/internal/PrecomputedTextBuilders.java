/*
 * Static helper that returns a new PrecomputedText.Params.Builder for the given TextPaint on every
 * call.
 */
package com.alipay.internal;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class PrecomputedTextBuilders {
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
