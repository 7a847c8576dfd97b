/*
 * Builds the contact lists shown by the app, returning Member objects read through the platform
 * contacts provider. Most list paths first collect a HashSet of contact IDs from a filter:
 * alphabet class plus account or group, starred flag, text or phone-number search, or contact
 * frequency and recency. They then pass that set to getMemberMap, which joins the Contacts table
 * with structured-name rows to build one Member per contact. convertMapToList orders the result
 * with the comparator chosen by the saved sort mode. Every query goes through the ContentResolver
 * of the ConTacTs singleton, and every method is static and keeps no state between calls.
 */
package com.renvaza.contacts.dealer;

import android.accounts.Account;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.data.AccountData;
import com.renvaza.contacts.data.AlphabetType;
import com.renvaza.contacts.data.GroupData;
import com.renvaza.contacts.data.GroupInterface;
import com.renvaza.contacts.data.LangType;
import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.data.QuickType;
import com.renvaza.contacts.util.Converter;
import com.renvaza.contacts.util.MemberComparatorUtil;
import com.renvaza.contacts.util.NumericCursorJoiner;
import com.renvaza.contacts.util.PreferenceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 仕様は以下の通りです。 １）アカウントが１つ選択されている場合 指定されたアカウントに所属するメンバーのIDセットを取得し、
 * 非表示アカウントに所属しているメンバーのIDセットを除去する。 また、アルファベット分類でフィルターする。
 *
 */
public class MemberListDealer {

    /**
     * アルファベット分類とグループ指定されたメンバー数を取得する。
     *
     * @param alphabetType
     * @param group
     * @return
     */
    public static int getMemberCount(AlphabetType alphabetType, GroupInterface group) {
        // Counts by building the full member map, so only IDs that still match a Contacts row are
        // counted, not the raw size of the ID set.
        HashSet<Long> idSet = getMemberIdSet(alphabetType, group);
        HashMap<Long, Member> memberMap = getMemberMap(idSet);
        return memberMap.size();
    }

    /**
     * アルファベット分類とグループ指定されたメンバー・リストを取得する。
     *
     * @param alphabetType
     * @param group
     * @return
     */
    public static ArrayList<Member> getMemberList(AlphabetType alphabetType,
                                                  GroupInterface group) {
        // Same two steps as getMemberCount, followed by sorting; the alphabet filter and the
        // account or group filter are both applied inside getMemberIdSet.
        HashSet<Long> idSet = getMemberIdSet(alphabetType, group);
        HashMap<Long, Member> memberMap = getMemberMap(idSet);
        return convertMapToList(memberMap);
    }

    /**
     * MemberのHashMapをソート設定の順番に並べたListに変換する
     *
     * @param memberMap
     *            Member情報のHashMap
     * @return ソート設定の順番に並べたMember情報リスト
     */
    private static ArrayList<Member> convertMapToList(
            HashMap<Long, Member> memberMap) {
        // The map's values are copied into a new list, so sorting never touches the map, and its
        // hash order does not affect the result.
        ArrayList<Member> memberList = new ArrayList<Member>(memberMap.values());
        // The sort mode is read from preferences on every call, so a changed setting takes effect
        // on the next list load.
        LangType lang = PreferenceController.getSortMode();
        Comparator<Member> comp = MemberComparatorUtil.getMemberComparator(lang);
        Collections.sort(memberList, comp);
        return memberList;
    }

