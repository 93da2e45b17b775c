/*
 * Handles all touch input for the oval overlay and keeps it inside its container. One-finger drags
 * go through onTouch to translateClamped, which maps the finger delta through the view matrix and
 * clamps the result to the container. Two-finger gestures are fed to ScaleDetector, whose
 * ScaleListener callbacks build a TransformState and pass it to applyTransform. The corner handle
 * has its own listener: it sets the frame's scale from the finger's distance to the centre and the
 * oval's rotation from the change in angle. It also counter-scales the handle so it keeps its size
 * on screen.
 */
package com.bralato.perfect.me.body.shape.editor.newcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bralato.perfect.me.body.shape.editor.R;

/**
 * An overlay frame holding the oval image and a corner scale handle. Drags move the frame, and the
 * handle scales the frame and rotates only the oval. container must be set before any touch or
 * setInitialPlacement, because clamping reads its size.
 */
public class OvalView extends FrameLayout implements View.OnTouchListener {

    /** The oval's box in bitmap pixels, filled by the screen before a shape load. */
    public int regionY, regionX, regionWidth;
    /**
     * Rotation and pinch scaling start off, so by default a two-finger gesture only moves the
     * view. The corner handle ignores these flags.
     */
    public boolean rotationEnabled = false;
    public boolean translationEnabled = true;
    public boolean scalingEnabled = false;
    /**
     * These bounds apply to both the handle and the pinch. The handle skips any step outside them,
     * while applyTransform clamps into them.
     */
    public float minScale = 0.1f;
    public float maxScale = 1;
    public int regionHeight;

    private ImageView ovalImage;
    private ImageView scaleHandle;

    public View container;
    private ScaleDetector scaleDetector;
    /**
     * Touch-down point in view-local coordinates. Because the view moves under the finger, the
     * finger keeps about the same local position, so the delta from this fixed point is the step
     * still to apply.
     */
    private float touchDownX;
    private float touchDownY;

    /**
     * Id of the finger that drives a drag. Between gestures it is INVALID_POINTER_ID, which makes
     * findPointerIndex return -1, so move events are ignored.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public OvalView(Context context) {
        this(context, null);
    }

    public OvalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OvalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {


        // The detector is created before the touch listener is set, so onTouch can always forward
        // events to it.
        scaleDetector = new ScaleDetector(new ScaleListener());
        ovalImage = new ImageView(getContext());
        setOnTouchListener(this);
        ovalImage.setAdjustViewBounds(true);
        ovalImage.setImageResource(R.drawable.breastoval);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ovalImage.setLayoutParams(imageParams);
        scaleHandle = new ImageView(getContext());
        scaleHandle.setAdjustViewBounds(true);
        scaleHandle.setImageResource(R.drawable.scale);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(0, 0, 10, 10);
        scaleHandle.setLayoutParams(params);
        addView(ovalImage);
        addView(scaleHandle);
        // Dragging the handle scales the whole view and rotates the oval image.
        scaleHandle.setOnTouchListener(new View.OnTouchListener() {
            // Baselines captured on ACTION_DOWN and reused by each ACTION_MOVE of the same drag.
            float touchCenterX, touchCenterY;
            float startDistance;
            float startScale;
            float startRotation, startAngle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // Starts from the frame's centre in parent coordinates and shifts it by the
                    // raw touch minus the handle's position, which puts the centre in the same raw
                    // screen space as the touch points.
                    touchCenterX = (getLeft() + getRight()) / 2.0f;
                    touchCenterY = (getTop() + getBottom()) / 2.0f;
                    touchCenterX = event.getRawX() - scaleHandle.getX() + touchCenterX;
                    touchCenterY = event.getRawY() - scaleHandle.getY() + touchCenterY;
                    startDistance = (float) Math.hypot(event.getRawX() - touchCenterX, event.getRawY() - touchCenterY);
                    startAngle = (float) Math.toDegrees(Math.atan2(event.getRawY() - touchCenterY,
                            event.getRawX() - touchCenterX));
                    startScale = getScaleX();
                    startRotation = ovalImage.getRotation();

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float touchAngle = (float) Math.toDegrees(Math.atan2(
                            event.getRawY() - touchCenterY,
                            event.getRawX() - touchCenterX));
                    float touchDistance = (float) Math.hypot(event.getRawX() - touchCenterX,
                            event.getRawY() - touchCenterY);
                    // Scale follows the ratio of distances. A start distance of 200 px, a current
                    // distance of 300 px and a start scale of 0.4 give 0.6.
                    float parentScaleX = touchDistance / startDistance * startScale;
                    // Only the oval image rotates, so startRotation is read from it.
                    float viewRotation = startRotation + (touchAngle - startAngle);

                    // Steps outside the range are dropped, not clamped, so the frame stays at its
                    // last accepted scale until the finger moves back into range.
                    if (parentScaleX >= minScale && parentScaleX <= maxScale) {


                        clampTranslation(OvalView.this, 0, 0);

                        setScaleX(parentScaleX);
                        setScaleY(parentScaleX);
                        ovalImage.setRotation(viewRotation);
                        // Counter-scaling keeps the handle the same size on screen. At scale 0.5
                        // the handle is drawn at 2x and its margin becomes 60, which shows as 30
                        // after the frame's own scale.
                        scaleHandle.setScaleX(1 / parentScaleX);
                        scaleHandle.setScaleY(1 / parentScaleX);
                        LayoutParams p1 = (LayoutParams) scaleHandle.getLayoutParams();
                        int margin = (int) (30 / parentScaleX);
                        p1.setMargins(0, 0, margin, margin);
                        scaleHandle.setLayoutParams(p1);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                }

                // Consumes every event on the handle, so the frame's own drag listener does not
                // receive touches that start on the handle.
                return true;
            }
        });

    }

    /**
     * offsetX is divided by the scale before it is applied. For example, (0.5, 20) gives
     * dx = 40, which is then mapped through the view matrix and clamped.
     */
    public void setInitialPlacement(float viewScale, float offsetX) {
        setScaleX(viewScale);
        setScaleY(viewScale);

        float dx = offsetX / viewScale;
        float dy = 0;

        translateClamped(OvalView.this, dx, dy);

        // Matches the handle's counter-scaling to the new scale, the same way a handle drag does.
        scaleHandle.setScaleX(1 / viewScale);
        scaleHandle.setScaleY(1 / viewScale);

        LayoutParams p = (LayoutParams) scaleHandle.getLayoutParams();
        int margin = (int) (30 / viewScale);
        p.setMargins(0, 0, margin, margin);
        scaleHandle.setLayoutParams(p);
    }

