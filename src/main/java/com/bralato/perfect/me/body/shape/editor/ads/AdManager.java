/*
 * Keeps one interstitial ad in static fields, so every AdManager instance shares the ad that
 * initAds loads, including instances made only to show an ad. initAds must run first; until then
 * getInterstitialAd returns null and showAdWithChance does nothing. After each close the listener
 * requests a new ad, so the next show has one ready.
 */
package com.bralato.perfect.me.body.shape.editor.ads;

import android.content.Context;

import com.bralato.perfect.me.body.shape.editor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class AdManager
{
    public static InterstitialAd interstitialAd;
    public static boolean adLoaded = false;
    public static String adUnitId;

    public void initAds(Context context)
    {
        adUnitId = context.getResources().getString(R.string.interstitial_adid);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public InterstitialAd getInterstitialAd()
    {
        return interstitialAd;
    }

    // Shows the interstitial always for 1, otherwise with a random chance based on the given value.
    public void showAdWithChance(int chanceToShowAd)
    {
        Random rn =new Random();
        if(chanceToShowAd == 1)
        {
            InterstitialAd interstitial = getInterstitialAd();
            if (interstitial!= null)
            {
                if (interstitial.isLoaded())
                {
                    interstitial.show();
                }
            }
        }
        else
        {
            // nextInt(n) returns 0 to n-1 and only 1 triggers a show, so the chance is one in n.
            // For 3, the values 0, 1 and 2 show only on 1. A value of zero or less makes nextInt
            // throw.
            if (rn.nextInt(chanceToShowAd)== 1)
            {
                InterstitialAd interstitial = getInterstitialAd();
                if (interstitial!= null)
                {
                    if (interstitial.isLoaded())
                    {
                        interstitial.show();
                    }
                }
            }
        }
    }

}
