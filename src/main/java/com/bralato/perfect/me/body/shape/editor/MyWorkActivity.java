/*
 * Shows the app's saved images in a two-column grid. loadFiles lists every entry of the folder
 * named after app_name at the external storage root into filePaths, which WorkGridAdapter reads
 * for both its item count and each cell's image. Tapping a cell opens Activity_Share with that
 * path as the "uri" extra. If the folder is missing or empty, the no-items layout is shown and no
 * adapter is set.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

public class MyWorkActivity extends AppCompatActivity{

	RecyclerView recyclerView;
	GridLayoutManager gridLayoutManager;
	WorkGridAdapter adapter;
	ArrayList<String> filePaths;
	LinearLayout noItemLayout;
	ImageView backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_work);


		backButton = (ImageView)findViewById(R.id.iv_arrowBack);
		noItemLayout = (LinearLayout)findViewById(R.id.lin_noItemFound);
		recyclerView = (RecyclerView)findViewById(R.id.recyclerview_mywork);
		gridLayoutManager = new GridLayoutManager(this, 2);
		recyclerView.setLayoutManager(gridLayoutManager);
		

		backButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}});

		loadFiles();

	}

	// Collects the saved images from the app folder on external storage
	public void loadFiles(){
		filePaths = new ArrayList<String>();
		// The folder is the external storage root plus app_name; for example, an app_name of "X"
		// gives "<root>/X".
		File file= new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));

		if (file.isDirectory()) {
			// listFiles returns null on an I/O error, which the check guards against. Every entry
			// is added, subdirectories included, in the order the file system returns them.
			File[] listFile = file.listFiles();
			if (listFile != null) {
				for (int i = 0; i < listFile.length; i++) {
					filePaths.add(listFile[i].getAbsolutePath());
				}
			}
		} 
		// With no paths, the RecyclerView gets no adapter and stays blank, and the no-items layout
		// is made visible instead.
		if(filePaths.size()==0){
			noItemLayout.setVisibility(View.VISIBLE);
		}else{
			adapter = new WorkGridAdapter(MyWorkActivity.this);
			recyclerView.setAdapter(adapter);

		}
	}


	public class WorkGridAdapter extends RecyclerView.Adapter<WorkGridAdapter.ImageViewHolder> {
		/**
		 * thumbnail is a single field shared by all holders and overwritten on each bind; each
		 * posted runnable assigns it and then uses it straight away.
		 */
		ImageView thumbnail;
		Context context;

		public WorkGridAdapter(Context context) {
			this.context = context;
		}

		@Override
		public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
			return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mycollageimage, null));
		}

		@Override
		public void onBindViewHolder(ImageViewHolder holder, int position) {
			bindItem(holder, position);
		}

		public void bindItem(final ImageViewHolder holder, final int position) {
			// The Handler uses the binding thread's Looper, which is the main thread, so the Glide
			// load and click setup run on a later pass of the main loop rather than inside
			// onBindViewHolder.
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {

					thumbnail = (ImageView) holder.itemView.findViewById(R.id.gallery_image);

					// DiskCacheStrategy.ALL caches both the source image and the transformed
					// result, and centerCrop fills the cell and trims whatever overflows.
					Glide.with(context).load(filePaths.get(position)).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).into(thumbnail);

					thumbnail.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(getApplicationContext(),Activity_Share.class);
							// The "uri" key is the one Activity_Share reads with getStringExtra,
							// and position is the index captured when the cell was bound.
							intent.putExtra("uri", filePaths.get(position));
							startActivity(intent);
						}
					});

				}
			});
		}


		@Override
		public int getItemCount() {
			return filePaths.size();
		}

		public class ImageViewHolder extends RecyclerView.ViewHolder {
			public ImageViewHolder(View itemView) {
				super(itemView);
			}

		}
	}


}
