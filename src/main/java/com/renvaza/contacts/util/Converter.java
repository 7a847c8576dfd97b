/*
 * Static helpers that turn contact data into display, sort and storage forms. They cover kana
 * normalisation built on KanaUtil, conversion between byte arrays and bitmaps or files, durations
 * and dates rendered as localized text, system group names mapped to localized labels, and a
 * member rendered as plain clipboard text. The text helpers read localized string resources
 * through the context returned by ConTacTs.getInstance, so that instance must exist when they are
 * called. Several helpers return null or an empty string for null or negative input rather than
 * throwing, and callers must handle those results.
 */
package com.renvaza.contacts.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.R;
import com.renvaza.contacts.data.ContentData;
import com.renvaza.contacts.data.Member;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 文字/画像変換ユーティリティ
 * 
 */
public class Converter {

    /**
     * Builds a sort key. The input becomes full-width katakana and is lower-cased, and then every
     * voiced or semi-voiced katakana in the カ, サ, タ and ハ rows is replaced by its plain form. For
     * example, ガッコウ becomes カッコウ and パン becomes ハン, so voiced and plain sounds sort together. A
     * null input yields an empty string, because toZenKana returns one.
     */
    public static String toSort(String src) {
        String retStr = "";
        // toLowerCase folds Latin letters so case does not affect the key; kana have no case and
        // pass through unchanged.
        String workString = toZenKana(src).toLowerCase();
        char retChr;
        char workChr;
        StringBuffer sb = new StringBuffer(workString);

        // Each character is replaced in place, so the key has the same length as the converted
        // string.
        for (int i = 0; i < sb.length(); i++) {
            workChr = sb.charAt(i);
            switch (workChr) {
            case 'カ':
                retChr = workChr;
                break;

            case 'ガ':
                retChr = 'カ';
                break;
            case 'キ':
                retChr = workChr;
                break;
            case 'ギ':
                retChr = 'キ';
                break;
            case 'ク':
                retChr = workChr;
                break;
            case 'グ':
                retChr = 'ク';
                break;
            case 'ケ':
                retChr = workChr;
                break;
            case 'ゲ':
                retChr = 'ケ';
                break;
            case 'コ':
                retChr = workChr;
                break;
            case 'ゴ':
                retChr = 'コ';
                break;

            case 'サ':
                retChr = workChr;
                break;

            case 'ザ':
                retChr = 'サ';
                break;
            case 'シ':
                retChr = workChr;
                break;
            case 'ジ':
                retChr = 'シ';
                break;
            case 'ス':
                retChr = workChr;
                break;
            case 'ズ':
                retChr = 'ス';
                break;
            case 'セ':
                retChr = workChr;
                break;
            case 'ゼ':
                retChr = 'セ';
                break;
            case 'ソ':
                retChr = workChr;
                break;
            case 'ゾ':
                retChr = 'ソ';
                break;

            case 'タ':
                retChr = workChr;
                break;
            case 'ダ':
                retChr = 'タ';
                break;
            case 'チ':
                retChr = workChr;
                break;
            case 'ヂ':
                retChr = 'チ';
                break;
            case 'ツ':
                retChr = workChr;
                break;
            case 'ヅ':
                retChr = 'ツ';
                break;
            case 'テ':
                retChr = workChr;
                break;
            case 'デ':
                retChr = 'テ';
                break;
            case 'ト':
                retChr = workChr;
                break;
            case 'ド':
                retChr = 'ト';
                break;

            case 'ハ':
                retChr = workChr;
                break;
            case 'バ':
                retChr = 'ハ';
                break;
            case 'パ':
                retChr = 'ハ';
                break;
            case 'ヒ':
                retChr = workChr;
                break;
            case 'ビ':
                retChr = 'ヒ';
                break;
            case 'ピ':
                retChr = 'ヒ';
                break;
            case 'フ':
                retChr = workChr;
                break;
            case 'ブ':
                retChr = 'フ';
                break;
            case 'プ':
                retChr = 'フ';
                break;
            case 'ヘ':
                retChr = workChr;
                break;
            case 'ベ':
                retChr = 'ヘ';
                break;
            case 'ペ':
                retChr = 'ヘ';
                break;
            case 'ホ':
                retChr = workChr;
                break;
            case 'ボ':
                retChr = 'ホ';
                break;
            case 'ポ':
                retChr = 'ホ';
                break;

            // Characters outside the listed cases, including kana from other rows, are kept as
            // they are.
            default:
                retChr = workChr;
            }
            sb.setCharAt(i, retChr);
        }

        retStr = sb.toString();

        return retStr;
    }

