// Stand-in for androidx.core (not served here): builds an ACTION_SEND intent and starts a chooser for it.
package androidx.core.app;

import android.app.Activity;
import android.content.Intent;

public class ShareCompat {

    public static class IntentBuilder {
        private final Activity activity;
        /**
         * Only ACTION_SEND here; AndroidX's builder also adds calling package and activity extras,
         * which this stub omits.
         */
        private final Intent intent = new Intent(Intent.ACTION_SEND);
        private CharSequence chooserTitle;

        private IntentBuilder(Activity activity) {
            this.activity = activity;
        }

        public static IntentBuilder from(Activity activity) {
            return new IntentBuilder(activity);
        }

        public IntentBuilder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public IntentBuilder setType(String type) {
            intent.setType(type);
            return this;
        }

        public IntentBuilder setChooserTitle(CharSequence title) {
            chooserTitle = title;
            return this;
        }

        public void startChooser() {
            activity.startActivity(Intent.createChooser(intent, chooserTitle));
        }
    }
}
