// Stand-in for the maker's library com.jm.core: text colour from a colour resource.
package com.jm.core.common.tools.base;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

public class ColorUtil {

    public static void setTextColor(TextView tv, int colorRes) {
        tv.setTextColor(ContextCompat.getColor(tv.getContext(), colorRes));
    }
}
