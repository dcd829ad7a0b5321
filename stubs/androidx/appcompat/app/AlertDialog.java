// Stand-in for androidx.appcompat (not served here): its Builder is the platform's AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {

    /**
     * Unlike appcompat, this builds platform dialogs.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