    /**
     * メンバー・セットからメンバー・リストを生成する。
     *
     * @param idSet
     * @return ハッシュ用に変換された、Member情報を持ったHashMap
     */
    public static HashMap<Long, Member> getMemberMap(
            HashSet<Long> idSet) {
        // One iterator variable is reused for two passes over idSet; both passes walk the same
        // unchanged set, so the two IN lists hold the same IDs.
        Iterator<Long> i;
        // 連絡先テーブルに対するクエリ
        final StringBuffer bldr = new StringBuffer();
        // For idSet {5, 9}, this pass produces "_id IN(5,9)"; the order of the IDs follows HashSet
        // iteration and does not matter to SQL.
        bldr.append(Contacts._ID);
        bldr.append(" IN(");

        i = idSet.iterator();
        while (i.hasNext()) {
            bldr.append(i.next());
            if (i.hasNext()) {
                bldr.append(',');
            }
        }
        bldr.append(')');
        String conQuery = bldr.toString();

        // 名前情報テーブルに対するクエリ
        bldr.setLength(0);
        // Builds, for example, "mimetype=? AND contact_id IN(5,9)"; the mimetype is bound through
        // selection args, and the IDs are numbers written straight into the string.
        bldr.append(StructuredName.MIMETYPE);
        bldr.append("=? AND ");
        bldr.append(StructuredName.CONTACT_ID);
        bldr.append(" IN(");

        i = idSet.iterator();
        while (i.hasNext()) {
            bldr.append(i.next());
            if (i.hasNext()) {
                bldr.append(',');
            }
        }
        bldr.append(')');
        String nameQuery = bldr.toString();

        // カーソルを取得
        final ContentResolver rslr = ConTacTs.getInstance()
                .getContentResolver();
        // Both cursors are sorted by contact ID (Contacts._ID and StructuredName.CONTACT_ID),
        // which the joiner below needs to pair rows by matching key.
        Cursor csrCon = rslr.query(Contacts.CONTENT_URI, null, conQuery, null,
                Contacts._ID);
        // Passing null as the projection returns all columns, which is why the column indexes are
        // looked up by name below.
        Cursor csrRaw = rslr.query(Data.CONTENT_URI, null, nameQuery,
                new String[]{StructuredName.CONTENT_ITEM_TYPE},
                StructuredName.CONTACT_ID);

        // カラムインデックスを取得
        try {
            // Contactsテーブル
            final int idxConId = csrCon.getColumnIndex(Contacts._ID);
            // Column indexes are read once, outside the loop, and reused for every joined row.
            final int idxConDisp = csrCon
                    .getColumnIndex(Contacts.DISPLAY_NAME);
            final int idxConPhotoId = csrCon.getColumnIndex(Contacts.PHOTO_ID);
            // StructuredNameテーブル
            final int idxNamePhoFml = csrRaw
                    .getColumnIndex(StructuredName.PHONETIC_FAMILY_NAME);
            final int idxNamePhoMdl = csrRaw
                    .getColumnIndex(StructuredName.PHONETIC_MIDDLE_NAME);
            final int idxNamePhoGvn = csrRaw
                    .getColumnIndex(StructuredName.PHONETIC_GIVEN_NAME);

            // 値を取得
            long contactId;
            String displayName;
            long photoId;
            boolean phoneticed;
            // 名前情報
            String phoneticFamilyName;
            String phoneticMiddleName;
            String phoneticGivenName;
            Member m;
            // Keyed by contact ID, so a contact with several name rows still ends up as one
            // Member.
            HashMap<Long, Member> map = new HashMap<Long, Member>();
            String sortName;
            // The joiner walks both sorted cursors together and reports, for each step, whether
            // the current ID exists only in Contacts (LEFT), in both (BOTH), or only in name rows
            // (RIGHT); the cursors are positioned on the matching rows when each result is read.
            for (NumericCursorJoiner.Result joinerResult : new NumericCursorJoiner(
                    csrCon, new String[]{Contacts._ID}, csrRaw,
                    new String[]{StructuredName.CONTACT_ID})) {
                switch (joinerResult) {
                    // Contacts with no structured-name row are keyed on their display name only
                    // and marked as not phonetic.
                    case LEFT:
                        // 名前情報がないため、表示名ベースの処理をします。
                        contactId = csrCon.getLong(idxConId);
                        displayName = csrCon.getString(idxConDisp);
                        photoId = csrCon.getLong(idxConPhotoId);
                        phoneticed = false;
                        bldr.setLength(0);
                        if (displayName != null)
                            bldr.append(displayName);
                        sortName = Converter.toSort(bldr.toString());
                        // The null check keeps an existing entry if the same ID is reached again.
                        m = map.get(contactId);
                        if (m == null) {
                            m = new Member(contactId, photoId, displayName,
                                    phoneticed, Converter.toSort(displayName));
                            map.put(contactId, m);
                        }
                        break;
                    // The sort key joins the phonetic family, middle and given names, then the
                    // display name; with phonetic "ab", "", "cd" and display "X", the key is
                    // Converter.toSort("abcdX") and phoneticed is true.
                    case BOTH:
                        // 必ずしも名前は存在するとは限らないが、リレーションが存在するので処理します。
                        contactId = csrCon.getLong(idxConId);
                        displayName = csrCon.getString(idxConDisp);
                        photoId = csrCon.getLong(idxConPhotoId);
                        phoneticFamilyName = csrRaw.getString(idxNamePhoFml);
                        phoneticMiddleName = csrRaw.getString(idxNamePhoMdl);
                        phoneticGivenName = csrRaw.getString(idxNamePhoGvn);
                        bldr.setLength(0);
                        if (phoneticFamilyName != null)
                            bldr.append(phoneticFamilyName);
                        if (phoneticMiddleName != null)
                            bldr.append(phoneticMiddleName);
                        if (phoneticGivenName != null)
                            bldr.append(phoneticGivenName);
                        // phoneticed is decided before the display name is appended, so it
                        // reflects only whether any phonetic part was present.
                        phoneticed = bldr.length() > 0 ? true : false;
                        if (displayName != null)
                            bldr.append(displayName);
                        sortName = Converter.toSort(bldr.toString());
                        // A contact can have one name row per raw contact, so BOTH can repeat for
                        // the same ID; the first row creates the Member and later rows update it.
                        m = map.get(contactId);
                        if (m == null) {
                            m = new Member(contactId, photoId, displayName,
                                    phoneticed, sortName);
                            map.put(contactId, m);
                        } else {
                            // The display name always comes from the Contacts row, so overwriting
                            // it with a later row's value does not change it.
                            m.setName(displayName);
                            // Once a phonetic sort key has been stored it stays; a later row
                            // replaces the key only while the member still has none.
                            if (!m.ismPhoneticed()) {
                                m.setPhoneticName(sortName);
                                m.setPhoneticed(phoneticed);
                            }
                        }
                        break;
                    // Name rows whose contact ID is not in the Contacts result are ignored.
                    case RIGHT:
                        // nothing
                        break;
                }
            }
            return map;
        } finally {
            // Both cursors are closed on every exit, including when a getter throws; the null
            // checks cover a query that returned no cursor.
            if (csrCon != null) {
                csrCon.close();
            }
            if (csrRaw != null) {
                csrRaw.close();
            }
        }
    }

