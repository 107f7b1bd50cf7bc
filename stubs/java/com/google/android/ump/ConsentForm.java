// Stand-in for the User Messaging Platform's ConsentForm (not the real SDK): showing it ends at
// once, dismissed without error, and leaves the consent information as it was.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
