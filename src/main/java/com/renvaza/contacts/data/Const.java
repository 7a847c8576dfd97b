/*
 * Shared constants: strings of letters grouped into IDX_ buckets for several scripts, and the
 * relaunch action name. The Latin buckets ABC through WXYZ split the alphabet into eight groups of
 * three or four letters.
 */
package com.renvaza.contacts.data;

import com.renvaza.contacts.ConTacTs;

public class Const {
	/**
	 * Each Cyrillic bucket holds four letters.
	 */
	public static final String IDX_RU_A = "АБВГ";
	public static final String IDX_RU_D = "ДЕЖЗ";
	public static final String IDX_RU_I = "ИЙКЛ";
	public static final String IDX_RU_M = "МНОП";
	public static final String IDX_RU_R = "РСТУ";
	public static final String IDX_RU_F = "ФХЦЧ";
	public static final String IDX_RU_SH = "ШЩЪЫ";
	public static final String IDX_RU_TV = "ЬЭЮЯ";
	/**
	 * Each Japanese bucket is a single kana.
	 */
	public static final String IDX_JA_A = "あ";
	public static final String IDX_JA_K = "か";
	public static final String IDX_JA_S = "さ";
	public static final String IDX_JA_T = "た";
	public static final String IDX_JA_N = "な";
	public static final String IDX_JA_H = "は";
	public static final String IDX_JA_M = "ま";
	public static final String IDX_JA_Y = "や";
	public static final String IDX_JA_R = "ら";
	public static final String IDX_JA_W = "わ";
	/**
	 * The Persian buckets are written as Unicode escapes and hold from two to six characters each.
	 */
	public static final String IDX_PE_A = "\u0622\u0627";
	public static final String IDX_PE_B = "\u0628\u067e\u062a\u062b";
	public static final String IDX_PE_J = "\u062c\u0686\u062d\u062e";
	public static final String IDX_PE_D = "\u062f\u0630\u0631\u0632\u0698";
	public static final String IDX_PE_S = "\u0633\u0634\u0635\u0636";
	public static final String IDX_PE_E = "\u0637\u0638\u0639\u063a";
	public static final String IDX_PE_F = "\u0641\u0642\u06a9\u06af\u0644\u0645";
	public static final String IDX_PE_N = "\u0646\u0648\u0647\u06cc";
	public static final String IDX_ABC = "ABC";
	public static final String IDX_DEF = "DEF";
	public static final String IDX_GHI = "GHI";
	public static final String IDX_JKL = "JKL";
	public static final String IDX_MNO = "MNO";
	public static final String IDX_PQRS = "PQRS";
	public static final String IDX_TUV = "TUV";
	public static final String IDX_WXYZ = "WXYZ";
	/**
	 * Built from the package name when Const first loads, so Const must not be touched before the
	 * Application's onCreate sets its instance. The package prefix keeps the action distinct from
	 * other apps' actions.
	 */
	public static final String ACTION_RELAUNCH = ConTacTs.getInstance().getPackageName() + ".rlch";

}
