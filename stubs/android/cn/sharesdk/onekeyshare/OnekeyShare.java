/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which no registry serves.
 * Written from the app's callers; it holds only the setters they call and show(Context).
 * show() records this share in LAST_SHOWN (for tests) and opens the system share chooser
 * (ACTION_SEND, text/plain) with the title as subject and the text and URL as text; nothing
 * is sent to a sharing platform.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    public static volatile OnekeyShare LAST_SHOWN;

    public boolean ssoDisabled;
    public int notificationIcon;
    public String notificationTitle;
    public String title;
    public String titleUrl;
    public String text;
    public String imageUrl;
    public String url;
    public String comment;
    public String site;
    public String siteUrl;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setNotification(int icon, String title) {
        this.notificationIcon = icon;
        this.notificationTitle = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        LAST_SHOWN = this;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        if (url != null && url.length() > 0) {
            body.append(body.length() > 0 ? "\n" : "").append(url);
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // no share target on this device: the share stays recorded only
        }
    }
}