    /**
     * メンバーボックスに表示する連絡先IDの一覧を取得します。
     *
     * @param alphabetType
     *            Alphabet type to split
     * @param group
     *            Account or Group
     * @return set of ID
     */
    public static HashSet<Long> getMemberIdSet(AlphabetType alphabetType,
                                               GroupInterface group) {
        // ID1: アルファベット分類に所属するID一覧を正規表現を利用して作成
        HashSet<Long> idSet = getMemberIdSet(alphabetType);
        // ID2: 選択されたアカウント、グループに所属するID一覧を作成
        HashSet<Long> groupIdset;
        // A null group means no account or group filter, so only the alphabet and visibility
        // filter applies.
        if (group != null) {
            // Any GroupInterface that is not an AccountData is cast to GroupData, so another
            // implementation would throw ClassCastException here.
            if (group instanceof AccountData) {
                final AccountData ad = (AccountData) group;
                // Account membership is matched on both the account type and the account name.
                groupIdset = getMemberIdSet(ad.getType(), ad.getName());
            } else {
                final GroupData gd = (GroupData) group;
                groupIdset = getMemberIdSet(gd.getId());
            }
            // AND演算して（共通する要素のみ残す）ID1と合成
            idSet = pickDupSet(idSet, groupIdset);
        }
        // The result is a new set from pickDupSet when a group is given; otherwise it is the
        // alphabet set itself.
        return idSet;
    }

    /**
     * アカウントに所属するメンバーIDリストを取得します。
     *
     * @param accountType
     *            type of account
     * @param accountName
     *            name of account
     * @return ID set
     */
    private static HashSet<Long> getMemberIdSet(String accountType,
                                                String accountName) {

        // Selects only the aggregate contact ID of each raw contact in the account, so column 0
        // below is CONTACT_ID.
        final ContentResolver resolver = ConTacTs.getInstance()
                .getContentResolver();
        // 指定されたアカウントに所属するRawContactsレコードを取得
        Cursor csr = resolver.query(RawContacts.CONTENT_URI, new String[]{
                        RawContacts.CONTACT_ID},
                RawContacts.ACCOUNT_TYPE + "=? AND "
                        + RawContacts.ACCOUNT_NAME + "=?", new String[]{
                        accountType, accountName}, null);

        try {
            HashSet<Long> idSet = new HashSet<Long>();
            // A null or empty cursor yields an empty set, which makes the intersection in the
            // caller empty as well.
            if (csr != null && csr.moveToFirst()) {
                do {
                    // コンタクトIDをセットに追加
                    idSet.add(csr.getLong(0));
                } while (csr.moveToNext());
            }
            return idSet;
        } finally {
            if (csr != null) {
                csr.close();
            }
        }
    }

