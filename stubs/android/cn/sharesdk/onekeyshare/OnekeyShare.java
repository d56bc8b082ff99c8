/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which no registry serves.
 * Written from the app's callers; it holds only the setters they call and show(Context).
 * show() records this share in LAST_SHOWN, with the title and URL it was given, for tests to
 * read; nothing is shown or sent to a sharing platform, and the other setters keep nothing.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

    public static volatile OnekeyShare LAST_SHOWN;

    public String title;
    public String url;

    public void disableSSOWhenAuthorize() {
    }

    public void setNotification(int icon, String title) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        LAST_SHOWN = this;
    }
}
