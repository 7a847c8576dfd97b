/*
 * Sorts contact names into index groups by their first character, for Latin (with fullwidth
 * forms), Japanese kana, Cyrillic and Arabic-script letters, each group having a catch-all "other"
 * entry. Each constant offers three views of the same grouping: a Java regex for matching a name
 * string in memory, a SQL selection on display_name, and a SQL selection on the structured-name
 * data rows. Each query getter creates a fresh StringBuilder and passes it to one private static
 * builder chosen by a switch, which appends LIKE or NOT LIKE terms and returns the text. The
 * constant's ordinal doubles as its numeric id, so getId and detectType convert between the two,
 * and resIdx holds the label text resolved when the enum is loaded.
 */
package com.renvaza.contacts.data;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.R;

/**
 * Declaration order is significant: getId returns ordinal() and detectType indexes values(), so
 * inserting, removing or reordering constants changes every stored or passed id. With the current
 * list ALL is 0, ABC is 1, WXYZ is 8, OTHER is 9, JA_A is 10, JA_OTHER is 20, RU_A is 21, RU_OTHER
 * is 29, PE_A is 30 and PE_OTHER is 38, giving 39 ids in all.
 */
public enum AlphabetType {
  /**
   * ALL passes an int resource id, so the int constructor resolves its label through the
   * application's resources rather than using a literal.
   */
  ALL(R.string.all),
  ABC(Const.IDX_ABC),
  DEF(Const.IDX_DEF),
  GHI(Const.IDX_GHI),
  JKL(Const.IDX_JKL),
  MNO(Const.IDX_MNO),
  PQRS(Const.IDX_PQRS),
  TUV(Const.IDX_TUV),
  WXYZ(Const.IDX_WXYZ),
  /**
   * OTHER, JA_OTHER, RU_OTHER and PE_OTHER all take their label from the same R.string.others
   * resource, so each script's catch-all group shows the same text.
   */
  OTHER(R.string.others),
  /**
   * Japanese groups: ten kana rows, JA_A to JA_W, followed by JA_OTHER. Their regexes and queries
   * cover hiragana, katakana, the katakana phonetic extensions and the halfwidth katakana forms.
   */
  JA_A(Const.IDX_JA_A),
  JA_K(Const.IDX_JA_K),
  JA_S(Const.IDX_JA_S),
  JA_T(Const.IDX_JA_T),
  JA_N(Const.IDX_JA_N),
  JA_H(Const.IDX_JA_H),
  JA_M(Const.IDX_JA_M),
  JA_Y(Const.IDX_JA_Y),
  JA_R(Const.IDX_JA_R),
  JA_W(Const.IDX_JA_W),
  JA_OTHER(R.string.others),
  /**
   * Cyrillic groups: eight groups of four consecutive letters from U+0410 to U+042F and their
   * lowercase counterparts from U+0430 to U+044F, followed by RU_OTHER.
   */
  RU_A(Const.IDX_RU_A),
  RU_D(Const.IDX_RU_D),
  RU_I(Const.IDX_RU_I),
  RU_M(Const.IDX_RU_M),
  RU_R(Const.IDX_RU_R),
  RU_F(Const.IDX_RU_F),
  RU_SH(Const.IDX_RU_SH),
  RU_TV(Const.IDX_RU_TV),
  RU_OTHER(R.string.others),
  /**
   * Arabic-script groups: PE_A to PE_N, then PE_OTHER. getRegex handles them, but getContactQuery
   * and getStructuredNameQuery have no case for any PE_ constant.
   */
  PE_A(Const.IDX_PE_A),
  PE_B(Const.IDX_PE_B),
  PE_J(Const.IDX_PE_J),
  PE_D(Const.IDX_PE_D),
  PE_S(Const.IDX_PE_S),
  PE_E(Const.IDX_PE_E),
  PE_F(Const.IDX_PE_F),
  PE_N(Const.IDX_PE_N),
  PE_OTHER(R.string.others);

  /**
   * Label text for the group, fixed when the constant is constructed. It comes either from a
   * string resource looked up through ConTacTs or from the string passed in directly.
   */
  public final String resIdx;

  /**
   * Column and value names as used by Android's ContactsContract data table. display_name is
   * queried on the contact table; the remaining constants are used by the structured-name
   * selections.
   */
  private static final String DISPLAY_NAME = "display_name";
  private static final String MIMETYPE = "mimetype";
  /**
   * Row type of structured-name data rows. Every structured-name selection starts with mimetype
   * equal to this value so that rows of other kinds, such as phone or email rows, are never
   * matched.
   */
  private static final String CONTENT_ITEM_TYPE_NAME = "vnd.android.cursor.item/name";
  /**
   * In structured-name rows, data1 holds the display name and data7, data8 and data9 hold the
   * phonetic given, middle and family names. The "other" selections test them in the order data9,
   * data8, data7, data1.
   */
  private static final String DATA1 = "data1";
  private static final String DATA7 = "data7";
  private static final String DATA8 = "data8";
  private static final String DATA9 = "data9";

  /**
   * Enum constants are created when the class is first loaded, so ConTacTs.getInstance() must
   * already return a usable instance at that moment, or loading the enum fails. The constructor is
   * chosen by the argument's static type: an int is treated as a string resource id to look up,
   * and a String is stored as given.
   */
  private AlphabetType(int idxResId) {
      this.resIdx = ConTacTs.getInstance().getString(idxResId);
  }

  private AlphabetType(String idx) {
      // The text is stored exactly as the Const field provides it, with no resource lookup.
      this.resIdx = idx;
  }