    /**
     * 所属グループ指定されたメンバーのIDセットを取得します。
     *
     * @param groupId
     *            指定グループのID
     * @return 所属メンバーのID
     */
    private static HashSet<Long> getMemberIdSet(long groupId) {

        // Group membership is stored as Data rows of the GroupMembership mimetype whose group row
        // ID equals the given ID.
        final ContentResolver resolver = ConTacTs.getInstance()
                .getContentResolver();
        // 指定したグループに所属しているConIDの一覧を取得
        Cursor csrGrp = resolver.query(Data.CONTENT_URI, new String[]{
                        GroupMembership.CONTACT_ID, GroupMembership.RAW_CONTACT_ID},
                GroupMembership.MIMETYPE + "=? AND "
                        + GroupMembership.GROUP_ROW_ID + "=?", new String[]{
                        GroupMembership.CONTENT_ITEM_TYPE,
                        String.valueOf(groupId)}, GroupMembership.RAW_CONTACT_ID);

        try {
            HashSet<Long> idSet = new HashSet<Long>();
            if (csrGrp != null && csrGrp.moveToFirst()) {
                do {
                    // Column 0 is CONTACT_ID from the projection; RAW_CONTACT_ID is fetched and
                    // used only for ordering.
                    idSet.add(csrGrp.getLong(0));
                } while (csrGrp.moveToNext());
            }
            return idSet;
        } finally {
            if (csrGrp != null) {
                csrGrp.close();
            }
        }
    }

    /**
     * 非表示アカウントに含まれるRawContactIDのSetを取得します。
     *
     * @return ID set of RawContactId
     */
    private static HashSet<Long> getInvisibleRawContactIdSet() {
        // These are raw-contact IDs, not contact IDs, and they are compared against the
        // RAW_CONTACT_ID of name rows in the alphabet filter.
        final HashSet<Long> idSet = new HashSet<Long>();
        // ユーザーの指定したアカウントリストを取得
        final ArrayList<Account> invAccList = PreferenceController
                .getInvisibleAccountList();
        // 非表示アカウントが１つもない場合
        if (invAccList == null || invAccList.isEmpty()) {
            // With no hidden accounts the method returns an empty set without running a query, so
            // nothing is excluded.
            return idSet;
        }
        // アカウントごとに条件を作成し、OR で連結します
        final StringBuilder builder = new StringBuilder();
        // conds and params grow in step: each account adds one clause and exactly two arguments,
        // in the order type then name.
        final ArrayList<String> conds = new ArrayList<String>();
        final ArrayList<String> params = new ArrayList<String>();
        for (Account a : invAccList) {
            builder.setLength(0);
            builder.append(RawContacts.ACCOUNT_TYPE);
            builder.append("=? AND ");
            builder.append(RawContacts.ACCOUNT_NAME);
            builder.append("=?");
            conds.add(builder.toString());
            params.add(a.type);
            params.add(a.name);
        }
        // 生成した where 句
        String where = TextUtils.join(" OR ", conds);
        // 上記の sql 文で必要になる selectionArgs
        String[] selectionArgs = params.toArray(new String[]{});
        // カーソルを取得
        final ContentResolver rslr = ConTacTs.getInstance()
                .getContentResolver();
        // Only _ID is projected, so column 0 holds the raw contact ID.
        Cursor csr = rslr.query(RawContacts.CONTENT_URI, new String[]{
                RawContacts._ID}, where, selectionArgs, null);
        try {
            if (csr != null && csr.moveToFirst()) {
                do {
                    idSet.add(csr.getLong(0));
                } while (csr.moveToNext());
            }
        } finally {
            if (csr != null) {
                csr.close();
            }
        }
        return idSet;
    }

