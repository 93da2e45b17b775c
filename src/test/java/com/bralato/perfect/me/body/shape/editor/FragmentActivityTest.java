/*
 * Checks the tool screen end to end: it lists eight tools starting with Manual, a horizontal drag
 * over its pager leaves the page where it was, and tapping a tool row moves the pager to that
 * row's index. The test gives the pager its own eight empty pages, so what it checks is how the
 * pager pages, not what the pages contain.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.bralato.perfect.me.body.shape.editor.newcode.view.NonSwipeableViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FragmentActivityTest {

    @Test
    public void toolTapsTurnThePagerThatSwipesDoNotMove() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)).setup().get();
        RecyclerView tools = screen.findViewById(R.id.recycler_sticker_list);
        assertEquals(8, tools.getAdapter().getItemCount());
        assertEquals("Manual", ((TextView) tools.getChildAt(0).findViewById(R.id.tv_menu_name)).getText().toString());

        // The app gives its pager no pages: the test gives it eight plain ones to show where it goes.
        NonSwipeableViewPager pager = screen.findViewById(R.id.viewpager);
        // Removes the listeners the screen put on the pager, so the page moves in this test only
        // move the pager.
        pager.clearOnPageChangeListeners();
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 8; }
            public boolean isViewFromObject(View view, Object page) { return view == page; }
            public Object instantiateItem(ViewGroup pager, int position) {
                View page = new View(pager.getContext());
                pager.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup pager, int position, Object page) { pager.removeView((View) page); }
        });
        // Gives the new adapter time to lay out and attach its pages before any touch arrives.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // Builds a right-to-left drag of eleven events ten milliseconds apart: DOWN 10 px from the
        // right edge, nine MOVEs each 25 px further left, then UP at i = 10, so the finger travels
        // 250 px in 100 ms.
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2, x = pager.getWidth() - 10;
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, x - 25 * i, y, 0));
        }
        // Lets any settling run to its end before the page is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());

        // Row 2 is the third tool, and the pager follows the tap to page 2 even though the drag
        // did not move it.
        tools.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }
}
