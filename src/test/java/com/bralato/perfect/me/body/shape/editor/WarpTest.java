/*
 * Exercises the warp editor in Activity_Main on a 200x200 test picture. open() builds
 * Activity_Option, saves the picture as the profile image, builds the editor and draws one frame.
 * drag() selects a mode entry and sends one gesture along y = 100. The tests check that each entry
 * sets main.mode and highlights only its own icon and label, and how pull, push, erase and move
 * change the dot and stripe. They also cover saving a PNG to DCIM and opening Activity_Share, the
 * toasts of failed saves, and restore plus apply writing the original back to savedPath.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picture 200x200 shown at scale 1: stripe x 80..120, red dot r 10 at (100, 100). */
@RunWith(RobolectricTestRunner.class)
public class WarpTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Bitmap original = TestPictures.make(200, 200);
    private Activity_Main main;
    private View warp;

    // Home sets the mesh size, the hub leaves the picture at savedPath; one frame is drawn before touching.
    private void open() {
        Robolectric.buildActivity(Activity_Option.class).setup();
        new BitmapHelper(app).saveProfileImage(app, original);
        main = Robolectric.buildActivity(Activity_Main.class, new Intent(app, Activity_Main.class)).setup().get();
        warp = main.findViewById(R.id.signature_canvas);
        TestPictures.draw(main.getWindow().getDecorView());
        // Intents started while opening are cleared, so later peek and get calls see only what the
        // test itself starts.
        shadowOf(app).clearNextStartedActivities();
    }

    // Clicks the entry, then one gesture along y = 100 from x0 to x1 in 20 events.
    private void drag(int entry, float x0, float x1) {
        main.findViewById(entry).performClick();
        for (int i = 0; i < 20; i++) {
            // The first event is DOWN, the last UP, and the 18 between are MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 19 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // x steps by (x1 - x0) / 19, so i = 19 lands exactly on x1; from 60 to 93 that is
            // about 1.74 px per event, and with x0 = x1 the finger stays at (100, 100).
            warp.dispatchTouchEvent(MotionEvent.obtain(0, i, action, x0 + (x1 - x0) * i / 19, 100, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the touch circle fades out
    }

    @Test
    public void pushedWarpIsSavedAndRestoredPictureIsApplied() throws Exception {
        open();
        // Before any touch, the warp view draws the picture unchanged.
        assertTrue(TestPictures.draw(warp).sameAs(original));
        drag(R.id.lay_push, 100, 100);
        ((WarpView) warp).drawWarp(null, true); // the export draws the mesh at the picture's size
        // x 86 is 14 px from the dot's centre, outside its radius of 10, so red there shows the
        // push spread the dot.
        assertEquals(Color.RED, ((WarpView) warp).getWarpBitmap().getPixel(86, 100));
        main.findViewById(R.id.save).performClick();
        // Saving completes later than the click, so the test polls up to 5 s for the share screen
        // to be started.
        TestPictures.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("uri");
        // The path is passed as the message so a mismatch shows what was produced.
        assertTrue(path, path.matches(".*/DCIM/Best Body Shape/Photo_\\d+\\.png"));
        assertEquals(app.getString(R.string.saved) + " " + path, ShadowToast.getTextOfLatestToast());
        Bitmap saved = new BitmapHelper(app).loadBitmap(path);
        assertEquals(Color.RED, saved.getPixel(86, 100));
        // (186, 186) is near the bottom-right corner, away from the warp, so a changed pixel there
        // comes from what the save adds.
        assertNotEquals(original.getPixel(186, 186), saved.getPixel(186, 186)); // the logo

        // Restore returns the mesh to the unwarped picture before apply.
        main.findViewById(R.id.btn_restore).performClick();
        // From here on, AsyncTask background work waits for runAll(), so apply's save is still
        // pending when the next push is drawn.
        PausedExecutorService pool = TestPictures.holdBackgroundWork();
        main.findViewById(R.id.tv_applay).performClick();
        drag(R.id.lay_push, 100, 100); // after the tap: not in the picture
        pool.runAll();
        // runAll runs only the background part; waitFor idles the looper so the completion can set
        // the result and finish.
        TestPictures.waitFor(main::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        // Apply writes to the hidden .BodyShape/profile.jpg under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), ".BodyShape/profile.jpg").getPath(), BitmapHelper.savedPath);
        assertTrue(new BitmapHelper(app).loadBitmap(BitmapHelper.savedPath).sameAs(original));
    }

    @Test
    public void failedSavesCloseTheDialogAndOpenNoShare() throws Exception {
        open();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File folder = new File(dcim, "Best Body Shape"), blocker = new File(dcim, "blocker");
        assertTrue(blocker.createNewFile());
        // The link points to a path inside a regular file, which can never be made a directory.
        Files.createSymbolicLink(folder.toPath(), new File(blocker, "x").toPath()); // the folder can't be made
        save("Can't create directory to save image.");
        // Deleting removes only the link; a regular file in its place is then the folder, so
        // nothing can be written into it.
        assertTrue(folder.delete() && folder.createNewFile()); // nor a file in it
        save("Can't save image.");
    }

    private void save(String toast) throws Exception {
        main.findViewById(R.id.save).performClick();
        // The progress dialog must close even on failure; the extra idle runs anything posted
        // after it closes, such as the toast.
        TestPictures.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A failed save must start no share screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void entriesSetTheirModeAndDragsWarpAsTheModeSays() {
        open();
        int[] entries = {R.id.lay_pull, R.id.lay_push, R.id.lay_move, R.id.lay_erase};
        int[] icons = {R.id.img_inside, R.id.img_outside, R.id.img_move, R.id.img_erase};
        int[] labels = {R.id.tv_inside, R.id.tv_outside, R.id.tv_move, R.id.tv_erase};
        for (int mode = 0; mode < 4; mode++) {
            main.findViewById(entries[mode]).performClick();
            // main.mode takes the entry's index: pull 0, push 1, move 2, erase 3.
            assertEquals(mode, main.mode);
            for (int i = 0; i < 4; i++) {
                int colour = app.getColor(i == mode ? R.color.menu_selected_color : R.color.gray);
                // Only the selected icon gets menu_selected_color through SRC_IN, the others gray;
                // each label takes the same colour as its icon.
                assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN), ((ImageView) main.findViewById(icons[i])).getColorFilter());
                assertEquals(colour, ((TextView) main.findViewById(labels[i])).getCurrentTextColor());
            }
        }

        // Pull draws vertices in toward the finger, so the dot shrinks; holding compare shows the original.
        drag(R.id.lay_pull, 100, 100);
        // x 92 is 8 px from the centre, inside radius 10, so it starts red; the pull shrinks the
        // dot so that it is no longer red.
        assertNotEquals(Color.RED, TestPictures.draw(warp).getPixel(92, 100));
        View compare = main.findViewById(R.id.compare);
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // While compare is held, image1 is shown and the warp view is gone; on release the warp
        // view is visible again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.image1).getVisibility());
        assertEquals(View.GONE, warp.getVisibility());
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, warp.getVisibility());

        // Push drives them away, so the dot grows; erase over the same spot brings the original back.
        main.findViewById(R.id.btn_restore).performClick();
        // The restore just before undoes the pull, so this push starts from the unwarped picture.
        drag(R.id.lay_push, 100, 100);
        assertEquals(Color.RED, TestPictures.draw(warp).getPixel(86, 100));
        // Erase at the same spot must undo the push pixel for pixel, since sameAs compares every
        // pixel.
        drag(R.id.lay_erase, 100, 100);
        assertTrue(TestPictures.draw(warp).sameAs(original));

        // Move carries the picture along the drag: the stripe's left edge (x 80) moves right past 86.
        drag(R.id.lay_move, 60, 93);
        // x 20 is plain grey field, so pixel 86 must now show that grey instead of the stripe.
        assertEquals(original.getPixel(20, 100), TestPictures.draw(warp).getPixel(86, 100));
    }
}