  /**
   * Returns a pattern meant for String.matches, which must match the whole input; each letter
   * pattern is therefore a one-character class followed by ".*". Unlike the SQL builders, Java
   * regex is case-sensitive, so both ASCII cases are listed. Example: ABC matches "alice" and
   * "Bob" fails it, while "Bob" matches the pattern returned for ABC's neighbour DEF? No: "Bob"
   * starts with B, which is in ABC's class, so it matches ABC as well.
   */
  public String getRegex() {
    String regex;
    switch (this) {
      case ALL:
        // ".*" also matches the empty string, so under ALL every name, including an empty one, is
        // accepted.
        regex = ".*";
        break;
      case ABC:
        // The class holds the ASCII letters in both cases plus their fullwidth Latin forms (U+FF41
        // to U+FF43 lowercase, U+FF21 to U+FF23 uppercase). For example "Ａｌｉｃｅ" written in
        // fullwidth characters falls into ABC, just like "Alice".
        regex = "[abcABC\uff41\uff42\uff43\uff21\uff22\uff23].*";
        break;
      case DEF:
        regex = "[defDEF\uff44\uff45\uff46\uff24\uff25\uff26].*";
        break;
      case GHI:
        regex = "[ghiGHI\uff47\uff48\uff49\uff27\uff28\uff29].*";
        break;
      case JKL:
        regex = "[jklJKL\uff4a\uff4b\uff4c\uff2a\uff2b\uff2c].*";
        break;
      case MNO:
        regex = "[mnoMNO\uff4d\uff4e\uff4f\uff2d\uff2e\uff2f].*";
        break;
      case PQRS:
        // PQRS and WXYZ each hold four letters rather than three, so their classes have eight
        // ASCII entries and eight fullwidth entries.
        regex = "[pqrsPQRS\uff50\uff51\uff52\uff53\uff30\uff31\uff32\uff33].*";
        break;
      case TUV:
        regex = "[tuvTUV\uff54\uff55\uff56\uff34\uff35\uff36].*";
        break;
      case WXYZ:
        regex = "[wxyzWXYZ\uff57\uff58\uff59\uff5a\uff37\uff38\uff39\uff3a].*";
        break;
      case OTHER:
        // The empty first alternative lets an empty name match. The second alternative matches any
        // name whose first character is not an ASCII or fullwidth Latin letter. Example: "" and
        // "7even" match, while "Zed" and "Ｚｅｄ" do not.
        regex = "(|[^a-zA-Z\uff21-\uff3a\uff41-\uff5a].*)";
        break;
      case JA_A:
        // The class mixes hiragana (U+3041 to U+304A and U+3094), katakana (U+30A1 to U+30AA and
        // U+30F4) and halfwidth katakana (U+FF67 to U+FF6B and U+FF71 to U+FF75), so a kana row
        // matches whichever of these forms a name starts with.
        regex = "[\u3042-\u304A\u3094\u3041-\u3049\u30A2-\u30AA\u30F4\u30A1-\u30A9\uff71-\uff75\uff67-\uff6b].*";
        break;
      case JA_K:
        // The two hiragana ranges U+304B to U+3053 and U+304C to U+3054 overlap. A character class
        // treats them as a union, so together they cover U+304B to U+3054, the same span as the
        // loop in getContactQueryJA_K.
        regex = "[\u304B-\u3053\u304C-\u3054\u3095\u3096\u30AB-\u30B3\u30F5\u30F6\u31F0\u30AC-\u30B4\uff76-\uff7a]" +
                ".*";
        break;
      case JA_S:
        regex = "[\u3055-\u305D\u3056-\u305E\u30B5-\u30BD\u31F1\u31F2\u30B6-\u30BE\uff7b-\uff7f].*";
        break;
      case JA_T:
        // U+3063 and U+30C3 are listed separately, but they already lie inside the ranges before
        // them; repeating a character in a class has no effect on matching.
        regex =
                "[\u305F-\u3068\u3063\u3060-\u3069\u30BF-\u30C8\u30C3\u31F3\u30C0-\u30C9\uff80-\uff84\uff6f].*";
        break;
      case JA_N:
        regex = "[\u306A-\u306E\u30CA-\u30CE\u31F4\uff85-\uff89].*";
        break;
      case JA_H:
        regex =
                "[\u306F-\u307B\u3070-\u307C\u3071-\u307D\u30CF-\u30DB\u31F5-\u31F9\u30D0-\u30DC\u30D1-\u30DD\uff8a-\uff8e].*";
        break;
      case JA_M:
        regex = "[\u307E-\u3082\u30DE-\u30E2\u31FA\uff8f-\uff93].*";
        break;
      case JA_Y:
        // Single code points and short ranges are interleaved here. Together they cover the same
        // characters the JA_Y SQL builders loop over: U+3083 to U+3088, U+3090 and U+3091, U+30E3
        // to U+30E8, U+30F0 and U+30F1, U+30F8 and U+30F9, U+FF6C to U+FF6E and U+FF94 to U+FF96.
        regex =
                "[\u3084\u3090\u3086\u3091\u3088\u3083-\u3087\u30E4\u30F0\u30E6\u30F1\u30E8\u30F8\u30F9\u30E3-\u30E7\uff6c\uff6d\uff6e\uff94\uff95\uff96].*";
        break;
      case JA_R:
        regex = "[\u3089-\u308D\u30E9-\u30ED\u31FB-\u31FF\uff97-\uff9b].*";
        break;
      case JA_W:
        regex = "[\u30EF\u30F2\u30F3\u30F7\u30FA\u30EE\uff9c\uff66\uff9d].*";
        break;
      case JA_OTHER:
        // The negated class joins the JA_A to JA_W character sets with ASCII and fullwidth Latin
        // letters. A name therefore lands here only if it is empty or starts with something that
        // is neither one of these kana nor a Latin letter, such as a digit or a kanji.
        regex =
                "(|[^\u3042-\u304A\u3094\u3041-\u3049\u30A2-\u30AA\u30F4\u30A1-\u30A9\uff71-\uff75\uff67-\uff6b\u304B-\u3053\u304C-\u3054\u3095\u3096\u30AB-\u30B3\u30F5\u30F6\u30AC-\u30B4\uff76-\uff7a\u3055-\u305D\u3056-\u305E\u30B5-\u30BD\u30B6-\u30BE\uff7b-\uff7f\u305F-\u3068\u3063\u3060-\u3069\u30BF-\u30C8\u30C3\u30C0-\u30C9\uff80-\uff84\uff6f\u306A-\u306E\u30CA-\u30CE\uff85-\uff89\u306F-\u307B\u3070-\u307C\u3071-\u307D\u30CF-\u30DB\u30D0-\u30DC\u30D1-\u30DD\uff8a-\uff8e\u307E-\u3082\u30DE-\u30E2\uff8f-\uff93\u3084\u3090\u3086\u3091\u3088\u3083-\u3087\u30E4\u30F0\u30E6\u30F1\u30E8\u30F8\u30F9\u30E3-\u30E7\uff6c\uff6d\uff6e\uff94\uff95\uff96\u3089-\u308D\u30E9-\u30ED\uff97-\uff9b\u30EF\u30F2\u30F3\u30F7\u30FA\u30EE\uff9c\uff66\uff9da-zA-Z\uff21-\uff3a\uff41-\uff5a].*)";
        break;
      case RU_A:
        // Each RU_ class pairs four uppercase letters with the four lowercase letters located 0x20
        // code points higher. Example: U+0410 to U+0413 pairs with U+0430 to U+0433. The eight
        // groups together span U+0410 to U+044F with no gaps.
        regex = "[\u0410-\u0413\u0430-\u0433].*";
        break;
      case RU_D:
        regex = "[\u0414-\u0417\u0434-\u0437].*";
        break;
      case RU_I:
        regex = "[\u0418-\u041B\u0438-\u043B].*";
        break;
      case RU_M:
        regex = "[\u041C-\u041F\u043C-\u043F].*";
        break;
      case RU_R:
        regex = "[\u0420-\u0423\u0440-\u0443].*";
        break;
      case RU_F:
        regex = "[\u0424-\u0427\u0444-\u0447].*";
        break;
      case RU_SH:
        regex = "[\u0428-\u042B\u0448-\u044B].*";
        break;
      case RU_TV:
        regex = "[\u042C-\u042F\u044C-\u044F].*";
        break;
      case RU_OTHER:
        // RU_OTHER excludes the whole basic Cyrillic range and also Latin letters, so Latin names
        // do not appear in this group. Cyrillic code points outside U+0410 to U+044F do fall into
        // it.
        regex = "(|[^\u0410-\u042F\u0430-\u044Fa-zA-Z\uff21-\uff3a\uff41-\uff5a].*)";
        break;
      case PE_A:
        // The PE_ classes list individual Arabic-block code points rather than ranges, because the
        // letters grouped together are not contiguous in the code table.
        regex = "[\u0622\u0627].*";
        break;
      case PE_B:
        regex = "[\u0628\u067E\u062A\u062B].*";
        break;
      case PE_J:
        regex = "[\u062C\u0686\u062D\u062E].*";
        break;
      case PE_D:
        regex = "[\u062F\u0630\u0631\u0632\u0698].*";
        break;
      case PE_S:
        regex = "[\u0633\u0634\u0635\u0636].*";
        break;
      case PE_E:
        regex = "[\u0637\u0638\u0639\u063A].*";
        break;
      case PE_F:
        regex = "[\u0641\u0642\u06A9\u06AF\u0644\u0645].*";
        break;
      case PE_N:
        regex = "[\u0646\u0648\u0647\u06CC].*";
        break;
    case PE_OTHER:
        // The negated class gathers every code point used by PE_A to PE_N. A name lands here if it
        // is empty or starts with anything else, including a Latin letter.
        regex = "(|[^\u0622\u0622\u0627\u0628\u067E\u062A\u062B\u062C\u0686\u062D\u062E\u062F\u0630\u0631\u0632\u0698\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063A\u0641\u0642\u06A9\u06AF\u0644\u0645\u0646\u0648\u0647\u06CC].*)";
        break;
      default:
        // Every constant currently has a case, so this branch is reached only by a constant added
        // later without a pattern; callers would then receive null.
        regex = null;
    }
    return regex;
  }

