/*
 * Builds the index tabs for the alphabetical page from the sort mode stored by
 * PreferenceController. Each list starts with ALL, then the groups of the selected script, then
 * the eight Latin keypad groups ABC through WXYZ, and ends with a catch-all group.
 */
package com.renvaza.contacts.dealer;

import com.renvaza.contacts.data.AlphabetType;
import com.renvaza.contacts.data.LangType;
import com.renvaza.contacts.util.PreferenceController;

import java.util.ArrayList;

/**
 *	アルファベット操作に関わるクラス。
 */
public class AlphabetDealer {

	/**
	 *	リスト取得
	 *	<p>
	 *	リストに表示するアルファベットを保持したリストを取得する。
	 *	表示内容は設定されたソートモードで決まる。
	 *	</p>
	 *	@return アルファベットリスト
	 */
	public static ArrayList<AlphabetType> getList(LangType lang){
		// A new list is built on each call, so callers may change it freely.
		ArrayList<AlphabetType> mTypeList = new ArrayList<AlphabetType>();
		// The entries depend only on the stored sort mode; any mode without its own case uses the
		// Latin-only default.
		switch (PreferenceController.getSortMode()) {
		// Ten kana row groups, giving 1 + 10 + 8 + 1 = 20 entries.
		case JAPANESE:
			mTypeList.add(AlphabetType.ALL);
			mTypeList.add(AlphabetType.JA_A);
			mTypeList.add(AlphabetType.JA_K);
			mTypeList.add(AlphabetType.JA_S);
			mTypeList.add(AlphabetType.JA_T);
			mTypeList.add(AlphabetType.JA_N);
			mTypeList.add(AlphabetType.JA_H);
			mTypeList.add(AlphabetType.JA_M);
			mTypeList.add(AlphabetType.JA_Y);
			mTypeList.add(AlphabetType.JA_R);
			mTypeList.add(AlphabetType.JA_W);
			mTypeList.add(AlphabetType.ABC);
			mTypeList.add(AlphabetType.DEF);
			mTypeList.add(AlphabetType.GHI);
			mTypeList.add(AlphabetType.JKL);
			mTypeList.add(AlphabetType.MNO);
			mTypeList.add(AlphabetType.PQRS);
			mTypeList.add(AlphabetType.TUV);
			mTypeList.add(AlphabetType.WXYZ);
			mTypeList.add(AlphabetType.JA_OTHER);
			break;
		// Eight Cyrillic groups, giving 1 + 8 + 8 + 1 = 18 entries.
		case CYRILLIC:
			mTypeList.add(AlphabetType.ALL);
			mTypeList.add(AlphabetType.RU_A);
			mTypeList.add(AlphabetType.RU_D);
			mTypeList.add(AlphabetType.RU_I);
			mTypeList.add(AlphabetType.RU_M);
			mTypeList.add(AlphabetType.RU_R);
			mTypeList.add(AlphabetType.RU_F);
			mTypeList.add(AlphabetType.RU_SH);
			mTypeList.add(AlphabetType.RU_TV);
			mTypeList.add(AlphabetType.ABC);
			mTypeList.add(AlphabetType.DEF);
			mTypeList.add(AlphabetType.GHI);
			mTypeList.add(AlphabetType.JKL);
			mTypeList.add(AlphabetType.MNO);
			mTypeList.add(AlphabetType.PQRS);
			mTypeList.add(AlphabetType.TUV);
			mTypeList.add(AlphabetType.WXYZ);
			mTypeList.add(AlphabetType.RU_OTHER);
			break;
		// Eight Persian groups and the RU_OTHER catch-all, giving 18 entries like the Cyrillic
		// list.
		case PERSIAN:
			mTypeList.add(AlphabetType.ALL);
			mTypeList.add(AlphabetType.PE_A);
			mTypeList.add(AlphabetType.PE_B);
			mTypeList.add(AlphabetType.PE_J);
			mTypeList.add(AlphabetType.PE_D);
			mTypeList.add(AlphabetType.PE_S);
			mTypeList.add(AlphabetType.PE_E);
			mTypeList.add(AlphabetType.PE_F);
			mTypeList.add(AlphabetType.PE_N);
			mTypeList.add(AlphabetType.ABC);
			mTypeList.add(AlphabetType.DEF);
			mTypeList.add(AlphabetType.GHI);
			mTypeList.add(AlphabetType.JKL);
			mTypeList.add(AlphabetType.MNO);
			mTypeList.add(AlphabetType.PQRS);
			mTypeList.add(AlphabetType.TUV);
			mTypeList.add(AlphabetType.WXYZ);
			mTypeList.add(AlphabetType.RU_OTHER);
			break;
		// ALL, the eight keypad groups and OTHER: ten entries.
		default:

			mTypeList.add(AlphabetType.ALL);
			mTypeList.add(AlphabetType.ABC);
			mTypeList.add(AlphabetType.DEF);
			mTypeList.add(AlphabetType.GHI);
			mTypeList.add(AlphabetType.JKL);
			mTypeList.add(AlphabetType.MNO);
			mTypeList.add(AlphabetType.PQRS);
			mTypeList.add(AlphabetType.TUV);
			mTypeList.add(AlphabetType.WXYZ);
			mTypeList.add(AlphabetType.OTHER);
			break;
		}
		return mTypeList;
	}
}
