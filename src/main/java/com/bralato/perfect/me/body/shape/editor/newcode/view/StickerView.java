/*
 * Draws one sticker bitmap through a single Matrix and lets the user drag it, pinch-scale it,
 * rotate and scale it together from a corner handle, flip it, bring it forward or delete it.
 * setBitmap must run first: it resets the matrix, derives the half diagonal and the scale limits,
 * loads the four handle icons and centers the image. onDraw maps the image corners through the
 * matrix and draws the image, plus the border and handles in edit mode. It also stores the handle
 * rects that onTouchEvent hit-tests, so touches are judged against the positions from the last
 * draw. onTouchEvent picks one mode per gesture through the dragging, rotating and scaling flags
 * and reports each handled event to the OperationListener.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bralato.perfect.me.body.shape.editor.R;

/**
 * Custom View that represents stickers.
 * Allows changing position, scale, rotation.
 */
public class StickerView extends ImageView {
    /**
     * The sticker image stays null until setBitmap runs, and onDraw draws nothing while it is
     * null; the four icons are decoded together with it in loadIcons.
     */
    private Bitmap image, deleteIcon, frontIcon, flipIcon, resizeIcon;
    /**
     * Holds every translation, scale, rotation and flip applied to the sticker; all corner
     * positions are read back from it.
     */
    private Matrix matrix;
    /**
     * Per-gesture state: the last pointer position for dragging, the distance and angle at the
     * last rotate step, and the two-finger spread at pointer down.
     */
    private float lastTouchX, lastTouchY, startDistance, startAngle, startSpread;
    /**
     * Half the image diagonal in bitmap pixels, the reference length for the resize handle's scale
     * limits.
     */
    private double halfDiagonal;
    /**
     * Pivot for scaling and rotation, set by updateCenter when a rotate or a pinch starts.
     */
    private PointF center = new PointF();
    private OperationListener operationListener;
    //variables to help display buttons and border
    private Rect deleteRect, frontRect, flipRect, resizeRect;
    private int deleteWidth, deleteHeight, frontWidth, frontHeight;
    private int flipWidth, flipHeight, resizeWidth, resizeHeight;
    private Paint borderPaint;
    /**
     * ACTION_MOVE checks these flags in the order scaling, rotating, dragging, so the first one
     * that is true decides the mode.
     */
    private boolean dragging, rotating, scaling = false;
    private DisplayMetrics metrics;
    /**
     * Screen size in pixels from the display metrics; the width sets both the start position and
     * the scale limits.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Two-finger spread in pixels below which a pinch neither starts nor scales.
     */
    private final float minSpread = 20;
    /**
     * Damping factor for pinch scaling, applied in ACTION_MOVE.
     */
    private final float scaleStep = 0.09f;

    // Object in edit state means buttons and bounds are displayed
    private boolean inEdit = true;
    /**
     * Replaced in loadIcons from the image size, so these defaults only hold before the first
     * setBitmap.
     */
    private float minScale = 0.1f;
    private float maxScale = 1.2f;
    /**
     * Image width in bitmap pixels, used as the divisor when the pinch code turns a displayed
     * width into a scale factor.
     */
    private float baseWidth = 0;
    private boolean flipped = false;
    private final long startTime = 0;


    public StickerView(Context context) {
        super(context);
        init();
    }

