package com.elvezo.konkretpam_customer.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvezo.konkretpam_customer.app.App;
import com.elvezo.konkretpam_customer.model.Setting;
import com.elvezo.konkretpam_customer.model.User;
import com.google.gson.Gson;

/**
 * What the app keeps between starts. Java, so that the property form (pref.user = x) and the
 * setter form (pref.setUser(x)) both resolve. token/tokens and loginStatus/statusLogin are two names
 * of one stored value each. Writing the user or the token also refreshes App.user / App.token,
 * which the screens and the API calls read.
 */
public class SharedPref {
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN = "login_status";
    private static final String KEY_PERTAMA = "pertama";
    private static final String KEY_SETTING = "setting";
    private static final String KEY_NOTIF = "notif";

    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    public SharedPref(Context context) {
        sp = context.getSharedPreferences("konkretpam_customer", Context.MODE_PRIVATE);
    }

    public User getUser() {
        String json = sp.getString(KEY_USER, null);
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void setUser(User user) {
        sp.edit().putString(KEY_USER, gson.toJson(user)).apply();
        App.Companion.setUser(user);
    }

    public String getToken() { return sp.getString(KEY_TOKEN, ""); }

    public void setToken(String token) {
        sp.edit().putString(KEY_TOKEN, token).apply();
        App.Companion.setToken(token);
    }

    public String getTokens() { return getToken(); }

    public boolean getStatusLogin() { return sp.getBoolean(KEY_LOGIN, false); }

    public void setStatusLogin(boolean status) { sp.edit().putBoolean(KEY_LOGIN, status).apply(); }

    public boolean getLoginStatus() { return getStatusLogin(); }

    public void setLoginStatus(boolean status) { setStatusLogin(status); }

    /** True until the guide has been seen. */
    public boolean getPertama() { return sp.getBoolean(KEY_PERTAMA, true); }

    public void setPertama(boolean pertama) { sp.edit().putBoolean(KEY_PERTAMA, pertama).apply(); }

    public Setting getSetting() {
        String json = sp.getString(KEY_SETTING, null);
        return json == null ? new Setting() : gson.fromJson(json, Setting.class);
    }

    public void setSetting(Setting setting) { sp.edit().putString(KEY_SETTING, gson.toJson(setting)).apply(); }

    public int getNotif() { return sp.getInt(KEY_NOTIF, 0); }

    public void setNotif(int notif) { sp.edit().putInt(KEY_NOTIF, notif).apply(); }

    /** Logout: forgets everything but the guide having been seen. */
    public void clearAll() {
        boolean pertama = getPertama();
        sp.edit().clear().putBoolean(KEY_PERTAMA, pertama).apply();
        App.Companion.setUser(new User());
        App.Companion.setToken("");
    }
}
