/*
 * Keeps recent search queries as suggestions under the fixed authority, storing queries only.
 */
package com.renvaza.contacts.provider;

import android.content.SearchRecentSuggestionsProvider;

public class SuggestionProvider extends SearchRecentSuggestionsProvider {

	public SuggestionProvider() {
		setupSuggestions("com.renvaza.contacts", DATABASE_MODE_QUERIES);
	}
	
}
