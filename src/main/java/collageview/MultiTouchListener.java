/*
 * Drags a view with one finger and pinches it with two, scaling and rotating it, by comparing each
 * event with the finger position, spacing and angle saved from the event before.
 */
package collageview;

import android.view.*;

public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastDistance, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In the parent's coordinates, which the view's own moves leave still.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && e.getPointerCount() > 1) {
            // Scale follows the ratio of finger spacing, and Y copies X so it stays uniform:
            // fingers going from 50 to 100 apart turn scale 1 into 2, and an angle going from 0 to
            // 90 degrees adds 90 to the rotation.
            view.setScaleX(view.getScaleX() * distance(e) / lastDistance);
            view.setScaleY(view.getScaleX());
            view.setRotation(view.getRotation() + angle(e) - lastAngle);
        } else if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + e.getX() - lastX);
            view.setTranslationY(view.getTranslationY() + e.getY() - lastY);
        }
        // When the first finger lifts, the second finger's position is kept, so the next
        // one-finger move doesn't jump.
        int index = action == MotionEvent.ACTION_POINTER_UP && e.getActionIndex() == 0 ? 1 : 0;
        lastX = e.getX(index);
        lastY = e.getY(index);
        if (e.getPointerCount() > 1) {
            lastDistance = distance(e);
            lastAngle = angle(e);
        }
        e.recycle();
        return true;
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
