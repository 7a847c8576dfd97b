/*
 * Checks Converter's sort keys, its kana conversions, and the interval and date texts it builds.
 */
package com.renvaza.contacts.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

	@Test
	public void sortKeyFoldsCaseWidthAndVoicing() {
		// The sort key turns hiragana and half-width kana into full-width katakana, drops voiced
		// and semi-voiced marks, and lowers Latin case. Kanji pass through unchanged, and null
		// gives an empty string.
		assertEquals("カッコウ", Converter.toSort("ガッコウ"));
		assertEquals("カッコウ", Converter.toSort("ｶﾞｯｺｳ"));
		assertEquals("ハヒフ", Converter.toSort("ぱビﾌﾟ"));
		assertEquals("abc山", Converter.toSort("ABC山"));
		assertEquals("", Converter.toSort(null));
	}

	@Test
	public void kanaConversions() {
		assertEquals("がっこう", Converter.toGana("ｶﾞｯｺｳ"));
		assertEquals("ガッコウ", Converter.toZenKana("がっこう"));
		assertEquals("ヴァ", Converter.toZenKana("ｳﾞｧ"));
		assertEquals("ｶﾞｯｺｳ ﾊﾟ", Converter.toHanKana("がっこう パ"));
		assertEquals("Abc", Converter.toHanKana("Abc"));
	}

	@Test
	public void intervalAndDateTexts() {
		// 3725 s is 1 h 2 min 5 s, shown as 1:02:05, and 125 s drops the hour to give 2:05. Under
		// a minute the text is seconds followed by s. Milliseconds are truncated, so 1999 ms gives
		// 1 s, and a negative input gives null.
		assertEquals("1:02:05", Converter.toHumanReadableIntervalFromSec(3725));
		assertEquals("2:05", Converter.toHumanReadableIntervalFromSec(125));
		assertEquals("59 s", Converter.toHumanReadableIntervalFromSec(59));
		assertEquals("1 s", Converter.toHumanReadableIntervalFromMillSec(1999));
		assertNull(Converter.toHumanReadableIntervalFromSec(-1));

		long now = System.currentTimeMillis();
		// Today's time and one day earlier read Today and Yesterday. Older dates use the default
		// locale's short date format, and -1 gives null.
		assertEquals("Today", Converter.toHumanReadableDate(now));
		assertEquals("Yesterday", Converter.toHumanReadableDate(now - 86400000L));
		long old = now - 10 * 86400000L;
		assertEquals(DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(old), Converter.toHumanReadableDate(old));
		assertNull(Converter.toHumanReadableDate(-1));
	}
}
