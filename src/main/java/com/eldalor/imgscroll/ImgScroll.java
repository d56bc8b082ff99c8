/*
 * start wires everything: a PagerAdapter over the given page views, one dot per page inflated into
 * ovalLayout, and a page listener that marks the selected dot. A repeating runnable on the view's
 * handler then advances one page every period ms, wrapping from the last page back to the first.
 * The runnable is removed when the view is detached.
 */
package com.eldalor.imgscroll;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片：每 period 毫秒翻到下一页，下方圆点标出当前页
 */
public class ImgScroll extends ViewPager {
	private Handler handler = new Handler();
	private List<View> dots = new ArrayList<View>();
	private Runnable next;

	public ImgScroll(Context context) {
		super(context);
	}

	public ImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start(Activity activity, final List<View> pages, final int period, LinearLayout ovalLayout,
			int dotLayout, int dotViewId, final int focusedDot, final int normalDot) {
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Clearing the old dots lets start be called again without doubling them.
		ovalLayout.removeAllViews();
		dots.clear();
		for (int i = 0; i < pages.size(); i++) {
			View dotItem = LayoutInflater.from(activity).inflate(dotLayout, ovalLayout, false);
			View dot = dotItem.findViewById(dotViewId);
			dot.setBackgroundResource(i == 0 ? focusedDot : normalDot);
			dots.add(dot);
			ovalLayout.addView(dotItem);
		}
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dots.size(); i++) {
					dots.get(i).setBackgroundResource(i == position ? focusedDot : normalDot);
				}
			}
		});
		// Removing the previous runnable first keeps repeated start calls from running two timers
		// at once.
		handler.removeCallbacks(next);
		next = new Runnable() {
			public void run() {
				if (pages.size() > 0) {
					// Modulo wraps around: with 3 pages, item 2 advances to (2+1)%3 = 0.
					setCurrentItem((getCurrentItem() + 1) % pages.size());
				}
				// The runnable reschedules itself even when there are no pages, so the timer keeps
				// running until onDetachedFromWindow removes it.
				handler.postDelayed(this, period);
			}
		};
		handler.postDelayed(next, period);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
