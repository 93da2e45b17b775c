/*
 * A View that draws a bitmap through a square grid mesh with drawBitmapMesh and lets touches move
 * the mesh vertices to warp the image. Initialisation runs in a fixed order: constructors size the
 * arrays through initMesh, then setWarpBitmap copies the bitmap, builds the paints and spreads the
 * vertices evenly over it. Touch edits and drawing do nothing until that has happened. Each draw
 * fits the bitmap to the view and stores that scale and offset, and onTouchEvent inverts them to
 * reach bitmap coordinates before dispatching by mode to push, pull, smooth or restore. Those four
 * edit only interior vertices within gridWidth / 2 pixels of the touch, and ValueAnimators drive a
 * feedback circle's radius.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WarpView extends View {

    /**
     * Private mutable ARGB_8888 copy of the caller's bitmap. Its size defines the mesh coordinate
     * space, and every drawn or saved image samples from it.
     */
    private Bitmap sourceBitmap;
    /**
     * Set only when drawWarp runs with isSave true; null until then.
     */
    private Bitmap warpedBitmap;

    /**
     * Current vertex positions as x,y float pairs in bitmap pixels, stored row by row with
     * gridWidth + 1 vertices per row.
     */
    private float[] mesh;
    /**
     * Rest positions, filled alongside mesh by resetMesh; restoreMesh moves vertices back toward
     * them.
     */
    private float[] originalMesh;
    /**
     * Assigned the mesh array itself by resetMesh. While it is null, every edit method returns at
     * once, so touches before a bitmap is set change nothing.
     */
    private float[] meshPoints;
    private int gridWidth;
    private int gridHeight;
    /**
     * Floats per mesh row; this holds only while gridWidth equals gridHeight, which the
     * constructors keep.
     */
    private int rowStride;
    /**
     * Divisor in resetMesh. Because it equals the cell count, the last vertex lands on the
     * bitmap's right and bottom edge.
     */
    float cellSizeF = 0;
    private int cellSize;
    /**
     * In onTouchEvent, 0 pushes, 1 pulls, 2 smooths and 3 restores; any other value only redraws.
     */
    private int mode;
    private int vertexCount;
    private Paint gridPaint;
    private Paint linePaint;
    private Paint clearPaint;

    private int touchCellX;
    private int touchCellY;

    private Matrix viewMatrix;
    /**
     * offsetX, offsetY and scale hold the fit computed by the last non-saving draw, and
     * onTouchEvent inverts them; scale is zero until that first draw.
     */
    private float offsetX;
    private float offsetY;
    private float scale;

    /**
     * Recent touch points for smoothMesh, capped at ten and cleared on each ACTION_DOWN.
     */
    private List<PointF> touchHistory;
    /**
     * Horizontal shift of the last vertex processed by pushMesh or pullMesh, overwritten for every
     * vertex.
     */
    float lastDelta = 0;

    public boolean showMesh;
    /**
     * While true, onDraw paints the feedback circle and invalidates again, keeping a redraw loop
     * running until a listener or mode 2 or 3 clears it.
     */
    public boolean animating = false;
    int radius;
    RectF bounds;
    /**
     * Last touch position in bitmap coordinates. onDraw draws the circle after drawWarp's
     * transform, so it lines up with the image.
     */
    float touchX;
    float touchY;

    /**
     * Every constructor builds a square grid of Activity_Option.previewWidth / 6 cells per side in
     * mode 2; a previewWidth of 600 gives 100 cells and 101 by 101 vertices.
     */
    public WarpView(Context context) {
        super(context);
        initMesh(Activity_Option.previewWidth/6, Activity_Option.previewWidth/6, false, 2);
    }

    public WarpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMesh(Activity_Option.previewWidth/6, Activity_Option.previewWidth/6, false, 2);
    }

    public WarpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMesh(Activity_Option.previewWidth/6, Activity_Option.previewWidth/6, false, 2);

    }

    /**
     * Allocates fresh zero-filled arrays and resets the transform offsets and touch history,
     * discarding any warp. meshPoints stays null until resetMesh runs, so passing reset true
     * requires a bitmap already set, because resetMesh reads sourceBitmap's size.
     */
    public void initMesh(int width, int height, boolean reset, int warpMode) {

        cellSizeF =  width;

        mesh = null;
        originalMesh = null;
        meshPoints = null;
        touchHistory = null;
        viewMatrix = null;
        bounds = null;

        gridWidth = width;
        gridHeight = height;

        // With 100 cells per side this gives 101 + 101 = 202, two floats for each of the 101
        // vertices in a row.
        rowStride = gridWidth + 1 + (gridHeight + 1); // equals the float count of one mesh row when the grid is square
        cellSize = width;

        vertexCount = (gridWidth + 1) * (gridHeight + 1);
        mode = warpMode;

        showMesh = false;

        // A 100-cell grid has 101 * 101 = 10201 vertices, so each array holds 20402 floats.
        mesh = new float[vertexCount * 2];
        originalMesh = new float[vertexCount * 2];

        viewMatrix = new Matrix();

        offsetX = 0;
        offsetY = 0;

        bounds = new RectF();
        touchHistory = new ArrayList<PointF>();
        touchCellX = -9999;

        if (reset)
            resetMesh();

    }

    /**
     * A null argument changes nothing. Otherwise the view keeps its own copy, and setupPaints lays
     * the grid over that copy's size, so setting a bitmap discards previous warps. setHasAlpha,
     * called on the argument, needs API 12, which the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void setWarpBitmap(Bitmap bitmap) {
        if (bitmap != null) {

            sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            bitmap.setHasAlpha(true);

            setupPaints();

        }
    }

    /**
     * Returns the image from the last saving draw, not the live mesh; call drawWarp with isSave
     * true first to capture the current edits.
     */
    public Bitmap getWarpBitmap() {
        return warpedBitmap;
    }

    /**
     * Also makes the view focusable and resets the mesh. drawWarp treats a non-null clearPaint as
     * a sign that this has run.
     */
    private void setupPaints() {
        setFocusable(true);

        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        gridPaint = new Paint();
        gridPaint.setStrokeWidth(2);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.GREEN);
        gridPaint.setAntiAlias(true);
        resetMesh();
    }

    /**
     * Spreads vertices evenly over the bitmap. With an 800x600 bitmap and 100 cells, vertex (10,
     * 5) lands at x = 800 * 10 / 100 = 80 and y = 600 * 5 / 100 = 30. Rows also loop to gridWidth,
     * which matches the row count only for a square grid.
     */
    private void resetMesh() {
        float bitmapWidth = sourceBitmap.getWidth();
        float bitmapHeight = sourceBitmap.getHeight();

        int index = 0;
        int x, y;

        for (y = 0; y <= gridWidth; y++) {
            float fy = bitmapHeight * y / cellSizeF;
            for (x = 0; x <= gridWidth; x++) {
                float fx = bitmapWidth * x / cellSizeF;
                setPoint(mesh, index, fx, fy);
                setPoint(originalMesh, index, fx, fy);
                index++;
                // meshPoints becomes the same array as mesh, so edits made through it change what
                // drawWarp draws.
                meshPoints = mesh;
            }
        }
    }

    /**
     * Rebuilding the paints also moves every vertex back to its rest position, so this undoes all
     * warping before the redraw.
     */
    public void refresh() {
        setupPaints();
        invalidate();
    }

    public void setMode(int warpMode) {
        mode = warpMode;
    }

    /**
     * Vertex n occupies floats 2n and 2n + 1.
     */
    private static void setPoint(float[] mesh, int index, float x, float y) {
        index = index * 2;

        mesh[index+0] = x;
        mesh[index+1] = y;
    }

    /**
     * With isSave, the method renders into a new bitmap and ignores canvas; otherwise it draws
     * onto canvas with a fit transform. Nothing is drawn until both a bitmap and the paints exist.
     */
    public void drawWarp(Canvas canvas, boolean isSave) {
        if (sourceBitmap != null && !sourceBitmap.isRecycled() && clearPaint != null ) {

            if(isSave){
                warpedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas tmpCanvas = new Canvas(warpedBitmap);
                // No view transform is applied here, so the saved image has the source's exact
                // size and the mesh's bitmap coordinates apply unchanged.
                tmpCanvas.drawBitmapMesh(sourceBitmap, gridWidth, gridWidth, mesh, 0, null, 0, null);
            }
            else {

                int vw = getWidth();
                int vh = getHeight();

                int bw = sourceBitmap.getWidth();
                int bh = sourceBitmap.getHeight();

                // Scale matches the larger sides. For a 1080x1440 view and an 800x600 bitmap,
                // scale is 1440 / 800 = 1.8, giving 1440x1080. That yields offsetX = (1080 - 1440)
                // / 2 = -180 and offsetY = 180, so the image overflows the view sideways.
                scale = (float) Math.max(vw, vh) / Math.max(bw, bh);

                offsetX = (vw - bw * scale) / 2;
                offsetY = (vh - bh * scale) / 2;

                Log.d("skia", "offsetX = " + offsetX + " offsetY = " + offsetY);

                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                matrix.postTranslate(offsetX, offsetY);

                // The concat is never undone, so anything drawn on this canvas afterwards,
                // including onDraw's circle, is in bitmap coordinates.
                canvas.concat(matrix);
                canvas.drawBitmapMesh(sourceBitmap, gridWidth, gridWidth, mesh, 0, null, 0, null);

                Matrix inverse = new Matrix(matrix);
                inverse.invert(inverse);

                // Rows hold gridWidth + 1 vertices, rowStride floats. The first loop joins each
                // vertex to its right neighbour and skips the last vertex of each row. The second
                // loop joins each vertex to the one a row below, rowStride floats later.
                if (showMesh) {
                    int i = 1;
                    for (int index = 0; index < mesh.length - 2; index += 2, i++) {
                        // With 100 cells, i reaches 101 at index 200, the last vertex of row 0; a
                        // line from it to index 202 would jump to the next row.
                        if(i % (gridWidth + 1) == 0) continue; // skip cell

                        canvas.drawLine(mesh[index], mesh[index + 1], mesh[index + 2], mesh[index + 3], linePaint);
                    }
                    // The loop stops one row early so that index + rowStride stays inside the
                    // array.
                    for (int index = 0; index < mesh.length - rowStride; index += 2) {
                        canvas.drawLine(mesh[index], mesh[index+1], mesh[index + rowStride], mesh[index + rowStride + 1], linePaint);
                    }

                    canvas.drawPoints(mesh, linePaint);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle uses gridPaint, a green 2 px stroke, and the extra invalidate keeps frames
        // coming while an animator runs.
        drawWarp(canvas, false);
        if (this.animating){

            canvas.drawCircle(touchX, touchY, radius, gridPaint);
            invalidate();

        }
    }

    /**
     * Copies the animator's current Integer into radius on each frame; ofInt produces boxed
     * Integer values.
     */
    class ShowUpdateListener implements ValueAnimator.AnimatorUpdateListener{

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            radius = (Integer) animation.getAnimatedValue();
            animating = true;

            invalidate();
        }
    }

    /**
     * Sets animating on start and clears it on end, cancel or repeat. Because each touch starts
     * its own animator, an older one finishing clears the flag while newer ones still run.
     */
    class ShowAnimatorListener implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;

            invalidate();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;

            invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;

            invalidate();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            animating = false;

            invalidate();
        }
    }

    /**
     * Behaves like ShowUpdateListener; the shrinking direction comes from fadeOut's value range.
     */
    class HideUpdateListener implements ValueAnimator.AnimatorUpdateListener{

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            radius = (Integer) animation.getAnimatedValue();
            animating = true;
            invalidate();
        }
    }

    class HideAnimatorListener implements Animator.AnimatorListener{
        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;

            invalidate();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;

            invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;

            invalidate();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            animating = false;

            invalidate();
        }
    }


    /**
     * Starts a new 500 ms animator that grows the radius from 0 to previewWidth / 12, for example
     * 0 to 50 when previewWidth is 600. onTouchEvent calls it on every event in mode 1, so
     * animators overlap and the latest update sets radius.
     */
    public void fadeIn(float x, float y, Paint paint) {

        ValueAnimator anim = ValueAnimator.ofInt(0,  Activity_Option.previewWidth/6/2);
        anim.setDuration(500);
        anim.addUpdateListener(new ShowUpdateListener());
        anim.addListener(new ShowAnimatorListener());
        anim.start();

    }

    /**
     * Mirrors fadeIn, shrinking the radius from previewWidth / 12 to 0.
     */
    public void fadeOut(float x, float y, Paint paint) {
        ValueAnimator anim = ValueAnimator.ofInt( Activity_Option.previewWidth/6/2, 0);
        anim.setDuration(500);
        anim.addUpdateListener(new HideUpdateListener());
        anim.addListener(new HideAnimatorListener());
        anim.start();
    }

    /**
     * Moves each vertex within gridWidth / 2 pixels toward the touch by a share that falls
     * linearly to zero at that radius and is then multiplied by 0.05. With 100 cells the radius is
     * 50, so a vertex 10 px away moves 0.8 * 0.05 = 4% of the gap, or 0.4 px. Repeated events add
     * up.
     */
    private void pushMesh(float cx, float cy) {
        if (meshPoints == null)
            return;

        float[] localMesh = meshPoints;
        int radius;
        float scale;
        float dx, dy;
        double distance;

        int index = rowStride;
        float force = 0.05f;

        // The range starts at row 1 and stops before row gridWidth, and the skipped offsets 0 and
        // 2 * gridWidth are the first and last vertex of each row, so border vertices never move
        // and the image edges stay in place.
        for (; index < rowStride * gridWidth; index += 2) {
            if (index % rowStride == 0 || index % rowStride == gridWidth + gridHeight) {
                continue;
            }

            float x = localMesh[index + 0];
            float y = localMesh[index + 1];

            dx = cx - x;
            dy = cy - y;

            distance = Math.sqrt(dx * dx + dy * dy);

            // Measured in bitmap pixels but derived from the cell count: 100 cells give 50 px
            // whatever the bitmap size, and integer division turns 7 cells into 3.
            radius = gridWidth / 2;

            scale = (float) (1 - distance / radius);

            scale = scale < 0 ? 0 : scale;
            scale = scale * force;

            meshPoints[index + 0] = x + scale * dx;
            meshPoints[index + 1] = y + scale * dy;

            lastDelta = scale * dx;

        }
    }

    /**
     * Uses the same falloff and 0.05 factor as pushMesh with the opposite sign, so a vertex 10 px
     * from the touch moves 0.4 px away from it.
     */
    private void pullMesh(float cx, float cy) {
        if (meshPoints == null)
            return;

        float[] localMesh = meshPoints;
        int radius;
        float scale;
        float dx, dy;
        double distance;

        int index = rowStride;
        float force = 0.05f;

        for (; index < rowStride * gridWidth; index += 2) {
            if (index % rowStride == 0 || index % rowStride == gridWidth + gridHeight) {
                continue;
            }

            float x = localMesh[index + 0];
            float y = localMesh[index + 1];

            dx = cx - x;
            dy = cy - y;

            distance = Math.sqrt(dx * dx + dy * dy);

            radius = gridWidth / 2;

            scale = (float) (1 - distance / radius);

            scale = scale < 0 ? 0 : scale;
            scale = scale * force;

            meshPoints[index + 0] = x - scale * dx;
            meshPoints[index + 1] = y - scale * dy;

            lastDelta = scale * dx;

        }

    }

    /**
     * Moves vertices toward their rest positions with no 0.05 factor. A vertex at the touch point
     * snaps fully back, and one 25 px away when the radius is 50 covers half the gap. Distance is
     * measured from the current, warped position, not the rest position.
     */
    private void restoreMesh(float cx, float cy) {
        if (meshPoints == null)
            return;

        float[] localMesh = meshPoints;
        int radius;
        float scale;
        float dx, dy;
        double distance;

        int index = rowStride;

        for (; index < rowStride * gridWidth; index += 2) {
            if (index % rowStride == 0 || index % rowStride == gridWidth + gridHeight) {
                continue;
            }

            float x = localMesh[index + 0];
            float y = localMesh[index + 1];

            dx = cx - x;
            dy = cy - y;

            float ddx = originalMesh[index + 0] - x;
            float ddy = originalMesh[index + 1] - y;

            distance = Math.sqrt(dx * dx + dy * dy);

            radius = gridWidth / 2;

            scale = (float) (1 - distance / radius);

            scale = scale < 0 ? 0 : scale;

            meshPoints[index + 0] = x + scale * ddx;
            meshPoints[index + 1] = y + scale * ddy;

        }

    }

    private void smoothMesh(float cx, float cy) {
        if (meshPoints == null)
            return;

        touchHistory.add(new PointF(cx, cy));

        // Keeps only the ten newest points, dropping the oldest.
        if (touchHistory.size() > 10)
            touchHistory.remove(0);

        // At least two points are needed to form a movement, so the first event of a stroke only
        // records its position.
        if (touchHistory.size() < 2)
            return;

        float prevX = touchHistory.get(0).x;
        float prevY = touchHistory.get(0).y;

        float dx = 0;
        float dy = 0;

        for (int i = 1; i < touchHistory.size(); i++) {
            float px = touchHistory.get(i).x;
            float py = touchHistory.get(i).y;

            // The sum telescopes to the last point minus the first.
            dx += px - prevX;
            dy += py - prevY;

            prevX = px;
            prevY = py;
        }

        // The sum is divided by the point count, not the number of gaps: points at x = 0, 10 and
        // 30 give 30 / 3 = 10.
        dx /= touchHistory.size();
        dy /= touchHistory.size();

        int radius;
        float scale;
        double distance;

        int index = rowStride;

        float[] localMesh = meshPoints;

        for (; index < rowStride * gridWidth; index += 2) {
            if (index % rowStride == 0 || index % rowStride == gridWidth + gridHeight) {
                continue;
            }

            float x = localMesh[index + 0];
            float y = localMesh[index + 1];

            float ox = x;
            float oy = y;

            x = cx - x;
            y = cy - y;

            distance = Math.sqrt(x * x + y * y);

            radius = gridWidth / 2;

            scale = (float) (1 - distance / radius);

            scale = scale < 0 ? 0 : scale;
            // A vertex at the touch moves by half the averaged drag, and one 25 px away with a
            // radius of 50 moves by a quarter.
            scale = scale * 0.5f;

            meshPoints[index + 0] = ox + scale * dx;
            meshPoints[index + 1] = oy + scale * dy;

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Clearing here stops a new stroke's smoothing from reusing points from the previous
        // stroke.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            touchHistory.clear();

        // Inverts drawWarp's fit as (x - offsetX) / scale. With scale 1.8 and offsetX -180, a
        // touch at x = 540 maps to 400, the centre of an 800 px bitmap.
        float[] points = new float[]{-offsetX / scale + event.getX() / scale, -offsetY / scale + event.getY() / scale};
        // viewMatrix stays the identity set in initMesh, so this call leaves the points as
        // computed.
        viewMatrix.mapPoints(points);

        // These hold truncated bitmap coordinates, not cell indices.
        touchCellY = (int) points[1];
        touchCellX = (int) points[0];
        touchX = points[0];
        touchY = points[1];


        if (mode == 1) {
            fadeIn( touchX, touchY, gridPaint);
            pullMesh(points[0], points[1]);
        }

        if (mode == 0) {
            fadeOut(touchX, touchY, gridPaint);
            pushMesh(points[0], points[1]);
        }

        if (mode == 2) {
            smoothMesh(points[0], points[1]);
            // Clearing the flag stops onDraw from painting the circle unless a running animator
            // sets it again.
            animating = false;
        }

        if (mode == 3) {
            restoreMesh(points[0], points[1]);
            animating = false;
        }

        invalidate();
        // Returning true consumes ACTION_DOWN, so the view goes on to receive the gesture's move
        // and up events.
        return true;
    }

}
