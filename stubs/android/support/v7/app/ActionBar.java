/* Stand-in for appcompat-v7's ActionBar: hands each call on to the platform action bar. */
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public class ActionBar {

    private final android.app.ActionBar platform;

    public ActionBar(android.app.ActionBar platform) {
        this.platform = platform;
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        platform.setDisplayShowHomeEnabled(showHome);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        platform.setBackgroundDrawable(drawable);
    }
}
