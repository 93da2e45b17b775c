/*
 * Exercises the sticker editing screen and the sticker view under Robolectric. start saves a 700 x
 * 700 profile picture and launches the editing activity with a "From" extra that picks the sticker
 * set; strip, tapStrip and click drive the sticker list, idling the main looper after each click
 * so posted work runs before the asserts. touch builds multi-pointer MotionEvents, box renders a
 * sticker without its frame and returns the bounds of its opaque pixels, and framed looks for the
 * frame colour in a rendered bitmap. The tests cover adding, fading, deselecting, deleting and
 * applying stickers, dragging and pinch limits, and the corner handles.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.bodyediting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.bralato.perfect.me.body.shape.editor.BitmapHelper;
import com.bralato.perfect.me.body.shape.editor.TestPictures;
import com.bralato.perfect.me.body.shape.editor.newcode.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static com.bralato.perfect.me.body.shape.editor.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerToolsTest {

    static EditingActivity start(String from) {
        // The picture is saved before the activity is built, so it is already in place when setup
        // runs the activity's creation.
        new BitmapHelper(RuntimeEnvironment.getApplication()).saveProfileImage(RuntimeEnvironment.getApplication(), TestPictures.make(700, 700));
        return Robolectric.buildActivity(EditingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EditingActivity.class).putExtra("From", from)).setup().get();
    }

    static RecyclerView strip(Activity a) {
        return a.findViewById(recycler_sticker_list);
    }

    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tapStrip(Activity a, int i) {
        // i is a child index, not an adapter position; only items the RecyclerView has laid out
        // can be tapped.
        click(strip(a).getChildAt(i).findViewById(iv_sticker_preview));
    }

    static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        // With the stride equal to the width the array is filled row by row, so index i is x = i %
        // width, y = i / width, as box relies on.
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    static boolean framed(Bitmap b) {
        for (int p : pixels(b)) if (p == 0xffe73a3d) return true; // the edit frame's colour
        return false;
    }

    /** Draws the sticker without its frame (which also places its handles); returns the image's bounds. */
    static Rect box(StickerView v) {
        // This leaves the sticker out of edit afterwards, which is why later code calls
        // setInEdit(true) again before touching a handle.
        v.setInEdit(false);
        int[] p = pixels(TestPictures.draw(v));
        // Seeded with left and top 999 and right and bottom -1, beyond the 800 px view, so the
        // first opaque pixel pulls each side in; union then stores the last opaque column and row
        // as right and bottom, not one past them.
        Rect r = new Rect(999, 999, -1, -1);
        // Pixels with alpha up to 128 are skipped, so soft edges do not widen the box.
        for (int i = 0; i < p.length; i++) if (Color.alpha(p[i]) > 128) r.union(i % v.getWidth(), i / v.getWidth());
        return r;
    }

    static boolean touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            (pp[i] = new MotionEvent.PointerProperties()).id = i;
            (pc[i] = new MotionEvent.PointerCoords()).x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // Pointer ids run 0..n-1 in order; the remaining arguments are zero meta and button state,
        // precision 1, and zero device, edge flags, source and flags. The return value is whether
        // the view consumed the event.
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A 100 x 50 sticker, left half red, right half blue; on the 720 px wide screen it shows 405 x 202 at (158, 259). */
    static StickerView sticker(ViewGroup parent) {
        StickerView v = new StickerView(parent.getContext());
        Bitmap img = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        img.eraseColor(Color.BLUE);
        Canvas c = new Canvas(img);
        // Clipping to the left 50 columns before drawing red leaves the right half of the blue
        // fill untouched.
        c.clipRect(0, 0, 50, 50);
        c.drawColor(Color.RED);
        v.setBitmap(img);
        parent.addView(v);
        v.layout(0, 0, 800, 800);
        // Pins the starting placement that every coordinate in the view tests rests on.
        assertEquals(new Rect(158, 259, 562, 460), box(v));
        return v;
    }

    @Test
    public void tattooStickersAreAddedEditedAndApplied() throws Exception {
        EditingActivity a = start("Tattoos");
        assertEquals(18, strip(a).getAdapter().getItemCount());
        ViewGroup stage = a.findViewById(rl_content_root);
        tapStrip(a, 1);
        // Selecting a sticker adds it as child 1 above the picture and shows the seek panel that
        // controls its opacity.
        assertEquals(View.VISIBLE, a.findViewById(rel_seekview).getVisibility());
        StickerView tattoo = (StickerView) stage.getChildAt(1);
        assertTrue(framed(TestPictures.draw(stage)));
        ((SeekBar) a.findViewById(seekBar1)).setProgress(51);
        assertEquals(0.2f, tattoo.getAlpha(), 0.001f);
        // Ending the edit must stop the frame from being drawn.
        click(a.findViewById(iv_dis));
        assertFalse(framed(TestPictures.draw(stage)));

        click(a.findViewById(btn_add)); // the square icon shows 405 px wide at (158, 158)
        // Child 0 is the picture, so three children are the picture, the tattoo and the new square
        // icon.
        assertEquals(3, stage.getChildCount());
        assertTrue(framed(TestPictures.draw(stage)));
        // The touch goes to the stage, which has to route it to the topmost sticker's handle.
        touch(stage, ACTION_DOWN, 562, 158); // its delete handle
        assertEquals(2, stage.getChildCount());
        tapStrip(a, 2);
        assertTrue(framed(TestPictures.draw(stage)));

        // Background work is held so the stickers can be removed between the tap and the save,
        // proving the saved picture was captured at the tap.
        PausedExecutorService pool = TestPictures.holdBackgroundWork();
        a.findViewById(tv_applay).performClick();
        stage.removeViews(1, stage.getChildCount() - 1); // after the tap: still in the picture
        pool.runAll();
        TestPictures.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap out = new BitmapHelper(a).loadBitmap(BitmapHelper.savedPath);
        // The centre pixel must differ from a fresh picture, so the tattoo was drawn in, while the
        // frame colour must be absent.
        assertNotEquals(TestPictures.make(700, 700).getPixel(360, 360), out.getPixel(360, 360));
        assertFalse(framed(out));
    }

    @Test
    public void absStripAddsAbsStickers() {
        EditingActivity a = start("Abs");
        assertEquals(28, strip(a).getAdapter().getItemCount());
        tapStrip(a, 0);
        assertTrue(((ViewGroup) a.findViewById(rl_content_root)).getChildAt(1) instanceof StickerView);
    }

    @Test
    public void stickerDragsAndPinchesWithinItsLimits() {
        StickerView v = sticker(new FrameLayout(RuntimeEnvironment.getApplication()));
        // (5, 5) lies outside the image at (158, 259), so the sticker must not consume it and the
        // parent can handle it.
        assertFalse(touch(v, ACTION_DOWN, 5, 5));
        touch(v, ACTION_DOWN, 360, 360);
        touch(v, ACTION_MOVE, 370, 380);
        // A drag of (10, 20) shifts the box by exactly that: 158 + 10 = 168 and 259 + 20 = 279.
        assertEquals(new Rect(168, 279, 572, 480), box(v));

        // The second finger starts 100 px from the first; moving it to 200 or 50 px doubles or
        // halves the spread on each of the 60 steps, so the scale runs into its limits.
        for (int spread : new int[]{200, 50}) { // out to at most 7.2 x, in to at least 0.9 x
            touch(v, ACTION_DOWN, 370, 380);
            // Shifting by 8 puts pointer index 1 into the action, marking the second finger as the
            // one going down.
            touch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 370, 380, 470, 380);
            for (int i = 0; i < 60; i++) {
                touch(v, ACTION_MOVE, 370, 380, 370 + spread, 380);
                // Redraws after every step, since drawing also places the handles.
                box(v);
            }
            int width = box(v).width();
            // Widths are screen pixels for the 100 px bitmap, so 7.2 x is 720 and 0.9 x is 90,
            // with slack for rounding and the alpha cut; the message shows the real width on
            // failure.
            assertTrue(width + "", spread > 100 ? width > 640 && width <= 720 : width >= 88 && width < 98);
        }
    }

    @Test
    public void stickerCornerHandlesFrontFlipAndResize() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        StickerView v = sticker(parent);
        // The extra view puts the sticker at index 0, so bringing it to the front shows as index
        // 1.
        parent.addView(new View(parent.getContext()));
        touch(v, ACTION_DOWN, 158, 259); // out of edit the handles are hidden and do nothing
        touch(v, ACTION_DOWN, 158, 461);
        assertSame(v, parent.getChildAt(0));
        // (170, 360) lies in the image's left, red half; after a flip it shows blue.
        assertEquals(Color.RED, TestPictures.draw(v).getPixel(170, 360));
        v.setInEdit(true);
        touch(v, ACTION_DOWN, 158, 259); // top left: to front
        assertSame(v, parent.getChildAt(1));

        assertEquals(Color.RED, TestPictures.draw(v).getPixel(170, 360));
        touch(v, ACTION_DOWN, 158, 461); // bottom left: flip
        assertEquals(Color.BLUE, TestPictures.draw(v).getPixel(170, 360));
        touch(v, ACTION_DOWN, 562, 461); // the flip handle is now bottom right
        assertEquals(Color.RED, TestPictures.draw(v).getPixel(170, 360));

        touch(v, ACTION_DOWN, 562, 461); // bottom right: scale along the diagonal ...
        // From the centre (360, 360) the corner moves from (202, 101) to (292, 146) away, about
        // 1.445 times as far, so the 405 px width becomes about 585.
        touch(v, ACTION_MOVE, 652, 506);
        Rect r = box(v);
        assertEquals(585, r.width(), 2);
        v.setInEdit(true);
        // Dragging to (562, 596) turns the corner about the centre, and a turned 2:1 image is
        // taller than the flat one.
        touch(v, ACTION_DOWN, 652, 506); // ... and rotate across it
        touch(v, ACTION_MOVE, 562, 596);
        assertTrue(box(v).height() > r.height() + 50);
    }
}
