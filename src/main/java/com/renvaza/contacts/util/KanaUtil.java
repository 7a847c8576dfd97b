package com.renvaza.contacts.util;

import com.renvaza.contacts.data.Const;

import java.text.Normalizer;

/**
 * Kana conversions and script tests on the first character of a name. Characters a conversion
 * does not cover pass through unchanged.
 */
public class KanaUtil {
	/** Half-width katakana U+FF61 to U+FF9F, and their full-width forms at the same index. */
	private static final String HANKANA = "｡｢｣､･ｦｧｨｩｪｫｬｭｮｯｰｱｲｳｴｵｶｷｸｹｺｻｼｽｾｿﾀﾁﾂﾃﾄﾅﾆﾇﾈﾉﾊﾋﾌﾍﾎﾏﾐﾑﾒﾓﾔﾕﾖﾗﾘﾙﾚﾛﾜﾝﾞﾟ";
	/**
	 * Must keep the same length and order as HANKANA, because an index in one string gives the
	 * counterpart in the other.
	 */
	private static final String ZENKANA = "。「」、・ヲァィゥェォャュョッーアイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワン゛゜";
	/** The letters of AlphabetType's PE_ groups. */
	private static final String PERSIAN = Const.IDX_PE_A + Const.IDX_PE_B + Const.IDX_PE_J + Const.IDX_PE_D
			+ Const.IDX_PE_S + Const.IDX_PE_E + Const.IDX_PE_F + Const.IDX_PE_N;

	/**
	 * One char in, one char out; a half-width voiced mark becomes the separate full-width mark,
	 * which toPaddingCase can then combine.
	 */
	public static String toZenkanaCase(String src) {
		StringBuilder sb = new StringBuilder(src.length());
		for (char c : src.toCharArray()) {
			int i = HANKANA.indexOf(c);
			sb.append(i < 0 ? c : ZENKANA.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * Full-width katakana to half-width; a voiced kana becomes its plain kana and a separate mark.
	 */
	public static String toHankanaCase(String src) {
		StringBuilder sb = new StringBuilder(src.length());
		for (char c : src.toCharArray()) {
			// Only U+30A1 to U+30FC is converted; hiragana and everything else pass through.
			if (c < '\u30A1' || c > '\u30FC') {
				sb.append(c);
				continue;
			}
			// NFD splits a voiced kana into its plain kana and a combining mark, e.g. ガ gives カ
			// plus U+3099.
			String d = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
			int i = ZENKANA.indexOf(d.charAt(0));
			if (i < 0) {
				sb.append(c);
			} else {
				sb.append(HANKANA.charAt(i));
				if (d.length() > 1) {
					// In this range NFD only adds U+3099 or U+309A, so any second char other than
					// U+3099 is taken as semi-voiced.
					sb.append(d.charAt(1) == '\u3099' ? 'ﾞ' : 'ﾟ');
				}
			}
		}
		return sb.toString();
	}

	public static String toKatakanaCase(String src) {
		StringBuilder sb = new StringBuilder(src.length());
		for (char c : src.toCharArray()) {
			// Hiragana and katakana lie 0x60 apart, e.g. U+3042 あ becomes U+30A2 ア.
			sb.append(c >= '\u3041' && c <= '\u3096' ? (char) (c + 0x60) : c);
		}
		return sb.toString();
	}

	public static String toHiraganaCase(String src) {
		StringBuilder sb = new StringBuilder(src.length());
		for (char c : src.toCharArray()) {
			// The range stops at U+30F6 because U+30F7 to U+30FA have no hiragana form; the
			// long-vowel mark stays katakana.
			sb.append(c >= '\u30A1' && c <= '\u30F6' ? (char) (c - 0x60) : c);
		}
		return sb.toString();
	}

	/**
	 * A kana followed by a separate voiced or semi-voiced mark becomes the one combined kana, e.g.
	 * "カ゛" gives "ガ". A mark that combines with nothing is kept.
	 */
	public static String toPaddingCase(String src) {
		StringBuilder sb = new StringBuilder(src.length());
		for (char c : src.toCharArray()) {
			// Spacing marks U+309B and U+309C are mapped to their combining forms so that NFC can
			// join them.
			char mark = c == '\u309B' ? '\u3099' : c == '\u309C' ? '\u309A' : c;
			if ((mark == '\u3099' || mark == '\u309A') && sb.length() > 0) {
				String s = Normalizer.normalize("" + sb.charAt(sb.length() - 1) + mark, Normalizer.Form.NFC);
				// NFC yields one char only when the pair combines; otherwise the original c is
				// appended, not its combining form.
				if (s.length() == 1) {
					sb.setCharAt(sb.length() - 1, s.charAt(0));
					continue;
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	public static boolean isStartFromAlphabet(String src) {
		char c = firstChar(src);
		// Full-width Latin letters count as alphabetic too.
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
				|| (c >= '\uFF21' && c <= '\uFF3A') || (c >= '\uFF41' && c <= '\uFF5A');
	}

	public static boolean isStartFromKanaOrGana(String src) {
		char c = firstChar(src);
		return (c >= '\u3041' && c <= '\u30FF') || (c >= '\uFF66' && c <= '\uFF9F');
	}

	public static boolean isStartFromCyrillic(String src) {
		char c = firstChar(src);
		return c >= '\u0400' && c <= '\u04FF';
	}

	public static boolean isStartFromPersian(String src) {
		char c = firstChar(src);
		// firstChar gives 0 for null or empty input; the 0 check keeps such input from matching
		// whatever PERSIAN holds.
		return c != 0 && PERSIAN.indexOf(c) >= 0;
	}

	private static char firstChar(String src) {
		// 0 marks null or empty input and falls in none of the ranges tested above.
		return src == null || src.length() == 0 ? 0 : src.charAt(0);
	}
}