    /**
     * 端末に含まれる連絡先IDをアルファベットで分類して取得します。
     *
     * @param alphabetType
     *            Alphabet type to split
     * @return set of ID
     */
    private static HashSet<Long> getMemberIdSet(AlphabetType alphabetType) {
        // The hidden-account set is computed once per call and used for every name row below.
        final HashSet<Long> invAccIdset = getInvisibleRawContactIdSet();
        final HashSet<Long> idSet;
        final ContentResolver rslr = ConTacTs.getInstance()
                .getContentResolver();
        // カーソルを取得
        Cursor csrCon = rslr.query(Contacts.CONTENT_URI, null, null, null,
                Contacts._ID);
        // getStructuredNameQuery supplies the whole selection with no arguments, and the sort on
        // CONTACT_ID lines up with the Contacts cursor for the joiner.
        Cursor csrRaw = rslr.query(Data.CONTENT_URI, null,
                alphabetType.getStructuredNameQuery(), null,
                StructuredName.CONTACT_ID);

        // カラムインデックスを取得（実際に使うインデックスだけ取得します）
        final int idxConId = csrCon.getColumnIndex(Contacts._ID);
        final int idxConDisp = csrCon.getColumnIndex(Contacts.DISPLAY_NAME);
        // The raw contact ID of each name row is what links it to the hidden-account set.
        final int idxRawConId = csrRaw.getColumnIndex(StructuredName.RAW_CONTACT_ID);
        final int idxNamePhoFml = csrRaw
                .getColumnIndex(StructuredName.PHONETIC_FAMILY_NAME);
        final int idxNamePhoMdl = csrRaw
                .getColumnIndex(StructuredName.PHONETIC_MIDDLE_NAME);
        final int idxNamePhoGvn = csrRaw
                .getColumnIndex(StructuredName.PHONETIC_GIVEN_NAME);

        String sortName;
        // 名前テーブルと、Conテーブルの組み合わせでJOINER
        NumericCursorJoiner joiner = new NumericCursorJoiner(csrCon,
                new String[]{Contacts._ID}, csrRaw,
                new String[]{StructuredName.CONTACT_ID});
        idSet = new HashSet<Long>();
        final StringBuilder bldr = new StringBuilder();
        // The regex is fetched once; String.matches must match the whole sort key, not just a part
        // of it.
        final String regex = alphabetType.getRegex();
        for (NumericCursorJoiner.Result joinerResult : joiner) {
            switch (joinerResult) {
                case LEFT:// 左：名前が存在しない連絡先
                    // For ALL, a contact with no name row is added unconditionally; otherwise it
                    // needs a display name whose sort key matches.
                    if (alphabetType == AlphabetType.ALL) {
                        // 分割指定がない場合、無条件にID追加
                        idSet.add(csrCon.getLong(idxConId));
                    } else {
                        // 表示名がない場合は追加しない
                        final String displayName = csrCon
                                .getString(idxConDisp);
                        if (displayName != null) {
                            sortName = Converter.toSort(displayName);
                            if (sortName.matches(regex)) {
                                idSet.add(csrCon.getLong(idxConId));
                            }
                        }
                    }
                    break;
                case BOTH:// 両：名前が存在する連絡先
                    // A name row from a hidden account is skipped, but the same contact can still
                    // be added through another name row from a visible account.
                    if (!invAccIdset.contains(csrRaw.getLong(idxRawConId))) {
                        if (alphabetType == AlphabetType.ALL) {
                            // 分割指定がない場合、無条件にID追加
                            idSet.add(csrCon.getLong(idxConId));
                        } else {
                            final String phoneticFamilyName = csrRaw
                                    .getString(idxNamePhoFml);
                            final String phoneticMiddleName = csrRaw
                                    .getString(idxNamePhoMdl);
                            final String phoneticGivenName = csrRaw
                                    .getString(idxNamePhoGvn);
                            final String displayName = csrCon
                                    .getString(idxConDisp);
                            // Builds the same phonetic-then-display key as getMemberMap, so the
                            // alphabet class and the list sort order use the same string.
                            bldr.setLength(0);
                            if (phoneticFamilyName != null)
                                bldr.append(phoneticFamilyName);
                            if (phoneticMiddleName != null)
                                bldr.append(phoneticMiddleName);
                            if (phoneticGivenName != null)
                                bldr.append(phoneticGivenName);
                            if (displayName != null)
                                bldr.append(displayName);
                            sortName = Converter.toSort(bldr.toString());
                            if (sortName.matches(regex)) {
                                // 正規表現マッチしたのでID追加
                                idSet.add(csrCon.getLong(idxConId));
                            }
                        }
                    }
                    break;
                case RIGHT:// 右：必要ないのでスキップ
                    break;
            }
        }

        // These cursors are closed only after the loop finishes; an exception thrown inside the
        // loop would leave them open.
        if (csrCon != null) {
            csrCon.close();
        }
        if (csrRaw != null) {
            csrRaw.close();
        }
        return idSet;
    }

