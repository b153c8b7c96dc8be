/*
 * A plain TextView subclass: its three constructors pass straight to TextView, so it looks and
 * behaves like one wherever a layout names it.
 */
package com.entohi.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The dictionary's text view.
 */
public class AnyTextView extends TextView {

	public AnyTextView(Context context) {
		super(context);
	}

	public AnyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
