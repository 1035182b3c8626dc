/*
 * Gson-mapped wrapper for the app-version response; it holds the nested AppVersion object from the
 * "app_version" key, which stays null when that key is absent.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AndriodversionMainModel {
    @SerializedName("app_version")
    @Expose
    private AppVersion appVersion;

    public AppVersion getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppVersion appVersion) {
        this.appVersion = appVersion;
    }
}
