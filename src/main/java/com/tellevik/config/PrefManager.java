package com.tellevik.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the first-launch flag in a preferences file of its own, so clearing "sharedPreference" at
 * login does not bring the onboarding slides back.
 */
public class PrefManager {

    private static final String PREF_NAME = "tellevik-welcome";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
