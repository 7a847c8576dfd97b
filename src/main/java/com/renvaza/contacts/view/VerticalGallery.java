package com.renvaza.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;

/**
 * The vertical list of letter groups or filters beside a page's list.
 */
public class VerticalGallery extends VerticalGalleryAdapterView<SpinnerAdapter> {
	/**
	 * Fixes the adapter type to SpinnerAdapter; all behaviour lives in VerticalGalleryAdapterView.
	 */
	public VerticalGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
