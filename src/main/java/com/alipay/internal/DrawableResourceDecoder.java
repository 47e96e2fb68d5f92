package com.alipay.internal;

import android.graphics.drawable.Drawable;

/**
 * A decoder that converts {@link Drawable} objects to {@link DrawableResource Resources}.
 *
 */
public class DrawableResourceDecoder implements ResourceDecoder<Drawable, Drawable> {

  /**
   * Every drawable is accepted. The options are never checked.
   */
  @Override
  public boolean canDecode(Drawable source, Options options) {
    return true;
  }

  @Override
  public Resource<Drawable> decode(
      Drawable source, int width, int height, Options options) {
      // The source is wrapped as is. Width and height are ignored.
      return DrawableResource.of(source);
  }
}
