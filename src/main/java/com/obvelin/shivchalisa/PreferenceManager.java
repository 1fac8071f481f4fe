/*
 * Application subclass holding process-wide state that screens reach by casting the application
 * context: two interstitial ads that start loading when the process starts, a private preferences
 * store with its editor, and a text flag that gates interstitial display. Screens clear the flag
 * and call startAdTimer, which sets it back to "true" 30 seconds later.
 */
package com.obvelin.shivchalisa;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PreferenceManager extends Application {
    public SharedPreferences preferences;
    public SharedPreferences.Editor prefEditor;
    public InterstitialAd interstitialAd;
    public InterstitialAd interstitialAd2;
    PreferenceManager mypref;
    /**
     * Holds "true" or "false" as text and stays null until something sets it; Splash sets "true"
     * at launch.
     */
    String adtimer;
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Same object as this; the delayed runnable in startAdTimer writes the flag through it.
        mypref=this;

       interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.fullpage2));

        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd2 = new InterstitialAd(this);
        interstitialAd2.setAdUnitId(getResources().getString(R.string.fullpage1));

        final AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitialAd2.loadAd(adRequest2);

        preferences = getSharedPreferences("shivchalisa_pref", MODE_PRIVATE);
        prefEditor = preferences.edit();
        prefEditor.apply();
    }
    public void startAdTimer(){
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the UI thread; 30000 ms is 30 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mypref.setAdTimer("true");
            }
        }, 30000);
    }
    public String getAdTimer(){
        return adtimer;
    }
    public void setAdTimer(String adtimer){
        this.adtimer = adtimer;
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
