/*
 * Runs a manual reshaping screen for a bitmap loaded from BitmapHelper.savedPath. The bitmap is
 * shown in a plain ImageView and in a WarpView, and the four tool buttons switch the WarpView
 * between modes 0 to 3. Holding the compare area swaps the warped view for the untouched image.
 * Save copies the warped view and a logo layout, merges them with overlayBitmaps and writes a PNG
 * on a worker thread; the loading dialog's dismiss listener then opens the share screen. The
 * header's apply button instead hands a copy of the warped view to ExportTask, which saves it
 * through BitmapHelper and finishes with RESULT_OK.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bralato.perfect.me.body.shape.editor.ads.AdManager;
import com.bralato.perfect.me.body.shape.editor.ads.dialog.LoadingDialog;
import com.bralato.perfect.me.body.shape.editor.newcode.view.CustomTextView;

import java.io.File;
import java.io.FileOutputStream;

public class Activity_Main extends Activity implements
        View.OnClickListener {

    /**
     * The editable view; both the save button and the apply button read its drawing cache to get
     * the edited image.
     */
    private WarpView warpView;
    LottieAnimationView loadingAnimation;
    LinearLayout logoLayout;
    RelativeLayout imageLayout;
    String savedPath;
    /**
     * Tracks the mode last passed to warpView.setMode: 0 pull, 1 push, 2 move, 3 erase. It starts
     * at 2 to match the setMode(2) call and the img_move highlight in onCreate.
     */
    int mode = 2;
    private ImageView[] menus = new ImageView[4];
    private TextView[] menuLabels = new TextView[4];

    ImageView moveIcon, outsideIcon, insideIcon, baseImage, eraseIcon;
    public static int sharedIndex;

    LinearLayout compareLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        baseImage = (ImageView) findViewById(R.id.image1);
        imageLayout = (RelativeLayout) findViewById(R.id.lay_reltv);
        warpView = (WarpView) findViewById(R.id.signature_canvas);

        // When this is null the size checks below are skipped, so the container keeps the size set
        // in its layout XML.
        Bitmap selectedBitmap = new BitmapHelper(getApplicationContext()).loadBitmap(BitmapHelper.savedPath);


        if (selectedBitmap != null) {
            int w = selectedBitmap.getWidth();
            int h = selectedBitmap.getHeight();

            // The container is sized in raw pixels to the bitmap, so a 720 by 960 bitmap gives a
            // 720 by 960 px layout, not a dp size.
            imageLayout.getLayoutParams().height = h;
            imageLayout.getLayoutParams().width = w;

        }

        baseImage.setImageBitmap(selectedBitmap);
        warpView.setWarpBitmap(selectedBitmap);
        logoLayout = (LinearLayout) findViewById(R.id.logo_ll);

        compareLayout = (LinearLayout) findViewById(R.id.compare);

        insideIcon = (ImageView) findViewById(R.id.img_inside);
        moveIcon = (ImageView) findViewById(R.id.img_move);
        outsideIcon = (ImageView) findViewById(R.id.img_outside);
        eraseIcon = (ImageView) findViewById(R.id.img_erase);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);

        LinearLayout pullLayout = (LinearLayout) findViewById(R.id.lay_pull);
        LinearLayout pushLayout = (LinearLayout) findViewById(R.id.lay_push);
        LinearLayout eraseLayout = (LinearLayout) findViewById(R.id.lay_erase);
        LinearLayout moveLayout = (LinearLayout) findViewById(R.id.lay_move);
        LinearLayout restoreLayout = (LinearLayout) findViewById(R.id.btn_restore);
        Button backButton = (Button) findViewById(R.id.back);
        Button saveBtn = (Button) findViewById(R.id.save);

        pullLayout.setOnClickListener(this);
        pushLayout.setOnClickListener(this);
        eraseLayout.setOnClickListener(this);
        moveLayout.setOnClickListener(this);

        restoreLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        // Starts in move mode, in step with the mode field's initial value.
        warpView.setMode(2);
        compareLayout.setOnTouchListener(new PreviewTouchListener());

        // Index i of menus and menuLabels must refer to the same tool, because highlightSelected
        // colours the pair together.
        menus[0] = (ImageView) findViewById(R.id.img_inside);
        menus[1] = (ImageView) findViewById(R.id.img_move);
        menus[2] = (ImageView) findViewById(R.id.img_outside);
        menus[3] = (ImageView) findViewById(R.id.img_erase);

        menuLabels[0] = (TextView) findViewById(R.id.tv_inside);
        menuLabels[1] = (TextView) findViewById(R.id.tv_move);
        menuLabels[2] = (TextView) findViewById(R.id.tv_outside);
        menuLabels[3] = (TextView) findViewById(R.id.tv_erase);

        // Must run after both arrays are filled, since highlightSelected reads every slot and an
        // unfilled slot would be null.
        highlightSelected(R.id.img_move);

        // Wires the header bar after the body views are set up.
        setupHeader();
    }

    @Override
    public void onClick(View v)
    {
        // Each tool case keeps three things in step: the mode field, the highlighted icon and the
        // WarpView mode. Pull lights img_inside and uses mode 0; push lights img_outside and uses
        // mode 1.
        switch (v.getId())
        {
            case R.id.lay_pull:
                highlightSelected(R.id.img_inside);
                mode = 0;
                warpView.setMode(0);

                break;
            case R.id.lay_push:
                mode = 1;
                highlightSelected(R.id.img_outside);
                warpView.setMode(1);

                break;
            case R.id.lay_move:
                mode = 2;
                highlightSelected(R.id.img_move);

                warpView.setMode(2);
                break;

            case R.id.lay_erase:
                mode = 3;
                highlightSelected(R.id.img_erase);
                warpView.setMode(3);
                break;

            case R.id.save:
                // The drawing cache can be read only while it is enabled, so the copy is taken
                // between enabling it and turning it off again.
                warpView.setDrawingCacheEnabled(true);
                Bitmap warpedBitmap = Bitmap.createBitmap(warpView.getDrawingCache());
                warpView.setDrawingCacheEnabled(false);
                // The logo layout is captured the same way; overlayBitmaps then stamps that image
                // in the bottom-right corner of the warped image.
                logoLayout.setVisibility(View.INVISIBLE);
                logoLayout.setDrawingCacheEnabled(true);
                Bitmap stampedBitmap = Bitmap.createBitmap(logoLayout.getDrawingCache());
                logoLayout.setDrawingCacheEnabled(false);
                logoLayout.setVisibility(View.INVISIBLE);
				/* Overlay the image*/

                Bitmap finalBitmap = overlayBitmaps(warpedBitmap, stampedBitmap);

                // Cannot be cancelled, so it stays up until the worker thread or the failure path
                // dismisses it.
                final LoadingDialog shareDialog = new LoadingDialog(this);
                shareDialog.show();
                shareDialog.setCancelable(false);

                // File writing runs off the UI thread. This thread dismisses the dialog after
                // writing, and ShareOnDismissListener then opens the share screen, or only tells of
                // a failed write. The listener is attached after start(), so it must be in place
                // before the one-second sleep ends.
                Thread saveThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The folder sits under the public DCIM directory and is created on
                            // first use; if it cannot be created, the else branch reports that
                            // instead.
                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Best Body Shape");
                            if (file.exists() || file.mkdirs()) {
                                // The millisecond timestamp gives each save its own name, in the
                                // form Photo_<millis>.png.
                                String imageName = "Photo_" + System.currentTimeMillis() + ".png";
                                // Written on the worker thread and read later on the UI thread by
                                // ShareOnDismissListener, once the dialog is dismissed.
                                savedPath = file.getPath() + File.separator + imageName;
                                File saveImageFile = new File(savedPath);
                                try {
                                    if (!saveImageFile.exists()) {
                                        saveImageFile.createNewFile();
                                    }

                                    FileOutputStream fileOutputStream = new FileOutputStream(saveImageFile);
                                    try {
                                        // PNG is lossless, so the quality value of 100 does not
                                        // change the output.
                                        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                        fileOutputStream.flush();
                                    } finally {
                                        fileOutputStream.close();
                                    }
                                    // Asks the media scanner to index the new file so that gallery
                                    // apps list it.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveImageFile)));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A null path is how ShareOnDismissListener learns that the
                                    // write failed.
                                    savedPath = null;
                                }
                                // Keeps the dialog on screen for at least a second, even when the
                                // write is quick.
                                Thread.sleep(1000);
                                shareDialog.dialog.dismiss();
                            } else {
                                // Toasts must be shown from the UI thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_SHORT).show();
                                        // Nothing was saved, so the dialog closes without opening the share screen.
                                        shareDialog.dialog.setOnDismissListener(null);
                                        shareDialog.dialog.dismiss();
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                saveThread.start();

                // Attaching this listener is what starts the share step once the worker thread
                // dismisses the dialog.
                shareDialog.dialog.setOnDismissListener(new ShareOnDismissListener());
                break;

            case R.id.btn_restore:
                // Resetting is left entirely to WarpView.refresh; the mode field and the
                // highlighted tool stay as they are.
                warpView.refresh();
                break;

            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }

    }
    /**
     * Wires the header bar: iv_back finishes without setting a result, and tv_applay starts the
     * export, which finishes with RESULT_OK. The title is always the fixed text "Manual".
     */
    public void setupHeader() {
        ImageView btnApply = (ImageView)findViewById(R.id.tv_applay);
        CustomTextView tvTital = (CustomTextView) findViewById(R.id.tv_tital);
        ImageView btnBack = (ImageView)findViewById(R.id.iv_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTital.setText("Manual");
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingAnimation.setVisibility(View.VISIBLE);
                // The cache is enabled here, on the UI thread. ExportTask reads it and turns it
                // off in onPreExecute, also on the UI thread, so this call must come before
                // execute().
                warpView.setDrawingCacheEnabled(true);
                new ExportTask().execute();

                // Runs right after the export starts, without waiting for it to finish.
                new AdManager().showAdWithChance(5);

            }
        });
    }

    /**
     * Compares id with each icon's view id. The matching icon and its label turn
     * menu_selected_color and all the others turn gray, so exactly one tool looks selected when id
     * is one of the four icon ids. An id that matches none turns all four gray.
     */
    public void highlightSelected(int id)
    {
        Log.e("TAG", "setSelected:>> "+id);

        for( int i=0 ; i< menus.length; i++ )
        {
            if( menus[i].getId() == id )
            {
                menus[i].setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.menu_selected_color), PorterDuff.Mode.SRC_IN);
                menuLabels[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.menu_selected_color));
            }
            else
            {
                menus[i].setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.gray), PorterDuff.Mode.SRC_IN);
                menuLabels[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray));
            }
        }

    }

    /**
     * Works in three steps. onPreExecute copies the view on the UI thread, doInBackground saves
     * the copy through saveProfileImage, and onPostExecute hides the animation and finishes the
     * activity. execute() passes no arguments, so filenames arrives empty.
     */
    private class ExportTask extends AsyncTask<String, Void, String> {
        /**
         * Set on the UI thread in onPreExecute and read in doInBackground; AsyncTask runs the two
         * in that order and makes the value visible to the background thread.
         */
        Bitmap resultBitmap;

        ExportTask() {

        }
        protected void onPreExecute() {
            // Relies on the drawing cache that was enabled when apply was clicked. The capture
            // draws the view, so it runs here on the UI thread.
            resultBitmap = Bitmap.createBitmap(warpView.getDrawingCache());
            warpView.setDrawingCacheEnabled(false);
        }

        protected String doInBackground(String... params) {
            return saveComposite(params);
        }

        protected void onPostExecute(String result) {
            onSaveDone(result);
        }

        /**
         * Returns the constant "Executed" whenever it returns, and onSaveDone does not look at it.
         */
        protected String saveComposite(String... filenames) {
            BitmapHelper bitmapHelper = new BitmapHelper(getApplicationContext());
            bitmapHelper.saveProfileImage(getApplicationContext(), resultBitmap);

            return "Executed";
        }

        protected void onSaveDone(String result) {
            loadingAnimation.setVisibility(View.GONE);
            setResult(RESULT_OK);
            finish();
        }
    }

    // Shows the original image while the compare button is held down
    class PreviewTouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only press and release switch the views; other actions, such as finger moves, leave
            // them as they are.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    baseImage.setVisibility(View.VISIBLE);
                    warpView.setVisibility(View.GONE);
                    break;

                case MotionEvent.ACTION_UP:
                    warpView.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the original image's space in the layout.
                    baseImage.setVisibility(View.INVISIBLE);
                    break;
            }
            // Returning true claims the touch, so the later ACTION_UP is also delivered to this
            // listener.
            return true;
        }
    }

    /**
     * Shows the saved path and passes it to the share screen under the "uri" extra. A failed write
     * leaves savedPath null: then it only says so.
     */
    class ShareOnDismissListener implements DialogInterface.OnDismissListener {

        ShareOnDismissListener() {

        }

        public void onDismiss(DialogInterface dialog) {
            // A null path covers a failed write as well as a path never set.
            if (savedPath == null) {
                Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getApplicationContext(), getString(R.string.saved) + " " + savedPath, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Activity_Main.this, Activity_Share.class);
            intent.putExtra("uri", savedPath);
            startActivity(intent);
        }
    }

    /**
     * Draws the base at the origin, then draws the overlay 10 px in from the bottom-right corner.
     * First it shrinks the overlay to fit, keeping its aspect ratio. The width test comes first;
     * the height test runs only when the width already fits. Example: a 720x960 base and a
     * 1000x200 overlay scale the overlay to 720x144, which is drawn at (-10, 806).
     */
    private Bitmap overlayBitmaps(Bitmap baseBitmap, Bitmap overlayBitmap) {

        // The result takes the base's size and pixel config, so anything drawn outside the base's
        // bounds is clipped.
        Bitmap resultBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());

        float baseBitmapWidth = baseBitmap.getWidth();
        float baseBitmapHeight = baseBitmap.getHeight();
        float overlayBitmapWidth = overlayBitmap.getWidth();
        float overlayBitmapHeight = overlayBitmap.getHeight();
        float aspectRatio = overlayBitmapWidth / overlayBitmapHeight;
        float inverseAspectRatio = overlayBitmapHeight / overlayBitmapWidth;
        if (overlayBitmapWidth > baseBitmapWidth) {
            overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, (int) baseBitmapWidth, (int) (inverseAspectRatio * baseBitmapWidth), false);
        } else if (overlayBitmapHeight > baseBitmapHeight) {
            overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, (int) (aspectRatio * baseBitmapHeight), (int) baseBitmapHeight, false);
        }

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(baseBitmap, 0, 0, null);
        canvas.drawBitmap(overlayBitmap, baseBitmap.getWidth() - overlayBitmap.getWidth() - 10, baseBitmap.getHeight() - overlayBitmap.getHeight() - 10, null);
        return resultBitmap;
    }

}