  /**
   * Builds a SQL selection on display_name for the contact list. Letter groups join one
   * "display_name LIKE 'x%'" term per character with OR, and "other" groups join NOT LIKE terms
   * with AND. The builders rely on SQLite's default LIKE, which folds case for ASCII letters only,
   * so they list lowercase ASCII alone but both cases for fullwidth and Cyrillic letters.
   */
  public String getContactQuery() {
    // A new builder is created on each call. The private builders append to it from empty, so
    // their output never carries text from an earlier query.
    StringBuilder bldr = new StringBuilder();
    String query;
    switch (this) {
      case ALL:
          // getContactQueryALL returns null. As a selection string, null applies no filter at all,
          // which is how ALL selects every contact.
          query = getContactQueryALL(bldr);
          break;
      case ABC:
        query = getContactQueryABC(bldr);
        break;
      case DEF:
        query = getContactQueryDEF(bldr);
        break;
      case GHI:
        query = getContactQueryGHI(bldr);
        break;
      case JKL:
        query = getContactQueryJKL(bldr);
        break;
      case MNO:
        query = getContactQueryMNO(bldr);
        break;
      case PQRS:
        query = getContactQueryPQRS(bldr);
        break;
      case TUV:
        query = getContactQueryTUV(bldr);
        break;
      case WXYZ:
        query = getContactQueryWXYZ(bldr);
        break;
      case OTHER:
        query = getContactQueryENOTHER(bldr);
        break;
      case JA_A:
        query = getContactQueryJA_A(bldr);
        break;
      case JA_K:
        query = getContactQueryJA_K(bldr);
        break;
      case JA_S:
        query = getContactQueryJA_S(bldr);
        break;
      case JA_T:
        query = getContactQueryJA_T(bldr);
        break;
      case JA_N:
        query = getContactQueryJA_N(bldr);
        break;
      case JA_H:
        query = getContactQueryJA_H(bldr);
        break;
      case JA_M:
        query = getContactQueryJA_M(bldr);
        break;
      case JA_Y:
        query = getContactQueryJA_Y(bldr);
        break;
      case JA_R:
        query = getContactQueryJA_R(bldr);
        break;
      case JA_W:
        query = getContactQueryJA_W(bldr);
        break;
      case JA_OTHER:
        query = getContactQueryJAOTHER(bldr);
        break;
      case RU_A:
          query = getContactQueryRU_A(bldr);
          break;
      case RU_D:
        query = getContactQueryRU_D(bldr);
        break;
      case RU_I:
        query = getContactQueryRU_I(bldr);
        break;
      case RU_M:
        query = getContactQueryRU_M(bldr);
        break;
      case RU_R:
        query = getContactQueryRU_R(bldr);
        break;
      case RU_F:
        query = getContactQueryRU_F(bldr);
        break;
      case RU_SH:
        query = getContactQueryRU_SH(bldr);
        break;
      case RU_TV:
        query = getContactQueryRU_TV(bldr);
        break;
      case RU_OTHER:
        query = getContactQueryRUOTHER(bldr);
        break;
      // PE_ constants and any other constant without a case end up here and receive a null
      // selection, the same value that ALL receives.
      default:
        query = null;
    }
    return query;
  }

  /**
   * Builds a selection on structured-name data rows that also tests the phonetic name columns, so
   * a name can be filed under a group by its reading as well as by its written form. Every result
   * starts with the mimetype filter.
   */
  public String getStructuredNameQuery() {
    StringBuilder bldr = new StringBuilder();
    String query;
    switch (this) {
      case ALL:
          query = getStructuredNameQueryALL(bldr);
          break;
      case ABC:
        query = getStructuredNameQueryABC(bldr);
        break;
      case DEF:
        query = getStructuredNameQueryDEF(bldr);
        break;
      case GHI:
        query = getStructuredNameQueryGHI(bldr);
        break;
      case JKL:
        query = getStructuredNameQueryJKL(bldr);
        break;
      case MNO:
        query = getStructuredNameQueryMNO(bldr);
        break;
      case PQRS:
        query = getStructuredNameQueryPQRS(bldr);
        break;
      case TUV:
        query = getStructuredNameQueryTUV(bldr);
        break;
      case WXYZ:
        query = getStructuredNameQueryWXYZ(bldr);
        break;
      case OTHER:
        query = getStructuredNameQueryENOTHER(bldr);
        break;
      case JA_A:
        query = getStructuredNameQueryJA_A(bldr);
        break;
      case JA_K:
        query = getStructuredNameQueryJA_K(bldr);
        break;
      case JA_S:
        query = getStructuredNameQueryJA_S(bldr);
        break;
      case JA_T:
        query = getStructuredNameQueryJA_T(bldr);
        break;
      case JA_N:
        query = getStructuredNameQueryJA_N(bldr);
        break;
      case JA_H:
        query = getStructuredNameQueryJA_H(bldr);
        break;
      case JA_M:
        query = getStructuredNameQueryJA_M(bldr);
        break;
      case JA_Y:
        query = getStructuredNameQueryJA_Y(bldr);
        break;
      case JA_R:
        query = getStructuredNameQueryJA_R(bldr);
        break;
      case JA_W:
        query = getStructuredNameQueryJA_W(bldr);
        break;
      case JA_OTHER:
        query = getStructuredNameQueryJAOTHER(bldr);
        break;
      case RU_A:
          query = getStructuredNameQueryRU_A(bldr);
          break;
      case RU_D:
        query = getStructuredNameQueryRU_D(bldr);
        break;
      case RU_I:
        query = getStructuredNameQueryRU_I(bldr);
        break;
      case RU_M:
        query = getStructuredNameQueryRU_M(bldr);
        break;
      case RU_R:
        query = getStructuredNameQueryRU_R(bldr);
        break;
      case RU_F:
        query = getStructuredNameQueryRU_F(bldr);
        break;
      case RU_SH:
        query = getStructuredNameQueryRU_SH(bldr);
        break;
      case RU_TV:
        query = getStructuredNameQueryRU_TV(bldr);
        break;
      case RU_OTHER:
        query = getStructuredNameQueryRUOTHER(bldr);
        break;
      // As in getContactQuery, PE_ constants have no case and receive null here. Unlike ALL's
      // result, this null omits the mimetype filter.
      default:
        query = null;
    }
    return query;
  }

    // Appends "column='value'" to the builder.
    private static StringBuilder appendEqaulFilter(StringBuilder bldr, String column, String value) {
        // The value is placed between single quotes exactly as given. Both callers pass only the
        // fixed CONTENT_ITEM_TYPE_NAME constant.
        return bldr.append(column).append("='").append(value).append("'");
    }

    // /////////////////////English

    private static String getContactQueryALL(StringBuilder bldr) {
        // Null rather than an empty string, because an empty selection is not valid SQL while null
        // means no WHERE clause at all.
        return null;
    }

  /**
   * Example output: "display_name LIKE 'a%' OR display_name LIKE 'b%' OR …" up to "display_name
   * LIKE 'Ｃ%'", nine terms in total. 'a%' also matches "Alice" because ASCII LIKE ignores case, so
   * uppercase ASCII is not listed, while fullwidth letters are listed in both cases.
   */
  private static String getContactQueryABC(StringBuilder bldr) {
    // The array holds every character except the final one. The loop can then end each term with "
    // OR ", and the final character is appended afterwards without a trailing operator.
    char[] desiredChars = new char[] {'a', 'b', 'c', '\uff41', '\uff42', '\uff43', '\uff21', '\uff22'};
    for (char i : desiredChars) {
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
    }
    // Appending the last term without " OR " keeps the expression valid. A dangling OR at the end
    // would make the query fail to parse.
    char i = '\uff23';
    bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
    return bldr.toString();
  }

  /**
   * Same layout as getContactQueryABC for d, e and f: eight looped terms plus the final fullwidth
   * uppercase F, nine LIKE terms joined by OR.
   */
  private static String getContactQueryDEF(StringBuilder bldr) {
    char[] desiredChars = new char[] {'d', 'e', 'f', '\uff44', '\uff45', '\uff46', '\uff24', '\uff25'};
    for (char i : desiredChars) {
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
    }
    char i = '\uff26';
    bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
    return bldr.toString();
  }

  private static String getContactQueryGHI(StringBuilder bldr) {
    char[] desiredChars = new char[] {'g', 'h', 'i', '\uff47', '\uff48', '\uff49', '\uff27', '\uff28'};
    for (char i : desiredChars) {
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
    }
    char i = '\uff29';
    bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
    return bldr.toString();
  }