    /**
     * ２つのセットを受け取り、その両方に存在するIDだけを含む新しい集合を返します。
     *
     * @param s1
     *            set 1
     * @param s2
     *            set 2
     * @return ID set
     */
    private static HashSet<Long> pickDupSet(HashSet<Long> s1, HashSet<Long> s2) {
        // Iterates s1 and probes s2, so cost follows the size of s1; for {1,2,3} and {2,3,4} the
        // result is {2,3}.
        HashSet<Long> ret = new HashSet<Long>();
        for (Long val : s1) {
            if (s2.contains(val)) {
                ret.add(val);
            }
        }
        return ret;
    }

    /**
     * 検索メンバーを取得する
     */
    public static ArrayList<Member> searchMemberList(String query) {
        // Search results are ordered by the sort setting, like the alphabet lists.
        return convertMapToList(searchMemberMap(query));
    }

    /**
     * 検索メンバーを取得する
     */
    private static HashMap<Long, Member> searchMemberMap(String mQuery) {
        // The text matches and phone-number matches are merged into one set, so a contact found
        // both ways appears once.
        HashSet<Long> idSet = new HashSet<Long>();

        // 連絡先データからIdを取得する
        idSet.addAll(getContactIdsByQuery(mQuery));
        // 電話番号から取得する
        idSet.addAll(getContactIdsByNumber(mQuery, false));

        // 一致する検索条件が存在する場合はメンバー情報から取得する
        if (idSet.size() > 0) {
            // getMemberMap is called only when the set is not empty, which avoids running it with
            // an empty IN() list.
            return getMemberMap(idSet);
        }

        return new HashMap<Long, Member>();
    }

    /**
     * 検索条件をもとにIDセットを取得する
     *
     * @param mQuery
     * @return
     */
    public static HashSet<Long> getContactIdsByQuery(String mQuery) {
        HashSet<Long> idList = new HashSet<Long>();
        // data1 through data15 are the generic Data columns, so the search covers every kind of
        // data row, not only names.
        String[] columns = new String[]{"data1",
                "data2",
                "data3",
                "data4",
                "data5",
                "data6",
                "data7",
                "data8",
                "data9",
                "data10",
                "data11",
                "data12",
                "data13",
                "data14",
                "data15",
        };

        String conditions = "";
        StringBuilder bldr = new StringBuilder();
        // ひらがな・半角カナ・全角カナの３種類の検索文字列ごとに全カラムの条件を並べる
        for (int i = 0; i < 3; ++i) {
            // Each of the three passes appends a "LIKE ? OR" clause for all fifteen columns, and
            // the tail adds one more clause to close the chain.
            for (String c : columns) {
                bldr.append(c);
                bldr.append(" LIKE ? OR ");
            }
        }
        bldr.append(columns[columns.length - 1]);
        bldr.append(" LIKE ?");
        conditions = bldr.toString();

        // カタカナ変換
        String ganaString = "%" + Converter.toGana(mQuery) + "%";
        // Each form is wrapped in % on both sides, so LIKE matches it anywhere inside the column
        // value.
        String hankanaString = "%" + Converter.toHanKana(mQuery) + "%";
        String zenkanaString = "%" + Converter.toZenKana(mQuery) + "%";
        // The arguments are grouped by form, fifteen hiragana, then half-width kana, then
        // full-width kana, in the same order as the three passes above.
        String[] params = new String[]{ganaString, ganaString,
                ganaString, ganaString, ganaString, ganaString,
                ganaString, ganaString, ganaString, ganaString,
                ganaString, ganaString, ganaString, ganaString,
                ganaString, hankanaString, hankanaString, hankanaString,
                hankanaString, hankanaString, hankanaString, hankanaString,
                hankanaString, hankanaString, hankanaString, hankanaString,
                hankanaString, hankanaString, hankanaString, hankanaString,
                zenkanaString,
                zenkanaString, zenkanaString, zenkanaString, zenkanaString,
                zenkanaString, zenkanaString, zenkanaString, zenkanaString,
                zenkanaString, zenkanaString, zenkanaString, zenkanaString,
                zenkanaString, zenkanaString,};
        ContentResolver rslr = ConTacTs.getInstance().getContentResolver();
        Cursor csr = rslr.query(Data.CONTENT_URI,
                new String[]{Data.CONTACT_ID}, conditions, params, null);
        // A null cursor returns an empty set without error.
        if (csr == null) {
            return idList;
        }
        try {
            if (!csr.moveToFirst()) {
                return idList;
            }
            do {
                // Several data rows of one contact can match; the set keeps the contact ID once.
                idList.add(csr.getLong(0));
            } while (csr.moveToNext());
            return idList;
        } finally {
            if (csr != null) {
                csr.close();
            }
        }
    }

