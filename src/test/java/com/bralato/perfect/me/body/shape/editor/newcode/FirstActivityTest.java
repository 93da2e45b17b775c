/*
 * Tests FirstActivity, the hub that shows Activity_Option.selectedBitmap, set to a 300x400 test
 * picture before each build. Tests check that the hub keeps the picture at BitmapHelper.savedPath
 * and that saving writes a JPEG as wide as the content view, then opens Activity_Share. They also
 * check that each of the first eight list entries starts its screen with its request code and From
 * extra, and that only a RESULT_OK result reloads the picture from savedPath.
 */
package com.bralato.perfect.me.body.shape.editor.newcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralato.perfect.me.body.shape.editor.*;
import com.bralato.perfect.me.body.shape.editor.newcode.bodyediting.EditingActivity;
import com.bralato.perfect.me.body.shape.editor.newcode.bodyslimandtall.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    private FirstActivity hub;
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void openHub() {
        // The hub reads this static field while it is built, so it must be set first.
        Activity_Option.selectedBitmap = TestPictures.make(300, 400);
        hub = Robolectric.buildActivity(FirstActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FirstActivity.class)).setup().get();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) hub.findViewById(R.id.iv_img)).getDrawable()).getBitmap();
    }

    private Intent tapTool(int position) {
        RecyclerView list = hub.findViewById(R.id.recycler_sticker_list);
        // Scrolling and then idling 100 ms lets the RecyclerView bind the row, so the holder for
        // the position exists.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // Each row's label must match the menu item at the same position, and its icon must be
        // set.
        assertEquals(BitmapHelper.getMenuItems().get(position).getName(),
                ((TextView) row.itemView.findViewById(R.id.tv_menu_name)).getText().toString());
        assertNotNull(((ImageView) row.itemView.findViewById(R.id.iv_menu_icon)).getDrawable());
        row.itemView.performClick();
        return app.getNextStartedActivity();
    }

    @Test
    public void hubShowsAndKeepsThePictureAndSaveOpensShare() throws Exception {
        // assertSame requires the very same bitmap object, not an equal copy.
        assertSame(Activity_Option.selectedBitmap, shown());
        assertEquals(new File(Environment.getExternalStorageDirectory(), ".BodyShape/profile.jpg").getAbsolutePath(),
                BitmapHelper.savedPath);
        // (150, 200) is the centre of the 300x400 picture, where the red dot lies, so the saved
        // file holds this picture.
        assertEquals(Color.RED, BitmapFactory.decodeStream(new FileInputStream(BitmapHelper.savedPath)).getPixel(150, 200));

        // The width is read before saving; the saved image must be exactly this wide.
        int width = hub.findViewById(R.id.mContentRootView).getWidth();
        // Background work is held until runAll(), so the image view is emptied while the save is
        // still pending.
        PausedExecutorService pool = TestPictures.holdBackgroundWork();
        hub.findViewById(R.id.tv_Save).performClick();
        ((ImageView) hub.findViewById(R.id.iv_img)).setImageDrawable(null); // after the tap: still in the picture
        pool.runAll();
        // The share screen is started only after the background save ends, so the test polls for
        // it.
        TestPictures.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent share = app.getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("uri");
        File dir = new File(Environment.getExternalStorageDirectory(), hub.getString(R.string.app_name));
        // The file goes into the app-named folder as Body_ followed by digits and .jpg.
        assertTrue(path, path.matches(dir.getAbsolutePath() + "/Body_\\d+\\.jpg"));
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(path));
        assertEquals(width, saved.getWidth());
        // A red centre shows that the saved image holds the picture as it was at the tap.
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void eachToolOpensItsScreenWithItsCode() {
        // Positions 0 to 7: the warp editor, three NewActivity tools, make-tall, slim-trim, and
        // two EditingActivity tools, with the From codes listed below.
        Class<?>[] screens = {Activity_Main.class, NewActivity.class, NewActivity.class, NewActivity.class,
                BodyMakeTallActivity.class, ActivitySlimTrim.class, EditingActivity.class, EditingActivity.class};
        String[] from = {null, "BREAST", "HIP", "WEIST", null, null, "Tattoos", "Abs"};
        for (int i = 0; i < 8; i++) {
            Intent started = tapTool(i);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Request codes run from 201 up to 207 and then stop; i = 7 gives 201 + min(7, 6) =
            // 207, the same code as position 6.
            assertEquals(201 + Math.min(i, 6), shadowOf(hub).getNextStartedActivityForResult().requestCode);
            assertEquals(from[i], started.getStringExtra("From"));
        }
    }

    @Test
    public void onlyAnOkResultReloadsTheSavedPicture() throws Exception {
        Intent hip = tapTool(2);
        // savedPath is overwritten with a 50x60 picture, so a reload shows as a width of 50.
        TestPictures.write(new File(BitmapHelper.savedPath), 50, 60);
        shadowOf(hub).receiveResult(hip, Activity.RESULT_CANCELED, null);
        // A cancelled result leaves the 300 px wide picture in place.
        assertEquals(300, shown().getWidth());
        shadowOf(hub).receiveResult(hip, Activity.RESULT_OK, null);
        assertEquals(50, shown().getWidth());
    }
}
