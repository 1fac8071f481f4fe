/*
 * Covers the splash and the home screen along a user's path. The splash arms the ad flag and hands
 * over after its delay. Each home entry starts its screen or its external intent. The flag comes
 * back after thirty seconds, and every screen holds one banner. Started intents are read from
 * Robolectric's shadows, so the tests see what the app asked for, and no store or share sheet is
 * ever reached.
 */
package com.obvelin.shivchalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class HomeTest extends AppTestBase {

    @Test
    public void splashArmsTheAdGateAndOpensHomeAfterTwoAndAHalfSeconds() {
        // Only create is run, which is enough to set the flag and schedule the handover.
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        // getAdTimer gives the flag as text, so it is compared with the string "true".
        assertEquals("true", app().getAdTimer());
        // The wait is split into 2499 and 1 ms so the handover is pinned to exactly 2500 ms.
        idle(2499);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        assertTrue(splash.isFinishing());
        opened(Start_Page.class, splash);
    }

    @Test
    public void eachEntryOpensItsTextTitleAndSound() {
        Start_Page home = home();
        // The four arrays share the index i: entry i must bring title i, sound i and row i of
        // texts, the last in Hindi, English, Gujarati page order.
        int[] entries = {R.id.ll_chalisa, R.id.ll_aarti, R.id.ll_maha};
        int[] titles = {R.string.shivchalisa, R.string.shivaarti, R.string.shivmaha};
        int[] sounds = {R.raw.shivchalisa, R.raw.aarti, R.raw.mahamantra};
        int[][] texts = {
                {R.string.chalisa, R.string.chalisaeng, R.string.chalisaguj},
                {R.string.aartihin, R.string.aartieng, R.string.aartiguj},
                {R.string.maha, R.string.mahaeng, R.string.mahaguj}};
        for (int i = 0; i < 3; i++) {
            MainActivity reader = reader(home, entries[i]);
            // The entry's place is sent as the string extra opt, counting from 1.
            assertEquals(String.valueOf(i + 1), reader.getIntent().getStringExtra("opt"));
            assertEquals(home.getString(titles[i]), ((TextView) reader.findViewById(R.id.tvtitle)).getText());
            // The expected sound is the package's resource URI built from the raw id number.
            assertEquals(DataSource.toDataSource("android.resource://com.obvelin.shivchalisa/" + sounds[i]),
                    shadowOf(reader.mp).getDataSource());
            // With the pager on page 1, its offscreen limit of one page on each side keeps pages 0
            // and 2 built, so text can find all three fragments.
            reader.vp.setCurrentItem(1);
            assertEquals(home.getString(texts[i][0]), ReaderTest.text(reader, 0));
            assertEquals(home.getString(texts[i][1]), ReaderTest.text(reader, 1));
            assertEquals(home.getString(texts[i][2]), ReaderTest.text(reader, 2));
        }
    }

    @Test
    public void aboutEntryOpensAbout() {
        Start_Page home = home();
        home.findViewById(R.id.ll_about).performClick();
        About about = opened(About.class, home);
        assertNotNull(about.getSupportActionBar());
        ArrayList<View> shown = new ArrayList<>();
        // The about text must appear in exactly one view of the window.
        about.getWindow().getDecorView().findViewsWithText(shown, home.getString(R.string.about_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void rateAsksForTheStorePageOrToastsWhenNothingHandlesIt() {
        Start_Page home = home();
        home.findViewById(R.id.ll_rate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.obvelin.shivchalisa"), rate.getData());

        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, and the second click must turn that into the toast.
        shadowOf(app()).checkActivities(true);
        home.findViewById(R.id.ll_rate).performClick();
        assertEquals("Can't load play store", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheShareText() {
        Start_Page home = home();
        home.findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the text, the store link, is fixed.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.obvelin.shivchalisa"));
    }

    @Test
    public void appsOpensTheStoreSearch() {
        Start_Page home = home();
        home.findViewById(R.id.ll_apps).performClick();
        Intent apps = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/search?q=ExampleApps"), apps.getData());
    }

    @Test
    public void backFinishesHome() {
        Start_Page home = home();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adGateUsesTheFlagOnceEveryThirtySeconds() {
        Start_Page home = home();
        MainActivity reader = reader(home, R.id.ll_chalisa);
        // Opening the reader passed through the gate and used up the flag.
        assertEquals("false", app().getAdTimer());
        // Within 30 s a gated entry skips the gate and still opens its screen.
        home.findViewById(R.id.ll_about).performClick();
        opened(About.class, home);
        // The flag reads true again after 30000 ms; no earlier time is checked.
        idle(30000);
        assertEquals("true", app().getAdTimer());
        // Back from the reader also passes through the gate and spends the flag again.
        reader.onBackPressed();
        assertEquals("false", app().getAdTimer());
        idle(30000);
        assertEquals("true", app().getAdTimer());
    }

    @Test
    public void withoutTheSplashAGatedTapIsLoggedAndOpensNothing() {
        // Built without the splash, so what the splash prepares for the gate is absent; the tap's
        // exception is caught and logged under the tag Error instead of failing the test.
        Start_Page home = Robolectric.buildActivity(Start_Page.class).setup().get();
        home.findViewById(R.id.ll_chalisa).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("Error").get(0).msg.contains("NullPointerException"));
    }

    @Test
    public void everyScreenHoldsItsBanner() {
        // idle(0) runs only work already due, so this splash stays on screen while home() builds
        // its own.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle(0);
        Start_Page home = home();
        MainActivity reader = reader(home, R.id.ll_maha);
        for (Activity screen : new Activity[] {splash, home, reader}) {
            // Exactly one child per container, so a banner added twice would fail here.
            FrameLayout container = screen.findViewById(R.id.ad_view_container);
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
    }
}
