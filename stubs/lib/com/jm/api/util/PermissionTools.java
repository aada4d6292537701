// Stand-in for the maker's library com.jm.api: permission helper of a screen (only constructed by the app).
package com.jm.api.util;

import android.app.Activity;

public class PermissionTools {

    public PermissionTools(Activity activity) {
    }
}
