/*
 * Lengthens a picture by stretching a horizontal band that the user picks. Two draggable thumbs
 * record the band's top and bottom rows in shared statics. The crop button then splits the loaded
 * bitmap at those rows into top, middle and bottom images, and the seek bar redraws only the
 * middle one taller. Holding the compare view shows the unedited picture. Apply captures the
 * capture layout in a background task, saves it, and closes the screen with RESULT_OK after a
 * short delay.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.bodyslimandtall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bralato.perfect.me.body.shape.editor.Activity_Option;
import com.bralato.perfect.me.body.shape.editor.BitmapHelper;
import com.bralato.perfect.me.body.shape.editor.R;
import com.bralato.perfect.me.body.shape.editor.ads.AdManager;
import com.bralato.perfect.me.body.shape.editor.newcode.view.CustomTextView;

public class BodyMakeTallActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {


	/**
	 * These statics are shared with the divider touch listeners and are read as pixel rows of the
	 * bitmap when it is split. initViews sets them to where the thumbs start.
	 */
	public static int bottomDividerY = 180, bottomDividerMinY = 150, topDividerY;
	CustomTextView cropButton;
	RelativeLayout captureLayout;
	FrameLayout sliderLayout;
	LinearLayout editorLayout;
	LottieAnimationView loadingAnimation;
	ImageView topImage, bottomImage, topThumb, bottomThumb, mainImage;
	ImageView centerImage;
	SeekBar heightSeekBar;
	/**
	 * Both start as the loaded picture. After the crop, middleBitmap holds only the band between
	 * the split rows, and each stretch scales from it, so stretches never build on one another.
	 */
	Bitmap originalBitmap, middleBitmap;
	/**
	 * Source rectangle covering all of middleBitmap, set by the crop and read by
	 * onProgressChanged.
	 */
	Rect middleRect;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_tall);
		context	=	this;
		// The same bitmap goes into two statics and both fields. The bottom listener reads its
		// height through TempImageHolder, and saving falls back to Activity_Option.selectedBitmap.
		Activity_Option.selectedBitmap = new BitmapHelper(getApplicationContext()).loadBitmap(BitmapHelper.savedPath);
		TempImageHolder.sharedBitmap = Activity_Option.selectedBitmap;
		this.middleBitmap = Activity_Option.selectedBitmap;
		this.originalBitmap = Activity_Option.selectedBitmap;
		initViews();
	}

	private void initViews() {
		loadingAnimation	=(LottieAnimationView)findViewById(R.id.lottieAnimationView);
		this.topImage = (ImageView) findViewById(R.id.ivTop);
		this.bottomImage = (ImageView) findViewById(R.id.ivBottom);
		this.topThumb = (ImageView) findViewById(R.id.thumbTop);
		this.bottomThumb = (ImageView) findViewById(R.id.thumbBottom);
		this.mainImage = (ImageView) findViewById(R.id.imageView1);
		this.centerImage = (ImageView) findViewById(R.id.ivCenter);
		cropButton	=	(CustomTextView)findViewById(R.id.btn_1);
		captureLayout	=	(RelativeLayout) findViewById(R.id.rl_capture);
		sliderLayout=	(FrameLayout)findViewById(R.id.flSlider);
		editorLayout	=	(LinearLayout)findViewById(R.id.llEditor);
		this.mainImage.setImageBitmap(TempImageHolder.sharedBitmap);
		this.heightSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		this.heightSeekBar.setOnSeekBarChangeListener(this);
		// The seek bar stays hidden until the crop has split the picture and set middleRect.
		this.heightSeekBar.setVisibility(View.GONE);
		cropButton.setVisibility(ImageView.VISIBLE);
		this.topThumb.setOnTouchListener(topDividerListener);
		this.bottomThumb.setOnTouchListener(bottomDividerListener);
		// Worked numbers for an 800 px tall bitmap: the top thumb starts at 800 - 200 = 600, the
		// bottom one at 650, and the split rows are 600 and 670, as the listeners record them.
		int topDividerMargin = originalBitmap.getHeight() - (originalBitmap.getHeight() / 4);
		int bottomDividerMargin = topDividerMargin + 50;

		FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) this.topThumb.getLayoutParams();
		topLayoutParams.topMargin = topDividerMargin;
		topThumb.setLayoutParams(topLayoutParams);
		topDividerY = topDividerMargin;

		FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) this.bottomThumb.getLayoutParams();
		// The split row sits 20 px below the thumb's margin, the same offset
		// BottomDividerTouchListener adds.
		bottomDividerY = bottomDividerMargin + 20;
		bottomLayoutParams.topMargin = bottomDividerMargin;
		this.bottomThumb.setLayoutParams(bottomLayoutParams);
		// Lower limit for the bottom thumb's margin. Once the top thumb moves, its listener keeps
		// this at topDividerY - 20.
		bottomDividerMinY = topDividerMargin;

		cropButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					int topRow = topDividerY;
					int bottomRow = bottomDividerY;
					// Rows are raised to at least 1, so the top part never asks createBitmap for a
					// height of 0.
					if (topRow < 1)
						topRow = 1;
					if (bottomRow < 1)
						bottomRow = 1;
					// Split the picture into top, stretchable middle and bottom parts
					Bitmap bitmapTop = Bitmap.createBitmap(
							originalBitmap, 0, 0,
							originalBitmap.getWidth(), topRow);
					// If bottomRow is not greater than topRow, or bottomRow exceeds the bitmap
					// height, createBitmap throws. The catch below then shows the toast, and the
					// crop view stays, since it is hidden only after the split.
					middleBitmap = Bitmap.createBitmap(
							originalBitmap, 0, topRow,
							originalBitmap.getWidth(), bottomRow - topRow);
					middleRect = new Rect(0, 0, middleBitmap.getWidth(), middleBitmap.getHeight());
					// With rows 600 and 670 in an 800 px bitmap, the three parts are 600, 70 and
					// 130 rows tall.
					Bitmap bitmapBottom = Bitmap
							.createBitmap(originalBitmap, 0,
									bottomRow, originalBitmap.getWidth(),
									originalBitmap.getHeight()
											- bottomRow);
					centerImage = (ImageView) findViewById(R.id.ivCenter);
					topImage.setImageBitmap(bitmapTop);
					centerImage.setImageBitmap(middleBitmap);
					bottomImage.setImageBitmap(bitmapBottom);
					// Hiding the slider and the button fixes the split rows, leaving only the seek
					// bar for stretching.
					sliderLayout.setVisibility(View.GONE);
					heightSeekBar.setVisibility(View.VISIBLE);
					v.setVisibility(View.GONE);
					mainImage.setVisibility(View.GONE);
					ImageView compareImage = (ImageView) findViewById(R.id.imageView2);
					compareImage.setVisibility(View.GONE);
					// setProgress calls onProgressChanged when it changes the value, so the band
					// appears stretched by 125 / 2 = 62 rows at once.
					heightSeekBar.setProgress(125);
				} catch (Exception ex) {
					Toast.makeText(getApplicationContext(),
							"Please Set Point Properly!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// Pressing this view swaps the editor for the unedited mainImage, and releasing swaps
		// back. Returning true claims the gesture, so ACTION_UP is delivered.
		findViewById(R.id.lin_compare).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						mainImage.setVisibility(View.VISIBLE);
						editorLayout.setVisibility(View.GONE);
						break;
					}
					case MotionEvent.ACTION_UP: {
						editorLayout.setVisibility(View.VISIBLE);
						mainImage.setVisibility(View.INVISIBLE);
						new AdManager().showAdWithChance(5);
						break;
					}
				}
				return true;
			}
		});
		setupToolbar();
	}

	public void setupToolbar()
	{
		ImageView btn_Applay = (ImageView) findViewById(R.id.tv_applay);
		CustomTextView titleView	=	(CustomTextView)findViewById(R.id.tv_tital);
		ImageView back	= (ImageView)findViewById(R.id.iv_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The loading animation stays hidden until Apply starts a save.
		loadingAnimation.setVisibility(View.GONE);
		btn_Applay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingAnimation.setVisibility(View.VISIBLE);
				// The cache must be on before the task runs, because its onPreExecute reads
				// getDrawingCache().
				captureLayout.setDrawingCacheEnabled(true);
				new SaveImageTask().execute();
				new AdManager().showAdWithChance(5);
			}
		});
		titleView.setText("Height");
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The band keeps its width and grows by progress / 2 rows. A 70 row band at progress 125
		// becomes 70 + 62 = 132 rows, because integer division drops the half.
		RectF targetRect = new RectF(0, 0,
				middleBitmap.getWidth(), middleBitmap.getHeight() + (progress / 2));
		Bitmap dest = Bitmap.createBitmap((int) targetRect.right,
				(int) targetRect.bottom, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dest);
		// drawBitmap scales the whole source rectangle into the taller target, which stretches the
		// band vertically. A new bitmap is made on every change.
		canvas.drawBitmap(middleBitmap, middleRect, targetRect, null);
		centerImage.setImageBitmap(dest);
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	/**
	 * Space the top thumb keeps above bottomDividerY. An int field starts at 0.
	 */
	public int dividerGap;
	/**
	 * Set on ACTION_DOWN by either thumb listener to the finger's raw Y minus the thumb's top
	 * margin. Moves subtract it, so the thumb keeps its place under the finger.
	 */
	public int touchOffsetY;
	/**
	 * Each listener gets this activity so it can read and write touchOffsetY and dividerGap.
	 */
	View.OnTouchListener topDividerListener = new TopDividerTouchListener(this);

	View.OnTouchListener bottomDividerListener = new BottomDividerTouchListener(this);
	private Context context;



	/**
	 * onPreExecute takes the capture on the UI thread, doInBackground writes it, and onPostExecute
	 * closes the screen.
	 */
	private class SaveImageTask extends AsyncTask<String, String, String> {
		Bitmap bmOverlay;

		@Override
		protected void onPreExecute() {
			// The capture draws the views, so it runs here on the UI thread.
			bmOverlay = captureLayout.getDrawingCache();
		}

		@Override
		protected String doInBackground(String... params) {
			return saveBitmap(params);
		}
		@Override
		protected void onPostExecute(String result) {
			finishAfterDelay(result);
		}
		protected String saveBitmap(String... params) {
			BitmapHelper helper = new BitmapHelper(getApplicationContext());
			// Without a drawing cache, the unedited loaded bitmap is saved instead.
			if (bmOverlay!=null)
			{
				helper.saveProfileImage(getApplicationContext(), bmOverlay);
			}
			else
			{
				helper.saveProfileImage(getApplicationContext(), Activity_Option.selectedBitmap);
			}
			return "Executed";
		}
		protected void finishAfterDelay(String result)
		{
			// Turning the cache off after the write releases the captured bitmap.
			captureLayout.setDrawingCacheEnabled(false);
			 // This Handler is created on the UI thread, so it posts to the main looper. After
			 // 1500 ms it hides the loading animation, returns RESULT_OK and finishes.
			 Handler h		=	new Handler();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadingAnimation.setVisibility(View.GONE);
					setResult(RESULT_OK);
					finish();
				}
			},1500);

		}
	}
}
