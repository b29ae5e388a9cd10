/*
 * Stores settings and whole objects in one private SharedPreferences file: objects go in as Gson
 * JSON under a caller-chosen key, and flags and versions under fixed keys. Every write uses apply,
 * so it returns at once, and later reads through the same SharedPreferences already see the new
 * value. LoginPresenter saves the login result, the fingerprint user and the remembered user here.
 * It also reads the saved app version to decide whether to force the database update.
 */
package cn.bravidor.www.nggf.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 本地配置：对象以 JSON 保存在 SharedPreferences 中
 */
public class PreferencesHelper {
    /**
     * Changing this name points at a new, empty file, so every saved value would be lost.
     */
    private static final String SHAREDPREFERENCES_NAME = "nggf_sp";
    private static final String KEY_OPEN_FINGER = "openFinger";
    private static final String KEY_CHANGE_FINGER = "changeFinger";
    private static final String KEY_MAX_LINE_NUM = "maxLineNum";
    private static final String KEY_DB_VERSION = "dbVersion";
    private static final String KEY_APP_VERSION = "appVersion";
    private static final String KEY_UPDATE_STATE = "updateState";
    //服务器未给出时每个图表最多的数据条数
    private static final int DEFAULT_MAX_LINE_NUM = 4;

    private final SharedPreferences mSPrefs;
    /**
     * Gson reads and writes fields by name through reflection, so renaming a field of a saved
     * class makes older JSON come back without that value.
     */
    private final Gson gson = new Gson();

    public PreferencesHelper(Context context) {
        mSPrefs = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存对象，obj 为 null 时删除
     */
    public void save(Object obj, String key) {
        if (obj == null) {
            // null removes the key, so getObj later returns null instead of parsing a stored
            // value.
            mSPrefs.edit().remove(key).apply();
        } else {
            mSPrefs.edit().putString(key, gson.toJson(obj)).apply();
        }
    }

    /**
     * 读取对象，没有时返回 null
     */
    public Object getObj(String key, Class<?> cls) {
        String json = mSPrefs.getString(key, null);
        // cls must match the type saved under key; for example, getCurrentUser reads CURRENT_USER
        // with User.class. Malformed JSON makes Gson throw JsonSyntaxException.
        return json == null ? null : gson.fromJson(json, cls);
    }

    public boolean getOpenFinger() {
        return mSPrefs.getBoolean(KEY_OPEN_FINGER, false);
    }

    public void setOpenFinger(boolean openFinger) {
        mSPrefs.edit().putBoolean(KEY_OPEN_FINGER, openFinger).apply();
    }

    public void setChangeFinger(boolean changeFinger) {
        mSPrefs.edit().putBoolean(KEY_CHANGE_FINGER, changeFinger).apply();
    }

    public int getMaxLineNum() {
        // Returns 4 until saveMaxLineNum has stored a value.
        return mSPrefs.getInt(KEY_MAX_LINE_NUM, DEFAULT_MAX_LINE_NUM);
    }

    public void saveMaxLineNum(int maxLineNum) {
        mSPrefs.edit().putInt(KEY_MAX_LINE_NUM, maxLineNum).apply();
    }

    public String getDBVersion() {
        // Returns null until saveDBVersion has been called.
        return mSPrefs.getString(KEY_DB_VERSION, null);
    }

    public void saveDBVersion(String version) {
        mSPrefs.edit().putString(KEY_DB_VERSION, version).apply();
    }

    public String getAppVersion() {
        // Returns null until setAppVersion runs. LoginPresenter compares the installed versionName
        // with this value, so a null counts as a changed version.
        return mSPrefs.getString(KEY_APP_VERSION, null);
    }

    public void setAppVersion(String version) {
        mSPrefs.edit().putString(KEY_APP_VERSION, version).apply();
    }

    public void setUpdateState(boolean updateState) {
        mSPrefs.edit().putBoolean(KEY_UPDATE_STATE, updateState).apply();
    }
}