    /**
     * Applies one pinch step: it re-clamps the position, moves by the focus delta, multiplies the
     * scale and clamps it, then adds the rotation. For example, scale 0.8 times factor 1.5 is 1.2,
     * which is clamped to a maxScale of 1.
     */
    private void applyTransform(View view, TransformState transformState) {

        clampTranslation(view, transformState.pivotX, transformState.pivotY);
        translateClamped(view, transformState.deltaX, transformState.deltaY);
        float parentScaleX = view.getScaleX() * transformState.scaleFactor;
        parentScaleX = Math.max(transformState.minScale, Math.min(transformState.maxScale, parentScaleX));
        view.setScaleX(parentScaleX);
        view.setScaleY(parentScaleX);
        float viewRotation = view.getRotation() + transformState.deltaRotation;


        view.setRotation(normalizeAngle(viewRotation));
    }

    /**
     * Wraps only once by 360, so 190 becomes -170 and -200 becomes 160. Values beyond plus or
     * minus 540 stay outside the plus-or-minus-180 range.
     */
    private float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }

    /**
     * Mapping the vector turns a local delta into parent space, so a scaled or rotated view still
     * follows the finger. The ranges let the visible, scaled box reach each container edge. For a
     * container 1000 wide and a view 400 wide at scale 0.5, the diff is 100, so translation X
     * spans -100 to 700 without padding. Each axis is clamped on its own. Returns true when at
     * least one axis takes its new value unclamped.
     */
    private boolean translateClamped(View view, float dx, float dy) {
        float[] deltaVector = {dx, dy};
        view.getMatrix().mapVectors(deltaVector);

        boolean result = false;
        float scaledWidthDiff = (view.getWidth() - view.getWidth() * getScaleX()) / 2;
        float scaledHeightDiff = (view.getHeight() - view.getHeight() * getScaleY()) / 2;
        float rangeYMin = -view.getPaddingTop() - scaledHeightDiff;
        float rangeYMax = container.getHeight() - view.getHeight() + scaledHeightDiff + view.getPaddingBottom();
        float rangeXMin = -view.getPaddingLeft() - scaledWidthDiff;
        float rangeXMax = container.getWidth() - view.getWidth() + scaledWidthDiff + view.getPaddingRight();
        float translationYNew = view.getTranslationY() + deltaVector[1];
        float translationXNew = view.getTranslationX() + deltaVector[0];
        if (translationYNew >= rangeYMin && translationYNew < rangeYMax) {
            view.setTranslationY(translationYNew);
            result = true;
        } else if (translationYNew < rangeYMin) {
            view.setTranslationY(rangeYMin);

        } else if (translationYNew > rangeYMax) {
            view.setTranslationY(rangeYMax);
        }

        if (translationXNew >= rangeXMin && translationXNew < rangeXMax) {
            view.setTranslationX(translationXNew);
            result = true;
        } else if (translationXNew < rangeXMin) {
            view.setTranslationX(rangeXMin);
        } else if (translationXNew > rangeXMax) {
            view.setTranslationX(rangeXMax);
        }
        return result;
    }

    // Keeps the view's translation inside the container bounds.
    private void clampTranslation(View view, float pivotX, float pivotY) {
        // Returns at once when the given pivot equals the view's current pivot.
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
            return;
        }
        // Both points map the origin through the same matrix, so the added offset is zero. The
        // rest of the method only pulls the current translation back inside the same limits that
        // translateClamped uses.
        float[] prevPoint = {0.0f, 0.0f};
        view.getMatrix().mapPoints(prevPoint);
        float[] currPoint = {0.0f, 0.0f};
        view.getMatrix().mapPoints(currPoint);

        float scaledWidthDiff = (view.getWidth() - view.getWidth() * getScaleX()) / 2;
        float scaledHeightDiff = (view.getHeight() - view.getHeight() * getScaleY()) / 2;
        float rangeYMin = -view.getPaddingTop() - scaledHeightDiff;
        float rangeYMax = container.getHeight() - view.getHeight() + scaledHeightDiff + view.getPaddingBottom();
        float rangeXMin = -view.getPaddingLeft() - scaledWidthDiff;
        float rangeXMax = container.getWidth() - view.getWidth() + scaledWidthDiff + view.getPaddingRight();
        float translationYNew = view.getTranslationY() + (currPoint[1] - prevPoint[1]);
        float translationXNew = view.getTranslationX() + (currPoint[0] - prevPoint[0]);
        if (translationYNew >= rangeYMin && translationYNew < rangeYMax) {
            view.setTranslationY(translationYNew);
        } else if (translationYNew < rangeYMin) {
            view.setTranslationY(rangeYMin);

        } else if (translationYNew > rangeYMax) {
            view.setTranslationY(rangeYMax);
        }

        if (translationXNew >= rangeXMin && translationXNew < rangeXMax) {
            view.setTranslationX(translationXNew);
        } else if (translationXNew < rangeXMin) {
            view.setTranslationX(rangeXMin);
        } else if (translationXNew > rangeXMax) {
            view.setTranslationX(rangeXMax);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // Every event reaches the scale detector first, so it sees each pointer going down and up
        // for two-finger gestures, even when translation is off.
        scaleDetector.onTouchEvent(view, ev);
        if (translationEnabled) {

            final int action = ev.getAction();

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    touchDownX = ev.getX();
                    touchDownY = ev.getY();
                    activePointerId = ev.getPointerId(0);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    if (pointerIndex != -1) {
                        final float x = ev.getX(pointerIndex);
                        final float y = ev.getY(pointerIndex);
                        final float dx = x - touchDownX;
                        final float dy = y - touchDownY;

                        // Drags pause while a pinch is running, so the two paths don't both move
                        // the view on the same event.
                        if (!scaleDetector.isInProgress()) {
                            translateClamped(view, dx, dy);
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    // When the tracked finger lifts, the other of the first two pointers takes
                    // over and the reference point resets to it, so the view does not jump.
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        touchDownX = ev.getX(newPointerIndex);
                        touchDownY = ev.getY(newPointerIndex);
                        activePointerId = ev.getPointerId(newPointerIndex);
                    }
                    break;
                }
            }
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Holds the deltas and limits of one pinch step; onScale builds a new one on each call.
     */
    private class TransformState {
        public float deltaX;
        public float deltaY;
        public float deltaRotation;
        public float scaleFactor;
        public float minScale;
        public float maxScale;
        public float pivotX;
        public float pivotY;
    }

    private class ScaleListener extends ScaleDetector.GestureListener {
        private float focusX;
        private float focusY;
        private Vector2D lastVector = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, ScaleDetector detector) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            lastVector.set(detector.getVector());
            return true;
        }

        @Override
        public boolean onScale(View v, ScaleDetector detector) {
            TransformState transformState = new TransformState();
            // A disabled feature contributes a neutral value: a factor of 1, a rotation of 0 or a
            // movement of 0.
            transformState.scaleFactor = scalingEnabled ? detector.getScaleFactor() : 1.0f;
            transformState.deltaRotation = rotationEnabled ? Vector2D.angleBetween(lastVector, detector.getVector()) : 0;
            transformState.deltaX = translationEnabled ? detector.getFocusX() - focusX : 0;
            transformState.deltaY = translationEnabled ? detector.getFocusY() - focusY : 0;
            transformState.pivotX = focusX;
            transformState.pivotY = focusY;

            transformState.minScale = minScale;
            transformState.maxScale = maxScale;
            applyTransform(v, transformState);

            return false;
        }
    }
}
