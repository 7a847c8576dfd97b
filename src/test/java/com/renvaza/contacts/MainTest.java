/*
 * Starts the main screen once and checks what it first shows. The body pager carries four titled
 * pages and opens on the second one, and that page's member list shows the five contacts in a
 * fixed order, with the kanji name last.
 */
package com.renvaza.contacts;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.renvaza.contacts.ui.Main;

import org.junit.Test;

import java.util.Arrays;

public class MainTest extends AppTestBase {
	@Test
	public void startShowsFourPagesAndTheContactsInOrder() {
		Main main = startMain().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pgr_body);
		String[] titles = new String[4];
		for (int i = 0; i < 4; i++) {
			titles[i] = pager.getAdapter().getPageTitle(i).toString();
		}
		assertEquals(Arrays.asList("Search", "Alphabetical", "Quick", "Call history"), Arrays.asList(titles));
		// Index 1 is the Alphabetical page, which is why the member list below is read from page
		// 1.
		assertEquals(1, pager.getCurrentItem());
		ListView list = (ListView) page(main, 1).findViewById(R.id.lstMember);
		assertEquals(Arrays.asList("Alice Able", "Bob Brown", "Carol Clark", "Dave Dunn", "山田太郎"), names(list));
	}
}
