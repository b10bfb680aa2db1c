package com.xiaopo.flying.sticker;

import android.graphics.drawable.*;

// A stand-in for the sticker library's drawable sticker: a drawable at its own size.
public class DrawableSticker {
    final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
}