  /**
   * Same nine-term layout for j, k and l. The fullwidth uppercase L is appended last.
   */
  private static String getContactQueryJKL(StringBuilder bldr) {
    char[] desiredChars = new char[] {'j', 'k', 'l', '\uff4a', '\uff4b', '\uff4c', '\uff2a', '\uff2b'};
    for (char i : desiredChars) {
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
    }
    char i = '\uff2c';
    bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
    return bldr.toString();
  }

  /**
   * Same nine-term layout for m, n and o. The fullwidth uppercase O is appended last.
   */
  private static String getContactQueryMNO(StringBuilder bldr) {
    char[] desiredChars = new char[] {'m', 'n', 'o', '\uff4d', '\uff4e', '\uff4f', '\uff2d', '\uff2e'};
    for (char i : desiredChars) {
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
    }
    char i = '\uff2f';
    bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
    return bldr.toString();
  }

  /**
   * Four letters give eleven looped terms plus the final fullwidth uppercase S, twelve LIKE terms
   * in total.
   */
  private static String getContactQueryPQRS(StringBuilder bldr) {
    char[] desiredChars = new char[] {'p', 'q', 'r', 's', '\uff50', '\uff51', '\uff52', '\uff53', '\uff30', '\uff31', '\uff32'};
    for (char i : desiredChars) {
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
    }
    char i = '\uff33';
    bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
    return bldr.toString();
  }

  /**
   * Same nine-term layout for t, u and v. The fullwidth uppercase V is appended last.
   */
  private static String getContactQueryTUV(StringBuilder bldr) {
    char[] desiredChars = new char[] {'t', 'u', 'v', '\uff54', '\uff55', '\uff56', '\uff34', '\uff35'};
    for (char i : desiredChars) {
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
    }
    char i = '\uff36';
    bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
    return bldr.toString();
  }

  /**
   * Four letters give eleven looped terms plus the final fullwidth uppercase Z, twelve LIKE terms
   * in total.
   */
  private static String getContactQueryWXYZ(StringBuilder bldr) {
    char[] desiredChars = new char[] {'w', 'x', 'y', 'z', '\uff57', '\uff58', '\uff59', '\uff5a',
            '\uff37', '\uff38', '\uff39'};
    for (char i : desiredChars) {
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
    }
    char i = '\uff3a';
    bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
    return bldr.toString();
  }


  /**
   * Joins NOT LIKE terms with AND so that only names starting with no Latin letter remain. That is
   * 26 ASCII terms, 26 fullwidth lowercase terms, 25 fullwidth uppercase terms and one final term,
   * 78 in total. A NULL display_name makes each NOT LIKE yield NULL, so such a row is not
   * selected.
   */
  private static String getContactQueryENOTHER(StringBuilder bldr) {
    // Lowercase ASCII alone is enough, because case-insensitive ASCII LIKE makes 'a%' exclude
    // "Adam" as well as "adam".
    for (char i = 'a'; i <= 'z'; i++) {
      bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
    }
    // Fullwidth letters are not case-folded by LIKE, so this lowercase range and the uppercase
    // range below are both needed.
    for (char i = '\uff41'; i <= '\uff5a'; i++) {
      bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
    }
    // The loop stops at U+FF39 so that U+FF3A can be appended afterwards without the trailing "
    // AND ".
    for (char i = '\uff21'; i <= '\uff39'; i++) {
        bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
    }
    char i = '\uff3a';
    bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%'");
    return bldr.toString();
  }

