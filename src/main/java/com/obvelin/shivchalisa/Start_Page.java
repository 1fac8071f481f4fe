/*
 * Home menu screen with an adaptive banner and rows that open MainActivity (extra "opt" is "1" for
 * the chalisa row, "2" for aarti, "3" for mahamantra), the About screen, the app store or a share
 * sheet. The chalisa, mahamantra, aarti and about rows go through the application's shared
 * interstitial. When the application's flag is "true", it is cleared, the 30-second timer
 * restarts, and the ad is shown if loaded. Closing the ad reloads it and then opens the row's
 * target. onDestroy releases the banner and detaches the ad listener.
 */
package com.obvelin.shivchalisa;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Start_Page extends AppCompatActivity
{
    Toolbar toolbar;
    LinearLayout chalisaLayout, aboutLayout, rateLayout, appsLayout, aartiLayout, mahamantra, shareLayout;
    private FrameLayout adContainerView;
    Typeface typeface;
    /**
     * The cast succeeds only if the application object is a PreferenceManager; otherwise onCreate
     * throws ClassCastException.
     */
    PreferenceManager preApp;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_page);

        // Applies the slide animations to the transition into this screen.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        preApp = (PreferenceManager)getApplicationContext();

        //////// Ad's Setup ///////////


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });

//////////  Chalisa Font Coding //////////
        typeface = Typeface.createFromAsset(getAssets(), "fonts/shruti.ttf");

        chalisaLayout = findViewById(R.id.ll_chalisa);
        aboutLayout = findViewById(R.id.ll_about);
        mahamantra = findViewById(R.id.ll_maha);
        rateLayout = findViewById(R.id.ll_rate);
        appsLayout = findViewById(R.id.ll_apps);
        shareLayout = findViewById(R.id.ll_share);
        aartiLayout = findViewById(R.id.ll_aarti);

        // Ad-gated navigation; the mahamantra, aarti and about rows repeat this flow with a
        // different target.
        chalisaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{

                    // The flag is cleared here and startAdTimer() restores it, so an ad can be tried at
                    // most once per 30 s window. This relies on Splash having set the flag. A null
                    // value throws, is logged by the catch below, and nothing opens.
                    if (preApp.getAdTimer().equals("true")) {
                        preApp.setAdTimer("false");
                        preApp.startAdTimer();

                        // If no ad is loaded, the target opens at once, but the flag is still
                        // consumed. For example, with a tap at 0 s and no ad ready, taps before 30
                        // s skip the ad entirely.
                        if(preApp.interstitialAd.isLoaded()){
                            preApp.interstitialAd.show();
                        }else{
                            Intent mainAct = new Intent(Start_Page.this,MainActivity.class);
                            mainAct.putExtra("opt","1");
                            startActivity(mainAct);
                        }
                    } else {
                        Intent mainAct = new Intent(Start_Page.this,MainActivity.class);
                        mainAct.putExtra("opt","1");
                        startActivity(mainAct);
                    }

                    // Set on every tap, replacing any earlier listener on the single shared ad, so
                    // a close opens the page of the row that set the listener last.
                    preApp.interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed(){

                            // Reloading before navigating gives the next eligible tap a chance to
                            // find a loaded ad.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            preApp.interstitialAd.loadAd(adRequest);

                            Intent mainAct = new Intent(Start_Page.this,MainActivity.class);
                            mainAct.putExtra("opt","1");
                            startActivity(mainAct);

                        }
                    });

                }catch (Exception e){
                    // Any failure, including a null flag, is only logged, and the tap then does
                    // nothing further.
                    Log.e("Error",String.valueOf(e));
                }

            }
        });

        // Same flow as the chalisa row, with opt "3".
        mahamantra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{

                    if (preApp.getAdTimer().equals("true")) {
                        preApp.setAdTimer("false");
                        preApp.startAdTimer();

                        if(preApp.interstitialAd.isLoaded()){
                            preApp.interstitialAd.show();
                        }else{
                            Intent mainAct = new Intent(Start_Page.this,MainActivity.class);
                            mainAct.putExtra("opt","3");
                            startActivity(mainAct);
                        }
                    } else {
                        Intent mainAct = new Intent(Start_Page.this,MainActivity.class);
                        mainAct.putExtra("opt","3");
                        startActivity(mainAct);
                    }

                    preApp.interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed(){

                            AdRequest adRequest = new AdRequest.Builder().build();
                            preApp.interstitialAd.loadAd(adRequest);

                            Intent mainAct = new Intent(Start_Page.this,MainActivity.class);
                            mainAct.putExtra("opt","3");
                            startActivity(mainAct);

                        }
                    });

                }catch (Exception e){
                    Log.e("Error",String.valueOf(e));
                }
            }
        });

        // Same flow as the chalisa row, with opt "2".
        aartiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{

                    if (preApp.getAdTimer().equals("true")) {
                        preApp.setAdTimer("false");
                        preApp.startAdTimer();

                        if(preApp.interstitialAd.isLoaded()){
                            preApp.interstitialAd.show();
                        }else{
                            Intent mainAct = new Intent(Start_Page.this,MainActivity.class);
                            mainAct.putExtra("opt","2");
                            startActivity(mainAct);
                        }
                    } else {
                        Intent mainAct = new Intent(Start_Page.this,MainActivity.class);
                        mainAct.putExtra("opt","2");
                        startActivity(mainAct);
                    }

                    preApp.interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed(){

                            AdRequest adRequest = new AdRequest.Builder().build();
                            preApp.interstitialAd.loadAd(adRequest);

                            Intent mainAct = new Intent(Start_Page.this,MainActivity.class);
                            mainAct.putExtra("opt","2");
                            startActivity(mainAct);

                        }
                    });

                }catch (Exception e){
                    Log.e("Error",String.valueOf(e));
                }

            }
        });

        appsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the store search link to whatever handles ACTION_VIEW for that URI.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/search?q=ExampleApps")));

            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with type text/plain lets text-sharing apps receive the message in
                // EXTRA_TEXT.
                Intent sendInt = new Intent();
                sendInt.setAction(Intent.ACTION_SEND);
                sendInt.putExtra(Intent.EXTRA_TEXT,
                        "Downloads ShivChalisa Audio App Here:\nhttps://play.google.com/store/apps/details?id=com.obvelin.shivchalisa");
                sendInt.setType("text/plain");
                startActivity(sendInt);
            }
        });

        // Same ad-gated flow as the chalisa row, but the target is About and no extra is passed.
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    if (preApp.getAdTimer().equals("true")) {
                        preApp.setAdTimer("false");
                        preApp.startAdTimer();
                        if(preApp.interstitialAd.isLoaded()){
                            preApp.interstitialAd.show();
                        }else{
                            startActivity(new Intent(Start_Page.this, About.class));
                        }
                    } else {
                        startActivity(new Intent(Start_Page.this, About.class));
                    }

                    preApp.interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed(){

                            AdRequest adRequest = new AdRequest.Builder().build();
                            preApp.interstitialAd.loadAd(adRequest);

                            startActivity(new Intent(Start_Page.this,About.class));
                        }
                    });
                }catch (Exception e){
                    Log.e("Error",String.valueOf(e));
                }
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Uses this app's own package name, so the store page shown is this app's
                    // listing.
                    final String appPackageName = getApplicationContext().getPackageName();// Package Name
                    // The market: scheme needs an installed store app; without one, startActivity
                    // throws ActivityNotFoundException, which the catch turns into a toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "Can't load play store", Toast.LENGTH_LONG).show();
                }


            }
        });


    }

    /**
     * adView is null if the screen is destroyed before the posted loadBanner has run, hence the
     * check.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        // The application's interstitial outlives this screen, so its listener must not keep it.
        preApp.interstitialAd.setAdListener(null);
        super.onDestroy();
    }

    /**
     * Back goes through onBackClick and does not call super; the result is only finish().
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }


    public void onBackClick() {
        Start_Page.this.finish();
    }

    /**
     * Runs from the post() callback, after layout, so the container has a real width;
     * removeAllViews keeps at most one banner in the container.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp for the adaptive size. For example, 1080 px
     * at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }


}
