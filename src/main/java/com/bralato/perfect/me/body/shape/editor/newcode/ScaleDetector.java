package com.bralato.perfect.me.body.shape.editor.newcode;

import android.view.MotionEvent;
import android.view.View;

/**
 * A two-finger gesture detector. It reports the focus (the mid point of the first two pointers),
 * the vector from pointer 0 to pointer 1 and the span change since the last accepted step.
 */
public class ScaleDetector {

    private final GestureListener listener;
    private boolean inProgress;
    private float focusX;
    private float focusY;
    private float currentSpan;
    private float previousSpan;
    private final Vector2D vector = new Vector2D();

    public ScaleDetector(GestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() >= 2 && !inProgress) {
                    update(ev);
                    previousSpan = currentSpan;
                    inProgress = listener.onScaleBegin(view, this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && ev.getPointerCount() >= 2) {
                    update(ev);
                    if (listener.onScale(view, this)) {
                        previousSpan = currentSpan;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        return true;
    }

    // Reads focus, vector and span from pointers 0 and 1.
    private void update(MotionEvent ev) {
        float x0 = ev.getX(0);
        float y0 = ev.getY(0);
        float x1 = ev.getX(1);
        float y1 = ev.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
        vector.set(x1 - x0, y1 - y0);
        currentSpan = (float) Math.hypot(x1 - x0, y1 - y0);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public Vector2D getVector() {
        return vector;
    }

    /** Current span over the span of the last accepted step; 1 when there is none. */
    public float getScaleFactor() {
        return previousSpan > 0 ? currentSpan / previousSpan : 1;
    }

    /**
     * Receives the gesture's steps. Override only what is needed.
     */
    public static class GestureListener {

        public boolean onScaleBegin(View view, ScaleDetector detector) {
            return true;
        }

        public boolean onScale(View view, ScaleDetector detector) {
            return false;
        }
    }
}
