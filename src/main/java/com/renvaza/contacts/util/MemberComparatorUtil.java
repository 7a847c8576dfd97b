/*
 * Hands out one of four shared Member comparators, each built once when the class loads, chosen by
 * the sort mode stored in preferences.
 */
package com.renvaza.contacts.util;

import com.renvaza.contacts.data.LangType;
import com.renvaza.contacts.data.Member;

import java.util.Comparator;

public class MemberComparatorUtil {
    
    static Comparator<Member> mCompJa = new MemberComparatorJa();
    static Comparator<Member> mCompRu = new MemberComparatorRu();
    static Comparator<Member> mCompPe = new MemberComparatorPe();
    static Comparator<Member> mCompAlph = new MemberComparatorAlphabet();
    
    public static Comparator<Member> getMemberComparator(LangType lang) {
        switch (PreferenceController.getSortMode()) {
        case CYRILLIC:
            return mCompRu;
        case JAPANESE:
            return mCompJa;
        case PERSIAN:
            return mCompPe;
        case ENGLISH:
            return mCompAlph;
        // A sort mode outside the four listed cases yields null, so the caller gets no comparator.
        default:
            return null;
        }
    }
}
