package com.renvaza.contacts.util;

import android.database.Cursor;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Joins two cursors sorted ascending by their key columns, comparing the keys as numbers. Each
 * step leaves the cursors on the rows it reports: BOTH once for every right row whose key equals
 * the current left row's key, LEFT for a left row with no such right row, RIGHT for a right row
 * with no left row.
 */
public class NumericCursorJoiner implements Iterable<NumericCursorJoiner.Result>, Iterator<NumericCursorJoiner.Result> {
	public enum Result {
		LEFT, RIGHT, BOTH
	}

	private Cursor mLeft;
	private Cursor mRight;
	private int[] mLeftIdx;
	private int[] mRightIdx;
	/**
	 * The first step moves both cursors to their first rows instead of advancing them.
	 */
	private boolean mStarted = false;
	/** The current left row has been reported with BOTH at least once. */
	private boolean mLeftPaired = false;
	private Result mLast = null;
	/**
	 * hasNext computes this ahead and next hands it out, so repeated hasNext calls move no cursor.
	 */
	private Result mNext = null;

	/**
	 * Columns pair up by position, and rightColumns needs at least as many entries as leftColumns;
	 * an unknown column name throws IllegalArgumentException.
	 */
	public NumericCursorJoiner(Cursor left, String[] leftColumns, Cursor right, String[] rightColumns) {
		mLeft = left;
		mRight = right;
		mLeftIdx = columnIndexes(left, leftColumns);
		mRightIdx = columnIndexes(right, rightColumns);
	}

	private static int[] columnIndexes(Cursor c, String[] columns) {
		int[] idx = new int[columns.length];
		for (int i = 0; i < columns.length; i++) {
			idx[i] = c.getColumnIndexOrThrow(columns[i]);
		}
		return idx;
	}

	@Override
	public Iterator<Result> iterator() {
		return this;
	}

	@Override
	public boolean hasNext() {
		if (mNext == null) {
			mNext = step();
		}
		return mNext != null;
	}

	@Override
	public Result next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		mLast = mNext;
		mNext = null;
		return mLast;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Moves past the rows last reported, then classifies the current pair. After BOTH only the
	 * right cursor moves, so left keys 1,3 and right keys 3,3,4 give LEFT, BOTH, BOTH, RIGHT.
	 */
	private Result step() {
		if (!mStarted) {
			mLeft.moveToFirst();
			mRight.moveToFirst();
			mStarted = true;
		} else if (mLast == Result.LEFT) {
			mLeft.moveToNext();
			mLeftPaired = false;
		} else if (mLast == Result.RIGHT) {
			mRight.moveToNext();
		} else if (mLast == Result.BOTH) {
			mRight.moveToNext();
			mLeftPaired = true;
		}
		mLast = null;
		boolean hasLeft = isOnRow(mLeft);
		boolean hasRight = isOnRow(mRight);
		// A left row that has had its pairs is passed over once the right side moves beyond it.
		while (hasLeft && mLeftPaired && (!hasRight || compareKeys() < 0)) {
			mLeft.moveToNext();
			mLeftPaired = false;
			hasLeft = isOnRow(mLeft);
		}
		// Once both cursors are off their rows, every later call returns null again.
		if (!hasLeft && !hasRight) {
			return null;
		} else if (!hasLeft) {
			return Result.RIGHT;
		} else if (!hasRight) {
			return Result.LEFT;
		}
		int c = compareKeys();
		return c < 0 ? Result.LEFT : c > 0 ? Result.RIGHT : Result.BOTH;
	}

	private static boolean isOnRow(Cursor c) {
		// An empty cursor counts as off-row, whatever its position.
		return c.getCount() > 0 && !c.isBeforeFirst() && !c.isAfterLast();
	}

	private int compareKeys() {
		for (int i = 0; i < mLeftIdx.length; i++) {
			// Keys are read as longs, so 9 sorts before 10, whereas text order would put "10"
			// first.
			int c = Long.compare(mLeft.getLong(mLeftIdx[i]), mRight.getLong(mRightIdx[i]));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
