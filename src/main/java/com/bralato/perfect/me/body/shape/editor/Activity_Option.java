/*
 * Lets the user pick a photo from the gallery (request 9072) or as a tattoo image (9073) through
 * ACTION_GET_CONTENT, or take one with the camera (9062), which writes to temp.jpg through a
 * FileProvider URI. onActivityResult decodes the photo within the screen-based size limits,
 * resizes it with BitmapProcessor, stores it in the static selectedBitmap and opens FirstActivity.
 * The gallery and tattoo picks send isTattoo 0 and 1; the camera sends no extra. onCreate requests
 * permissions, records the first run, computes the size limits and starts the pulsing rate button.
 * The remaining handlers open store pages, a share sheet or MyWorkActivity.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bralato.perfect.me.body.shape.editor.ads.AdManager;
import com.bralato.perfect.me.body.shape.editor.utils.RateDialog;
import com.bralato.perfect.me.body.shape.editor.newcode.FirstActivity;
import com.bralato.perfect.me.body.shape.editor.newcode.bitmap.BitmapProcessor;

import java.io.File;

public class Activity_Option extends EditorBaseActivity {
    /**
     * Passes the chosen image to FirstActivity; it is assigned before that activity starts.
     */
    public static Bitmap selectedBitmap;
    public static boolean selectionMade;
    public static boolean flagReady;
    /**
     * Holds the flag as read before it is written, so it is false on the first launch and true on
     * every later one.
     */
    boolean appInstalled = false;
    SharedPreferences prefs;
    File cameraFile;
    /**
     * The screen size minus margins of 4 dp across and 109 dp down, used as the decode limits.
     */
    float maxWidth, maxHeight;
    /**
     * Given the same numbers as maxWidth and maxHeight, but stored as static ints.
     */
    public static int previewWidth, previewHeight;
    ImageView rateButton;
    LinearLayout workLayout;

    BitmapProcessor imageProcessor;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick does nothing.
        if (resultCode == RESULT_OK) {
            // If dpToPx gives 12 and 327 on a 1080x1920 screen, the photo is decoded within
            // 1068x1593 and then resized to 1068 by 1293, which is maxHeight minus 300.
            if (requestCode == 9072) {
                try {
                    // A null data intent throws inside the try block; the error is only logged and
                    // no screen opens.
                    Bitmap bitmap = BitmapHelper.decodeScaledBitmap(this, data
                            .getData(), maxWidth, maxHeight);
                    selectedBitmap = imageProcessor.resizeBitmap(bitmap,
                            (int) maxWidth, (int) maxHeight - 300);
                    Intent intent = new Intent(this, FirstActivity.class);
                    intent.putExtra("isTattoo", 0);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Same steps as the gallery pick, but FirstActivity gets isTattoo 1.
            if (requestCode == 9073) {
                try {
                    Bitmap bitmap = BitmapHelper.decodeScaledBitmap(this, data
                            .getData(), maxWidth, maxHeight);
                    selectedBitmap = imageProcessor.resizeBitmap(bitmap,
                            (int) maxWidth, (int) maxHeight - 300);
                    Intent intent = new Intent(this, FirstActivity.class);
                    intent.putExtra("isTattoo", 1);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The camera result's data is not read; the photo is read back from cameraFile through
            // the same provider URI that onclickCamera passed.
            if (requestCode == 9062) {
                try {
                    Bitmap bitmap = BitmapHelper.decodeScaledBitmap(this,
                            FileProvider.getUriForFile(getApplicationContext(),
                                    getApplicationContext().getPackageName() + ".provider",
                                    cameraFile), maxWidth, maxHeight);
                    selectedBitmap = imageProcessor.resizeBitmap(bitmap,
                            (int) maxWidth, (int) maxHeight - 300);
                    startActivity(new Intent(this, FirstActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs full screen, so the display size read below has no status bar taken from it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_option);
        // A camera result can reach a recreated screen: the file it wrote to is kept with the state.
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        }

        // The runtime request is made only on Android M and later, and only when any of the three
        // is still missing. Request code 100 is matched in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!(checkSelfPermission(PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(PERMISSIONS[2]) == PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(PERMISSIONS, 100);
            }
        }

        // Sets the first-run flag to true once; commit writes it synchronously.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        appInstalled = prefs.getBoolean("isAppInstalled", false);
        if (!appInstalled) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isAppInstalled", true);
            editor.commit();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The margins are in dp, converted to pixels so the limits are in the same units as the
        // screen size.
        maxWidth = metrics.widthPixels - BitmapHelper.dpToPx(this, 4);
        maxHeight = metrics.heightPixels - BitmapHelper.dpToPx(this, 109);


        // Reads the same display metrics again, so the preview sizes equal the max sizes.
        DisplayMetrics metrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics2);
        previewWidth = metrics2.widthPixels - BitmapHelper.dpToPx(this, 4);
        previewHeight = metrics2.heightPixels - BitmapHelper.dpToPx(this, 109);
        
        rateButton = (ImageView) findViewById(R.id.btn_rate);
        workLayout = (LinearLayout) findViewById(R.id.lin_work);
        imageProcessor = BitmapProcessor.getInstance();

        // The rate button pulses endlessly, scaling down to 0.8 and back with each leg lasting
        // 1000 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rateButton, "scaleX", 0.8f);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setDuration(1000);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rateButton, "scaleY", 0.8f);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setDuration(1000);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.play(scaleX).with(scaleY);
        animSetXY.start();
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adview);
        // Opens the store app through the market scheme, and falls back to the web page when no
        // app handles that scheme.
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.placeholder")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.placeholder")));
                }
            }
        });
        workLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MyWorkActivity.class));
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the camera target survives in the Bundle and onCreate reads it
        // back.
        outState.putSerializable("cameraFile", cameraFile);
    }

   /**
    * Opens the same screen as the workLayout click listener.
    */
   public void onclickWork(View v) {
        startActivity(new Intent(getApplicationContext(), MyWorkActivity.class));
    }

    /**
     * The tattoo pick differs from the gallery pick only in its request code, 9073.
     */
    public void onclickTattoo(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 9073);
        AdManager adManager = new AdManager();
        adManager.showAdWithChance(1);



    }

 @Override
 public void onBackPressed() {
     // The rating dialog is shown while the isShowRating preference is true, which is the default.
     // That branch does not finish the screen here.
     boolean showRating = PrefsHelper.getBooleanPref(getApplicationContext(),"isShowRating", true);
     if(showRating)
     {
         new RateDialog(this).showRateDialog();
     }
     else {
         finish();
     }

 }
    /**
     * Starts a camera capture whose output goes to cameraFile; the result arrives in
     * onActivityResult with code 9062.
     */
    public void onclickCamera(View view) {
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Each capture writes to the same temp.jpg and overwrites the last one. The field, saved
        // with the instance state, keeps the file until the result arrives.
        cameraFile = new File(Environment
                .getExternalStorageDirectory(), "temp.jpg");
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider",
                        cameraFile));
        startActivityForResult(cameraIntent, 9062);
    }

    public void onclickGallery(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 9072);
        AdManager adManager = new AdManager();
        adManager.showAdWithChance(1);
    }

    /**
     * Only ever set to true, and only after a permission result shows that one of the three
     * permissions is still not granted.
     */
    private boolean permissionsMissing = false;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // In both branches the outcome comes from checking all three permissions again
                // with checkSelfPermission; grantResults only decides which branch runs.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // checkSelfPermission exists only from Android M on, so older versions return
                    // first.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        return;
                    }
                    if (!(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        permissionsMissing = true;
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        return;
                    }
                    if (!(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        permissionsMissing = true;
                    }
                }
            }
            break;
        }
    }

	public void onclickRateUs(View view) {
        // Links to this app's own store listing, trying the market scheme first and then the web
        // URL.
        String appPackageName =  getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void onclickShareUs(View view) {
        String appPackageName =  getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getResources().getString(R.string.app_name));

        String shareMessage = getApplicationContext().getResources().getString(R.string.app_name);
        // The message is the app name, a blank line, a recommendation line and the store link for
        // this package.
        shareMessage = shareMessage + "\n" + "\n" + "Let me recommend you this application for speed test" + "\n" + "\n";
        shareMessage += "https://play.google.com/store/apps/details?id="+appPackageName;
        share.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // Uses a chooser so the user picks the app each time, with the given text as its title.
        startActivity(Intent.createChooser(share, "Share With Frinds"));
    }

}