    /**
     * Sets up what does not depend on the image: empty handle rects, a 2 px anti-aliased stroke
     * paint for the border, and the screen metrics.
     */
    private void init() {
        matrix = new Matrix();
        deleteRect = new Rect();
        resizeRect = new Rect();
        flipRect = new Rect();
        frontRect = new Rect();
        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.red_e73a3d));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }

        // points 1 to 4 are the corners of the transformed image
        float[] pointsMatrix = new float[9];
        // A bitmap point (x, y) maps to x' = MSCALE_X*x + MSKEW_X*y + MTRANS_X and y' = MSKEW_Y*x
        // + MSCALE_Y*y + MTRANS_Y, with corner 1 at (0,0), 2 at (width,0), 3 at (0,height) and 4
        // at (width,height); perspective entries are ignored, which fits the affine matrices built
        // here. With a scale of 2 and a translation of (10,20) on a 100x50 image, corner 4 lands
        // at (210,120).
        matrix.getValues(pointsMatrix);

        float x1 = pointsMatrix[Matrix.MSCALE_X] * 0 + pointsMatrix[Matrix.MSKEW_X] * 0
                + pointsMatrix[Matrix.MTRANS_X];
        float y1 = pointsMatrix[Matrix.MSKEW_Y] * 0 + pointsMatrix[Matrix.MSCALE_Y] * 0
                + pointsMatrix[Matrix.MTRANS_Y];

        float x2 = pointsMatrix[Matrix.MSCALE_X] * image.getWidth() + pointsMatrix[Matrix.MSKEW_X] * 0
                + pointsMatrix[Matrix.MTRANS_X];
        float y2 = pointsMatrix[Matrix.MSKEW_Y] * image.getWidth() + pointsMatrix[Matrix.MSCALE_Y] * 0
                + pointsMatrix[Matrix.MTRANS_Y];

        float x3 = pointsMatrix[Matrix.MSCALE_X] * 0 + pointsMatrix[Matrix.MSKEW_X] * image.getHeight()
                + pointsMatrix[Matrix.MTRANS_X];
        float y3 = pointsMatrix[Matrix.MSKEW_Y] * 0 + pointsMatrix[Matrix.MSCALE_Y] * image.getHeight()
                + pointsMatrix[Matrix.MTRANS_Y];

        float x4 = pointsMatrix[Matrix.MSCALE_X] * image.getWidth() + pointsMatrix[Matrix.MSKEW_X] * image.getHeight()
                + pointsMatrix[Matrix.MTRANS_X];
        float y4 = pointsMatrix[Matrix.MSKEW_Y] * image.getWidth() + pointsMatrix[Matrix.MSCALE_Y] * image.getHeight()
                + pointsMatrix[Matrix.MTRANS_Y];

        // Drawing with the matrix applies the same transform whose corners were just computed, so
        // the border and handles line up with the image.
        canvas.save();
        canvas.drawBitmap(image, matrix, null);

        // Each handle rect is centered on a corner: delete on corner 2, resize on 4,
        // bring-to-front on 1 and flip on 3. Integer division halves the size before the float
        // add, so a 45 px handle spans 22 px on each side.
        deleteRect.left = (int) (x2 - deleteWidth / 2);
        deleteRect.right = (int) (x2 + deleteWidth / 2);
        deleteRect.top = (int) (y2 - deleteHeight / 2);
        deleteRect.bottom = (int) (y2 + deleteHeight / 2);

        resizeRect.left = (int) (x4 - resizeWidth / 2);
        resizeRect.right = (int) (x4 + resizeWidth / 2);
        resizeRect.top = (int) (y4 - resizeHeight / 2);
        resizeRect.bottom = (int) (y4 + resizeHeight / 2);

        frontRect.left = (int) (x1 - flipWidth / 2);
        frontRect.right = (int) (x1 + flipWidth / 2);
        frontRect.top = (int) (y1 - flipHeight / 2);
        frontRect.bottom = (int) (y1 + flipHeight / 2);

        flipRect.left = (int) (x3 - frontWidth / 2);
        flipRect.right = (int) (x3 + frontWidth / 2);
        flipRect.top = (int) (y3 - frontHeight / 2);
        flipRect.bottom = (int) (y3 + frontHeight / 2);

        // The rects above are updated even when not in edit, but taps act on the handles only in
        // edit.
        if (inEdit) {
            // The border joins corners 1-2-4-3 in outline order; corners 2 and 3 are diagonal and
            // are never joined.
            canvas.drawLine(x1, y1, x2, y2, borderPaint);
            canvas.drawLine(x2, y2, x4, y4, borderPaint);
            canvas.drawLine(x3, y3, x4, y4, borderPaint);
            canvas.drawLine(x3, y3, x1, y1, borderPaint);

            canvas.drawBitmap(deleteIcon, null, deleteRect, null);
            canvas.drawBitmap(resizeIcon, null, resizeRect, null);
            canvas.drawBitmap(flipIcon, null, flipRect, null);
            canvas.drawBitmap(frontIcon, null, frontRect, null);
        }

        canvas.restore();
    }

    @Override
    public void setImageResource(int resId) {
        // Decodes the resource and goes through setBitmap, so the matrix and handles reset as they
        // do for any new image; super is not called, so the ImageView's own drawable is left
        // unchanged.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        setBitmap(bitmap);
    }

    /**
     * Give sticker new bitmap image.
     * Starts loading icons, and set its position to the middle of the preview.
     *
     * @param mBitmap new sticker image
     */
    public void setBitmap(Bitmap mBitmap) {
        // Reset first so transforms from a previous image do not carry over.
        matrix.reset();

        this.image = mBitmap;
        // updateDiagonal and loadIcons must run before the scale below, because the start scale is
        // the mean of the limits that loadIcons sets.
        updateDiagonal();
        loadIcons();

        // Set image at the middle of preview
        int viewWidth = image.getWidth();
        int viewHeight = image.getHeight();

        baseWidth = viewWidth;
        // Example: limits of 0.3375 and 2.7 give a start scale of about 1.52.
        float avgScale = (minScale + maxScale) / 2;
        // Scaling about the image center keeps that center at (width/2, height/2); the translate
        // then moves it to (screenWidth/2, screenWidth/2). Both axes use the screen width, so on a
        // 1080 px wide screen the sticker centers at (540,540).
        matrix.postScale(avgScale, avgScale, viewWidth/2, viewHeight/2);
        matrix.postTranslate((screenWidth/2) - viewWidth/2, (screenWidth/2) - viewHeight/2);

        invalidate();
    }

    /**
     * Calculate diagonal of sticker image
     */
    private void updateDiagonal() {
        // Example: a 300x400 image has a diagonal of 500, so halfDiagonal is 250.
        halfDiagonal = Math.hypot(image.getWidth(), image.getHeight()) / 2;
    }

    /**
     * Load icons of the object, and calculate bitmaps size
     */
    private void loadIcons() {
        // Set min and max scale according to image size
        if (image.getWidth() >= image.getHeight()) {
            // The longer side sets both limits: the minimum scale shrinks it to an eighth of the
            // screen width and the maximum grows it to the full screen width. A side already
            // shorter than an eighth gets a minimum of 1, and a side wider than the screen gets a
            // maximum of 1.
            if (image.getWidth() < screenWidth/8) {
                minScale = 1;
            } else {
                // screenWidth/8 is integer division done before the float multiply. On a 1080 px
                // screen with a 400 px wide image, minScale is 135/400 = 0.3375 and maxScale is
                // 1080/400 = 2.7.
                minScale = (screenWidth/8 * 1.0f/image.getWidth());
            }

            if (image.getWidth() > screenWidth) {
                maxScale = 1;
            } else {
                maxScale = (screenWidth * 1.0f/image.getWidth());
            }

        } else {
            if (image.getHeight() < screenWidth/8) {
                minScale = 1;
            } else {
                minScale = (screenWidth/8 * 1.0f/image.getHeight());
            }

            if (image.getHeight() > screenWidth) {
                maxScale = 1;
            } else {
                maxScale = (screenWidth * 1.0f/image.getHeight());
            }
        }

        // The icons are decoded again on every setBitmap call.
        frontIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_top_enable);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_delete);
        flipIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_flip);
        resizeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_resize);

        // Handles are drawn at 70% of each icon's decoded size, truncated to whole pixels.
        deleteWidth = (int) (deleteIcon.getWidth() * 0.7f);
        deleteHeight = (int) (deleteIcon.getHeight() * 0.7f);
        resizeWidth = (int) (resizeIcon.getWidth() * 0.7f);
        resizeHeight = (int) (resizeIcon.getHeight() * 0.7f);
        flipWidth = (int) (flipIcon.getWidth() * 0.7f);
        flipHeight = (int) (flipIcon.getHeight() * 0.7f);
        frontWidth = (int) (frontIcon.getWidth() * 0.7f);
        frontHeight = (int) (frontIcon.getHeight() * 0.7f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays true unless ACTION_DOWN misses every target. When the down returns false, the
        // framework sends this view no further events of that gesture. Every handled event also
        // triggers onStateChanged.
        boolean handled = true;

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // Overlapping targets resolve in this order: delete, resize (with a 20 px margin),
                // flip, bring-to-front, then image body. Hidden handles do not act.
                if (inEdit && isInRect(event, deleteRect)) {
                    if (operationListener != null) {
                        operationListener.onDelete();
                    }
                } else if (inEdit && isOnResizeHandle(event)) {
                    // The resize handle rotates and scales together: it records the start angle,
                    // sets the pivot from the touch, then stores the start distance to that pivot.
                    // updateCenter must run before distanceFromCenter, which measures to the new
                    // pivot.
                    rotating = true;
                    startAngle = angleFromCenter(event);
                    updateCenter(event);
                    startDistance = distanceFromCenter(event);
                } else if (inEdit && isInRect(event, flipRect)) {
                    // Flips horizontally by mirroring x through the quad's center.
                    PointF flipCenter = new PointF();
                    computeCenter(flipCenter);
                    matrix.postScale(-1, 1, flipCenter.x, flipCenter.y);
                    flipped = !flipped;
                    invalidate();
                } else if (inEdit && isInRect(event, frontRect)) {
                    // View.bringToFront moves this view to the top of its parent's child order,
                    // and the listener is told afterwards.
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onBringToFront(this);
                    }
                } else if (hitsImage(event)) {
                    // Starts a drag from the first pointer's position; later moves are measured as
                    // deltas from here.
                    dragging = true;
                    lastTouchX = event.getX(0);
                    lastTouchY = event.getY(0);
                } else {
                    // A down that hits nothing is left unconsumed.
                    handled = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // spread returns 0 unless exactly two pointers are down, so a third finger turns
                // pinch mode off. Any extra finger ends drag and rotate, and a pinch starts only
                // when the spread is above 20 px.
                if (spread(event) > minSpread) {
                    startSpread = spread(event);
                    scaling = true;
                    // The pinch pivot is the midpoint between the sticker's top-left corner and
                    // the first pointer.
                    updateCenter(event);
                } else {
                    scaling = false;
                }
                dragging = false;
                rotating = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    float spread = spread(event);
                    float jump;

                    // Below 20 px the step is 1, so the size does not change.
                    if (spread == 0 || spread < minSpread) {
                        jump = 1;
                    } else {
                        // Each move multiplies the matrix by a step taken from the ratio of the
                        // current spread to the spread at pointer down, damped by 0.09. A start of
                        // 200 px and a current 300 px give (1.5 - 1) * 0.09 + 1 = 1.045.
                        // startSpread stays fixed for the gesture, so every move event at 300 px
                        // applies 1.045 again.
                        jump = (spread / startSpread - 1) * scaleStep + 1;
                    }

                    // Estimates the size after the step from the horizontal distance between the
                    // left edges of the flip and resize rects, which sit on the bottom-left and
                    // bottom-right corners from the last draw, divided by baseWidth. At or below
                    // minScale while shrinking, or at or above maxScale while growing, the step
                    // becomes 1; moving the other way still works.
                    float currentWidth = Math.abs(flipRect.left - resizeRect.left) * jump;
                    float scaleFactor = currentWidth / baseWidth;
                    if ((scaleFactor <= minScale && jump < 1) || (scaleFactor >= maxScale && jump > 1)) {
                        jump = 1;
                    } else {
                        startDistance = distanceFromCenter(event);
                    }

                    matrix.postScale(jump, jump, center.x, center.y);
                    invalidate();

                } else if (rotating) {
                    // Rotates about the pivot by twice the change in angle, where angleFromCenter
                    // measures around the sticker's top-left corner; the new angle becomes the
                    // base for the next move.
                    matrix.postRotate(2 * (angleFromCenter(event) - startAngle), center.x, center.y);
                    startAngle = angleFromCenter(event);

                    // The scale step is the finger's current distance from the pivot divided by
                    // the last accepted distance, so 150 px after 100 px gives 1.5.
                    float jump = distanceFromCenter(event) / startDistance;
                    // The limits compare the distance from the pivot with halfDiagonal: below
                    // minScale it cannot shrink and above maxScale it cannot grow. At a limit,
                    // leaving the enlarged resize area ends rotation for this gesture.
                    if ((distanceFromCenter(event) / halfDiagonal <= minScale && jump < 1) || (distanceFromCenter(event) / halfDiagonal >= maxScale && jump > 1)) {
                        jump = 1;
                        if (!isOnResizeHandle(event)) {
                            rotating = false;
                        }
                    } else {
                        // The distance is saved only when the step is accepted, so the next ratio
                        // is taken against the last applied size.
                        startDistance = distanceFromCenter(event);
                    }

                    matrix.postScale(jump, jump, center.x, center.y);
                    invalidate();

                } else if (dragging) {
                    // The drag follows only the first pointer, as a delta from the previous move,
                    // so the sticker keeps its offset from the finger.
                    final float x = event.getX(0);
                    final float y = event.getY(0);

                    final float dx = x - lastTouchX;
                    final float dy = y - lastTouchY;

                    lastTouchX = x;
                    lastTouchY = y;

                    matrix.postTranslate(dx, dy);
                    invalidate();
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending a gesture clears every mode; the next gesture must start again with
                // ACTION_DOWN or ACTION_POINTER_DOWN.
                rotating = false;
                dragging = false;
                scaling = false;
                break;
        }

        if (handled && operationListener != null) {
            operationListener.onStateChanged(this);
        }

        return handled;
    }

    /**
     * Method checks if user click inside the bitmap, and then move it
     *
     * @param event motion event
     * @return if hits image
     */
    private boolean hitsImage(MotionEvent event) {
        // Uses the same corner mapping as onDraw, but reads the current matrix rather than cached
        // rects, then orders the corners 1, 2, 4, 3 so that consecutive points run around the
        // quad.
        float[] pointsMatrix = new float[9];
        matrix.getValues(pointsMatrix);

        // x1,y1 to x4,y4 are the corners of the transformed image
        float x1 = pointsMatrix[Matrix.MSCALE_X] * 0 + pointsMatrix[Matrix.MSKEW_X] * 0
                + pointsMatrix[Matrix.MTRANS_X];
        float y1 = pointsMatrix[Matrix.MSKEW_Y] * 0 + pointsMatrix[Matrix.MSCALE_Y] * 0
                + pointsMatrix[Matrix.MTRANS_Y];

        float x2 = pointsMatrix[Matrix.MSCALE_X] * image.getWidth() + pointsMatrix[Matrix.MSKEW_X] * 0
                + pointsMatrix[Matrix.MTRANS_X];
        float y2 = pointsMatrix[Matrix.MSKEW_Y] * image.getWidth() + pointsMatrix[Matrix.MSCALE_Y] * 0
                + pointsMatrix[Matrix.MTRANS_Y];

        float x3 = pointsMatrix[Matrix.MSCALE_X] * 0 + pointsMatrix[Matrix.MSKEW_X] * image.getHeight()
                + pointsMatrix[Matrix.MTRANS_X];
        float y3 = pointsMatrix[Matrix.MSKEW_Y] * 0 + pointsMatrix[Matrix.MSCALE_Y] * image.getHeight()
                + pointsMatrix[Matrix.MTRANS_Y];

        float x4 = pointsMatrix[Matrix.MSCALE_X] * image.getWidth() + pointsMatrix[Matrix.MSKEW_X] * image.getHeight()
                + pointsMatrix[Matrix.MTRANS_X];
        float y4 = pointsMatrix[Matrix.MSKEW_Y] * image.getWidth() + pointsMatrix[Matrix.MSCALE_Y] * image.getHeight()
                + pointsMatrix[Matrix.MTRANS_Y];

        float X[] = {x1, x2, x4, x3};
        float Y[] = {y1, y2, y4, y3};

        return isPointInQuad(X, Y, event.getX(0), event.getY(0));
    }

    /**
     * Check if point is inside quadrilateral created by 4 points,
     * comparing the quad's area with the sum of the four triangles formed with the point
     *
     * @param X  points x
     * @param Y  points y
     * @param px point x to compare
     * @param py point y to compare
     * @return if point is inside image
     */
    private boolean isPointInQuad(float[] X, float[] Y, float px, float py) {
        // a0 to a3 are the four side lengths and b0 to b3 are the distances from the point to each
        // corner; each triangle made of one side and the point gets its area from Heron's formula,
        // using semiperimeters sa to sd.
        double a0 = Math.hypot(X[0] - X[1], Y[0] - Y[1]);
        double a1 = Math.hypot(X[1] - X[2], Y[1] - Y[2]);
        double a2 = Math.hypot(X[3] - X[2], Y[3] - Y[2]);
        double a3 = Math.hypot(X[0] - X[3], Y[0] - Y[3]);

        double b0 = Math.hypot(px - X[0], py - Y[0]);
        double b1 = Math.hypot(px - X[1], py - Y[1]);
        double b2 = Math.hypot(px - X[2], py - Y[2]);
        double b3 = Math.hypot(px - X[3], py - Y[3]);

        double sa = (a0 + b0 + b1) / 2;
        double sb = (a1 + b1 + b2) / 2;
        double sc = (a2 + b2 + b3) / 2;
        double sd = (a3 + b3 + b0) / 2;

        // sq1 is the same Heron product as the other three, with its factors in a different order.
        double sq1 = Math.sqrt((sa - b1) * ((sa - a0) * sa * (sa - b0)));
        double sq2 = Math.sqrt((sb - a1) * sb * (sb - b1) * (sb - b2));
        double sq3 = Math.sqrt((sc - a2) * sc * (sc - b2) * (sc - b3));
        double sq4 = Math.sqrt((sd - a3) * sd * (sd - b3) * (sd - b0));

        double full_square = sq1 + sq2 + sq3 + sq4;

        // a0 * a1 equals the quad's area only when the quad is a rectangle, which holds for the
        // scale, rotate, flip and translate steps used here. For a 100x50 rectangle and the point
        // (50,25), each of the four triangles has area 1250, for a total of 5000 = 100 * 50, so
        // the difference is 0 and the point is inside.
        double trunc_square = a0 * a1 - full_square;


        // A point outside gives triangles covering more than the rectangle, so the difference
        // grows past the 0.5 tolerance. If rounding makes a Heron product negative, sqrt returns
        // NaN and the test returns false.
        return Math.abs(trunc_square) < 0.5;
    }


    /**
     * Bounds are inclusive on all sides, and only the first pointer is tested.
     */
    private boolean isInRect(MotionEvent event, Rect rect) {
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;

        return event.getX(0) >= left && event.getX(0) <= right && event.getY(0) >= top && event.getY(0) <= bottom;
    }


    /**
     * Same test as isInRect, on resizeRect grown by 20 px on each side, so a 44 px handle accepts
     * an 84 px square.
     */
    private boolean isOnResizeHandle(MotionEvent event) {
        int left = resizeRect.left - 20;
        int top = resizeRect.top - 20;
        int right = resizeRect.right + 20;
        int bottom = resizeRect.bottom + 20;

        return event.getX(0) >= left && event.getX(0) <= right && event.getY(0) >= top && event.getY(0) <= bottom;
    }

    private void updateCenter(MotionEvent event) {
        float[] pointsMatrix = new float[9];
        matrix.getValues(pointsMatrix);

        // x1,y1 means actual top-left point of image
        float x1 = pointsMatrix[Matrix.MSCALE_X] * 0 + pointsMatrix[Matrix.MSKEW_X] * 0
                + pointsMatrix[Matrix.MTRANS_X];
        float y1 = pointsMatrix[Matrix.MSKEW_Y] * 0 + pointsMatrix[Matrix.MSCALE_Y] * 0
                + pointsMatrix[Matrix.MTRANS_Y];
        // The pivot is the midpoint of the transformed top-left corner and the first pointer, not
        // the sticker's center: a corner at (100,200) and a touch at (300,400) give (200,300).
        x1 += event.getX(0);
        y1 += event.getY(0);
        center.set(x1 / 2, y1 / 2);
    }

    /**
     * The midpoint of corners 1 and 4, which lie on a diagonal, so it is the quad's center under
     * any rotation or flip.
     */
    private void computeCenter(PointF mPoint) {
        float[] pointsMatrix = new float[9];
        matrix.getValues(pointsMatrix);
        // x1,y1 means actual top-left point, x2,y2 means actual bottom-right,
        // x5,y5 means center
        float x1 = pointsMatrix[Matrix.MSCALE_X] * 0 + pointsMatrix[Matrix.MSKEW_X] * 0
                + pointsMatrix[Matrix.MTRANS_X];
        float y1 = pointsMatrix[Matrix.MSKEW_Y] * 0 + pointsMatrix[Matrix.MSCALE_Y] * 0
                + pointsMatrix[Matrix.MTRANS_Y];
        float x2 = pointsMatrix[Matrix.MSCALE_X] * image.getWidth() + pointsMatrix[Matrix.MSKEW_X] * image.getHeight()
                + pointsMatrix[Matrix.MTRANS_X];
        float y2 = pointsMatrix[Matrix.MSKEW_Y] * image.getWidth() + pointsMatrix[Matrix.MSCALE_Y] * image.getHeight()
                + pointsMatrix[Matrix.MTRANS_Y];


        float x5 = (x1 + x2) / 2;
        float y5 = (y1 + y2) / 2;

        mPoint.set(x5, y5);
    }

    private float angleFromCenter(MotionEvent event) {
        float[] pointsMatrix = new float[9];
        matrix.getValues(pointsMatrix);
        // x1,y1 means actual top-left point
        float x1 = pointsMatrix[Matrix.MSCALE_X] * 0 + pointsMatrix[Matrix.MSKEW_X] * 0
                + pointsMatrix[Matrix.MTRANS_X];
        float y1 = pointsMatrix[Matrix.MSKEW_Y] * 0 + pointsMatrix[Matrix.MSCALE_Y] * 0
                + pointsMatrix[Matrix.MTRANS_Y];

        // atan2 gives degrees from -180 to 180 for the first pointer around the transformed
        // top-left corner. A wrap from 179 to -179 gives a difference of -358, which the caller
        // doubles to -716; that is the intended +4 less two full turns.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - y1, event.getX(0) - x1));
    }

    private float distanceFromCenter(MotionEvent event) {
        // Measured to the pivot set by updateCenter, so it only has meaning after a rotate or
        // pinch has started.
        return (float) Math.hypot(event.getX(0) - center.x, event.getY(0) - center.y);
    }

    private float spread(MotionEvent event) {
        // Distance between the first two pointers; any other pointer count gives 0, which the
        // callers treat as below minSpread.
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } else {
            return 0;
        }
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Hides or shows the border and handles. Hidden handles do not act on taps.
     */
    public void setInEdit(boolean toValue) {
        // Invalidates so the border and handles appear or disappear on the next draw.
        inEdit = toValue;
        invalidate();
    }

    /**
     * onDelete fires on a tap on the delete handle, onBringToFront after bringToFront, and
     * onStateChanged after every handled touch event; this view does not remove itself on delete.
     */
    public interface OperationListener {
        void onDelete();

        void onStateChanged(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }
}