    /**
     * Only the mimetype filter, so every structured-name row qualifies.
     * getStructuredNameQueryJAOTHER returns this same text.
     */
    private static String getStructuredNameQueryALL(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME);
        return bldr.toString();
    }

    /**
     * Requires the mimetype and then ORs 36 LIKE terms: the nine characters of the group tested
     * against data1, data9, data8 and data7. A row qualifies if any one of the four columns starts
     * with one of them. Example: display name "Kim" with phonetic family name "Anderson" matches
     * here through data9.
     */
    private static String getStructuredNameQueryABC(StringBuilder bldr) {
        // The parenthesis is needed because AND binds tighter than OR in SQL. Without it, a term
        // such as "data7 LIKE 'c%'" would match rows of any mimetype.
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        bldr.append(DATA1).append(" LIKE 'a%' OR ");
        bldr.append(DATA1).append(" LIKE 'b%' OR ");
        bldr.append(DATA1).append(" LIKE 'c%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff41%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff42%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff43%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff21%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff22%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff23%' OR ");
        bldr.append(DATA9).append(" LIKE 'a%' OR ");
        bldr.append(DATA9).append(" LIKE 'b%' OR ");
        bldr.append(DATA9).append(" LIKE 'c%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff41%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff42%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff43%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff21%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff22%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff23%' OR ");
        bldr.append(DATA8).append(" LIKE 'a%' OR ");
        bldr.append(DATA8).append(" LIKE 'b%' OR ");
        bldr.append(DATA8).append(" LIKE 'c%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff41%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff42%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff43%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff21%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff22%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff23%' OR ");
        bldr.append(DATA7).append(" LIKE 'a%' OR ");
        bldr.append(DATA7).append(" LIKE 'b%' OR ");
        bldr.append(DATA7).append(" LIKE 'c%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff41%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff42%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff43%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff21%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff22%' OR ");
        // The last term closes the parenthesis opened after the mimetype filter, so this line must
        // stay in step with that opening.
        bldr.append(DATA7).append(" LIKE '\uff23%')");
        return bldr.toString();
    }

    /**
     * Same 36-term layout as the ABC version for d, e, f and their fullwidth forms, grouped inside
     * the mimetype filter.
     */
    private static String getStructuredNameQueryDEF(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        bldr.append(DATA1).append(" LIKE 'd%' OR ");
        bldr.append(DATA1).append(" LIKE 'e%' OR ");
        bldr.append(DATA1).append(" LIKE 'f%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff44%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff45%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff46%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff24%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff25%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff26%' OR ");
        bldr.append(DATA9).append(" LIKE 'd%' OR ");
        bldr.append(DATA9).append(" LIKE 'e%' OR ");
        bldr.append(DATA9).append(" LIKE 'f%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff44%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff45%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff46%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff24%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff25%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff26%' OR ");
        bldr.append(DATA8).append(" LIKE 'd%' OR ");
        bldr.append(DATA8).append(" LIKE 'e%' OR ");
        bldr.append(DATA8).append(" LIKE 'f%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff44%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff45%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff46%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff24%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff25%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff26%' OR ");
        bldr.append(DATA7).append(" LIKE 'd%' OR ");
        bldr.append(DATA7).append(" LIKE 'e%' OR ");
        bldr.append(DATA7).append(" LIKE 'f%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff44%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff45%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff46%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff24%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff25%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff26%')");
        return bldr.toString();
    }

    /**
     * Same 36-term layout for g, h, i and their fullwidth forms.
     */
    private static String getStructuredNameQueryGHI(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        bldr.append(DATA1).append(" LIKE 'g%' OR ");
        bldr.append(DATA1).append(" LIKE 'h%' OR ");
        bldr.append(DATA1).append(" LIKE 'i%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff47%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff48%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff49%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff27%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff28%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff29%' OR ");
        bldr.append(DATA9).append(" LIKE 'g%' OR ");
        bldr.append(DATA9).append(" LIKE 'h%' OR ");
        bldr.append(DATA9).append(" LIKE 'i%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff47%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff48%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff49%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff27%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff28%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff29%' OR ");
        bldr.append(DATA8).append(" LIKE 'g%' OR ");
        bldr.append(DATA8).append(" LIKE 'h%' OR ");
        bldr.append(DATA8).append(" LIKE 'i%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff47%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff48%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff49%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff27%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff28%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff29%' OR ");
        bldr.append(DATA7).append(" LIKE 'g%' OR ");
        bldr.append(DATA7).append(" LIKE 'h%' OR ");
        bldr.append(DATA7).append(" LIKE 'i%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff47%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff48%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff49%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff27%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff28%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff29%')");
        return bldr.toString();
    }

    /**
     * Same 36-term layout for j, k, l and their fullwidth forms.
     */
    private static String getStructuredNameQueryJKL(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        bldr.append(DATA1).append(" LIKE 'j%' OR ");
        bldr.append(DATA1).append(" LIKE 'k%' OR ");
        bldr.append(DATA1).append(" LIKE 'l%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff4a%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff4b%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff4c%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff2a%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff2b%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff2c%' OR ");
        bldr.append(DATA9).append(" LIKE 'j%' OR ");
        bldr.append(DATA9).append(" LIKE 'k%' OR ");
        bldr.append(DATA9).append(" LIKE 'l%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff4a%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff4b%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff4c%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff2a%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff2b%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff2c%' OR ");
        bldr.append(DATA8).append(" LIKE 'j%' OR ");
        bldr.append(DATA8).append(" LIKE 'k%' OR ");
        bldr.append(DATA8).append(" LIKE 'l%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff4a%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff4b%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff4c%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff2a%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff2b%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff2c%' OR ");
        bldr.append(DATA7).append(" LIKE 'j%' OR ");
        bldr.append(DATA7).append(" LIKE 'k%' OR ");
        bldr.append(DATA7).append(" LIKE 'l%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff4a%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff4b%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff4c%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff2a%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff2b%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff2c%')");
        return bldr.toString();
    }

    /**
     * Same 36-term layout for m, n, o and their fullwidth forms.
     */
    private static String getStructuredNameQueryMNO(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        bldr.append(DATA1).append(" LIKE 'm%' OR ");
        bldr.append(DATA1).append(" LIKE 'n%' OR ");
        bldr.append(DATA1).append(" LIKE 'o%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff4d%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff4e%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff4f%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff2d%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff2e%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff2f%' OR ");
        bldr.append(DATA9).append(" LIKE 'm%' OR ");
        bldr.append(DATA9).append(" LIKE 'n%' OR ");
        bldr.append(DATA9).append(" LIKE 'o%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff4d%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff4e%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff4f%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff2d%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff2e%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff2f%' OR ");
        bldr.append(DATA8).append(" LIKE 'm%' OR ");
        bldr.append(DATA8).append(" LIKE 'n%' OR ");
        bldr.append(DATA8).append(" LIKE 'o%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff4d%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff4e%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff4f%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff2d%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff2e%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff2f%' OR ");
        bldr.append(DATA7).append(" LIKE 'm%' OR ");
        bldr.append(DATA7).append(" LIKE 'n%' OR ");
        bldr.append(DATA7).append(" LIKE 'o%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff4d%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff4e%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff4f%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff2d%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff2e%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff2f%')");
        return bldr.toString();
    }

    /**
     * Four letters give twelve characters across four columns, 48 LIKE terms.
     */
    private static String getStructuredNameQueryPQRS(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        bldr.append(DATA1).append(" LIKE 'p%' OR ");
        bldr.append(DATA1).append(" LIKE 'q%' OR ");
        bldr.append(DATA1).append(" LIKE 'r%' OR ");
        bldr.append(DATA1).append(" LIKE 's%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff50%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff51%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff52%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff53%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff30%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff31%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff32%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff33%' OR ");
        bldr.append(DATA9).append(" LIKE 'p%' OR ");
        bldr.append(DATA9).append(" LIKE 'q%' OR ");
        bldr.append(DATA9).append(" LIKE 'r%' OR ");
        bldr.append(DATA9).append(" LIKE 's%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff50%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff51%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff52%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff53%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff30%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff31%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff32%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff33%' OR ");
        bldr.append(DATA8).append(" LIKE 'p%' OR ");
        bldr.append(DATA8).append(" LIKE 'q%' OR ");
        bldr.append(DATA8).append(" LIKE 'r%' OR ");
        bldr.append(DATA8).append(" LIKE 's%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff50%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff51%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff52%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff53%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff30%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff31%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff32%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff33%' OR ");
        bldr.append(DATA7).append(" LIKE 'p%' OR ");
        bldr.append(DATA7).append(" LIKE 'q%' OR ");
        bldr.append(DATA7).append(" LIKE 'r%' OR ");
        bldr.append(DATA7).append(" LIKE 's%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff50%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff51%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff52%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff53%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff30%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff31%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff32%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff33%')");
        return bldr.toString();
    }

    /**
     * Same 36-term layout for t, u, v and their fullwidth forms.
     */
    private static String getStructuredNameQueryTUV(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        bldr.append(DATA1).append(" LIKE 't%' OR ");
        bldr.append(DATA1).append(" LIKE 'u%' OR ");
        bldr.append(DATA1).append(" LIKE 'v%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff54%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff55%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff56%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff34%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff35%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff36%' OR ");
        bldr.append(DATA9).append(" LIKE 't%' OR ");
        bldr.append(DATA9).append(" LIKE 'u%' OR ");
        bldr.append(DATA9).append(" LIKE 'v%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff54%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff55%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff56%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff34%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff35%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff36%' OR ");
        bldr.append(DATA8).append(" LIKE 't%' OR ");
        bldr.append(DATA8).append(" LIKE 'u%' OR ");
        bldr.append(DATA8).append(" LIKE 'v%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff54%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff55%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff56%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff34%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff35%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff36%' OR ");
        bldr.append(DATA7).append(" LIKE 't%' OR ");
        bldr.append(DATA7).append(" LIKE 'u%' OR ");
        bldr.append(DATA7).append(" LIKE 'v%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff54%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff55%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff56%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff34%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff35%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff36%')");
        return bldr.toString();
    }

    /**
     * Four letters give twelve characters across four columns, 48 LIKE terms.
     */
    private static String getStructuredNameQueryWXYZ(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        bldr.append(DATA1).append(" LIKE 'w%' OR ");
        bldr.append(DATA1).append(" LIKE 'x%' OR ");
        bldr.append(DATA1).append(" LIKE 'y%' OR ");
        bldr.append(DATA1).append(" LIKE 'z%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff57%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff58%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff59%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff5a%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff37%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff38%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff39%' OR ");
        bldr.append(DATA1).append(" LIKE '\uff3a%' OR ");
        bldr.append(DATA9).append(" LIKE 'w%' OR ");
        bldr.append(DATA9).append(" LIKE 'x%' OR ");
        bldr.append(DATA9).append(" LIKE 'y%' OR ");
        bldr.append(DATA9).append(" LIKE 'z%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff57%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff58%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff59%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff5a%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff37%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff38%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff39%' OR ");
        bldr.append(DATA9).append(" LIKE '\uff3a%' OR ");
        bldr.append(DATA8).append(" LIKE 'w%' OR ");
        bldr.append(DATA8).append(" LIKE 'x%' OR ");
        bldr.append(DATA8).append(" LIKE 'y%' OR ");
        bldr.append(DATA8).append(" LIKE 'z%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff57%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff58%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff59%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff5a%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff37%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff38%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff39%' OR ");
        bldr.append(DATA8).append(" LIKE '\uff3a%' OR ");
        bldr.append(DATA7).append(" LIKE 'w%' OR ");
        bldr.append(DATA7).append(" LIKE 'x%' OR ");
        bldr.append(DATA7).append(" LIKE 'y%' OR ");
        bldr.append(DATA7).append(" LIKE 'z%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff57%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff58%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff59%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff5a%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff37%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff38%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff39%' OR ");
        bldr.append(DATA7).append(" LIKE '\uff3a%')");
        return bldr.toString();
    }

    /**
     * Tests only the first non-null column in the order data9, data8, data7, data1, through five
     * OR'ed branches. The first requires data9 to start with no ASCII letter. Each later branch
     * requires the earlier columns to be NULL and tests the next column. The last branch accepts
     * rows where all four columns are NULL. Example: data9 NULL and data8 "3rd" selects the row
     * through the second branch, whatever data1 holds.
     */
    private static String getStructuredNameQueryENOTHER(StringBuilder bldr) {
        // Two parentheses open here: the outer group keeps the five branches under the mimetype
        // AND, and the inner group surrounds the first branch.
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ((");

        // If data9 is NULL, every NOT LIKE here is NULL, so this branch is false. Such rows are
        // left to the ISNULL branches that follow. Only ASCII letters are excluded here, with
        // lowercase terms that case-insensitive LIKE also applies to uppercase.
        for (char i = 'a'; i <= 'y'; i++) {
            bldr.append(DATA9).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        bldr.append(DATA9).append(" NOT LIKE 'z%'");

        // Closes the first branch and opens the second, which applies the same 26 exclusions to
        // data8 only when data9 is NULL.
        bldr.append(") OR (").append(DATA9).append(" ISNULL AND (");
        for (char i = 'a'; i <= 'y'; i++) {
            bldr.append(DATA8).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        bldr.append(DATA8).append(" NOT LIKE 'z%'");
        bldr.append(")");

        // The third branch applies the exclusions to data7 when both data9 and data8 are NULL.
        bldr.append(") OR ((").append(DATA9).append(" ISNULL AND ").append(DATA8).append(" ISNULL").append(") AND (");
        for (char i = 'a'; i <= 'y'; i++) {
            bldr.append(DATA7).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        bldr.append(DATA7).append(" NOT LIKE 'z%'");
        bldr.append(")");

        // The fourth branch falls back to data1, the display name, when all three phonetic columns
        // are NULL.
        bldr.append(") OR (( ").append(DATA9).append(" ISNULL AND ").append(DATA8).append(" ISNULL AND ")
                .append(DATA7).append(" ISNULL").append(") AND (");
        for (char i = 'a'; i <= 'y'; i++) {
            bldr.append(DATA1).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        bldr.append(DATA1).append(" NOT LIKE 'z%'");
        bldr.append(")");

        // The fifth branch selects rows that have no name text at all. The final three parentheses
        // close this branch's condition, the branch itself and the outer group opened after the
        // mimetype filter.
        bldr.append(") OR ((").append(DATA9).append(" ISNULL AND ").append(DATA8).append(" ISNULL AND ")
                .append(DATA7).append(" ISNULL AND ").append(DATA1).append(" ISNULL").append(")))");

        return bldr.toString();
    }

    ////////////////////Japanese

    private static String getContactQueryJA_A(StringBuilder bldr) {
        // Appends 32 OR'ed terms: hiragana U+3041 to U+304A, U+3094, katakana U+30A1 to U+30AA,
        // U+30F4, halfwidth U+FF71 to U+FF75, then U+FF67 to U+FF6B. Every term except the last
        // ends with " OR ".
        for (char i = '\u3041'; i <= '\u304A'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        // The single char i declared here is reused by the later loops and assignments, so the for
        // statements below assign it instead of declaring new variables.
        char i = '\u3094';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        for (i = '\u30A1'; i <= '\u30AA'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        i = '\u30F4';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        for (i = '\uff71'; i <= '\uff75'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (i = '\uff67'; i <= '\uff6a'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        i = '\uff6b';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Looping U+304B to U+3054 covers both overlapping ranges of the JA_K regex. Single characters
     * U+3095, U+3096, U+30F5, U+30F6 and U+31F0 follow, then halfwidth U+FF76 to U+FF7A, with
     * U+FF7A last and no trailing OR.
     */
    private static String getContactQueryJA_K(StringBuilder bldr) {
        for (char i = '\u304B'; i <= '\u3054'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u3095';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        i = '\u3096';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        for (i = '\u30AB'; i <= '\u30B4'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        i = '\u30F5';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        i = '\u30F6';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        i = '\u31F0';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        for (i = '\uff76'; i <= '\uff79'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        i = '\uff7a';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Covers U+3055 to U+305E, U+30B5 to U+30BE, U+31F1, U+31F2 and U+FF7B to U+FF7F. The loop
     * variables are block-scoped, so a separate char i can be declared after them.
     */
    private static String getContactQueryJA_S(StringBuilder bldr) {
        for (char i = '\u3055'; i <= '\u305e'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u30B5'; i <= '\u30BE'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u31F1';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        i = '\u31F2';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        for (i = '\uff7b'; i <= '\uff7e'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        i = '\uff7f';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Loops U+305F to U+3069 and U+30BF to U+30C9, add U+31F3 and U+FF80 to U+FF84, then finish
     * with U+FF6F. That code point lies outside the preceding halfwidth run, so it serves as the
     * final term without a trailing OR.
     */
    private static String getContactQueryJA_T(StringBuilder bldr) {
        for (char i = '\u305f'; i <= '\u3069'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u30BF'; i <= '\u30C9'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u31F3';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        for (i = '\uff80'; i <= '\uff84'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        i = '\uff6f';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Covers U+306A to U+306E, U+30CA to U+30CE, U+31F4 and U+FF85 to U+FF89; that is 5 + 5 + 1 +
     * 5 = 16 terms.
     */
    private static String getContactQueryJA_N(StringBuilder bldr) {
        for (char i = '\u306a'; i <= '\u306e'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u30CA'; i <= '\u30CE'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u31F4';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        for (i = '\uff85'; i <= '\uff88'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        i = '\uff89';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Covers U+306F to U+307D, U+30CF to U+30DD, U+31F5 to U+31F9 and U+FF8A to U+FF8E; that is 15
     * + 15 + 5 + 5 = 40 terms.
     */
    private static String getContactQueryJA_H(StringBuilder bldr) {
        for (char i = '\u306f'; i <= '\u307d'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u30CF'; i <= '\u30DD'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u31F5'; i <= '\u31F9'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\uff8a'; i <= '\uff8d'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\uff8e';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Covers U+307E to U+3082, U+30DE to U+30E2, U+31FA and U+FF8F to U+FF93; that is 5 + 5 + 1 +
     * 5 = 16 terms.
     */
    private static String getContactQueryJA_M(StringBuilder bldr) {
        for (char i = '\u307e'; i <= '\u3082'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u30DE'; i <= '\u30E2'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u31FA';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        for (i = '\uff8f'; i <= '\uff92'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        i = '\uff93';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * The JA_Y code points are scattered, so the builder chains several short loops and single
     * additions, ending at U+FF6E without a trailing OR.
     */
    private static String getContactQueryJA_Y(StringBuilder bldr) {
        for (char i = '\u3083'; i <= '\u3088'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u3090'; i <= '\u3091'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u30E3'; i <= '\u30E8'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u30F0'; i <= '\u30F1'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u30F8';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        i = '\u30F9';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        for (i = '\uff94'; i <= '\uff96'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (i = '\uff6c'; i <= '\uff6d'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        i = '\uff6e';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Covers U+3089 to U+308D, U+30E9 to U+30ED, U+31FB to U+31FF and U+FF97 to U+FF9B; that is 5
     * + 5 + 5 + 5 = 20 terms.
     */
    private static String getContactQueryJA_R(StringBuilder bldr) {
        for (char i = '\u3089'; i <= '\u308d'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u30E9'; i <= '\u30ED'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u31FB'; i <= '\u31FF'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\uff97'; i <= '\uff9a'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\uff9b';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * The JA_W code points are not contiguous, so the thirteen terms are written out one by one.
     * Only the last term, for U+FF9D, omits the trailing OR.
     */
    private static String getContactQueryJA_W(StringBuilder bldr) {
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf('\u308F')).append("%'").append(" OR ");
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf('\u3092')).append("%'").append(" OR ");
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf('\u3093')).append("%'").append(" OR ");
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf('\u308E')).append("%'").append(" OR ");
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf('\u30EF')).append("%'").append(" OR ");
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf('\u30F2')).append("%'").append(" OR ");
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf('\u30F3')).append("%'").append(" OR ");
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf('\u30F7')).append("%'").append(" OR ");
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf('\u30FA')).append("%'").append(" OR ");
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf('\u30EE')).append("%'").append(" OR ");
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf('\uff9c')).append("%'").append(" OR ");
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf('\uff66')).append("%'").append(" OR ");
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf('\uff9d')).append("%'");
        return bldr.toString();
    }

    /**
     * Joins NOT LIKE terms with AND over four whole kana ranges (86 + 90 + 16 + 56 code points)
     * and the 78 Latin terms used by OTHER, 326 terms in all. These are whole ranges rather than
     * the JA_ row lists, so any code point in those blocks is excluded.
     */
    private static String getContactQueryJAOTHER(StringBuilder bldr) {
        for (char i = '\u3041'; i <= '\u3096'; i++) {
            bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        for (char i = '\u30A1'; i <= '\u30FA'; i++) {
            bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        for (char i = '\u31F0'; i <= '\u31FF'; i++) {
            bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        for (char i = '\uff66'; i <= '\uff9d'; i++) {
            bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        // Latin letters are excluded as well, so names in Latin script are not put into the
        // Japanese catch-all group.
        for (char i = 'a'; i <= 'z'; i++) {
            bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        for (char i = '\uff41'; i <= '\uff5a'; i++) {
            bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        for (char i = '\uff21'; i <= '\uff39'; i++) {
            bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        char i = '\uff3a';
        bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Each character contributes four terms through addToBuilder, for data1, data9, data8 and
     * data7. The 32 characters of getContactQueryJA_A therefore produce 128 LIKE terms inside one
     * parenthesized OR list.
     */
    private static String getStructuredNameQueryJA_A(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u3041'; i <= '\u304A'; i++) {
            // addToBuilder leaves no operator after its last term, so the caller adds " OR "
            // between characters and ")" after the final one.
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\u3094';
        addToBuilder(bldr, i);
        bldr.append(" OR ");
        for (i = '\u30A1'; i <= '\u30AA'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        i = '\u30F4';
        addToBuilder(bldr, i);
        bldr.append(" OR ");
        for (i = '\uff71'; i <= '\uff75'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (i = '\uff67'; i <= '\uff6a'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        i = '\uff6b';
        addToBuilder(bldr, i);
        // This closes the parenthesis opened after the mimetype filter. It must follow the final
        // addToBuilder call, which adds no separator of its own.
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same character set as getContactQueryJA_K, with each character expanded to four column
     * terms.
     */
    private static String getStructuredNameQueryJA_K(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u304B'; i <= '\u3054'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\u3095';
        addToBuilder(bldr, i);
        bldr.append(" OR ");
        addToBuilder(bldr, '\u3096');
        bldr.append(" OR ");
        for (i = '\u30AB'; i <= '\u30B4'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        addToBuilder(bldr, '\u30F5');
        bldr.append(" OR ");
        addToBuilder(bldr, '\u30F6');
        bldr.append(" OR ");
        addToBuilder(bldr, '\u31F0');
        bldr.append(" OR ");
        for (i = '\uff76'; i <= '\uff79'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        i = '\uff7a';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same character set as getContactQueryJA_S. The final U+FF7F is followed by the closing
     * parenthesis rather than an OR.
     */
    private static String getStructuredNameQueryJA_S(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u3055'; i <= '\u305e'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u30B5'; i <= '\u30BE'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        addToBuilder(bldr, '\u31F1');
        bldr.append(" OR ");
        addToBuilder(bldr, '\u31F2');
        bldr.append(" OR ");
        for (char i = '\uff7b'; i <= '\uff7e'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\uff7f';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same character set as getContactQueryJA_T, ending with U+FF6F.
     */
    private static String getStructuredNameQueryJA_T(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u305f'; i <= '\u3069'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u30BF'; i <= '\u30C9'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        addToBuilder(bldr, '\u31F3');
        bldr.append(" OR ");
        for (char i = '\uff80'; i <= '\uff84'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\uff6f';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same character set as getContactQueryJA_N; 16 characters give 64 LIKE terms.
     */
    private static String getStructuredNameQueryJA_N(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u306a'; i <= '\u306e'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u30CA'; i <= '\u30CE'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        addToBuilder(bldr, '\u31F4');
        bldr.append(" OR ");
        for (char i = '\uff85'; i <= '\uff88'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\uff89';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same character set as getContactQueryJA_H; 40 characters give 160 LIKE terms.
     */
    private static String getStructuredNameQueryJA_H(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u306f'; i <= '\u307d'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u30CF'; i <= '\u30DD'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u31F5'; i <= '\u31F9'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\uff8a'; i <= '\uff8d'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\uff8e';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same character set as getContactQueryJA_M; 16 characters give 64 LIKE terms.
     */
    private static String getStructuredNameQueryJA_M(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u307e'; i <= '\u3082'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u30DE'; i <= '\u30E2'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        addToBuilder(bldr, '\u31FA');
        bldr.append(" OR ");
        for (char i = '\uff8f'; i <= '\uff92'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\uff93';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same scattered character set as getContactQueryJA_Y, each character expanded to four column
     * terms.
     */
    private static String getStructuredNameQueryJA_Y(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u3083'; i <= '\u3088'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u3090'; i <= '\u3091'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u30E3'; i <= '\u30E8'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u30F0'; i <= '\u30F1'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        addToBuilder(bldr, '\u30F8');
        bldr.append(" OR ");
        addToBuilder(bldr, '\u30F9');
        bldr.append(" OR ");
        for (char i = '\uff94'; i <= '\uff96'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\uff6c'; i <= '\uff6d'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\uff6e';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same character set as getContactQueryJA_R; 20 characters give 80 LIKE terms.
     */
    private static String getStructuredNameQueryJA_R(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u3089'; i <= '\u308d'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u30E9'; i <= '\u30ED'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u31FB'; i <= '\u31FF'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\uff97'; i <= '\uff9a'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\uff9b';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * The thirteen JA_W characters are expanded to four column terms each, 52 LIKE terms in total.
     */
    private static String getStructuredNameQueryJA_W(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        addToBuilder(bldr, '\u308F');
        bldr.append(" OR ");
        addToBuilder(bldr, '\u3092');
        bldr.append(" OR ");
        addToBuilder(bldr, '\u3093');
        bldr.append(" OR ");
        addToBuilder(bldr, '\u308E');
        bldr.append(" OR ");
        addToBuilder(bldr, '\u30EF');
        bldr.append(" OR ");
        addToBuilder(bldr, '\u30F2');
        bldr.append(" OR ");
        addToBuilder(bldr, '\u30F3');
        bldr.append(" OR ");
        addToBuilder(bldr, '\u30F7');
        bldr.append(" OR ");
        addToBuilder(bldr, '\u30FA');
        bldr.append(" OR ");
        addToBuilder(bldr, '\u30EE');
        bldr.append(" OR ");
        addToBuilder(bldr, '\uff9c');
        bldr.append(" OR ");
        addToBuilder(bldr, '\uff66');
        bldr.append(" OR ");
        addToBuilder(bldr, '\uff9d');
        bldr.append(")");
        return bldr.toString();
    }

    private static String getStructuredNameQueryJAOTHER(StringBuilder bldr) {
        // No exclusion terms are added, so JA_OTHER's structured selection matches every
        // structured-name row, exactly as ALL does.
        return getStructuredNameQueryALL(bldr);
    }

    // Matches the given first character in the name column or any of the phonetic name columns.
    private static void addToBuilder(StringBuilder bldr, char i) {
        // The four terms are joined with OR and carry no enclosing parentheses. This is correct
        // only because every caller places them inside an OR list already wrapped in parentheses.
        bldr.append(DATA1).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        bldr.append(DATA9).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        bldr.append(DATA8).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        bldr.append(DATA7).append(" LIKE '").append(String.valueOf(i)).append("%'");
    }

    // ////////Russian

    private static String getContactQueryRU_A(StringBuilder bldr) {
        // Four uppercase letters U+0410 to U+0413 and three lowercase ones are looped, and U+0433
        // is appended last, eight terms in total. Cyrillic is not case-folded by LIKE, so both
        // cases must be listed.
        for (char i = '\u0410'; i <= '\u0413'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        // The lowercase loop stops one short of the group's end so that the final code point can
        // be written without the trailing " OR ".
        for (char i = '\u0430'; i <= '\u0432'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u0433';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Same eight-term layout for U+0414 to U+0417 and U+0434 to U+0437.
     */
    private static String getContactQueryRU_D(StringBuilder bldr) {
        for (char i = '\u0414'; i <= '\u0417'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u0434'; i <= '\u0436'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u0437';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Same eight-term layout for U+0418 to U+041B and U+0438 to U+043B.
     */
    private static String getContactQueryRU_I(StringBuilder bldr) {
        for (char i = '\u0418'; i <= '\u041B'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u0438'; i <= '\u043A'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u043B';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Same eight-term layout for U+041C to U+041F and U+043C to U+043F.
     */
    private static String getContactQueryRU_M(StringBuilder bldr) {
        for (char i = '\u041C'; i <= '\u041F'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u043C'; i <= '\u043E'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u043F';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Same eight-term layout for U+0420 to U+0423 and U+0440 to U+0443.
     */
    private static String getContactQueryRU_R(StringBuilder bldr) {
        for (char i = '\u0420'; i <= '\u0423'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u0440'; i <= '\u0442'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u0443';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Same eight-term layout for U+0424 to U+0427 and U+0444 to U+0447.
     */
    private static String getContactQueryRU_F(StringBuilder bldr) {
        for (char i = '\u0424'; i <= '\u0427'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u0444'; i <= '\u0446'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u0447';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Same eight-term layout for U+0428 to U+042B and U+0448 to U+044B.
     */
    private static String getContactQueryRU_SH(StringBuilder bldr) {
        for (char i = '\u0428'; i <= '\u042B'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u0448'; i <= '\u044A'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u044B';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Same eight-term layout for U+042C to U+042F and U+044C to U+044F, completing the coverage of
     * U+0410 to U+044F.
     */
    private static String getContactQueryRU_TV(StringBuilder bldr) {
        for (char i = '\u042C'; i <= '\u042F'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        for (char i = '\u044C'; i <= '\u044E'; i++) {
            bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'").append(" OR ");
        }
        char i = '\u044F';
        bldr.append(DISPLAY_NAME).append(" LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Joins 64 Cyrillic NOT LIKE terms (32 of each case) and the 78 Latin terms with AND, 142
     * terms in all. Only names starting with neither script remain, and a NULL display_name is
     * again excluded.
     */
    private static String getContactQueryRUOTHER(StringBuilder bldr) {
        for (char i = '\u0410'; i <= '\u042F'; i++) {
            bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        for (char i = '\u0430'; i <= '\u044F'; i++) {
            bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        for (char i = 'a'; i <= 'z'; i++) {
            bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        for (char i = '\uff41'; i <= '\uff5a'; i++) {
            bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        for (char i = '\uff21'; i <= '\uff39'; i++) {
            bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        char i = '\uff3a';
        bldr.append(DISPLAY_NAME).append(" NOT LIKE '").append(String.valueOf(i)).append("%'");
        return bldr.toString();
    }

    /**
     * Eight Cyrillic characters times four columns give 32 LIKE terms inside the mimetype-filtered
     * parentheses.
     */
    private static String getStructuredNameQueryRU_A(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u0410'; i <= '\u0413'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u0430'; i <= '\u0432'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\u0433';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same 32-term layout for U+0414 to U+0417 and U+0434 to U+0437.
     */
    private static String getStructuredNameQueryRU_D(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u0414'; i <= '\u0417'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u0434'; i <= '\u0436'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\u0437';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same 32-term layout for U+0418 to U+041B and U+0438 to U+043B.
     */
    private static String getStructuredNameQueryRU_I(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u0418'; i <= '\u041B'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u0438'; i <= '\u043A'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\u043B';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same 32-term layout for U+041C to U+041F and U+043C to U+043F.
     */
    private static String getStructuredNameQueryRU_M(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u041C'; i <= '\u041F'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u043C'; i <= '\u043E'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\u043F';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same 32-term layout for U+0420 to U+0423 and U+0440 to U+0443.
     */
    private static String getStructuredNameQueryRU_R(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u0420'; i <= '\u0423'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u0440'; i <= '\u0442'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\u0443';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same 32-term layout for U+0424 to U+0427 and U+0444 to U+0447.
     */
    private static String getStructuredNameQueryRU_F(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u0424'; i <= '\u0427'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u0444'; i <= '\u0446'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\u0447';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same 32-term layout for U+0428 to U+042B and U+0448 to U+044B.
     */
    private static String getStructuredNameQueryRU_SH(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u0428'; i <= '\u042B'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u0448'; i <= '\u044A'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\u044B';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Same 32-term layout for U+042C to U+042F and U+044C to U+044F.
     */
    private static String getStructuredNameQueryRU_TV(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ").append("(");
        for (char i = '\u042C'; i <= '\u042F'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        for (char i = '\u044C'; i <= '\u044E'; i++) {
            addToBuilder(bldr, i);
            bldr.append(" OR ");
        }
        char i = '\u044F';
        addToBuilder(bldr, i);
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Uses the same five-branch, first-non-null-column scheme as getStructuredNameQueryENOTHER,
     * but each branch excludes the 64 Cyrillic letters instead of Latin ones. Example: data9
     * "Smith" has a non-null first column with no Cyrillic start, so the row is selected by the
     * first branch.
     */
    private static String getStructuredNameQueryRUOTHER(StringBuilder bldr) {
        appendEqaulFilter(bldr, MIMETYPE, CONTENT_ITEM_TYPE_NAME).append(" AND ((");

        for (char i = '\u0410'; i <= '\u042F'; i++) {
            bldr.append(DATA9).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        for (char i = '\u0430'; i <= '\u044E'; i++) {
            bldr.append(DATA9).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        // U+044F is written last and on its own, because the loop above stops at U+044E to avoid a
        // trailing " AND ".
        bldr.append(DATA9).append(" NOT LIKE '\u044F%'");

        bldr.append(") OR (").append(DATA9).append(" ISNULL AND (");
        for (char i = '\u0410'; i <= '\u042F'; i++) {
            bldr.append(DATA8).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        for (char i = '\u0430'; i <= '\u044E'; i++) {
            bldr.append(DATA8).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        bldr.append(DATA8).append(" NOT LIKE '\u044F%'");
        bldr.append(")");

        bldr.append(") OR ((").append(DATA9).append(" ISNULL AND ").append(DATA8).append(" ISNULL").append(") AND (");
        for (char i = '\u0410'; i <= '\u042F'; i++) {
            bldr.append(DATA7).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        for (char i = '\u0430'; i <= '\u044E'; i++) {
            bldr.append(DATA7).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        bldr.append(DATA7).append(" NOT LIKE '\u044F%'");
        bldr.append(")");

        bldr.append(") OR ((").append(DATA9).append(" ISNULL AND ").append(DATA8).append(" ISNULL AND ").append(DATA7).append(" ISNULL").append(") AND (");
        for (char i = '\u0410'; i <= '\u042F'; i++) {
            bldr.append(DATA1).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        for (char i = '\u0430'; i <= '\u044E'; i++) {
            bldr.append(DATA1).append(" NOT LIKE '").append(String.valueOf(i)).append("%' AND ");
        }
        bldr.append(DATA1).append(" NOT LIKE '\u044F%'");
        bldr.append(")");

        // This last branch selects rows whose four name columns are all NULL. The two closing
        // parentheses end the branch and the outer group, balancing the two opened after the
        // mimetype filter.
        bldr.append(") OR (").append(DATA9).append(" ISNULL AND ").append(DATA8).append(" ISNULL AND ").append(DATA7).append(" ISNULL AND ").append(DATA1).append(" ISNULL").append("))");
        return bldr.toString();
    }

    /**
     * The id is the declaration position. Example: ABC returns 1 and RU_A returns 21. detectType
     * reverses the mapping.
     */
    public int getId() {
        return ordinal();
    }

    public static AlphabetType detectType(int itemId) {
        // values() returns a new array on each call. An id outside 0 to 38 throws
        // ArrayIndexOutOfBoundsException rather than returning null.
        return AlphabetType.values()[itemId];
    }
}