    /**
     * 平仮名変換
     * 
     * @param src
     *            入力文字列
     * @return String 平仮名
     */
    public static String toGana(String src) {
        // Null input gives an empty string, not null; the same holds for toZenKana and toHanKana.
        String retStr = "";
        if (src != null) {
            retStr = KanaUtil.toPaddingCase(
                    KanaUtil.toHiraganaCase(
                            KanaUtil.toZenkanaCase(src)));
        }

        return retStr;
    }

    /**
     * 全角カタカナ変換
     * 
     * @param src
     *            入力文字列
     * @return String 全角カタカナ
     */
    public static String toZenKana(String src) {
        String retStr = "";
        if (src != null) {
            retStr = KanaUtil.toPaddingCase(
                    KanaUtil.toKatakanaCase(
                            KanaUtil.toZenkanaCase(src)));
        }

        return retStr;
    }

    /**
     * 半角カタカナ変換
     * 
     * @param src
     *            入力文字列
     * @return String 半角カタカナ
     */
    public static String toHanKana(String src) {
        String retStr = "";
        if (src != null) {
            // Unlike toGana and toZenKana, no full-width or padding step is applied here; katakana
            // conversion runs before half-width conversion.
            retStr = KanaUtil.toHankanaCase(
                    KanaUtil.toKatakanaCase(src));
        }

        return retStr;
    }

    public static Bitmap toBmp(byte[] src) {
        Bitmap bmp;
        // Null passes through as null, and bytes that BitmapFactory cannot decode also give null.
        if (src == null) {
            bmp = null;
        } else {
            bmp = BitmapFactory.decodeByteArray(src, 0, src.length);
        }
        return bmp;
    }

    public static byte[] toByte(Bitmap src) {
        byte[] ret;
        if (src == null) {
            ret = null;
        } else {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // The bitmap is always re-encoded as JPEG at quality 100, so any transparency is lost
            // and the bytes are not those of the bitmap's source file.
            src.compress(Bitmap.CompressFormat.JPEG, 100, os);
            ret = os.toByteArray();
        }

        return ret;
    }

