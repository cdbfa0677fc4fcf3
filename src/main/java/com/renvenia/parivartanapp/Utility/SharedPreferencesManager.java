/*
 * Keeps the app's per-user session values in one private SharedPreferences file and reads them
 * back through static getter and setter pairs. Every accessor reopens the file through
 * getSharedPreferences(Context), so the pairs share state only through the stored keys, and any
 * Context from this app reaches the same data. Setters write with commit(), so a value saved on
 * one screen is visible to the next getter call. Getters return null, or -1 for the video-coin
 * count, when nothing has been saved, and callers must handle that case.
 */
package com.renvenia.parivartanapp.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All members are static and no instance state exists, so callers use the methods without creating
 * an object.
 */
public class SharedPreferencesManager {
    /**
     * Name of the preferences file on disk; changing it points every accessor at a new, empty
     * file, so every getter would return its default until values are saved again.
     */
    private static final String APP_SETTINGS = "PARIVARTAN_APP";

    /**
     * Each key's stored string matches its constant name, and the string, not the Java name, is
     * what is written to disk, so changing a value orphans data already saved under the old one.
     */
    private static final String USER_ID = "USER_ID";
    private static final String FIRST_NAME = "FIRST_NAME";
    private static final String LAST_NAME = "LAST_NAME";
    private static final String USER_MEDIUM = "USER_MEDIUM";

    private static final String STUDENT_MOBILE = "STUDENT_MOBILE";
    private static final String STUDENT_CLASS = "STUDENT_CLASS";
    private static final String CLASS_ID = "CLASS_ID";
    /**
     * CLASS_FEES is stored as a String like the other keys, so a caller that needs a number must
     * parse it and must handle null.
     */
    private static final String CLASS_FEES = "CLASS_FEES";

    /**
     * The plain SUBJECT_* keys and the MHTCET_* keys are written by separate setters, so saving
     * one set never changes the other.
     */
    private static final String SUBJECT_ID = "SUBJECT_ID";
    private static final String SUBJECT_TOPIC_ID = "SUBJECT_TOPIC_ID";
    private static final String SUBJECT_NAME = "SUBJECT_NAME";
    private static final String MHTCET_SUBJECT_ID = "MHTCET_SUBJECT_ID";
    private static final String MHTCET_SUBJECT_TOPIC_ID = "MHTCET_SUBJECT_TOPIC_ID";
    private static final String MHTCET_SUBJECT_NAME = "MHTCET_SUBJECT_NAME";

    /**
     * IS_USER_PAID holds a string, not a boolean; its values are whatever callers write, and the
     * getter returns null rather than false when it is unset.
     */
    private static final String IS_USER_PAID = "IS_USER_PAID";
    /**
     * Holds the string passed to setPassword exactly as given; this class does not transform it.
     */
    private static final String PASSWORD = "PASSWORD";
    private static final String EXAM_ID = "EXAM_ID";
    private static final String REFFERAL_COIN = "REFFERAL_COIN";
    private static final String REFFERAL_CODE = "REFFERAL_CODE";
    /**
     * USER_VIDEO_COINS is the only key written with putInt; writing a string under the same name
     * would make getInt throw ClassCastException, and the reverse holds for getString.
     */
    private static final String USER_VIDEO_COINS = "USER_VIDEO_COINS";

    private static final String USER_STATUS = "USER_STATUS";
    private static final String STORED_URL = "STORED_URL";
    /**
     * CURRENTDATTIME holds a date-time string formatted by the caller; no format is checked here.
     */
    private static final String CURRENTDATTIME = "CURRENTDATTIME";

    /**
     * The four option counters and the user's answer are all strings, each read and written on its
     * own, so updating one leaves the others as they were.
     */
    private static final String FIRST_OPTION_COUNT = "FIRST_OPTION_COUNT";
    private static final String SECOND_OPTION_COUNT = "SECOND_OPTION_COUNT";
    private static final String THIRD_OPTION_COUNT = "THIRD_OPTION_COUNT";
    private static final String FOURTH_OPTION_COUNT = "FOURTH_OPTION_COUNT";
    private static final String USER_ANSWER = "USER_ANSWER";
    private static final String USER_URL = "USER_URL";
    private static final String VIDEO_ID = "VIDEO_ID";
    private static final String VIDEO_PATH = "VIDEO_PATH";
    private static final String VIDEO_NAME = "VIDEO_NAME";
    private static final String USER_PLAN_STATUS = "USER_PLAN_STATUS";

