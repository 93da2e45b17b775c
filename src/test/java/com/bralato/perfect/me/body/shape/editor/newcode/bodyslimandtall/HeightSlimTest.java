/*
 * Drives the make-tall and slim screens end to end. start saves a profile picture of the chosen
 * size, launches the activity and advances the main looper a second so delayed setup runs. drag
 * feeds down, move and up with equal raw X and Y and reads back the thumb's margins, strips
 * reports the three strip bitmaps made by the done button, and apply holds background work, taps
 * apply, hides the editor, then runs the save and returns the written picture. The height tests
 * show that at the slider's starting value the middle strip always gains 62 rows: 60 becomes 122,
 * 70 becomes 132 and 30 becomes 92.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.bodyslimandtall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bralato.perfect.me.body.shape.editor.BitmapHelper;
import com.bralato.perfect.me.body.shape.editor.TestPictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.bralato.perfect.me.body.shape.editor.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeightSlimTest {

    static <T extends Activity> T start(Class<T> type, int w, int h) {
        new BitmapHelper(RuntimeEnvironment.getApplication()).saveProfileImage(RuntimeEnvironment.getApplication(), TestPictures.make(w, h));
        T a = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        // Advancing the clock lets tasks posted with a delay run as well as those already due.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    static void touch(View v, int action, int raw) {
        // raw is both x and y, so one value moves a thumb whether it slides vertically or
        // horizontally.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, raw, raw, 0));
    }

    /** Drags a thumb from its margin to the given one (raw X and Y alike); returns the margin it keeps. */
    static int drag(View v, int from, int to) {
        touch(v, MotionEvent.ACTION_DOWN, from);
        touch(v, MotionEvent.ACTION_MOVE, to);
        touch(v, MotionEvent.ACTION_UP, to);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) v.getLayoutParams();
        // Summing both margins lets one helper read the vertical height thumbs and the horizontal
        // slim thumbs.
        return p.topMargin + p.leftMargin;
    }

    /** The sizes of the three strips, as width or height. */
    static String strips(Activity a, boolean wide) {
        String s = "";
        for (int id : new int[]{ivTop, ivCenter, ivBottom}) {
            Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
            s += (wide ? b.getWidth() : b.getHeight()) + " ";
        }
        return s.trim();
    }

    /** Apply; the picture is what showed at the tap, though the strips hide before it is written. */
    static Bitmap apply(Activity a) throws Exception {
        PausedExecutorService pool = TestPictures.holdBackgroundWork();
        a.findViewById(tv_applay).performClick();
        a.findViewById(llEditor).setVisibility(View.INVISIBLE);
        pool.runAll();
        TestPictures.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        return new BitmapHelper(a).loadBitmap(BitmapHelper.savedPath);
    }

    @Test
    public void heightStretchesTheMiddleBetweenTheDividers() throws Exception {
        BodyMakeTallActivity a = start(BodyMakeTallActivity.class, 160, 200);
        View top = a.findViewById(thumbTop), bottom = a.findViewById(thumbBottom);
        assertEquals(60, drag(top, 150, 60));
        // The move is refused outright rather than clamped, so the margin stays at 60.
        assertEquals(60, drag(top, 60, 300)); // not past bottomDividerY (220)
        assertEquals(200, drag(bottom, 200, 35)); // not above topDividerY - 20
        // The bottom split row is the margin plus 20: margin 100 gives row 120.
        assertEquals(100, drag(bottom, 200, 100)); // split row 120

        a.findViewById(btn_1).performClick();
        // On the 200-row picture the splits at 60 and 120 give strips of 60, 60 and 80 rows, and
        // the middle one is stretched to 122.
        assertEquals("60 122 80", strips(a, false)); // the slider starts at 125
        ShadowLooper.idleMainLooper();
        Bitmap out = apply(a);
        assertEquals(160 * 262, out.getWidth() * out.getHeight());
        // The dot at row 100 is 40 rows into the middle strip; scaled by 122 / 60 that is 81, so
        // it lands at row 141 of the 262-row result.
        assertEquals(Color.RED, out.getPixel(80, 60 + 40 * 122 / 60)); // the centre dot, moved down
    }

    @Test
    public void heightSplitsWhereTheDividersStart() {
        BodyMakeTallActivity a = start(BodyMakeTallActivity.class, 160, 400);
        a.findViewById(btn_1).performClick();
        // On 400 rows the default splits are 300 and 370, so the strips are 300, 70 + 62 and 30.
        assertEquals("300 132 30", strips(a, false)); // rows 300 and 350 + 20
    }

    @Test
    public void heightSplitBelowThePictureGivesToastAndKeepsTheDividers() {
        BodyMakeTallActivity a = start(BodyMakeTallActivity.class, 160, 200);
        View bottom = a.findViewById(thumbBottom), done = a.findViewById(btn_1);
        // Row 210 lies past the 200-row picture, so the split must be refused.
        assertEquals(190, drag(bottom, 200, 190)); // split row 210
        done.performClick();
        assertEquals("Please Set Point Properly!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE + " " + View.VISIBLE, done.getVisibility() + " " + a.findViewById(flSlider).getVisibility());
        assertEquals(160, drag(bottom, 190, 160));
        done.performClick();
        // Margin 160 puts the split at row 180, leaving 30 + 62, then 20 rows.
        assertEquals("150 92 20", strips(a, false));
    }

    @Test
    public void slimSqueezesTheMiddleBetweenTheThumbs() throws Exception {
        ActivitySlimTrim a = start(ActivitySlimTrim.class, 480, 400);
        a.findViewById(showcase).performClick();
        assertEquals(View.GONE, a.findViewById(showcase).getVisibility());
        View left = a.findViewById(thumbLeft), right = a.findViewById(thumbRight);
        // Unlike the height thumbs, the slim thumb is clamped, stopping at 426 rather than keeping
        // 240.
        assertEquals(426, drag(right, 240, 600)); // held inside the picture
        assertEquals(300, drag(right, 426, 300));
        assertEquals(160, drag(left, 160, 275)); // must stay 30 left of the right thumb (300)
        assertEquals(260, drag(left, 160, 260));
        assertEquals(120, drag(left, 260, 120));

        a.findViewById(btn_1).performClick();
        // Column cuts equal the margins: 120, then 300 - 120 = 180, then 480 - 300 = 180.
        assertEquals("120 180 180", strips(a, true));
        ((SeekBar) a.findViewById(seekBar1)).setProgress(20);
        ShadowLooper.idleMainLooper();
        // Slider 20 narrows the middle strip from 180 to 160 columns.
        assertEquals("120 160 180", strips(a, true));
        View compare = a.findViewById(lin_compare), editor = a.findViewById(llEditor), uncut = a.findViewById(imageView1);
        touch(compare, MotionEvent.ACTION_DOWN, 10);
        // Holding compare shows the uncut picture in place of the editor; releasing swaps them
        // back.
        assertEquals(View.VISIBLE + " " + View.GONE, uncut.getVisibility() + " " + editor.getVisibility());
        touch(compare, MotionEvent.ACTION_UP, 10);
        assertEquals(View.INVISIBLE + " " + View.VISIBLE, uncut.getVisibility() + " " + editor.getVisibility());

        Bitmap out = apply(a);
        // 120 + 160 + 180 gives the 460 px width.
        assertEquals(460 * 400, out.getWidth() * out.getHeight());
        // The dot at column 240 is 120 columns into the middle strip; scaled by 160 / 180 that is
        // 106, so it lands at column 226.
        assertEquals(Color.RED, out.getPixel(120 + 120 * 160 / 180, 200)); // the centre dot, moved left
    }

    @Test
    public void slimCutsWhereTheThumbsStart() {
        ActivitySlimTrim a = start(ActivitySlimTrim.class, 480, 400);
        a.findViewById(btn_1).performClick();
        // The default cuts at 160 and 240 split the 480 px picture into 160, 80 and 240.
        assertEquals("160 80 240", strips(a, true));
    }

    @Test
    public void slimCutsOutsideANarrowPictureGiveToastAndLeave() {
        // A 2 px wide picture cannot hold the default cuts, so done shows an error and the
        // activity finishes.
        ActivitySlimTrim a = start(ActivitySlimTrim.class, 2, 200);
        a.findViewById(btn_1).performClick();
        assertEquals("error. Please Correct the bounds and try again", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
