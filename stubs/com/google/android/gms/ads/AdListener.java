// Stand-in for an ad listener: the ad service is not rebuilt here.
package com.google.android.gms.ads;

public class AdListener {

    /** Called when an ad is closed: never here. */
    public void onAdClosed() {
    }
}
