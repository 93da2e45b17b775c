/*
 * Tests Activity_Share with a 120x90 JPEG written under the external folder named after the app.
 * The file path goes in as the uri extra. The tests check the preview, the general share button,
 * the app entries, back and home. Each share intent must name the expected package and carry a
 * content URI from this app's provider that decodes back to the 120 px wide picture.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.app.Application;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity_Share share;

    @Before
    public void openShare() throws Exception {
        // The cache must be cleared before the activity asks the provider for a URI, so this
        // test's external directory is used.
        TestPictures.forgetProviderRoots();
        File picture = TestPictures.write(new File(Environment.getExternalStorageDirectory(),
                app.getString(R.string.app_name) + "/Body_1.jpg"), 120, 90);
        share = Robolectric.buildActivity(Activity_Share.class,
                new Intent(app, Activity_Share.class).putExtra("uri", picture.getAbsolutePath())).setup().get();
    }

    private Intent click(int id) {
        share.findViewById(id).performClick();
        // Null means the click started nothing; the toast and back checks rely on this.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The intent sends the picture through this app's FileProvider to the given package. */
    private void assertSends(Intent sent, String pkg) throws Exception {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(pkg, sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        // Opening the URI through the content resolver proves that the provider maps it back to
        // the written file.
        assertEquals(120, BitmapFactory.decodeStream(app.getContentResolver().openInputStream(uri)).getWidth());
    }

    @Test
    public void showsThePictureSharesItToAnyAppAndBackFinishes() throws Exception {
        ImageView preview = share.findViewById(R.id.image);
        TestPictures.waitFor(() -> preview.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The preview keeps the 4:3 shape within 0.02, whatever size it is scaled to.
        assertEquals(120 / 90f, shown.getWidth() / (float) shown.getHeight(), 0.02f);
        // The general share button names no package, so any app may take the send.
        assertSends(click(R.id.rl_share), null);
        assertNull(click(R.id.ic_back));
        assertTrue(share.isFinishing());
    }

    @Test
    public void appEntriesToastWhenTheAppIsMissingAndSendToItOtherwise() throws Exception {
        // With activity checks on, an intent that no registered activity handles is not recorded
        // as started, so all four entries must start nothing and show a toast.
        shadowOf(app).checkActivities(true);
        int[] entries = {R.id.rl_facebook, R.id.rl_whatsapp, R.id.ib_what, R.id.rl_instagram};
        // Both WhatsApp entries expect the same toast text and package.
        String[] apps = {"Facebook", "Whatsapp", "Whatsapp", "Instagram"};
        String[] packages = {"com.facebook.katana", "com.whatsapp", "com.whatsapp", "com.instagram.android"};
        for (int i = 0; i < entries.length; i++) {
            assertNull(click(entries[i]));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("First Install " + apps[i]));
        }

        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String pkg : new String[]{"com.facebook.katana", "com.whatsapp", "com.instagram.android"}) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            pm.addActivityIfNotPresent(new ComponentName(pkg, "Share"));
            pm.addIntentFilterForActivity(new ComponentName(pkg, "Share"), filter);
        }
        // Only Instagram is also given a MAIN/LAUNCHER activity; the second loop runs with it
        // registered.
        ComponentName launcher = new ComponentName("com.instagram.android", "Main");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(launcher);
        pm.addIntentFilterForActivity(launcher, main);
        for (int i = 0; i < entries.length; i++) {
            assertSends(click(entries[i]), packages[i]);
        }

        Intent home = click(R.id.home);
        assertEquals(Activity_Option.class.getName(), home.getComponent().getClassName());
        // Home restarts Activity_Option as a new task that clears the old one, and this screen
        // finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
    }
}
