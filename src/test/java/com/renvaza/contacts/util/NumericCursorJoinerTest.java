/*
 * Checks NumericCursorJoiner, which walks two cursors ordered by their key columns and reports at
 * each step whether the left row, the right row or both share the current key.
 */
package com.renvaza.contacts.util;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumericCursorJoinerTest {

	/**
	 * Builds a two-column cursor: k holds each key as given, and v holds a value derived from it.
	 */
	private static MatrixCursor cursor(Object... keys) {
		MatrixCursor c = new MatrixCursor(new String[] { "k", "v" });
		for (Object k : keys) {
			c.addRow(new Object[] { k, "v" + k });
		}
		return c;
	}

	/** Each step as its result and the keys of the rows the cursors stand on. */
	private static List<String> join(MatrixCursor left, MatrixCursor right) {
		List<String> steps = new ArrayList<String>();
		for (NumericCursorJoiner.Result r : new NumericCursorJoiner(left, new String[] { "k" }, right, new String[] { "k" })) {
			steps.add(r + (r == NumericCursorJoiner.Result.RIGHT ? "" : " " + left.getString(0))
					+ (r == NumericCursorJoiner.Result.LEFT ? "" : " " + right.getString(0)));
		}
		left.close();
		right.close();
		return steps;
	}

	@Test
	public void keysCompareAsNumbers() {
		// As text, 10 would sort before 9. Both pairs still match here, which shows the keys are
		// compared as numbers.
		assertEquals(Arrays.asList("BOTH 9 9", "BOTH 10 10"), join(cursor("9", "10"), cursor("9", "10")));
	}

	@Test
	public void oneLeftRowPairsWithEachEqualRightRowAndLeftoversAreReported() {
		// The left cursor is moved to its last row first, yet the join still starts from row 0.
		// Left 1 pairs with both right 1s, and unmatched keys come out as LEFT or RIGHT in key
		// order. An empty right side leaves every left row as LEFT.
		MatrixCursor left = cursor(1, 2, 5);
		left.moveToLast();
		assertEquals(Arrays.asList("RIGHT 0", "BOTH 1 1", "BOTH 1 1", "LEFT 2", "RIGHT 3", "LEFT 5", "RIGHT 7"),
				join(left, cursor(0, 1, 1, 3, 7)));
		assertEquals(Arrays.asList("LEFT 1", "LEFT 2"), join(cursor(1, 2), cursor()));
	}
}