    /**
     * 「お気に入り」「頻繁に使う連絡先」「最近使ったメンバー」を取得（取得時に指定）します。
     *
     * @param type
     *            STAR or QUICK or RECENT
     * @return
     */
    public static ArrayList<Member> getMemberList(QuickType type) {
        ArrayList<Member> list = null;
        // A type outside these three cases leaves list null, and null is what the caller receives.
        switch (type) {
            case STAR:
                // Starred contacts are sorted by the sort setting; QUICK and RECENT keep the
                // provider's order instead.
                list = convertMapToList(getMemberStarredMap());
                break;
            case QUICK:
                list = getMemberQuickdList();
                break;
            case RECENT:
                list = getMemberRecentList();
                break;
        }
        return list;
    }

    /**
     * 「お気に入り」連絡先を取得します。
     *
     * @return STARred contactset Mapping to Member
     */
    private static HashMap<Long, Member> getMemberStarredMap() {
        HashSet<Long> idSet = getStarredContactIdSet();
        // Returning early skips getMemberMap when nothing is starred.
        if (idSet.size() <= 0) {
            // idSetがない場合、何もしない
            return new HashMap<Long, Member>();
        } else {
            // IDセットからメンバー情報を取得するメソッドに依頼
            return getMemberMap(idSet);
        }
    }

    /**
     * 「お気に入り」連絡先のID一覧を取得します。
     *
     * @return ID set
     */
    private static HashSet<Long> getStarredContactIdSet() {

        final ContentResolver rslr = ConTacTs.getInstance()
                .getContentResolver();
        // お気に入りに設定された連絡先の、ConIDカラムを選択
        Cursor csr = rslr.query(Contacts.CONTENT_URI, new String[]{
                Contacts._ID}, Contacts.STARRED + "=?",
                new String[]{"1"}, null);

        try {
            HashSet<Long> idSet = new HashSet<Long>();
            if (csr != null && csr.moveToFirst()) {

                do {
                    // コンタクトIDをセットに追加
                    idSet.add(csr.getLong(0));
                } while (csr.moveToNext());
            }

            return idSet;

        } finally {
            if (csr != null) {
                csr.close();
            }
        }
    }

    /**
     * よく連絡するメンバー項目を取得します。
     *
     * @return ArrayList of Member item
     */
    private static ArrayList<Member> getMemberQuickdList() {
        // Contacts come back sorted by times contacted, highest first; that order is kept in
        // idList and restored after the lookup.
        final ContentResolver rslr = ConTacTs.getInstance()
                .getContentResolver();
        // カーソルを取得
        Cursor csr = rslr.query(Contacts.CONTENT_URI, new String[]{
                Contacts._ID}, null, null, Contacts.TIMES_CONTACTED
                + " DESC");

        try {
            ArrayList<Long> idList = new ArrayList<Long>();
            // 値を取得（最大100件）
            if (!csr.moveToFirst()) {
                // An empty table returns an empty list rather than null.
                return new ArrayList<Member>();
            }

            do {
                idList.add(csr.getLong(0));
            } while (csr.moveToNext() && idList.size() < 100);

            // The HashSet loses the ranking, so the next loop walks idList to put members back in
            // contact-count order.
            HashMap<Long, Member> memberList = getMemberMap(new HashSet<Long>(idList));

            ArrayList<Member> ret = new ArrayList<Member>();
            for (Long id : idList) {
                // Each entry is looked up by ID; an ID with no entry in the map adds null to the
                // list.
                ret.add(memberList.get(id));
            }

            return ret;
        } finally {
            if (csr != null) {
                csr.close();
            }
        }
    }

