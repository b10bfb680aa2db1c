/*
 * Moves stickers without ever scaling or rotating them, which the library's own view also does by
 * touch.
 */
package com.xiaopo.flying.sticker;

import android.content.*;
import android.graphics.*;
import android.util.*;
import android.view.*;
import android.widget.*;

import java.util.*;

// A stand-in for the sticker library: draws its stickers over the views it holds, and while it is
// unlocked, one finger drags a sticker. It has no icons.
public class StickerView extends FrameLayout {
    private final List<DrawableSticker> stickers = new ArrayList<>();
    private DrawableSticker dragged;
    private boolean locked, constrained;
    private int lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, while the library's version sets default delete, zoom and flip icons.
     */
    public void configDefaultIcons() {
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    // Position 1 is the centre.
    public void addSticker(DrawableSticker sticker, int position) {
        Rect bounds = sticker.drawable.getBounds();
        if (position == 1)
            moveBy(sticker, (getWidth() - bounds.width()) / 2, (getHeight() - bounds.height()) / 2);
        stickers.add(sticker);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (DrawableSticker sticker : stickers)
            sticker.drawable.draw(canvas);
    }

    // A touch that starts on a sticker is the sticker view's, not its children's.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX(), y = (int) event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            for (DrawableSticker sticker : stickers)
                if (!locked && sticker.drawable.getBounds().contains(x, y))
                    dragged = sticker;
        } else if (dragged != null) {
            moveBy(dragged, x - lastX, y - lastY);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return dragged != null || super.dispatchTouchEvent(event);
    }

    private void moveBy(DrawableSticker sticker, int dx, int dy) {
        Rect bounds = sticker.drawable.copyBounds();
        bounds.offset(dx, dy);
        if (constrained)
            bounds.offset(Math.max(0, -bounds.left) - Math.max(0, bounds.right - getWidth()),
                    Math.max(0, -bounds.top) - Math.max(0, bounds.bottom - getHeight()));
        sticker.drawable.setBounds(bounds);
    }
}
