/*
 * Builds a rate-this-app prompt from a custom layout and shows it over the given activity. The
 * title uses the app name, and the close, cancel and rate controls are wired before the dialog is
 * created and shown.
 */
package com.bralato.perfect.me.body.shape.editor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralato.perfect.me.body.shape.editor.R;

/**
 * The prompt has three exits. The close icon and the cancel button dismiss the dialog and also
 * finish the host activity. The rate-now button opens the store page and leaves the activity
 * running.
 */
public class RateDialog {

	Activity activity;
	/**
	 * Assigned only after the click listeners are built. The listeners read it at click time,
	 * after create has run.
	 */
	public AlertDialog dialog;

	public RateDialog(Activity activity) {
		this.activity = activity;
	}

	public void showRateDialog()
	{
		// A failure anywhere in building, showing or styling the dialog is caught and ignored, so
		// the caller gets no sign that the prompt failed.
		try
		{
			LayoutInflater inflater = LayoutInflater
					.from(activity);
			View view = inflater.inflate(R.layout.lout_rate, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setView(view);

			TextView title = (TextView) view.findViewById(R.id.title1);
			String appName =activity.getResources().getString(R.string.app_name);
			title.setText("Love "+appName+"?");
			TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
			Button btnRateNow = (Button) view.findViewById(R.id.btnRateNow);
			ImageView iv_close = (ImageView) view
					.findViewById(R.id.iv_close);
			iv_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					activity.finish();
				}
			});

			btnRateNow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


                    // Opens the store page for this app's own package through ACTION_VIEW. The
                    // dialog is dismissed after the intent has started.
                    String link = "https://play.google.com/store/apps/details?id="
                            + activity.getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    activity.startActivity(intent);
					dialog.dismiss();
				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();
					activity.finish();
				}
			});

			dialog = builder.create();
			dialog.show();

            Button negButton = dialog.getButton(AlertDialog.BUTTON2);
			negButton.setTextColor(activity.getResources().getColor(
					R.color.gray));
			Button posButton = dialog.getButton(AlertDialog.BUTTON1);
			posButton.setTextColor(activity.getResources().getColor(
					R.color.black));
		}
		catch (Exception e)
		{

		}
	}
}
