package com.ixrivel.indicmalyalamkeyboard;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that can turn off swiping.
 */
public class MyViewPagerGreen extends ViewPager {

	private boolean blockSwipe = false;

	public MyViewPagerGreen(Context context) {
		super(context);
	}

	public MyViewPagerGreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBlockSwipe(boolean b) {
		blockSwipe = b;

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false stops the pager from intercepting touches, so a drag can't start a swipe
		// while children still get their events.
		return blockSwipe ? false : super.onInterceptTouchEvent(ev);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A drag that no child takes reaches the pager here, so it is refused as well.
		return blockSwipe ? false : super.onTouchEvent(ev);
	}

}
