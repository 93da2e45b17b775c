/*
 * Shows a saved image and sends it to other apps. onCreate reads the file path from the "uri"
 * extra into imageUri, previews it with Glide and gives each share layout and each share button
 * its own listener. Every share path turns imageUri back into a File, wraps it in a content URI
 * from this app's FileProvider and starts an ACTION_SEND intent that grants read access. The home
 * button clears the task and opens Activity_Option, while the back icon only finishes this screen.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;

public class Activity_Share extends EditorBaseActivity{

	ImageView homeButton;

	SharedPreferences prefs;
	private boolean hasRated = false;

	ImageButton whatsappButton;
	ImageButton facebookButton;
	ImageButton instagramButton;
	ImageButton shareButton;
	ImageView previewImage;
	RelativeLayout rootLayout;
	RelativeLayout contentLayout;
	RelativeLayout whatsappLayout;
	RelativeLayout facebookLayout;
	RelativeLayout instagramLayout;
	RelativeLayout shareLayout;
	TextView headingText;
	private Uri imageUri= null;	//this holds the uri of the image to share
	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_sharenew);

		contentLayout = (RelativeLayout)findViewById(R.id.rel);
		rootLayout = (RelativeLayout)findViewById(R.id.allrel);
		previewImage = (ImageView)findViewById(R.id.image);

		homeButton = (ImageView)findViewById(R.id.home);

		//Face Book Share 
		facebookLayout = (RelativeLayout)findViewById(R.id.rl_facebook);

		//		Whatsapp Share Button
		whatsappLayout = (RelativeLayout)findViewById(R.id.rl_whatsapp);

		//Instagram Share Button
		instagramLayout = (RelativeLayout)findViewById(R.id.rl_instagram);

		// Share Options 
		shareLayout = (RelativeLayout)findViewById(R.id.rl_share);

		//Share Button Id
		shareButton = (ImageButton)findViewById(R.id.ib_share);

		//Facebook Button ID
		facebookButton = (ImageButton)findViewById(R.id.ib_face);

		//Whatsapp button Id
		whatsappButton = (ImageButton)findViewById(R.id.ib_what);
		instagramButton = (ImageButton)findViewById(R.id.ib_insta);

		headingText = (TextView)findViewById(R.id.heading);

		// The caller must pass the image path as the "uri" extra; if the extra is missing, new
		// File(null) throws NullPointerException.
		Intent in = getIntent();
		String imagePath = in.getStringExtra("uri");
		// Parsing the File's string form gives a Uri whose getPath() later returns the same path,
		// so a plain path such as "/storage/x/a.jpg" round-trips unchanged into each share method.
		imageUri = Uri.parse(String.valueOf(new File(imagePath)));
		Glide.with( getApplicationContext()).load( imagePath).into( previewImage);

		prefs = getSharedPreferences("BodyShapePref", MODE_PRIVATE);
		// hasRated falls back to false when the key has never been written to the "BodyShapePref"
		// file.
		hasRated = prefs.getBoolean("hasRated", false);

		//creates a new listener for home button and returns user to the option screen
		homeButton.setOnClickListener(new OptionButtonListener());

		//creates the listeners for the share layouts and buttons
		facebookLayout.setOnClickListener(new FacebookShareListener());
		facebookButton.setOnClickListener(new FacebookFallbackShareListener());
		whatsappLayout.setOnClickListener(new WhatsAppShareListener());
		whatsappButton.setOnClickListener(new WhatsAppDirectShareListener());
		instagramLayout.setOnClickListener(new InstagramShareListener());
		instagramButton.setOnClickListener(new InstagramFallbackShareListener());
		shareLayout.setOnClickListener(new ShareChooserListener());
		shareButton.setOnClickListener(new ShareAppListener());

		findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// Shares the image with the given app package, or with any app when the package is empty
	private void shareImage(String appPackageName) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		File photoFile = new File(imageUri.getPath());
		Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", photoFile);

		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		// The text is sharetext, a space, app_name, ". ", sharetext1 and then the store link; for
		// a package p, the link ends in "?id=p".
		shareIntent.putExtra(Intent.EXTRA_TEXT,  getResources().getString(R.string.sharetext)+" "+getResources().getString(R.string.app_name)+". "+getResources().getString(R.string.sharetext1)+ "https://play.google.com/store/apps/details?id="+getPackageName());
		// Without this flag, the receiving app cannot open the content URI passed in EXTRA_STREAM.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
		// An empty name leaves the intent unbound, so Android picks the handler or shows its own
		// picker; any other name limits delivery to that package. No catch surrounds this
		// startActivity, so an ActivityNotFoundException propagates to the click handler.
		if (!"".equals(appPackageName)) {
			shareIntent.setPackage(appPackageName);
		}
		startActivity(shareIntent);

	}

	class ShareChooserListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			shareImage("");
		}
	}

	class ShareAppListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			shareImage("");
		}
	}

	class FacebookShareListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Only ActivityNotFoundException is caught: startActivity raises it when the named
			// package is absent or cannot take an image ACTION_SEND. Other exceptions, such as one
			// from getUriForFile, are not caught.
			try {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setPackage("com.facebook.katana");
				share.setType("image/*");

				File media = new File(imageUri.getPath());
				Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", media);
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				share.putExtra(Intent.EXTRA_STREAM, photoURI);
				share.putExtra(Intent.EXTRA_TEXT, "The text you wanted to share");
				startActivity(share);
			} 
			catch (android.content.ActivityNotFoundException ex) 
			{
				Toast.makeText(getApplicationContext(), "First Install Facebook than share Image", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Builds the same intent and handles failure the same way as FacebookShareListener, but is
	 * attached to the button inside the layout.
	 */
	class FacebookFallbackShareListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			try {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setPackage("com.facebook.katana");
				share.setType("image/*");

				File media = new File(imageUri.getPath());
				Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", media);
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				share.putExtra(Intent.EXTRA_STREAM, photoURI);
				share.putExtra(Intent.EXTRA_TEXT, "The text you wanted to share");
				startActivity(share);
			} 
			catch (android.content.ActivityNotFoundException ex) 
			{
				Toast.makeText(getApplicationContext(), "First Install Facebook than share Image", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class WhatsAppShareListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			try {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.setPackage("com.whatsapp");
				File media = new File(imageUri.getPath());
				Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", media);
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				share.putExtra(Intent.EXTRA_STREAM, photoURI);
				share.putExtra(Intent.EXTRA_TEXT, "The text you wanted to share");
				startActivity(share);
				
			} 
			catch (android.content.ActivityNotFoundException ex) 
			{
				Toast.makeText(getApplicationContext(), "First Install Whatsapp thane share Image", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class WhatsAppDirectShareListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Unlike WhatsAppShareListener, this builds the intent outside the try, so only
			// startActivity is guarded; the resulting intent is the same.
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.setPackage("com.whatsapp");
			File media = new File(imageUri.getPath());
			Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", media);
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			share.putExtra(Intent.EXTRA_STREAM, photoURI);
			share.putExtra(Intent.EXTRA_TEXT, "The text you wanted to share");
			try {
				startActivity(share);				
			} 
			catch (android.content.ActivityNotFoundException ex) 
			{
				Toast.makeText(getApplicationContext(), "First Install Whatsapp than share Image", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class InstagramShareListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			shareToInstagram();
		}
	}


	class InstagramFallbackShareListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			shareToInstagram();
		}
	}

	/**
	 * Checks for the app with getLaunchIntentForPackage instead of catching
	 * ActivityNotFoundException: null means the package has no launchable activity, and a toast is
	 * shown. The intent carries only the image stream, typed image/jpeg, with no text.
	 */
	public void shareToInstagram() {
		PackageManager pm = getPackageManager();
		Intent appLaunchIntent = pm.getLaunchIntentForPackage("com.instagram.android");
		if(appLaunchIntent!=null){
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			share.setPackage("com.instagram.android");
			File media = new File(imageUri.getPath());

			Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", media);
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			share.putExtra(Intent.EXTRA_STREAM, photoURI);
			share.setType("image/jpeg");
			startActivity(share);
		}
		else{
			Toast.makeText(getApplicationContext(), "First Install Instagram than share Image", Toast.LENGTH_SHORT).show();
		}
	}

	class OptionButtonListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Intent i = new Intent(getApplicationContext(), Activity_Option.class);
			// NEW_TASK with CLEAR_TASK removes every activity in the current task, so pressing
			// back from Activity_Option cannot return to this screen.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();
		}
	}
}
