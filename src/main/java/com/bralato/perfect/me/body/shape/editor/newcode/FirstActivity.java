/*
 * Hub screen for body edits: it shows the picture held in Activity_Option.selectedBitmap and
 * offers a horizontal list of tools. Each tool opens for a result, and a tool that returns OK has
 * its output reloaded into the image view from BitmapHelper.savedPath. The Save action snapshots
 * the content layout, writes it in a background task, and then opens the share screen with the
 * written path. When started with isTattoo set to 1, it goes straight to the tattoo editor after
 * building its views.
 */
package com.bralato.perfect.me.body.shape.editor.newcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bralato.perfect.me.body.shape.editor.Activity_Main;
import com.bralato.perfect.me.body.shape.editor.Activity_Option;
import com.bralato.perfect.me.body.shape.editor.Activity_Share;
import com.bralato.perfect.me.body.shape.editor.BitmapHelper;
import com.bralato.perfect.me.body.shape.editor.NewActivity;
import com.bralato.perfect.me.body.shape.editor.R;
import com.bralato.perfect.me.body.shape.editor.ads.AdManager;
import com.bralato.perfect.me.body.shape.editor.newcode.model.StickerItem;
import com.bralato.perfect.me.body.shape.editor.newcode.bodyediting.EditingActivity;
import com.bralato.perfect.me.body.shape.editor.newcode.bodyslimandtall.ActivitySlimTrim;
import com.bralato.perfect.me.body.shape.editor.newcode.bodyslimandtall.BodyMakeTallActivity;
import com.bralato.perfect.me.body.shape.editor.newcode.view.CustomTextView;

import java.util.ArrayList;

public class FirstActivity extends android.support.v7.app.AppCompatActivity implements RecyclerItemClickListener {
    ImageView imageView;
    Context context;
    /**
     * Copied from the isTattoo extra. A value of 1 opens the tattoo editor as soon as the screen
     * is built; any other value, including the default 0 when the extra is absent, does not.
     */
    int tattooFlag;

    RecyclerView stickerRecycler;

