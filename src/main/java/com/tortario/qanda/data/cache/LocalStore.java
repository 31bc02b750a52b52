/*
 * Persists small per-user settings and flags in a SharedPreferences file named after the given
 * uuid, through typed get and set wrappers. Writes use apply(), so they are visible in memory at
 * once and reach disk in the background. Several entries hold dates as strings. Popup hides
 * compare a day string with today, the log throttle stores a 12-hour timestamp, and the last-read
 * notification time uses a 24-hour one, so each must be read back with its own matching format.
 */
package com.tortario.qanda.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tortario.domain.entity.PopupNotice;
import com.tortario.qanda.data.DateUtilsKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class LocalStore {
    public static final String SP_NAME = "LocalData";
    /**
     * Days a dismissed review dialog stays unavailable; see isAvailableFirstUserReviewDialog.
     */
    private static final int EXPOSE_FIRST_USER_REVIEW_DAY = 3;

    private SharedPreferences sharedPref;

    /**
     * The file name is SP_NAME, an underscore and the uuid, so uuid abc gives LocalData_abc; two
     * users never share keys, and clearAllLocalData empties only the current user's file.
     */
    public LocalStore(Context context, String uuid) {
        Log.d("QandaCore", "LocalStore constructor called");

        this.sharedPref = context.getSharedPreferences(
                SP_NAME + "_" + uuid, Context.MODE_PRIVATE);
    }

    public int getIntValue(String key, int defValue) {
        return this.sharedPref.getInt(key, defValue);
    }

    /**
     * apply() writes asynchronously: a read right after sees the new value, but the disk copy lags
     * behind.
     */
    public void setIntValue(String key, int value) {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return this.sharedPref.getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public String getStringValue(String key, String defValue) {
        return this.sharedPref.getString(key, defValue);
    }

    public void setStringValue(String key, String value) {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public void setLoginToken(String token) {
        this.setStringValue("login_token", token);
    }

    public String getLoginToken() {
        // Null means no token has been stored.
        return this.getStringValue("login_token", null);
    }

    public String getMegastudyAccKey() {
        return getStringValue("megastudy_acc_key", null);
    }

    public String getFaceBookAccKey() {
        return getStringValue("facebook_acc_key", null);
    }

    public String getBaseUrl() {
        // Each URL getter falls back to a fixed default until a value is stored; of the three,
        // only the base URL has a setter here.
        return getStringValue("base_url", "https://app.example");
    }

    public void setBaseUrl(String baseUrl) {
        setStringValue("base_url", baseUrl);
    }

    public String getEC2BaseUrl() {
        return getStringValue("ec2_base_url", "http://api-server.example:3000");
    }

    public String getS3BaseUrl() {
        return getStringValue("s3_base_url", "http://storage.example");
    }

    /**
     * Removes every key in this user's file, including the login token, URL overrides, guide
     * counters and stored dates.
     */
    public void clearAllLocalData() {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.clear();
        edit.apply();
    }

    public boolean isOcrStartingOn() {
        return getBooleanValue("ocr_start_on", true);
    }

    public void setOcrStartingOn(boolean isOn) {
        setBooleanValue("ocr_start_on", isOn);
    }

    public void setTQSSubject(boolean bool) {
        setBooleanValue("target_question_subject_setting", bool);
    }

    public boolean hasTQSSubject() {
        return getBooleanValue("target_question_subject_setting", false);
    }

    /**
     * Splits the stored comma-joined string, so a,b gives [a, b]. Nothing stored gives an empty
     * list, but the empty string that setQueueFilter writes for an empty list gives a list holding
     * one empty item.
     */
    public ArrayList<String> getQueueFilterList() {
        String q_filter = this.getStringValue("queue_filter", null);
        ArrayList<String> return_list = new ArrayList<>();
        if (q_filter == null) return return_list;
        return_list.addAll(Arrays.asList(q_filter.split(",")));
        return return_list;
    }

    public String getQueueFilter() {
        return this.getStringValue("queue_filter", null);
    }

    /**
     * Joins items with commas and no escaping, so an item that contains a comma comes back as two.
     * A null or empty list stores an empty string rather than removing the key.
     */
    public void setQueueFilter(ArrayList<String> filter_list) {
        StringBuilder qf = new StringBuilder();

        if (filter_list != null && filter_list.size() > 0) {
            qf.append(filter_list.get(0));
            for (int i = 1; i < filter_list.size(); i++) {
                qf.append(",");
                qf.append(filter_list.get(i));
            }
        }
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString("queue_filter", qf.toString());
        edit.apply();
    }

    public void setGoogleConnectInformed(boolean bool) {
        setBooleanValue("google_connect_informed", bool);
    }

    public boolean GoogleConnectInformed() {
        return sharedPref.getBoolean("google_connect_informed", false);
    }

    public void setTutorial(boolean bool) {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean("tutorial", bool);
        edit.apply();
    }

    public boolean tutorial() {
        return sharedPref.getBoolean("tutorial", false);
    }

    /**
     * Marks a popup hidden for the rest of the local calendar day. The key is the runtime class's
     * simple name plus the id, e.g. PopupNotice:12, so subclasses with the same id get separate
     * entries.
     */
    public void hideToday(PopupNotice popupNotice) {
        Date today = new Date();
        String strToday = getDateString(today);
        String key = String.format("%s:%d", popupNotice.getClass().getSimpleName(), popupNotice.getId());
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString(key, strToday);
        edit.apply();
    }

    /**
     * Hidden only while the stored day equals today's yyyy-MM-dd in the default time zone. A
     * missing key yields an empty string, which never matches, and the next day a stale entry
     * stops matching by itself.
     */
    public Boolean isHidden(PopupNotice popupNotice) {
        Date today = new Date();
        String strToday = getDateString(today);

        String key = String.format("%s:%d", popupNotice.getClass().getSimpleName(), popupNotice.getId());
        String strHiddenDate = sharedPref.getString(key, "");

        return strHiddenDate.equals(strToday);
    }

    private String getDateString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = format.format(date);
        return dateString;
    }

    private String getDateTimeString(Date date) {
        // 12-hour clock with an AM/PM marker in the default locale; getDateTime parses with the
        // same pattern, so the two must stay in step.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        String dateTimeString = format.format(date);
        return dateTimeString;
    }

    /**
     * Returns null when the text doesn't fit the 12-hour pattern, which hasToLog treats as due.
     */
    private Date getDateTime(String input) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        try {
            Date date = format.parse(input);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The 24-hour format is used only for notification_last_read.
     */
    private String getDateTimeString24H(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTimeString = format.format(date);
        return dateTimeString;
    }

    private Date getDateTime24H(String input) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(input);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setGiftUserChatDialoged() {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean("GiftUserDialog", true);
        edit.apply();
    }

    public Boolean isTeacherHistoryShown() {
        return sharedPref.getBoolean("teacher_history", false);
    }

    public void setTeacherHistoryShown() {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean("teacher_history", true);
        edit.apply();
    }

    public Boolean isTooltipShown(String key) {
        return sharedPref.getBoolean(key, false);
    }

    public void setTooltipShown(String key) {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean(key, true);
        edit.apply();
    }

    @Deprecated
    public void setFirstUserCarouselTutorial(Boolean isShow) {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean("first_user_carousel_tutorial", isShow);
        edit.apply();
    }

    @Deprecated
    public boolean getFirstUserCarouselTutorial() {
        return sharedPref.getBoolean("first_user_carousel_tutorial", false);
    }

    public void setFirstUserFeedTooltipShown(int num) {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putInt("first_user_feed_tooltip", num);
        edit.apply();
    }

    public int getFirstUserFeedTooltipShown() {
        return sharedPref.getInt("first_user_feed_tooltip", 0);
    }

    /**
     * Due when at least two whole hours have passed. The difference is truncated to hours and must
     * exceed 1, so 1 h 59 min gives 1 and false, while 2 h gives true. With no stored time, the
     * fixed past default makes it due.
     */
    public boolean hasToLog() {
        String strLastTime = sharedPref.getString("last_log_time", "2017-10-25 00:00:00");
        Log.d("log_me", "last" + strLastTime);
        Date lastTime = getDateTime(strLastTime);

        if (null == lastTime) {
            return true;
        }

        long diffMillis = new Date().getTime() - lastTime.getTime();
        long hours = diffMillis / (1000 * 60 * 60);

        return hours > 1;
    }

    /**
     * Stored in the 12-hour format that hasToLog parses back.
     */
    public void setLogTime() {
        Log.d("log_me", "setnow");
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString("last_log_time", getDateTimeString(new Date()));
        edit.apply();
    }

    @Deprecated
    public boolean needCropGuide() {
        return sharedPref.getInt("crop_guide_time", 0) < 3;
    }

    /**
     * setCropGuideOpen raises this counter, so the result is true only until the guide has been
     * opened once; the deprecated variant allowed three.
     */
    public boolean needCropGuideOpen() {
        return sharedPref.getInt("crop_guide_time", 0) < 1;
    }

    public void setCropGuideOpen() {
        SharedPreferences.Editor edit = sharedPref.edit();
        // Read-modify-write of the stored count; apply() updates memory at once, so consecutive
        // calls each add one.
        edit.putInt("crop_guide_time", sharedPref.getInt("crop_guide_time", 0) + 1);
        edit.apply();
    }

    @Deprecated
    public boolean needCameraGuide() {
        return sharedPref.getInt("camera_guide_time", 0) < 3;
    }

    /**
     * Same pattern as the crop guide: true until setCameraGuideOpen has run once.
     */
    public boolean needCameraGuideOpen() {
        return sharedPref.getInt("camera_guide_time", 0) < 1;
    }

    public void setCameraGuideOpen() {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putInt("camera_guide_time", sharedPref.getInt("camera_guide_time", 0) + 1);
        edit.apply();
    }

    public String getLastNotificationRead() {
        return sharedPref.getString("notification_last_read", null);
    }

    /**
     * With nothing stored, the time is written as is. Otherwise it is overwritten only when
     * DateUtilsKt.isAfter returns true for the stored time against the new one. Both sides use the
     * 24-hour format.
     */
    public void setLastNotificationRead(Date lastRead) {
        SharedPreferences.Editor edit = sharedPref.edit();
        String oldDate = getLastNotificationRead();
        if (oldDate == null) {
            Log.d("Notidate", getLastNotificationRead() + "//" + getDateTimeString24H(lastRead));
            edit.putString("notification_last_read", getDateTimeString24H(lastRead));
        } else {
            if (DateUtilsKt.isAfter(getDateTime24H(oldDate), lastRead)) {
                Log.d("Notidate", getLastNotificationRead() + "/" + getDateTimeString24H(lastRead));
                edit.putString("notification_last_read", getDateTimeString24H(lastRead));
            }
        }
        edit.apply();
    }

    public void setFirstUserReviewDiscardTime() {
        SharedPreferences.Editor edit = sharedPref.edit();
        // Stores epoch milliseconds; 0 is the default and means the dialog was never dismissed.
        edit.putLong("first_user_review_discard_time", new Date().getTime());
        edit.apply();
    }

    private long getFirstUserReviewDiscardTime() {
        return sharedPref.getLong("first_user_review_discard_time", 0);
    }

    //review 유도 다이얼로그 3일.
    public Boolean isAvailableFirstUserReviewDialog() {
        // 0 means never dismissed, so the dialog may show. Otherwise the elapsed time is truncated
        // to whole days and made absolute. Dismissed 2 days 23 hours ago gives 2 and false, while
        // 3 days gives true; a clock moved back 3 or more days also counts.
        long mDiscardTime = getFirstUserReviewDiscardTime();
        if (mDiscardTime == 0) {
            return true;
        } else {
            long differenceDiscard = Math.abs((new Date().getTime() - mDiscardTime) / (1000 * 60 * 60 * 24));
            if (differenceDiscard >= EXPOSE_FIRST_USER_REVIEW_DAY) {
                return true;
            } else {
                return false;
            }
        }
    }

}