    /**
     * Looks up the preferences file by name; the framework caches one instance per name in a
     * process, so every accessor shares one in-memory map, and MODE_PRIVATE limits access to this
     * app's own user id.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never written or has been removed.
     */
    public static String getUserMedium(Context context) {
        return getSharedPreferences(context).getString(USER_MEDIUM, null);
    }

    /**
     * Passing null removes the key, and getUserMedium returns null again afterwards.
     */
    public static void setUserMedium(Context context, String userMedium) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(USER_MEDIUM, userMedium);
        // commit() writes to disk on the calling thread and returns whether the write succeeded;
        // that boolean is not passed back to the caller.
        sharedPreferencesEditor.commit();
    }

    /**
     * The user id is kept as a string, so an absent value comes back as null rather than 0.
     */
    public static String getUserId(Context context) {
        return getSharedPreferences(context).getString(USER_ID, null);
    }

    /**
     * Uses the same sequence as every String setter here: a new Editor for each call, one key
     * changed, then a blocking commit.
     */
    public static void setUserId(Context context, String userId) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(USER_ID, userId);
        sharedPreferencesEditor.commit();
    }

    public static String getClassId(Context context) {
        return getSharedPreferences(context).getString(CLASS_ID, null);
    }

    public static void setClassId(Context context, String classId) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(CLASS_ID, classId);
        sharedPreferencesEditor.commit();
    }

    public static String getFirstName(Context context) {
        return getSharedPreferences(context).getString(FIRST_NAME, null);
    }

    public static void setFirstName(Context context, String firstName) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(FIRST_NAME, firstName);
        sharedPreferencesEditor.commit();
    }

    public static String getSubjectId(Context context) {
        return getSharedPreferences(context).getString(SUBJECT_ID, null);
    }

    public static void setSubjectId(Context context, String subjectId) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(SUBJECT_ID, subjectId);
        sharedPreferencesEditor.commit();
    }

    public static String getSubjectTopicId(Context context) {
        return getSharedPreferences(context).getString(SUBJECT_TOPIC_ID, null);
    }

    public static void setSubjectTopicId(Context context, String subjectTopicId) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(SUBJECT_TOPIC_ID, subjectTopicId);
        sharedPreferencesEditor.commit();
    }

    public static String getSubjectName(Context context) {
        return getSharedPreferences(context).getString(SUBJECT_NAME, null);
    }

    public static void setSubjectName(Context context, String subjectName) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(SUBJECT_NAME, subjectName);
        sharedPreferencesEditor.commit();
    }

    public static String getExamId(Context context) {
        return getSharedPreferences(context).getString(EXAM_ID, null);
    }

    public static void setExamId(Context context, String examId) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(EXAM_ID, examId);
        sharedPreferencesEditor.commit();
    }


    /**
     * The coin value comes back exactly as stored, as a string; arithmetic on it needs parsing
     * first, and null must be handled when nothing was saved.
     */
    public static String getRefferalCoin(Context context) {
        return getSharedPreferences(context).getString(REFFERAL_COIN, null);
    }

    public static void setRefferalCoin(Context context, String refferalCoin) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(REFFERAL_COIN, refferalCoin);
        sharedPreferencesEditor.commit();
    }

    public static String getRefferalCode(Context context) {
        return getSharedPreferences(context).getString(REFFERAL_CODE, null);
    }

    public static void setRefferalCode(Context context, String refferalCode) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(REFFERAL_CODE, refferalCode);
        sharedPreferencesEditor.commit();
    }

    public static String getClassFees(Context context) {
        return getSharedPreferences(context).getString(CLASS_FEES, null);
    }

    public static void setClassFees(Context context, String classFees) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(CLASS_FEES, classFees);
        sharedPreferencesEditor.commit();
    }

    public static String getUserStatus(Context context) {
        return getSharedPreferences(context).getString(USER_STATUS, null);
    }

    public static void setUserStatus(Context context, String user_status) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(USER_STATUS, user_status);
        sharedPreferencesEditor.commit();
    }


    public static String getIsUserPaid(Context context) {
        return getSharedPreferences(context).getString(IS_USER_PAID, null);
    }

    public static void setIsUserPaid(Context context, String is_user_paid) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(IS_USER_PAID, is_user_paid);
        sharedPreferencesEditor.commit();
    }

    public static String getUserUrl(Context context) {
        return getSharedPreferences(context).getString(USER_URL, null);
    }

    public static void setUserUrl(Context context, String user_url) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(USER_URL, user_url);
        sharedPreferencesEditor.commit();
    }

    /**
     * STORED_URL and USER_URL are separate keys, and setting one does not touch the other.
     */
    public static String getStoredUrl(Context context) {
        return getSharedPreferences(context).getString(STORED_URL, null);
    }

    public static void setStoredUrl(Context context, String stored_url) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(STORED_URL, stored_url);
        sharedPreferencesEditor.commit();
    }

    /**
     * The return type is Integer, but the value comes from getInt, so it is never null; -1 comes
     * back when no count was saved, and callers must tell that apart from a real count of 0.
     */
    public static Integer getUserVideoCoins(Context context) {
        return getSharedPreferences(context).getInt(USER_VIDEO_COINS, -1);
    }

    /**
     * Takes a primitive int, so a count cannot be cleared through this setter; storing -1 gives a
     * value that reads back the same as "never set".
     */
    public static void setUserVideoCoins(Context context, int userVideoCoins) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context).edit();
        sharedPreferencesEditor.putInt(USER_VIDEO_COINS, userVideoCoins);
        sharedPreferencesEditor.commit();
    }

    /**
     * Reads the MHTCET subject id, which is kept apart from getSubjectId; each flow must read the
     * getter that matches the setter it used.
     */
    public static String getMhtcetSubjectId(Context context) {
        return getSharedPreferences(context).getString(MHTCET_SUBJECT_ID, null);
    }

    public static void setMhtcetSubjectId(Context context, String subjectId) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(MHTCET_SUBJECT_ID, subjectId);
        sharedPreferencesEditor.commit();
    }

    public static String getMhtcetSubjectTopicId(Context context) {
        return getSharedPreferences(context).getString(MHTCET_SUBJECT_TOPIC_ID, null);
    }

    public static void setMhtcetSubjectTopicId(Context context, String subjectTopicId) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(MHTCET_SUBJECT_TOPIC_ID, subjectTopicId);
        sharedPreferencesEditor.commit();
    }

    /**
     * VIDEO_ID, VIDEO_PATH and VIDEO_NAME each commit on their own, so after setVideoId and before
     * setVideoPath the stored path still belongs to the earlier video.
     */
    public static String getVideoId(Context context) {
        return getSharedPreferences(context).getString(VIDEO_ID, null);
    }

    public static void setVideoId(Context context, String videoId) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(VIDEO_ID, videoId);
        sharedPreferencesEditor.commit();
    }

    public static String getVideoPath(Context context) {
        return getSharedPreferences(context).getString(VIDEO_PATH, null);
    }

    /**
     * The path is stored as given; nothing here checks that a file exists there.
     */
    public static void setVideoPath(Context context, String videoPath) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(VIDEO_PATH, videoPath);
        sharedPreferencesEditor.commit();
    }

    public static String getMhtcetSubjectName(Context context) {
        return getSharedPreferences(context).getString(MHTCET_SUBJECT_NAME, null);
    }

    public static void setMhtcetSubjectName(Context context, String subjectName) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(MHTCET_SUBJECT_NAME, subjectName);
        sharedPreferencesEditor.commit();
    }

    public static String getStudentClass(Context context) {
        return getSharedPreferences(context).getString(STUDENT_CLASS, null);
    }

    /**
     * The class_name argument is stored under STUDENT_CLASS, which is separate from CLASS_ID;
     * keeping the two in step is up to callers.
     */
    public static void setStudentClass(Context context, String class_name) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(STUDENT_CLASS, class_name);
        sharedPreferencesEditor.commit();
    }

    public static String getStudentMobile(Context context) {
        return getSharedPreferences(context).getString(STUDENT_MOBILE, null);
    }

    public static void setStudentMobile(Context context, String student_mobile) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(STUDENT_MOBILE, student_mobile);
        sharedPreferencesEditor.commit();
    }

    public static String getPassword(Context context) {
        return getSharedPreferences(context).getString(PASSWORD, null);
    }

    /**
     * getPassword later returns this same string, or null if nothing has been set.
     */
    public static void setPassword(Context context, String student_password) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(PASSWORD, student_password);
        sharedPreferencesEditor.commit();
    }

    public static String getLastName(Context context) {
        return getSharedPreferences(context).getString(LAST_NAME, null);
    }

    public static void setLastName(Context context, String lastName) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(LAST_NAME, lastName);
        sharedPreferencesEditor.commit();
    }

    public static String getCurrentdattime(Context context) {
        return getSharedPreferences(context).getString(CURRENTDATTIME, null);
    }

    public static void setCurrentdattime(Context context, String currentDateTime) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(CURRENTDATTIME, currentDateTime);
        sharedPreferencesEditor.commit();
    }

    /**
     * A missing count comes back as null, not "0", so callers should treat null as "no count
     * saved".
     */
    public static String getFirstOptionCount(Context context) {
        return getSharedPreferences(context).getString(FIRST_OPTION_COUNT, null);
    }

    public static void setFirstOptionCount(Context context, String firstOptionCount) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(FIRST_OPTION_COUNT, firstOptionCount);
        sharedPreferencesEditor.commit();
    }

    public static String getSecondOptionCount(Context context) {
        return getSharedPreferences(context).getString(SECOND_OPTION_COUNT, null);
    }

    public static void setSecondOptionCount(Context context, String secondOptionCount) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(SECOND_OPTION_COUNT, secondOptionCount);
        sharedPreferencesEditor.commit();
    }
    public static String getThirdOptionCount(Context context) {
        return getSharedPreferences(context).getString(THIRD_OPTION_COUNT, null);
    }

    public static void setThirdOptionCount(Context context, String thirdOptionCount) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(THIRD_OPTION_COUNT, thirdOptionCount);
        sharedPreferencesEditor.commit();
    }

    public static String getFourthOptionCount(Context context) {
        return getSharedPreferences(context).getString(FOURTH_OPTION_COUNT, null);
    }

    public static void setFourthOptionCount(Context context, String fourthOptionCount) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(FOURTH_OPTION_COUNT, fourthOptionCount);
        sharedPreferencesEditor.commit();
    }
    /**
     * Only one answer is kept at a time, because each setUserAnswer call overwrites the single
     * USER_ANSWER key.
     */
    public static String getUserAnswer(Context context) {
        return getSharedPreferences(context).getString(USER_ANSWER, null);
    }

    public static void setUserAnswer(Context context, String userAnswer) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(USER_ANSWER, userAnswer);
        sharedPreferencesEditor.commit();
    }

    public static String getVideoName(Context context) {
        return getSharedPreferences(context).getString(VIDEO_NAME, null);
    }

    public static void setVideoName(Context context, String videoName) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(VIDEO_NAME, videoName);
        sharedPreferencesEditor.commit();
    }

    /**
     * USER_PLAN_STATUS is separate from USER_STATUS and IS_USER_PAID, and none of these three
     * setters changes the others.
     */
    public static String getUserPlanStatus(Context context) {
        return getSharedPreferences(context).getString(USER_PLAN_STATUS, null);
    }

    public static void setUserPlanStatus(Context context, String userPlanStatus) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(context)
                .edit();
        sharedPreferencesEditor.putString(USER_PLAN_STATUS, userPlanStatus);
        sharedPreferencesEditor.commit();
    }
}
