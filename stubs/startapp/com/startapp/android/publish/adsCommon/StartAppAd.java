/*
 * Stand-in for the StartApp ad SDK's interstitial call (an ad service, not rebuilt here): it shows
 * no ad and makes no request.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/**
 * Only logs, whereas StartApp's showAd displays an interstitial ad.
 */
public class StartAppAd {

    public static void showAd(Context context) {
        Log.d("StartAppAd", "Stand-in: no ad shown");
    }
}
