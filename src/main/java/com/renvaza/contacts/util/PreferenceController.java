/*
 * Keeps the app's settings, saved email groups and a send history in the default shared
 * preferences, with a lazily filled static cache for each setting. Each setting's get method
 * returns its cached value, loading from preferences the first time or whenever the cache is null.
 * Each setting's put method writes its key, commits at once and then sets the cache, so later
 * reads skip the preferences. Flags are stored as the ints 1 or 0 and enums by ordinal. Account
 * lists and email groups are stored as JSON arrays, with the items of each group or history entry
 * under a second key that ends in its date.
 */
package com.renvaza.contacts.util;

import android.accounts.Account;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.data.AccountData;
import com.renvaza.contacts.data.EmailGroup;
import com.renvaza.contacts.data.EmailGroupItem;
import com.renvaza.contacts.data.GroupData;
import com.renvaza.contacts.data.GroupInterface;
import com.renvaza.contacts.data.LangType;
import com.renvaza.contacts.data.PageType;
import com.renvaza.contacts.data.SendType;
import com.renvaza.contacts.dealer.AccountDataDealer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceController {
    private static SharedPreferences pref = null;
    private static SharedPreferences.Editor prefEditor = null;

    static {
        // The preferences and one shared editor are obtained once, on class load, and every read
        // and write in the class goes through them.
        pref = PreferenceManager.getDefaultSharedPreferences(ConTacTs.getInstance());
        prefEditor = pref.edit();
    }

    /**
     * For every cached field, null means not loaded yet, so the next get reads the preferences.
     */
    private static PageType sInitialPage = null;
    private static LangType sSortMode = null;
    private static Boolean sRememberGroup = null;
    private static Boolean sCallConfirmation = null;
    private static GroupInterface sSelectedGroup = null;
    private static ArrayList<Account> sInvisibleAccountList = null;
    private static String sPrefix = null;
    private static Boolean sPrefixHideZero = null;

    public static void putPrefixHideZero(boolean arg) {
        // Stored as 1 or 0 instead of a boolean; loadPrefixHideZero maps the int back.
        prefEditor.putInt("prefix_hide_zero", arg ? 1 : 0);
        prefEditor.commit();
        sPrefixHideZero = arg;
    }

    public static Boolean getPrefixHideZero() {
        if (sPrefixHideZero == null) {
            sPrefixHideZero = loadPrefixHideZero();
        }
        return sPrefixHideZero;
    }

    private static Boolean loadPrefixHideZero() {
        // -1 marks a missing key; it and any value other than 1 read as false.
        int ret = pref.getInt("prefix_hide_zero", -1);
        if (ret == -1) {
            return false;
        } else if (ret == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static void putPrefix(String arg) {
        prefEditor.putString("prefix", arg);
        prefEditor.commit();
        sPrefix = arg;
    }

    public static String getPrefix() {
        if (sPrefix == null) {
            sPrefix = loadPrefix();
        }
        return sPrefix;
    }

    private static String loadPrefix() {
        // A missing prefix becomes the empty string, which the cache keeps, so the key is not read
        // again on the next call.
        String ret = pref.getString("prefix", null);
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    public static void putInitialPage(PageType arg) {
        // Stored by ordinal, so reordering the PageType constants changes which page an existing
        // stored value maps to.
        prefEditor.putInt("initial_page", arg.ordinal());
        prefEditor.commit();
        sInitialPage = arg;
    }

    public static PageType getInitialPage() {
        if (sInitialPage == null) {
            sInitialPage = loadInitialPage();
        }
        return sInitialPage;
    }

    private static PageType loadInitialPage() {
        int ret = pref.getInt("initial_page", -1);
        // Missing (-1) or out-of-range ordinals fall back to ALPHABETICAL; with n constants, a
        // stored n fails the upper bound check.
        if (ret < 0 || PageType.values().length <= ret) {
            return PageType.ALPHABETICAL;
        } else {
            return PageType.values()[ret];
        }
    }

    public static void putSortMode(LangType arg) {
        // Also stored by ordinal, with the same sensitivity to constant order as the initial page.
        prefEditor.putInt("sort_mode", arg.ordinal());
        prefEditor.commit();
        sSortMode = arg;
    }

    public static LangType getSortMode() {
        if (sSortMode == null) {
            sSortMode = loadSortMode();
        }
        return sSortMode;
    }

    private static LangType loadSortMode() {
        LangType ret;
        int tmp = pref.getInt("sort_mode", -1);
        // With no valid stored mode, the default follows the device language: "ja" gives JAPANESE,
        // "ru" gives CYRILLIC, and anything else gives ENGLISH. PERSIAN comes only from a stored
        // choice. The default is cached but not written back, so a new process works it out again
        // from the locale.
        if (tmp < 0 || LangType.values().length <= tmp) {
            String lang = Locale.getDefault().getLanguage();
            if (lang.equals("ja")) {
                ret = LangType.JAPANESE;
            } else if (lang.equals("ru")) {
                ret = LangType.CYRILLIC;
            } else {
                ret = LangType.ENGLISH;
            }
        } else {
            ret = LangType.values()[tmp];
        }
        return ret;
    }

    public static void putRememberGroup(boolean arg) {
        prefEditor.putInt("remember_group", arg ? 1 : 0);
        prefEditor.commit();
        sRememberGroup = arg;
    }

    public static Boolean getRememberGroup() {
        if (sRememberGroup == null) {
            sRememberGroup = loadRememberGroup();
        }
        return sRememberGroup;
    }

    private static Boolean loadRememberGroup() {
        // An unset or unknown value reads as false, as with the prefix flag.
        int ret = pref.getInt("remember_group", -1);
        if (ret == -1) {
            return false;
        } else if (ret == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static void putCallConfirmation(boolean arg) {
        prefEditor.putInt("call_confirmation", arg ? 1 : 0);
        prefEditor.commit();
        sCallConfirmation = arg;
    }

    public static Boolean getCallConfirmation() {
        if (sCallConfirmation == null) {
            sCallConfirmation = loadCallConfirmation();
        }
        return sCallConfirmation;
    }

    private static Boolean loadCallConfirmation() {
        int ret = pref.getInt("call_confirmation", -1);
        // Unlike the other flags, an unset call confirmation reads as true, so confirmation stays
        // on until it is explicitly turned off.
        if (ret == -1) {
            return true;
        } else if (ret == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores either an account, by type and name, or a group, by id, and removes the other kind's
     * keys so that a load finds one kind. null clears all three keys and the cache. Returns true
     * on every path.
     */
    public static boolean putSelectedGroup(GroupInterface arg) {
        if (arg == null) {
            prefEditor.remove("selected_group_account_type");
            prefEditor.remove("selected_group_account_name");
            prefEditor.remove("selected_group_id");
            sSelectedGroup = null;
        } else {
            if (arg instanceof AccountData) {
                AccountData ad = (AccountData) arg;
                prefEditor.putString("selected_group_account_type", ad.getType());
                prefEditor.putString("selected_group_account_name", ad.getName());
                prefEditor.remove("selected_group_id");
                sSelectedGroup = ad;
            } else {
                // Every argument that is not AccountData is cast to GroupData, and only its id is
                // stored.
                GroupData gd = (GroupData) arg;
                prefEditor.putLong("selected_group_id", gd.getId());
                prefEditor.remove("selected_group_account_type");
                prefEditor.remove("selected_group_account_name");
                sSelectedGroup = gd;
            }
        }
        prefEditor.commit();
        return true;
    }

    public static GroupInterface getSelectedGroup() {
        // A load that finds nothing leaves the cache null, so each later call repeats the lookup.
        if (sSelectedGroup == null) {
            sSelectedGroup = loadSelectedGroup();
        }
        return sSelectedGroup;
    }

    private static GroupInterface loadSelectedGroup() {
        GroupInterface gi = null;
        long groupId = pref.getLong("selected_group_id", -1);
        String accountType = pref.getString("selected_group_account_type", null);
        String accountName = pref.getString("selected_group_account_name", null);

        // A stored group id (getLong gives -1 when absent) takes precedence over the account keys.
        // The account lookup runs only when both type and name are non-empty.
        if (groupId >= 0) {
            gi = AccountDataDealer.getGroupById(groupId);
        } else if (accountType != null && accountType.intern().length() > 0 &&
                accountName != null && accountName.intern().length() > 0) {
            gi = AccountDataDealer.getAccoutByTypeAndName(accountType, accountName, false);
        }
        return gi;
    }

    /**
     * Writes the accounts as a JSON array of objects with account_type and account_name, then
     * caches the caller's list object itself. Later changes to that list are therefore seen by
     * getInvisibleAccountList. On a JSONException nothing is committed, the cache is left as it
     * was, and false is returned.
     */
    public static boolean putInvisibleAccountList(ArrayList<Account> list) {
        // An empty list removes the key and drops the cached list, which is read anew.
        if (list == null || list.isEmpty()) {
            prefEditor.remove("invisible_account");
            prefEditor.commit();
            sInvisibleAccountList = null;
            return true;
        }

        try {
            JSONArray jsonArray = new JSONArray();

            for (Account account : list) {
                JSONObject json = new JSONObject();
                json.put("account_type", account.type);
                json.put("account_name", account.name);
                jsonArray.put(json);
            }

            prefEditor.putString("invisible_account", jsonArray.toString());
            prefEditor.commit();

            sInvisibleAccountList = list;
            return true;
        } catch (JSONException e) {
        }
        return false;
    }

    public static ArrayList<Account> getInvisibleAccountList() {
        if (sInvisibleAccountList == null) {
            sInvisibleAccountList = loadInvisibleAccountList();
        }
        return sInvisibleAccountList;
    }

    private static ArrayList<Account> loadInvisibleAccountList() {
        ArrayList<Account> ret = new ArrayList<Account>();
        try {
            String invisibleAccount = pref.getString("invisible_account", null);

            // With no stored key the result is an empty list, which the getter caches, so adds
            // work on a fresh list.
            if (invisibleAccount == null) {
                return ret;
            }

            JSONArray jsonArray = new JSONArray(invisibleAccount);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String accType = json.getString("account_type");
                String accName = json.getString("account_name");
                // Account's constructor takes the name first and the type second.
                ret.add(new Account(accName, accType));
            }
        } catch (JSONException e) {
            // Malformed JSON gives null, which leaves the cache null, so the next get parses
            // again.
            ret = null;
        }
        return ret;
    }

    public static boolean addInvisibleAccount(String accType, String accName) {
        // Adds to the cached list in place and then saves it; duplicates are not checked, so
        // adding the same account twice stores it twice.
        ArrayList<Account> accountList = getInvisibleAccountList();
        accountList.add(new Account(accName, accType));
        return putInvisibleAccountList(accountList);
    }

    public static boolean rmInvisibleAccount(String accType, String accName) {
        ArrayList<Account> accountList = getInvisibleAccountList();
        Iterator<Account> iterator = accountList.iterator();
        // Removes every entry matching both type and name, not just the first. A list emptied this
        // way removes the preference key through putInvisibleAccountList.
        while (iterator.hasNext()) {
            Account account = iterator.next();
            if (account.type.equals(accType) && account.name.equals(accName)) {
                iterator.remove();
            }
        }
        return putInvisibleAccountList(accountList);
    }

    /**
     * Writes only the group headers (name, date, num) under one key; each group's items are stored
     * separately under a key ending in its date.
     */
    private static boolean putEmailGroupList(ArrayList<EmailGroup> list) {
        try {
            JSONArray jsonArray = new JSONArray();

            for (EmailGroup e : list) {
                JSONObject json = new JSONObject();
                json.put("name", e.getName());
                json.put("date", e.getDate());
                json.put("num", e.getNum());
                jsonArray.put(json);
            }
            prefEditor.putString("saved_multi_email_list", jsonArray.toString());
            prefEditor.commit();
            return true;
        } catch (JSONException e) {
        }
        return false;
    }

    public static ArrayList<EmailGroup> getEmailGroupList() {
        ArrayList<EmailGroup> ret = null;
        try {
            ret = new ArrayList<EmailGroup>();
            String jsonSrc = pref.getString("saved_multi_email_list", null);
            if (jsonSrc == null) {
                return ret;
            } else {
                JSONArray jsonArray = new JSONArray(jsonSrc);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    String name = json.getString("name");
                    long date = json.getLong("date");
                    long num = json.getLong("num");
                    ret.add(new EmailGroup(name, date, num));
                }

                // Groups come back sorted by name with String.compareTo, which is case-sensitive,
                // so the stored order is not what callers see.
                Collections.sort(ret, new Comparator<EmailGroup>() {
                    @Override
                    public int compare(EmailGroup lhs, EmailGroup rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });

                return ret;
            }
        } catch (JSONException e) {
        }
        // Reached only when the stored JSON is malformed; a missing key returns an empty list
        // earlier.
        return null;
    }

    /**
     * The items are written first, under a key built from the group's date, and the header list is
     * rewritten only if that write succeeded. The date thus serves as the group's key, so two
     * groups with the same date share one item entry.
     */
    public static boolean addEmailGroup(EmailGroup m, Collection<EmailGroupItem> itemList) {

        if (putEmailGroupItemList(m.getDate(), itemList)) {
            ArrayList<EmailGroup> current = getEmailGroupList();
            // The new header goes to the front of the stored array, although getEmailGroupList
            // re-sorts by name when it reads the array.
            current.add(0, m);
            return putEmailGroupList(current);
        }
        return false;
    }

    public static boolean rmEmailGroup(EmailGroup m) {
        // rmEmailGroupItemList returns true on every path, so the header removal always follows.
        if (rmEmailGroupItemList(m.getDate())) {
            ArrayList<EmailGroup> current = getEmailGroupList();
            for (Iterator<EmailGroup> iterator = current.iterator(); iterator.hasNext();) {
                EmailGroup me = iterator.next();
                // Headers are matched by date alone, and the loop stops at the first match.
                if (me.getDate() == m.getDate()) {
                    iterator.remove();
                    break;
                }
            }
            return putEmailGroupList(current);
        }
        return false;
    }

    /**
     * Returns null both when nothing was saved for the date and when the JSON is malformed. Names
     * and emails are not stored, so the returned items have them null until filled in separately.
     */
    public static ArrayList<EmailGroupItem> getEmailGroupItemList(Long date) {
        try {
            ArrayList<EmailGroupItem> ret = null;
            String jsonSrc = pref.getString("saved_multi_email_list-" + date, null);
            if (jsonSrc == null) {
                return null;
            } else {
                ret = new ArrayList<EmailGroupItem>();
                JSONArray jsonArray = new JSONArray(jsonSrc);
                for (int i = 0; i < jsonArray.length(); i++) {
                    ret.add(getEmailGroupItem(jsonArray.getJSONObject(i)));
                }
                return ret;
            }
        } catch (JSONException e) {
            /* do nothing */
        }
        return null;
    }

    private static boolean putEmailGroupItemList(Long date, Collection<EmailGroupItem> list) {
        try {
            JSONArray jsonArray = new JSONArray();

            for (EmailGroupItem e : list) {
                jsonArray.put(createEmailGroupItemJson(e));
            }
            prefEditor.putString("saved_multi_email_list-" + date, jsonArray.toString());
            prefEditor.commit();
            return true;
        } catch (JSONException e) {
        }
        return false;
    }

    private static boolean rmEmailGroupItemList(Long date) {
        prefEditor.remove("saved_multi_email_list-" + date);
        prefEditor.commit();
        return true;
    }

    /**
     * Keeps a newest-first history of at most 20 entries: the new entry goes first, followed by up
     * to 19 older ones, and the item lists of the older entries beyond that are deleted. Example:
     * with 20 stored, indexes 0 to 18 are kept, index 19's item key is removed, and 20 entries are
     * written.
     */
    public static boolean updateEmailGroupHistory(EmailGroup m, Collection<EmailGroupItem> itemList) {
        ArrayList<EmailGroup> current = getEmailGroupHistoryList();
        ArrayList<EmailGroup> newly = new ArrayList<EmailGroup>();

        newly.add(m);
        for (int i = 0; i < current.size(); i++) {
            EmailGroup m2 = current.get(i);
            if (i < 19) {
                newly.add(m2);
            } else {
                rmEmailGroupHistoryItemList(m2.getDate());
            }
        }

        // The new entry's items are written before the header list, so a header is saved only
        // after its items.
        if (!putEmailGroupHistoryItemList(m.getDate(), itemList)) {
            return false;
        }
        return putEmailGroupHistoryList(newly);
    }

    public static ArrayList<EmailGroup> getEmailGroupHistoryList() {
        ArrayList<EmailGroup> ret = null;
        try {
            ret = new ArrayList<EmailGroup>();
            String jsonSrc = pref.getString("multi_email_history", null);
            if (jsonSrc == null) {
                return ret;
            } else {
                JSONArray jsonArray = new JSONArray(jsonSrc);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    Long date = json.getLong("date");
                    Long num = json.getLong("num");
                    // History entries carry no name, only the date and the count.
                    ret.add(new EmailGroup(null, date, num));
                }
                return ret;
            }
        } catch (JSONException e) {
        }
        // Reached only on malformed JSON; a missing key gives an empty list.
        return null;
    }

    private static boolean putEmailGroupHistoryList(ArrayList<EmailGroup> list) {
        try {
            JSONArray jsonArray = new JSONArray();

            for (EmailGroup m : list) {
                JSONObject json = new JSONObject();
                json.put("date", m.getDate());
                json.put("num", m.getNum());

                jsonArray.put(json);
            }

            prefEditor.putString("multi_email_history", jsonArray.toString());
            prefEditor.commit();
            return true;
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * Mirrors getEmailGroupItemList for the history key prefix, with the same null results for a
     * missing key or malformed JSON.
     */
    public static ArrayList<EmailGroupItem> getEmailGroupHistoryItemList(Long date) {
        try {
            ArrayList<EmailGroupItem> ret = null;
            String jsonSrc = pref.getString("multi_email_history-" + date, null);
            if (jsonSrc == null) {
                return null;
            } else {
                ret = new ArrayList<EmailGroupItem>();
                JSONArray jsonArray = new JSONArray(jsonSrc);
                for (int i = 0; i < jsonArray.length(); i++) {
                    ret.add(getEmailGroupItem(jsonArray.getJSONObject(i)));
                }
                return ret;
            }
        } catch (JSONException e) {
            /* do nothing */
        }
        return null;
    }

    private static boolean putEmailGroupHistoryItemList(Long date, Collection<EmailGroupItem> list) {
        try {
            JSONArray jsonArray = new JSONArray();

            for (EmailGroupItem e : list) {
                jsonArray.put(createEmailGroupItemJson(e));
            }
            prefEditor.putString("multi_email_history-" + date, jsonArray.toString());
            prefEditor.commit();
            return true;
        } catch (JSONException e) {
        }
        return false;
    }

    private static boolean rmEmailGroupHistoryItemList(Long date) {
        prefEditor.remove("multi_email_history-" + date);
        prefEditor.commit();
        return true;
    }

    /**
     * Rebuilds an item from its three stored ids and its send type id. Name and email are not
     * stored, so they come back null.
     */
    private static EmailGroupItem getEmailGroupItem(JSONObject json) throws JSONException {
        Long contactId = json.getLong("contact_id");
        Long photoId = json.getLong("photo_id");
        Long emailId = json.getLong("email_id");
        SendType type = SendType.detectById(json.getInt("type_id"));
        return new EmailGroupItem(contactId, photoId, emailId, null, null, type);
    }

    private static JSONObject createEmailGroupItemJson(EmailGroupItem e) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("contact_id", e.getContactId());
        json.put("photo_id", e.getPhotoId());
        json.put("email_id", e.getEmailId());
        // The item's type must be set, because its id is read here to store the send type.
        json.put("type_id", e.getType().getId());
        return json;
    }
}
