/*
 * Each language choice carries the string resource id of its display name.
 */
package com.renvaza.contacts.data;

import com.renvaza.contacts.R;

/**
 * 言語Typeを表す
 */
public enum LangType {
    ENGLISH(R.string.english),
    JAPANESE(R.string.japanese),
    CYRILLIC(R.string.cyrillic),
    PERSIAN(R.string.persian),
    ;

    public int strResId = -1;
    private LangType(int _strResId) {
        this.strResId = _strResId;
    }
}
