/*
 * Checks the reader screen. Tabs and pager stay in step, the size buttons step within limits, and
 * the play, repeat and audio-focus controls act on the MediaPlayer the screen keeps in mp. Each
 * test reaches the reader from home and reads the player's state from its Robolectric shadow,
 * which reports the 3000 ms sounds that AppTestBase sets up. page and text are also what HomeTest
 * uses to read the three texts.
 */
package com.obvelin.shivchalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

public class ReaderTest extends AppTestBase {

    /** The view of the pager's page at that position, under the tag that FragmentPagerAdapter gives it. */
    static View page(MainActivity reader, int position) {
        // The item id is the position by default; a page not built yet gives null, and then
        // getView throws NullPointerException.
        String tag = "android:switcher:" + R.id.viewpager + ":" + position;
        return reader.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static String text(MainActivity reader, int position) {
        return ((TextView) page(reader, position).findViewById(R.id.tvContent)).getText().toString();
    }

    private static State state(MainActivity reader) {
        return shadowOf(reader.mp).getState();
    }

    @Test
    public void tabsAndPagerMoveTogether() {
        MainActivity reader = reader(home(), R.id.ll_aarti);
        TabLayout tabs = reader.findViewById(R.id.tabs);
        // Selecting a tab must move the pager; the last step checks the other direction.
        tabs.getTabAt(2).select();
        assertEquals(2, reader.vp.getCurrentItem());
        assertEquals(reader.getString(R.string.aartiguj), text(reader, 2));
        tabs.getTabAt(1).select();
        assertEquals(1, reader.vp.getCurrentItem());
        assertEquals(reader.getString(R.string.aartieng), text(reader, 1));
        reader.vp.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void textSizeStepsByTwoPixelsWithinLimits() {
        MainActivity reader = reader(home(), R.id.ll_chalisa);
        View tab = page(reader, 0);
        TextView content = tab.findViewById(R.id.tvContent);
        // The starting size is not fixed, so the first step is checked relative to it.
        float start = content.getTextSize();
        tab.findViewById(R.id.ivInc).performClick();
        assertEquals(start + 2, content.getTextSize(), 0.01);
        for (int i = 0; i < 20; i++) {
            tab.findViewById(R.id.ivInc).performClick();
        }
        // Twenty more 2 px taps could add 40 px, yet the size stops at 50, the upper limit.
        assertEquals(50, content.getTextSize(), 0.01);
        for (int i = 0; i < 20; i++) {
            tab.findViewById(R.id.ivDec).performClick();
        }
        // From 50, twenty taps down would reach 10 at 2 px each, so 22 is the lower limit.
        assertEquals(22, content.getTextSize(), 0.01);
    }

    @Test
    public void playAndPauseToggleTheSoundAndImage() {
        MainActivity reader = reader(home(), R.id.ll_chalisa);
        // The button's icon shows the action the next tap takes, so a playing sound shows pause.
        reader.findViewById(R.id.ivPlay).performClick();
        assertEquals(State.STARTED, state(reader));
        assertEquals(R.drawable.ic_pause_black_24dp, image(reader, R.id.ivPlay));
        reader.findViewById(R.id.ivPlay).performClick();
        assertEquals(State.PAUSED, state(reader));
        assertEquals(R.drawable.ic_play_arrow_black_24dp, image(reader, R.id.ivPlay));
    }

    @Test
    public void repeatRestartsTheSoundAtItsEnd() {
        MainActivity reader = reader(home(), R.id.ll_chalisa);
        reader.findViewById(R.id.ivPlay).performClick();
        // Repeat is switched on while the sound plays, so when its 3000 ms end comes, the player
        // starts again instead of completing.
        reader.findViewById(R.id.ivRepeat).performClick();
        assertEquals("Repeat ON", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat_white_24dp, image(reader, R.id.ivRepeat));
        idle(3000);
        assertEquals(State.STARTED, state(reader));

        reader.findViewById(R.id.ivRepeat).performClick();
        assertEquals("Repeat OFF", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat_black_24dp, image(reader, R.id.ivRepeat));
        // With repeat off, the same 3000 ms wait ends playback, and the button goes back to play.
        idle(3000);
        assertEquals(State.PLAYBACK_COMPLETED, state(reader));
        assertEquals(R.drawable.ic_play_arrow_black_24dp, image(reader, R.id.ivPlay));
    }

    @Test
    public void audioFocusPausesResumesAndReleases() {
        MainActivity reader = reader(home(), R.id.ll_chalisa);
        AudioManager audio = (AudioManager) reader.getSystemService(Context.AUDIO_SERVICE);
        // The listener the reader handed over with its focus request; the test calls it the way
        // the system would.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        reader.findViewById(R.id.ivPlay).performClick();
        // A brief loss while playing pauses the sound, and getting focus back resumes it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(State.PAUSED, state(reader));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(State.STARTED, state(reader));
        // After the user pauses, a brief loss and regain must not restart the sound.
        reader.findViewById(R.id.ivPlay).performClick();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(State.PAUSED, state(reader));
        assertEquals(R.drawable.ic_play_arrow_black_24dp, image(reader, R.id.ivPlay));

        // The old reference is kept so its END state can be checked after a lasting loss clears mp
        // to null.
        MediaPlayer player = reader.mp;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertNull(reader.mp);
        assertEquals(State.END, shadowOf(player).getState());
        // With mp null, taps on play and then Back must not throw, and Back still finishes.
        reader.findViewById(R.id.ivPlay).performClick();
        reader.findViewById(R.id.ivPlay).performClick();
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void backUpAndRotationReleaseThePlayer() {
        Start_Page home = home();
        MainActivity reader = reader(home, R.id.ll_chalisa);
        reader.findViewById(R.id.ivPlay).performClick();
        MediaPlayer player = reader.mp;
        // As on a device, a released player throws.
        shadowOf(player).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        reader.onBackPressed();
        assertEquals(State.END, shadowOf(player).getState());
        assertTrue(reader.isFinishing());
        // A call that takes the focus for a while after Back.
        reader.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // Getting focus back must not touch the released player, which EMULATE would make throw.
        reader.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);

        reader = reader(home, R.id.ll_chalisa);
        player = reader.mp;
        // The toolbar's up arrow releases the player just as Back does.
        shadowOf(reader).clickMenuItem(android.R.id.home);
        assertEquals(State.END, shadowOf(player).getState());
        assertTrue(reader.isFinishing());

        home.findViewById(R.id.ll_chalisa).performClick();
        // The reader is built from home's intent by hand so that its controller can recreate it,
        // as a rotation would; the old player must end up released.
        ActivityController<MainActivity> rotated =
                Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        rotated.get().findViewById(R.id.ivPlay).performClick();
        player = rotated.get().mp;
        rotated.recreate();
        assertEquals(State.END, shadowOf(player).getState());
    }
}
