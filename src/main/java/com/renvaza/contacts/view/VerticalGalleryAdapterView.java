/*
 * Provides a scrolling vertical strip that builds one child view per adapter item, inside a single
 * LinearLayout. Any data change rebuilds every child, and mSelected records the chosen index,
 * which mark paints onto the children. The listener is reached only through a posted Runnable.
 * That Runnable merges several selection changes into one report and stays silent when the index
 * equals the last one reported.
 */
package com.renvaza.contacts.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Shows the adapter's item views in a vertical strip that scrolls when they don't fit. A tap
 * selects an item; the selected item is marked. Selection changes reach the listener posted, once
 * the view is laid out, as with Android's AdapterView.
 */
public class VerticalGalleryAdapterView<T extends Adapter> extends ScrollView {
	public interface OnItemSelectedListener {
		void onItemSelected(VerticalGalleryAdapterView<?> parent, View view, int position, long id);
		void onNothingSelected(VerticalGalleryAdapterView<?> parent);
	}

	private static final int SELECTED_COLOR = 0xFFB3E5FC;

	private LinearLayout mStrip;
	private T mAdapter;
	private OnItemSelectedListener mListener;
	private int mSelected = -1;
	/**
	 * This holds the index last delivered to the listener. It starts at -1, so a first selection
	 * of 0 is reported, and it is reset for a new adapter so the new adapter's item 0 is reported
	 * too.
	 */
	private int mReported = -1;
	/**
	 * Only one notifier is ever queued at a time. For example, setSelection(2) followed by
	 * setSelection(0) before it runs produces a single report of 0.
	 */
	private boolean mNotifyPosted = false;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	private final Runnable mNotifier = new Runnable() {
		@Override
		public void run() {
			mNotifyPosted = false;
			// If the selection returns to the reported index before the post runs, nothing is
			// reported. For example, with 0 reported, selecting 2 and then 0 is silent.
			if (mListener == null || mSelected == mReported) {
				return;
			}
			mReported = mSelected;
			if (mSelected < 0) {
				mListener.onNothingSelected(VerticalGalleryAdapterView.this);
			} else {
				// The view passed is the strip's child at that index, that is, the view built by
				// rebuild, and the id comes from the adapter.
				mListener.onItemSelected(VerticalGalleryAdapterView.this, mStrip.getChildAt(mSelected),
						mSelected, mAdapter.getItemId(mSelected));
			}
		}
	};

	public VerticalGalleryAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mStrip = new LinearLayout(context);
		mStrip.setOrientation(LinearLayout.VERTICAL);
		addView(mStrip);
	}

	public T getAdapter() {
		return mAdapter;
	}

	public void setAdapter(T adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		mReported = -1;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		rebuild();
		// A null or empty adapter selects -1. Because mReported was just reset to -1, no
		// onNothingSelected follows in that case.
		setSelection(adapter == null || adapter.isEmpty() ? -1 : 0);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mListener = listener;
	}

	public void setSelection(int position) {
		mSelected = position;
		mark();
		if (!mNotifyPosted) {
			mNotifyPosted = true;
			post(mNotifier);
		}
	}

	private void rebuild() {
		mStrip.removeAllViews();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			// A null convertView is passed each time, so every item view is built anew and all of
			// them exist at once; nothing is recycled.
			View item = mAdapter.getView(i, null, mStrip);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelection(position);
				}
			});
			mStrip.addView(item);
		}
		// This clamps a selection that has fallen past the end after shrinking. For example, with
		// index 4 selected and 3 items the selection becomes 2, and with 0 items it becomes -1.
		if (mSelected >= count) {
			setSelection(count - 1);
		}
		// The new children start unmarked, and setSelection above runs only when clamping, so they
		// are marked here in every case.
		mark();
	}

	private void mark() {
		for (int i = 0; i < mStrip.getChildCount(); i++) {
			View item = mStrip.getChildAt(i);
			item.setSelected(i == mSelected);
			// A color of 0 clears the background to transparent on the unselected items.
			item.setBackgroundColor(i == mSelected ? SELECTED_COLOR : 0);
		}
	}
}
