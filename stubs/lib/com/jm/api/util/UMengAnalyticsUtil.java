// Stand-in for the maker's library com.jm.api: analytics is an outside service, so sign-ins are not reported.
package com.jm.api.util;

public class UMengAnalyticsUtil {

    public static void onProfileSignIn(String provider, String userId) {
    }
}