    StickerAdapter stickerAdapter;
    public ArrayList<StickerItem> stickerItems = new ArrayList<>();
    RelativeLayout contentLayout;
    LottieAnimationView loadingAnimation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        context = this;
        tattooFlag = getIntent().getIntExtra("isTattoo", 0);
        setupViews();
    }

    private void setupViews() {

        imageView = (ImageView) findViewById(R.id.iv_img);

        contentLayout = (RelativeLayout) findViewById(R.id.mContentRootView);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        imageView.setImageBitmap(Activity_Option.selectedBitmap);
        stickerRecycler = (RecyclerView) findViewById(R.id.recycler_sticker_list);
        stickerRecycler.setHasFixedSize(true);
        stickerRecycler.setNestedScrollingEnabled(false);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(horizontalLayoutManager);
        stickerAdapter = new StickerAdapter(getApplicationContext());
        stickerAdapter.setItemClickListener(this);
        stickerRecycler.setAdapter(stickerAdapter);

        // The order of these items must match the switch in onItemClick, which maps positions 0 to
        // 7 to tools.
        stickerAdapter.setItems(BitmapHelper.getMenuItems());
        stickerAdapter.notifyDataSetChanged();


        // Reads the bitmap back from the view, saves it as the profile image and stores the same
        // bitmap in Activity_Option.selectedBitmap. getViewBitmap casts the drawable to
        // BitmapDrawable, so the view must hold a bitmap-backed drawable here.
        Bitmap selectedBitmap = getViewBitmap(imageView);
        BitmapHelper bitmapHelper = new BitmapHelper(getApplicationContext());

        if(selectedBitmap!=null) {
            bitmapHelper.saveProfileImage(getApplicationContext(), selectedBitmap);
        }
        Activity_Option.selectedBitmap = selectedBitmap;

        // Uses request code 207, the same code as list items 6 and 7, so onActivityResult handles
        // the result the same way.
        if (tattooFlag == 1) {
            Bundle b = new Bundle();
            b.putString("From", "Tattoos");

            Intent intent = new Intent(getApplicationContext(), EditingActivity.class);
            intent.putExtras(b);
            startActivityForResult(intent, 207);
        }


        setupButtons();
    }

    public void setupButtons() {
        ImageView btn_Apply = (ImageView) findViewById(R.id.tv_applay);
        CustomTextView tv_tital = (CustomTextView) findViewById(R.id.tv_tital);
        CustomTextView tv_Save = (CustomTextView) findViewById(R.id.tv_Save);

        ImageView btn_Back = (ImageView) findViewById(R.id.iv_back);
        btn_Back.setImageResource(R.drawable.back);
        btn_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The apply icon is hidden and the Save text takes its place as the screen's confirm
        // action.
        btn_Apply.setVisibility(View.GONE);
        tv_Save.setVisibility(View.VISIBLE);

        tv_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingAnimation.setVisibility(View.VISIBLE);
                // The task captures the picture here and writes it in the background, and the same
                // click offers an interstitial at one in three.
                new SaveImageTask().execute(new String[0]);
                // A new AdManager still reaches the shared static interstitial. If initAds has not
                // run, nothing is shown.
                AdManager adManager = new AdManager();
                adManager.showAdWithChance(3);
            }
        });

        tv_tital.setText("Editors");
    }

    /**
     * Throws ClassCastException if the view's drawable is not a BitmapDrawable.
     */
    private Bitmap getViewBitmap(ImageView view) {
        BitmapDrawable viewDrawable = ((BitmapDrawable) view.getDrawable());

        return viewDrawable.getBitmap();
    }

    /**
     * Each position opens one tool with its own request code: 0 opens Activity_Main (201); 1 to 3
     * open NewActivity with From set to BREAST, HIP or WEIST (202 to 204); 4 opens the make-tall
     * screen (205) and 5 the slim screen (206); 6 and 7 open EditingActivity with From set to
     * Tattoos or Abs, both with 207. Any other position does nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                Intent manualIntent = new Intent(getApplicationContext(), Activity_Main.class);
                startActivityForResult(manualIntent, 201);
                break;
            case 1:
                Bundle breastExtras = new Bundle();
                breastExtras.putString("From", "BREAST");

                Intent breastIntent = new Intent(getApplicationContext(), NewActivity.class);
                startActivityForResult(breastIntent.putExtras(breastExtras), 202);
                break;
            case 2:
                Bundle hipExtras = new Bundle();
                hipExtras.putString("From", "HIP");

                Intent hipIntent = new Intent(getApplicationContext(), NewActivity.class);
                startActivityForResult(hipIntent.putExtras(hipExtras), 203);
                break;
            case 3:
                Bundle waistExtras = new Bundle();
                waistExtras.putString("From", "WEIST");

                Intent waistIntent = new Intent(getApplicationContext(), NewActivity.class);
                startActivityForResult(waistIntent.putExtras(waistExtras), 204);
                break;
            case 4:

                Intent heightIntent = new Intent(getApplicationContext(), BodyMakeTallActivity.class);
                startActivityForResult(heightIntent, 205);
                break;

            case 5:

                Intent slimIntent = new Intent(getApplicationContext(), ActivitySlimTrim.class);
                startActivityForResult(slimIntent, 206);
                break;

            case 6:
                Intent tattooIntent = new Intent(getApplicationContext(), EditingActivity.class);
                // The extra is set directly on the intent rather than through a Bundle; the
                // receiver reads the same From key either way.
                tattooIntent.putExtra("From", "Tattoos");

                startActivityForResult(tattooIntent, 207);
                break;
            case 7:

                Intent absIntent = new Intent(getApplicationContext(), EditingActivity.class);
                absIntent.putExtra("From", "Abs");

                startActivityForResult(absIntent, 207);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every tool code reloads from BitmapHelper.savedPath, so a tool returning OK must leave
        // its output at that path.
        if (resultCode == RESULT_OK && (requestCode == 201 || requestCode == 202 || requestCode == 203
                || requestCode == 204 || requestCode == 205 || requestCode == 206
                || requestCode == 207)) {
            // Loads a new bitmap from the shared path into the image view.
            // Activity_Option.selectedBitmap is not updated here.
            Bitmap selectedBitmap = new BitmapHelper(getApplicationContext()).loadBitmap(BitmapHelper.savedPath);
            imageView.setImageBitmap(selectedBitmap);
        }
    }


    /**
     * Raw AsyncTask. execute is given a String[], which arrives as params and so passes the
     * String[] cast in doInBackground. The saved path travels in the savedPath field, not in the
     * return value: saveStickerImage returns the fixed string Executed, which openShare does not
     * read.
     */
    private class SaveImageTask extends AsyncTask {
        String savedPath = "";
        Bitmap bmp;

        @Override
        protected void onPreExecute() {
            // The capture draws the views, so it runs here on the UI thread. The cache bitmap
            // belongs to the view and is released when the cache is disabled, so it is copied.
            contentLayout.setDrawingCacheEnabled(true);
            bmp = Bitmap.createBitmap(contentLayout.getDrawingCache());
            contentLayout.setDrawingCacheEnabled(false);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return saveStickerImage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object response) {

            openShare((String) response);
        }

        protected String saveStickerImage(String... params) {
            BitmapHelper bitmapHelper = new BitmapHelper(getApplicationContext());


            // Runs on the worker thread. The returned path is kept in the field for openShare,
            // which runs later on the UI thread.
            savedPath  = bitmapHelper.saveBodyImage(
                    getApplicationContext(), bmp);


            return "Executed";
        }


        protected void openShare(String response) {

            // Runs from onPostExecute, so the loading animation started by the Save click is
            // hidden only after the write has finished.
            loadingAnimation.setVisibility(View.GONE);

            Intent intent = new Intent(getApplicationContext(), Activity_Share.class);

            // The share screen receives the written file path under the key uri.
            intent.putExtra("uri",savedPath);



            startActivity(intent);
        }
    }

}
