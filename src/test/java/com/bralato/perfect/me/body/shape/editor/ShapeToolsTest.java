/*
 * Drives the body-shape tools in NewActivity on a 200x300 gridded picture saved as the profile
 * image. Each test opens the tool with a From code, drags its handle or ovals, presses btn_1 and
 * slides the seek bar to 15. It then checks that pixels change inside every dragged box and
 * nowhere else. The waist and hip results are compared with a ShapeLoader run directly on the same
 * region. The waist test also covers holding compare, saving to DCIM and applying the result back
 * to savedPath.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bralato.perfect.me.body.shape.editor.newcode.OvalView;
import com.bralato.perfect.me.body.shape.editor.newcode.ShapeLoader;
import com.bralato.perfect.me.body.shape.editor.newcode.ShapeLoader.ShapeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShapeToolsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built once per test instance; open() saves it as the profile, and reshape() and loaded()
     * compare against it, so nothing may draw on it afterwards.
     */
    private final Bitmap original = gridded();

    // The test picture under a grid of 8 px, so that a reshape shows wherever it falls.
    private static Bitmap gridded() {
        Bitmap picture = TestPictures.make(200, 300);
        Canvas canvas = new Canvas(picture);
        // The same bound of 300 serves both axes; vertical lines with i past 200 lie outside the
        // 200 px wide picture and leave it unchanged.
        for (int i = 0; i < 300; i += 8) {
            canvas.drawLine(0, i, 200, i, new Paint());
            canvas.drawLine(i, 0, i, 300, new Paint());
        }
        return picture;
    }

    private NewActivity open(String from, String title) {
        // The picture is saved through BitmapHelper before the activity is built, and the later
        // comparisons with original expect exactly this picture.
        new BitmapHelper(app).saveProfileImage(app, original);
        // Other=1 is always sent; From, which picks the tool, is left out when null, and the title
        // then stays at the default BREST.
        Intent intent = new Intent(app, NewActivity.class).putExtra("Other", 1);
        NewActivity tool = Robolectric.buildActivity(NewActivity.class,
                from == null ? intent : intent.putExtra("From", from)).setup().get();
        // Idling runs work posted during setup, so the title and views are settled before they are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(title, ((TextView) tool.findViewById(R.id.tv_tital)).getText().toString());
        return tool;
    }

    // One finger drags the handle 40 px right and 100 px down in its own scaled coordinates; returns its box in picture pixels.
    private Rect drag(NewActivity tool, View handle) {
        // The touch starts at the handle's own centre; left records the translation before the
        // drag so the move can be measured.
        float x = handle.getWidth() / 2f, y = handle.getHeight() / 2f, left = handle.getTranslationX();
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x + 40, y + 100, 0));
        // A 40 px move in the view's local space becomes 40 times its scale in the parent; for an
        // oval at scale 0.2 the translation grows by 8.
        assertEquals(left + 40 * handle.getScaleX(), handle.getTranslationX(), 0.01);
        Rect r = new Rect();
        handle.getHitRect(r);
        // s maps main-view pixels to picture pixels by height; for example, a main view 600 high
        // over the 300 px picture gives s = 0.5.
        float s = original.getHeight() / (float) tool.mainView.getHeight();
        // Corners are truncated, and 1 is added to right and bottom, so the box covers every
        // picture pixel the handle touches and reshape() never flags an edge pixel.
        return new Rect((int) (r.left * s), (int) (r.top * s), (int) (r.right * s) + 1, (int) (r.bottom * s) + 1);
    }

    private static Bitmap slide(NewActivity tool, int progress) throws Exception {
        // Setting the progress starts the reshape; the result is read only after isEnabled returns
        // true, polled for up to 5 s.
        tool.seekBar.setProgress(progress);
        TestPictures.waitFor(tool.seekBar::isEnabled);
        return shown(tool);
    }

    private static Bitmap shown(NewActivity tool) {
        // The image view must hold a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) tool.imageView.getDrawable()).getBitmap();
    }

    // btn_1, then full progress: the picture changes inside each box and nowhere else.
    private Bitmap reshape(NewActivity tool, Rect... boxes) throws Exception {
        tool.findViewById(R.id.btn_1).performClick();
        // The maximum of 15 is the same strength that loaded() passes to ShapeLoader, so full
        // progress and the direct load can be compared.
        assertEquals(15, tool.seekBar.getMax());
        Bitmap result = slide(tool, 15);
        for (Rect b : boxes) {
            // Each box must differ somewhere from the same crop of the original.
            assertFalse(Bitmap.createBitmap(result, b.left, b.top, b.width(), b.height())
                    .sameAs(Bitmap.createBitmap(original, b.left, b.top, b.width(), b.height())));
        }
        // Every pixel of the 200x300 picture outside all boxes must equal the original exactly.
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 200; x++) {
                boolean inside = false;
                for (Rect b : boxes) inside |= b.contains(x, y);
                assertTrue(inside || result.getPixel(x, y) == original.getPixel(x, y));
            }
        }
        return result;
    }

    private Bitmap loaded(NewActivity tool, ShapeType type) {
        // loadInBackground runs on the calling thread here, with strength 15 over the handle's
        // current region, so its output is what full progress should show.
        return new ShapeLoader(app, type, original, null, 15, tool.waistView.regionX, tool.waistView.regionY,
                tool.waistView.regionWidth, tool.waistView.regionHeight).loadInBackground();
    }

    @Test
    public void waistReshapesItsRegionAndIsSavedAndApplied() throws Exception {
        NewActivity tool = open("WEIST", "Weist");
        // The handle image depends on From: waist here, hip in the hip test.
        assertEquals(R.drawable.waist, shadowOf(tool.waistView.getDrawable()).getCreatedFromResId());
        // The ovals belong only to the breast tool, so they stay hidden for waist.
        assertEquals(View.GONE, tool.firstOval.getVisibility());
        Bitmap result = reshape(tool, drag(tool, tool.waistView));
        // Once the reshape is shown, the handle is hidden.
        assertEquals(View.GONE, tool.waistView.getVisibility());
        assertTrue(result.sameAs(loaded(tool, ShapeType.WAIST)));

        View compare = tool.findViewById(R.id.lin_compare);
        // While lin_compare is held, the original is shown; on release the reshaped result
        // returns.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(shown(tool).sameAs(original));
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(shown(tool).sameAs(result));

        tool.findViewById(R.id.iv_save).performClick();
        // Saving writes into DCIM/Best Body Shape; saved[0] expects this one file to be the only
        // entry.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Best Body Shape").listFiles();
        assertTrue(saved[0].getName().matches("Photo_\\d+\\.png"));
        assertTrue(new BitmapHelper(app).loadBitmap(saved[0].getPath()).sameAs(result));

        // Apply must return RESULT_OK, finish, and leave the result at BitmapHelper.savedPath.
        tool.findViewById(R.id.tv_applay).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tool).getResultCode());
        assertTrue(tool.isFinishing());
        assertTrue(new BitmapHelper(app).loadBitmap(BitmapHelper.savedPath).sameAs(result));
    }

    @Test
    public void hipPushesItsRegionOutAndEachStepStartsFromTheOriginal() throws Exception {
        NewActivity tool = open("HIP", "Hip");
        assertEquals(R.drawable.hip, shadowOf(tool.waistView.getDrawable()).getCreatedFromResId());
        assertTrue(reshape(tool, drag(tool, tool.waistView)).sameAs(loaded(tool, ShapeType.HIPS)));
        // Sliding back to 0 shows the original unchanged, so each slide is computed from the
        // original and not from the previous result.
        assertTrue(slide(tool, 0).sameAs(original));
    }

    @Test
    public void withoutFromTheToolKeepsItsDefault() {
        // With no From extra, the title stays BREST.
        open(null, "BREST");
    }

    @Test
    public void breastEnlargesBothOvals() throws Exception {
        NewActivity tool = open("BREAST", "Breast");
        // The breast tool hides the waist handle and reshapes under both ovals instead.
        assertEquals(View.GONE, tool.waistView.getVisibility());
        reshape(tool, dragAndShrink(tool, tool.firstOval), dragAndShrink(tool, tool.secondOval));
    }

    // A drag from the oval's centre moves it; one from its corner handle scales it, the handle keeping its size.
    private Rect dragAndShrink(NewActivity tool, OvalView oval) {
        // Ovals start at scale 0.2, so drag() expects them to move 8 px in parent space.
        assertEquals(0.2f, oval.getScaleX(), 0);
        drag(tool, oval);
        // Child 1 is the corner handle and child 0 the oval image; the centre of the handle's
        // frame is where the scaling drag starts.
        View handle = oval.getChildAt(1);
        float x = (handle.getLeft() + handle.getRight()) / 2f, y = (handle.getTop() + handle.getBottom()) / 2f;
        oval.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving the corner 30 px inward on both axes shrinks the oval below 0.2.
        oval.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x - 30, y - 30, 0));
        assertTrue(oval.getScaleX() < 0.2f);
        // The handle's scale is the inverse of the oval's, so their product stays 1 and the handle
        // keeps its size on screen.
        assertEquals(1, oval.getScaleX() * handle.getScaleX(), 1e-4);

        // A drag across the diagonal turns the oval; the next drag goes on from that turn.
        View image = oval.getChildAt(0);
        oval.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        oval.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x + 20, y - 20, 0));
        float turn = image.getRotation();
        assertTrue(Math.abs(turn) > 5);
        // A press with no movement must leave the angle exactly as the last drag left it.
        oval.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        oval.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x, y, 0));
        assertEquals(turn, image.getRotation(), 0.01);
        // The box is measured after the oval has been scaled and turned, so reshape() checks the
        // region as it now stands.
        return drag(tool, oval);
    }
}