    /**
     * 最近のメンバー項目を取得します。
     *
     * @return ArrayList of Member item
     */
    private static ArrayList<Member> getMemberRecentList() {
        // Same flow as getMemberQuickdList, but ranked by the last time contacted, newest first.
        final ContentResolver rslr = ConTacTs.getInstance()
                .getContentResolver();
        // カーソルを取得
        Cursor csr = rslr.query(Contacts.CONTENT_URI, new String[]{
                Contacts._ID}, null, null,
                Contacts.LAST_TIME_CONTACTED + " DESC");

        try {
            ArrayList<Long> idList = new ArrayList<Long>();
            // 値を取得（最大100件）
            if (!csr.moveToFirst()) {
                return new ArrayList<Member>();
            }

            do {
                idList.add(csr.getLong(0));
            } while (csr.moveToNext() && idList.size() < 100);

            // The set loses the ranking; the loop below rebuilds it from idList.
            HashMap<Long, Member> memberList = getMemberMap(new HashSet<Long>(idList));

            ArrayList<Member> ret = new ArrayList<Member>();
            for (Long id : idList) {
                ret.add(memberList.get(id));
            }

            return ret;
        } finally {
            if (csr != null) {
                csr.close();
            }
        }
    }

    /**
     * 電話番号から連絡先IDのセットを取得します。
     *
     * @param number
     *            検索する電話番号
     * @param isAbsoluteMatch
     *            true の場合は完全一致、false の場合は部分一致
     * @return ID set
     */
    public static HashSet<Long> getContactIdsByNumber(String number,
                                                      boolean isAbsoluteMatch) {
        // Hyphens are stripped from the input, and from each stored number below, so "03-1234" and
        // "031234" compare equal.
        String mQuery = number.replaceAll("-", "");
        StringBuilder bldr = new StringBuilder();
        bldr.append("%");
        // The LIKE pattern puts % around every digit; "031234" becomes "%0%3%1%2%3%4%", which
        // matches any number holding those digits in order with anything between them.
        for (char c : mQuery.toCharArray()) {
            bldr.append(c);
            bldr.append("%");
        }
        final ContentResolver rslr = ConTacTs.getInstance()
                .getContentResolver();
        // カーソルを取得
        Cursor csr = rslr.query(Data.CONTENT_URI, new String[]{
                        Data.CONTACT_ID, Data.DATA1}, Data.MIMETYPE + "=? AND "
                        + Data.DATA1 + " LIKE ?",
                new String[]{Phone.CONTENT_ITEM_TYPE, bldr.toString()}, null);

        // The LIKE query only narrows the rows; the exact or containment check below decides which
        // contact IDs are kept.
        try {
            HashSet<Long> idList = new HashSet<Long>();

            if (csr == null || !csr.moveToFirst()) {
                return idList;
            }
            if (isAbsoluteMatch) {
                do {
                    // Column 1 is DATA1, the phone number; its hyphens are removed before
                    // comparison.
                    String n = csr.getString(1).replaceAll("-", "");
                    if (mQuery.equals(n)) {
                        idList.add(csr.getLong(0));
                    }
                } while (csr.moveToNext());
            } else {
                do {
                    // A query "031234" matches a stored "0312345678" by containment, and a query
                    // "0312345678" matches a stored "1234" because the query contains it.
                    String n = csr.getString(1).replaceAll("-", "");
                    // どちらかがもう一方を含んでいれば一致とみなす
                    if (mQuery.contains(n) || n.contains(mQuery)) {
                        idList.add(csr.getLong(0));
                    }
                } while (csr.moveToNext());
            }
            return idList;
        } finally {
            if (csr != null) {
                csr.close();
            }
        }
    }

}
