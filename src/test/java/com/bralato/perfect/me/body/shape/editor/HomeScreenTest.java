/*
 * Drives the home screen under Robolectric with the camera and storage permissions granted, and
 * checks where each button leads and what the picture flow produces. The helper pick clicks a
 * button by its visible text, checks the content request it starts, answers it once with a cancel
 * (nothing opens) and once with a photo (FirstActivity opens), and returns the started intent. The
 * picture tests read the prepared bitmap from the static Activity_Option.selectedBitmap and
 * compare it with what FirstActivity shows. The other tests follow My Work, Share, Rate, the ad
 * view and the back-button rating dialog through the starts the shadow application records.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralato.perfect.me.body.shape.editor.newcode.FirstActivity;
import com.bralato.perfect.me.body.shape.editor.newcode.bodyediting.EditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The home screen as the splash screen opens it, permissions granted. */
    private ActivityController<Activity_Option> screen() {
        // Granted before the screen is built, so its setup already runs with the permissions held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the screen through create, start and resume, so its views can be clicked
        // at once.
        return Robolectric.buildActivity(Activity_Option.class, new Intent(app, Activity_Option.class)).setup();
    }

    private Activity_Option home() {
        return screen().get();
    }

    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window for views with this text; found.get(0) fails the test when
        // none match, and performClick returns false, failing the assert, when the match has no
        // click handler.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).performClick());
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares only the target class, so extras and request codes are checked on their own.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private Intent nextStarted() {
        // Each call removes the oldest recorded start, so calls use up starts in order, and null
        // means none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Clicks the button, checks the picker it asks for and answers it with the photo. */
    private Intent pick(Activity_Option home, String button, int code, Uri photo) {
        click(home, button);
        IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        assertEquals(code, request.requestCode);
        // Drops the plain record of the same picker start, so the null check below sees only what
        // the results cause.
        nextStarted();
        // A cancelled result must open nothing.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(nextStarted());
        // The picked photo arrives as the data URI of the result intent.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent next = nextStarted();
        assertOpens(FirstActivity.class, next);
        return next;
    }

    @Test
    public void galleryPhotoIsRotatedScaledAndShown() throws Exception {
        // 800x600 landscape whose EXIF asks for a quarter turn: it shows as a portrait with the stripe across,
        // fitted to the 720x1280 phone less home's margins.
        File file = TestPictures.write(new File(Environment.getExternalStorageDirectory(), "pick.jpg"), 800, 600);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Activity_Option home = home();

        Intent next = pick(home, "Gallery", 9072, Uri.fromFile(file));

        assertEquals(0, next.getIntExtra("isTattoo", -1));
        Bitmap shown = Activity_Option.selectedBitmap;
        int h = shown.getHeight();
        // After the quarter turn the picture is 600 wide and 800 high; fitted to a height of 762,
        // its width is 600 × 762 / 800 = 571.5, hence 572 with a 1 px tolerance.
        assertEquals(762, h);
        assertEquals(572, shown.getWidth(), 1);
        // Colour ranges rather than exact values, so scaling and JPEG loss do not break the check.
        int stripe = shown.getPixel(1, h / 2), field = shown.getPixel(shown.getWidth() / 2, 3);
        assertTrue(Color.red(stripe) < 60 && Color.blue(stripe) > 90);
        assertEquals(200, Color.red(field), 15);

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, next).setup().get();
        Bitmap onScreen = ((BitmapDrawable) ((ImageView) first.findViewById(R.id.iv_img)).getDrawable()).getBitmap();
        // sameAs compares size, config and pixels, so FirstActivity shows the very bitmap that was
        // prepared.
        assertTrue(onScreen.sameAs(shown));
        // A gallery picture (isTattoo 0) starts nothing more from FirstActivity.
        assertNull(nextStarted());
    }

    @Test
    public void tattooPhotoOpensTattooEditor() throws Exception {
        File file = TestPictures.write(new File(Environment.getExternalStorageDirectory(), "t.png"), 60, 90);

        Intent next = pick(home(), "Tattoo", 9073, Uri.fromFile(file));

        // With isTattoo 1, FirstActivity goes straight to EditingActivity for a result, passing
        // From = Tattoos and request code 207.
        assertEquals(1, next.getIntExtra("isTattoo", -1));
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, next).setup().get();
        IntentForResult editor = shadowOf(first).getNextStartedActivityForResult();
        assertOpens(EditingActivity.class, editor.intent);
        assertEquals("Tattoos", editor.intent.getStringExtra("From"));
        assertEquals(207, editor.requestCode);
    }

    @Test
    public void cameraPhotoIsReadThroughProvider() throws Exception {
        TestPictures.forgetProviderRoots();
        ActivityController<Activity_Option> screen = screen();
        click(screen.get(), "Camera");
        IntentForResult request = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        assertEquals(9062, request.requestCode);
        // The capture target is a content URI of the app's provider for temp.jpg; the test then
        // writes that file in external storage as the camera would.
        assertEquals("content://com.bralato.perfect.me.body.shape.editor.provider/external/temp.jpg",
                String.valueOf(request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        TestPictures.write(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), 40, 80);
        Activity_Option home = screen.recreate().get(); // the system may drop the screen while the camera runs

        // The camera returns no data intent, so the picture has to be read from the file and not
        // from the result.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);

        assertOpens(FirstActivity.class, nextStarted());
        Bitmap shown = Activity_Option.selectedBitmap;
        // The 40x80 picture is fitted to maxHeight less 300, and its 1:2 aspect keeps the width at
        // half the height, within 1 px.
        assertEquals((int) home.maxHeight - 300, shown.getHeight());
        assertEquals(shown.getHeight() / 2, shown.getWidth(), 1);
    }

    @Test
    public void myWorkListsSavedFilesAndOpensShare() throws Exception {
        Activity_Option home = home();
        // Both the My Work tile and its label lead to MyWorkActivity.
        assertTrue(home.findViewById(R.id.lin_work).performClick());
        assertOpens(MyWorkActivity.class, nextStarted());
        click(home, "My Work");
        Intent open = nextStarted();
        assertOpens(MyWorkActivity.class, open);

        MyWorkActivity empty = Robolectric.buildActivity(MyWorkActivity.class, open).setup().get();
        // With no saved files, the empty notice is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lin_noItemFound).getVisibility());

        // Saved work is looked for in external storage, in a folder named after the app.
        File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        TestPictures.write(new File(dir, "Body_1.jpg"), 60, 90);
        TestPictures.write(new File(dir, "Body_2.jpg"), 60, 90);
        // A fresh screen is built so the folder is read again now that the files exist.
        MyWorkActivity work = Robolectric.buildActivity(MyWorkActivity.class, open).setup().get();
        assertEquals(View.GONE, work.findViewById(R.id.lin_noItemFound).getVisibility());
        RecyclerView grid = work.findViewById(R.id.recyclerview_mywork);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());

        // The thumbnails load asynchronously, so the test waits until the first row has a drawable
        // before tapping it.
        TestPictures.waitFor(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.gallery_image)).getDrawable() != null);
        ImageView thumb = grid.getChildAt(0).findViewById(R.id.gallery_image);
        assertNotNull(thumb.getDrawable());
        String first = work.filePaths.get(0);
        thumb.performClick();
        // Tapping the first thumbnail opens Activity_Share with that file's path in the uri extra.
        Intent share = nextStarted();
        assertOpens(Activity_Share.class, share);
        assertEquals(first, share.getStringExtra("uri"));
        assertEquals(dir.getAbsolutePath(), new File(first).getParent());
    }

    /**
     * Registers a viewer for ACTION_VIEW on this exact URI; while checkActivities is on, a start
     * whose intent resolves to no activity fails.
     */
    private void install(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void rateShareAdLinkAndBack() {
        String market = "market://details?id=" + app.getPackageName();
        String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        Activity_Option home = home();

        click(home, "Share");
        // The share chooser wraps a text intent that starts with the app name and ends with the
        // web store link.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(app.getString(R.string.app_name)) && text.endsWith(web));

        // The ad view opens a fixed details link, not this app's own.
        assertTrue(home.findViewById(R.id.adview).performClick());
        assertEquals("market://details?id=com.example.placeholder", nextStarted().getDataString());

        // No store app: the web page; with one: the store.
        shadowOf(app).checkActivities(true);
        install(web);
        click(home, "Rate");
        assertEquals(web, nextStarted().getDataString());
        install(market);
        home.findViewById(R.id.btn_rate).performClick();
        assertEquals(market, nextStarted().getDataString());
        // Turned off again so the starts from the rating dialog are recorded without a viewer
        // registered.
        shadowOf(app).checkActivities(false);

        // Back asks for a rating: Rate Now opens the store page and stays; cancel and close finish.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Love " + app.getString(R.string.app_name) + "?", ((TextView) dialog.findViewById(R.id.title1)).getText().toString());
        dialog.findViewById(R.id.btnRateNow).performClick();
        assertEquals(web, nextStarted().getDataString());
        // Rate Now opens the web link and closes the dialog, but leaves the screen running.
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(home.isFinishing());
        // A fresh screen is needed because the first one is already finishing.
        Activity_Option other = home();
        other.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.iv_close).performClick();
        assertTrue(other.isFinishing());

        // commit() writes at once; with isShowRating false, back finishes the screen straight
        // away, and the latest dialog staying the same object shows that no new one was made.
        app.getSharedPreferences("bodyshapeeditor", 0).edit().putBoolean("isShowRating", false).commit();
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        other = home();
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }
}
