package com.bralato.perfect.me.body.shape.editor.newcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The waist or hip handle: an image dragged with one finger inside container. The region fields
 * hold its area in bitmap coordinates, filled by the screen before a shape load.
 */
public class WaistView extends ImageView {

    public View container;
    public int regionX, regionY, regionWidth, regionHeight;

    private float touchDownX;
    private float touchDownY;

    public WaistView(Context context) {
        super(context);
    }

    public WaistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * As OvalView's: scales the view, then moves it by dx / scale mapped through the view matrix,
     * clamped inside container.
     */
    public void setInitialPlacement(float viewScale, float dx) {
        setScaleX(viewScale);
        setScaleY(viewScale);
        translateClamped(dx / viewScale, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // View-local coordinates: the view moves with the finger, so the down point stays.
                translateClamped(ev.getX() - touchDownX, ev.getY() - touchDownY);
                break;
        }
        return true;
    }

    // Same range as OvalView.translateClamped: the scaled view stays inside container.
    private void translateClamped(float dx, float dy) {
        if (container == null) {
            return;
        }
        float[] delta = {dx, dy};
        getMatrix().mapVectors(delta);
        float scaledWidthDiff = (getWidth() - getWidth() * getScaleX()) / 2;
        float scaledHeightDiff = (getHeight() - getHeight() * getScaleY()) / 2;
        float rangeYMin = -getPaddingTop() - scaledHeightDiff;
        float rangeYMax = container.getHeight() - getHeight() + scaledHeightDiff + getPaddingBottom();
        float rangeXMin = -getPaddingLeft() - scaledWidthDiff;
        float rangeXMax = container.getWidth() - getWidth() + scaledWidthDiff + getPaddingRight();
        setTranslationY(clamp(getTranslationY() + delta[1], rangeYMin, rangeYMax));
        setTranslationX(clamp(getTranslationX() + delta[0], rangeXMin, rangeXMax));
    }

    private static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }
}
