/*
 * Plays one of three sound recordings, chosen by the "opt" intent extra, and shows its matching
 * text in Hindi, English and Gujarati tabs through a ViewPager kept in step with a TabLayout. The
 * play button, the completion listener and the audio focus callback share the MediaPlayer and the
 * paused flag, and the player is set to null once released so later callbacks skip it. Banner ads
 * load after the ad container is laid out, and interstitial ads come from the application object,
 * shown on pause, on completion and on leaving, gated by its ad timer flag.
 */
package com.obvelin.shivchalisa;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {
    Toolbar toolbar;
    TextView title;
    AudioManager mAudioManager;

    Typeface type;
    public ViewPager vp;
    /**
     * Static so the tab fragments can read the chosen option when they build their views; it must
     * be set before they do.
     */
    public static String val;
    ImageView ivPlay, ivRep;
    TextView rptime;
    MediaPlayer mp;
    Button btn108,btn21,btn51,btn11;
    int resID=0;

    /**
     * True while the play button shows play: the user has not started the sound, or has paused it
     * or heard it to the end, so the next tap starts playback.
     */
    boolean paused=true;
    Drawable img;
    String lang="";

    /**
     * The application object, cast to PreferenceManager; it holds the ad timer flag and the shared
     * interstitial ad.
     */
    PreferenceManager preApp;

    /**
     * Read only when playback finishes: true restarts the sound, false resets the play button and
     * may show an interstitial.
     */
    Boolean repeat = false;

    /* Add Ads Variable */
    private AdView adView;

    private FrameLayout adContainerView; // Create a FrameLayout

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Keeps the display on while the text is read along with the audio.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) { getSupportActionBar().setDisplayHomeAsUpEnabled(true); }

        // The cast requires the app's Application class to be PreferenceManager; otherwise it
        // throws ClassCastException here.
        preApp = (PreferenceManager) getApplicationContext();
        // Initialize the Mobile Ads SDK.

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });


        /* Add Ads */
        adContainerView = findViewById(R.id.ad_view_container);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
        /* Add Ads */

        //Audio Manager
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once at start-up; losses and regains arrive in onAudioFocusChange and
        // are given back in onDestroy.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        lang = getIntent().getStringExtra("ver");

        ivRep = findViewById(R.id.ivRepeat);


        final TabLayout tabLayout = findViewById(R.id.tabs);
        title = findViewById(R.id.tvtitle);

        vp =  findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);


        // Sets the shared option before any media or title is chosen; each of the codes 1, 2 and 3
        // selects both the title string and the raw sound file.
        val = getIntent().getExtras().getString("opt");

        switch (val) {
            case "1":
                title.setText(getResources().getString(R.string.shivchalisa));
                mp = MediaPlayer.create(this, R.raw.shivchalisa);
                break;
            case "2":
                title.setText(getResources().getString(R.string.shivaarti));
                mp = MediaPlayer.create(this, R.raw.aarti);
                break;
            case "3":
                title.setText(getResources().getString(R.string.shivmaha));
                mp = MediaPlayer.create(this, R.raw.mahamantra);
                break;
        }

        // Tab positions are used directly as pager indexes, so the adapter's pages must be in the
        // same order as the tabs: Hindi, English, Gujarati.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        TabLayout.Tab tab1 = tabLayout.newTab();
        TabLayout.Tab tab2 = tabLayout.newTab();
        TabLayout.Tab tab3 = tabLayout.newTab();

        tab1.setText("Hindi");
        tab2.setText("English");
        tab3.setText("Gujarati");

        tabLayout.addTab(tab1,0);
        tabLayout.addTab(tab2,1);
        tabLayout.addTab(tab3,2);

        tabLayout.setTabTextColors(ContextCompat.getColorStateList(this, R.color.white));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));

        // Pager swipes feed back into the TabLayout, so tabs and pages stay in sync both ways.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        type = Typeface.createFromAsset(getAssets(), "fonts/shruti.ttf");

        ivPlay = findViewById(R.id.ivPlay);
        ivPlay.setOnClickListener(onclicklisteneribPlay);

        ivRep.setOnClickListener(onclicklistenerrepeat);

        // With repeat on, the sound restarts from the start; otherwise the button shows play again
        // and paused is set so the next tap restarts playback.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(repeat){
                   mp.start();
                }else{

                    ivPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    paused=true;

                    showfullpagead();
                }
            }
        });

    }

    @Override
    public void onPause() {
        // The banner may be absent if the posted loadBanner has not run yet, hence the null checks
        // here and in onResume and onDestroy.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Focus is given up and the player released before the superclass finishes destroying the
        // activity.
        if (adView != null) {
            adView.destroy();
        }
        mAudioManager.abandonAudioFocus(this);
        releaseMediaPlayer();
        super.onDestroy();
    }


    /**
     * Only flips the flag and icon; the new setting takes effect at the next completion.
     */
    View.OnClickListener onclicklistenerrepeat = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(repeat){
                ivRep.setImageResource(R.drawable.ic_repeat_black_24dp);
                repeat = false;
                Toast.makeText(getApplicationContext(),"Repeat OFF",Toast.LENGTH_SHORT).show();
            }else{
                ivRep.setImageResource(R.drawable.ic_repeat_white_24dp);
                repeat = true;
                Toast.makeText(getApplicationContext(), "Repeat ON", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Set to 1 when playback starts and 0 when paused, alongside paused.
     */
    int playState = 0;

    View.OnClickListener onclicklisteneribPlay = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (paused) {
                // The player is gone after a permanent loss of audio focus.
                if (mp != null) {
                    mp.start();
                }
                ivPlay.setImageResource(R.drawable.ic_pause_black_24dp);
                paused = false;
                playState = 1;
            } else {
                if (mp != null) {
                    mp.pause();
                }
                ivPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                paused = true;
                playState = 0;

                // Every pause by the user also offers an interstitial, subject to the ad timer
                // flag.
                showfullpagead();
            }
        }
    };

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    /**
     * The player is stopped, released and cleared before finishing, so later focus changes skip it.
     */
    public void onBackClick() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        // finish only schedules the activity to close, so the interstitial call below still runs.
        finish();

        /* Call Ins Ads Method */

        showfullpagead();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow leaves the same way as the back key, stopping the sound first.
        if (id == android.R.id.home) {
            onBackClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Resumes only what the user was playing (not paused), so paused and the play icon stay right.
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mp != null && !paused) {
                    mp.start();
                }
                break;

            // A permanent loss frees the player; after this the play button only toggles its icon
            // and paused, since mp is null.
            case AudioManager.AUDIOFOCUS_LOSS:
                releaseMediaPlayer();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mp != null) {
                    mp.pause();
                }
                break;

            // Ducking is handled like a short loss, pausing rather than lowering the volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mp != null) {
                    mp.pause();
                }
                break;
        }
    }

    /**
     * Setting mp to null makes repeated calls, such as onDestroy after a focus loss or back press,
     * do nothing.
     */
    private void releaseMediaPlayer() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /* FULL AD */

    public void showfullpagead() {
        // The flag is a string: only "true" lets an ad show, and it is set to "false" and the
        // timer started first, so later calls skip showing until the flag reads "true" again. Any
        // exception, such as a missing ad, is logged and dropped.
        try {
            if (preApp.getAdTimer().equals("true")) {
                preApp.setAdTimer("false");
                preApp.startAdTimer();
                if (preApp.interstitialAd2.isLoaded()) {
                    preApp.interstitialAd2.show();
                }
            }

            // Each close requests a fresh interstitial, so one is ready for the next allowed show;
            // the listener is replaced on every call.
            preApp.interstitialAd2.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() { AdRequest adRequest = new AdRequest.Builder().build(); preApp.interstitialAd2.loadAd(adRequest); }
            });
        } catch (Exception e) { Log.e("Error", String.valueOf(e)); }
    }


    /**
     * Runs from the posted Runnable, after the container has a width; clearing the container first
     * leaves only the new banner in it.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Zero when the container has not been laid out yet, which the check below handles.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, truncating: 1080 px at density 2.75 is 392.7, so the ad width is
        // 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Here, an anchored adaptive banner ad size is used.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
