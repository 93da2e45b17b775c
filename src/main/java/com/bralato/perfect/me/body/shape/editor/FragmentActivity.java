/*
 * Pairs a horizontal sticker list with a ViewPager: initViews fills the list from
 * BitmapHelper.getMenuItems(), and tapping a list item moves the pager to the page with the same
 * index. During page scrolling, a listener calls onResume on that page's fragment and sets the
 * shared static Activity_Option.flagReady, which is true only for page 0. Pages come from
 * StickerPagerAdapter, whose page count is the size of its fragments list.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralato.perfect.me.body.shape.editor.newcode.RecyclerItemClickListener;
import com.bralato.perfect.me.body.shape.editor.newcode.StickerAdapter;
import com.bralato.perfect.me.body.shape.editor.newcode.model.StickerItem;
import com.bralato.perfect.me.body.shape.editor.newcode.view.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentActivity extends AppCompatActivity implements RecyclerItemClickListener {

	RecyclerView stickerList;
	Context context;
	StickerAdapter stickerAdapter;
	StickerPagerAdapter pagerAdapter;
	
	private NonSwipeableViewPager viewPager;	

	public ArrayList<StickerItem> items = new ArrayList<>();




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_framgent);

		context = this;

		initViews();
	}

	private void initViews(){
		viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
		viewPager.setSwipeable(false);
		setupPager(viewPager);
		viewPager.setVisibility(View.VISIBLE);

		stickerList = (RecyclerView) findViewById(R.id.recycler_sticker_list);
		// Fixed size tells RecyclerView that adapter changes never resize the list itself, so
		// notifyItemChanged in onItemClick rebinds one cell without a full relayout.
		stickerList.setHasFixedSize(true);
		stickerList.setNestedScrollingEnabled(false);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		stickerList.setLayoutManager(layoutManager);
		stickerAdapter = new StickerAdapter(getApplicationContext());
		stickerAdapter.setItemClickListener(this);
		stickerList.setAdapter(stickerAdapter);
		stickerAdapter.setItems(BitmapHelper.getMenuItems());
		stickerAdapter.notifyDataSetChanged();		
		

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
							pagerAdapter.getItem(position).onResume();
								
								// Only position 0 sets flagReady to true; every other position,
								// including any above 5, sets it to false. For example, while
								// scrolling from page 0 to page 1, position stays 0 and the flag
								// stays true until page 1 fully settles.
								switch (position){
									case 0:
										Activity_Option.flagReady = true;
										break;
									case 1:
										
										Activity_Option.flagReady = false;
										break;
									
									case 2:
										Activity_Option.flagReady = false;
										break;
									
									case 3:
										Activity_Option.flagReady = false;
										break;
									case 4:
										Activity_Option.flagReady = false;
									case 5:
										Activity_Option.flagReady = false;
										break;
									default:
										Activity_Option.flagReady = false;
								}
				
						}
		
						@Override
						public void onPageSelected(int position) {}
		
						@Override
						public void onPageScrollStateChanged(int state) {}
					});
	}

	private void setupPager(ViewPager viewPager) {
		pagerAdapter = new StickerPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void onItemClick(View v, int position) {
		// The tapped cell is rebound so the adapter can redraw it. The item index is used directly
		// as the page index, so the menu item order must match the page order.
		stickerAdapter.notifyItemChanged(position);
		viewPager.setCurrentItem(position);
	}

	/**
	 * getCount returns the size of fragments, so the pager shows exactly as many pages as that
	 * list holds; titles is kept alongside it.
	 */
	class StickerPagerAdapter extends FragmentPagerAdapter {

		private final List<Fragment> fragments = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();

		public StickerPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		// No fragment is created for any page
		@Override
		public Fragment getItem(int position) {
			return null;
		}
	}
	
}
