// Stand-in for the User Messaging Platform's FormError (not the real SDK): a consent form error (none
// occurs here).
package com.google.android.ump;

public class FormError {
    private FormError() {
    }
}
