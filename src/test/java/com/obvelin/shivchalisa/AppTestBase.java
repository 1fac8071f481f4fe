/*
 * Every screen helper builds its activity through Robolectric's full start-up and then runs
 * idle(0), so work that start-up has already posted is done before a test looks at the screen.
 * home and reader chain opened calls, and each call takes the intent that the previous screen
 * started. The ad flag is read through app(), and image reports which drawable resource an
 * ImageView shows.
 */
package com.obvelin.shivchalisa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the screens as the app does: the splash first, then each screen from the intent before it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Runs before each test, and ReaderTest's idle(3000) waits depend on this length to reach the
     * end of a sound.
     */
    @Before
    public void audioDevice() {
        // Every sound lasts 3 s on the host's stand-in for the audio device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    static PreferenceManager app() {
        // The cast throws ClassCastException if the manifest names any other application class.
        return (PreferenceManager) RuntimeEnvironment.getApplication();
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task due by then;
        // idle(0) runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A wrong target fails here with both class names shown; a null intent, when nothing was
        // started, throws NullPointerException on getComponent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle(0);
        return activity;
    }

    /** The activity that `from` started last. */
    static <T extends Activity> T opened(Class<T> type, Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started intent can be
        // taken only once.
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    static Start_Page home() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The splash's handover delay, as HomeTest measures it.
        idle(2500);
        return opened(Start_Page.class, splash);
    }

    static MainActivity reader(Start_Page home, int entry) {
        home.findViewById(entry).performClick();
        return opened(MainActivity.class, home);
    }

    static int image(Activity activity, int id) {
        // Lets tests tell the play, pause and repeat icons apart by the resource id the drawable
        // was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