    /**
     * Reads a whole file into memory in 1024-byte chunks. Any failure, such as a missing file or a
     * null path, gives null instead of an exception, and both streams are closed in every case.
     */
    public static byte[] toByte(String binPath) {
        byte[] byteVal = null;
        FileInputStream fin = null;
        ByteArrayOutputStream out = null;
        try {
            fin = new FileInputStream(binPath);
            out = new ByteArrayOutputStream();
            byte[] work = new byte[1024];
            int size;
            // read returns -1 at end of file, which ends the loop.
            while ((size = fin.read(work)) > 0) {
                out.write(work, 0, size);
            }
            byteVal = out.toByteArray();
        } catch (Exception e) {
            // 取得できない場合はnullを返却
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                // 返却のみで処理を続けるので、ここでは何もしない
            }
        }
        return byteVal;
    }

    public static String toHumanReadableIntervalFromMillSec(long millsec) {
        // Integer division drops the remainder, so 1999 ms becomes 1 s. Values from -999 to -1 ms
        // become 0 and are formatted as zero seconds rather than null.
        return toHumanReadableIntervalFromSec(millsec / 1000);
    }

    /**
     * Picks the largest unit present. For example, 3725 s is 1 hour with 125 s left over, which is
     * 2 minutes and 5 seconds, and is formatted with the hour template; 125 s uses the minute
     * template and 59 s the seconds template.
     */
    public static String toHumanReadableIntervalFromSec(long s) {

        String result;

        if (s < 0) {
            // 負の値はnullを返す
            result = null;
        } else {
            final long ONEHOUR_IN_SEC = 60 * 60;
            final long ONEMIN_IN_SEC = 60;

            int hour;
            int min;
            int sec;

            Context ctx = ConTacTs.getInstance();

            if (s >= ONEHOUR_IN_SEC) {
                hour = (int) (s / ONEHOUR_IN_SEC);
                long tempSec = s - (hour * ONEHOUR_IN_SEC);
                min = (int) (tempSec / ONEMIN_IN_SEC);
                sec = (int) (tempSec - (min * ONEMIN_IN_SEC));
                result = String.format(ctx.getString(R.string.human_readable_time_hour), hour, min, sec);

            } else if (s >= ONEMIN_IN_SEC) {
                min = (int) (s / ONEMIN_IN_SEC);
                sec = (int) (s - (min * ONEMIN_IN_SEC));
                result = String.format(ctx.getString(R.string.human_readable_time_min), min, sec);

            } else {
                sec = (int) s;
                result = String.format(ctx.getString(R.string.human_readable_time_sec), sec);

            }

        }

        return result;
    }

    /**
     * Returns the localized word for today or yesterday when the date falls on one of those
     * calendar days, and otherwise a short date in the default locale.
     */
    public static String toHumanReadableDate(long dateMills) {
        String result;

        if (dateMills < 0) {
            // 負の値はnullを返す
            result = null;
        } else {

            Context ctx = ConTacTs.getInstance();

            if (isToday(dateMills)) {
                result = ctx.getString(R.string.today);
            } else if (isYesterday(dateMills)) {
                result = ctx.getString(R.string.yesterday);
            } else {
                DateFormat fmt = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
                // DateFormat.format accepts the long as a Number and treats it as milliseconds
                // since the epoch.
                result = fmt.format(dateMills);
            }
        }

        return result;
    }

    /**
     * Compares year, month and day in the default calendar and time zone, so any time on the same
     * calendar day matches, whatever the hour.
     */
    private static boolean isToday(long dateMills) {
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        date.setTimeInMillis(dateMills);

        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);

        int dateYear = date.get(Calendar.YEAR);
        int dateMonth = date.get(Calendar.MONTH);
        int dateDay = date.get(Calendar.DAY_OF_MONTH);

        return ((year == dateYear) && (month == dateMonth) && (day == dateDay));
    }

    private static boolean isYesterday(long dateMills) {
        Calendar yesterday = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        yesterday.setTimeInMillis(System.currentTimeMillis());
        // Calendar.add rolls over month and year ends, so January 1 becomes December 31 of the
        // previous year.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        date.setTimeInMillis(dateMills);

        int year = yesterday.get(Calendar.YEAR);
        int month = yesterday.get(Calendar.MONTH);
        int day = yesterday.get(Calendar.DAY_OF_MONTH);

        int dateYear = date.get(Calendar.YEAR);
        int dateMonth = date.get(Calendar.MONTH);
        int dateDay = date.get(Calendar.DAY_OF_MONTH);

        return ((year == dateYear) && (month == dateMonth) && (day == dateDay));
    }

    public static String toHumanReadableTime(long dateMills) {
        // Formats only the time of day, with no today or yesterday wording and no null result for
        // negative input.
        DateFormat fmt = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        return fmt.format(dateMills);
    }

    /**
     * Only the four exact system group names are replaced, each by the localized label at the same
     * index in dstAry. Any other name, including null, is returned unchanged.
     */
    public static String toHumanReadableGroup(String groupName) {
        Context ctx = ConTacTs.getInstance();
        String[] srcAry = { "System Group: My Contacts", "System Group: Friends", "System Group: Family", "System Group: Coworkers" };
        String[] dstAry = { ctx.getString(R.string.grp_mycontacts), 
                            ctx.getString(R.string.grp_friends),
                            ctx.getString(R.string.grp_family),
                            ctx.getString(R.string.grp_cowerkers) };

        for (int i = 0; i < srcAry.length; i++) {
            if (srcAry[i].equals(groupName)) {
                groupName = dstAry[i];
                break;
            }
        }
        return groupName;
    }

    /**
     * Builds one line per item, each ending in a newline: the name first if present, then every
     * phone number, then every email address, in list order. With no name and no detail, the
     * result is an empty string.
     */
    public static String toClipboardText(Member member) {
        Context ctx = ConTacTs.getInstance();
        StringBuilder bldr = new StringBuilder();

        if (member.getName() != null) {
            bldr.append(String.format(ctx.getString(R.string.text_clipboard_name), member.getName()));
            bldr.append("\n");
        }

        if (member.getDetail() != null) {

            for (ContentData number : member.getDetail().getPhoneNumberList()) {
                String s = String.format(ctx.getString(R.string.text_clipboard_phone_number), number.getStringData());
                bldr.append(s);
                bldr.append("\n");
            }

            for (ContentData email : member.getDetail().getEmailAddressList()) {
                String s = String.format(ctx.getString(R.string.text_clipboard_email), email.getStringData());
                bldr.append(s);
                bldr.append("\n");
            }
        }

        return bldr.toString();
    }
}
