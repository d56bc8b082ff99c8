/*
 * Holds two plain String properties, an Android version and a URL, with no validation or logic.
 */
package com.eldalor.activity.studentsEvaluate.common;

public class Version {

    /**
     * The version is text, so comparing two values as strings would order 1.10 before 1.9.
     */
    private String appAndroidVersion;
    private String appAndroidUrl;

    public String getAppAndroidVersion() {
        return appAndroidVersion;
    }

    public void setAppAndroidVersion(String appAndroidVersion) {
        this.appAndroidVersion = appAndroidVersion;
    }

    public String getAppAndroidUrl() {
        return appAndroidUrl;
    }

    public void setAppAndroidUrl(String appAndroidUrl) {
        this.appAndroidUrl = appAndroidUrl;
    }
}
