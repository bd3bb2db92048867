/* Stand-in for appcompat-v7's ShareActionProvider: the app only uses it as a field type,
   so this is an empty action provider with no share menu. */
package android.support.v7.widget;

import android.content.Context;
import android.view.ActionProvider;
import android.view.View;

public class ShareActionProvider extends ActionProvider {

    public ShareActionProvider(Context context) {
        super(context);
    }

    @Override
    @SuppressWarnings("deprecation")
    public View onCreateActionView() {
        // Null here. Appcompat's builds a share button.
        return null;
    }
}
