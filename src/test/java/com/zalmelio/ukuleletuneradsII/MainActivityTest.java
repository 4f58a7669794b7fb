/*
 * Drives MainActivity under Robolectric to check the tuner screen. It checks that the note buttons
 * play their sounds, that the fifth note press shows a full-screen ad once one has loaded, that
 * closing that ad loads another, and that the remove-ads button opens a store page. Each test
 * clears the static sound pool and then builds a new activity. Ad load and close messages wait on
 * the main looper, so a test decides when an ad is ready or closed by choosing when to idle it.
 */
package com.zalmelio.ukuleletuneradsII;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void startInANewProcess() {
        // The pool is a static field that outlives one activity, so clearing it first stops
        // playbacks from earlier tests counting here.
        ReflectionHelpers.setStaticField(MainActivity.class, "mSoundPool", null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ShadowSoundPool sounds() {
        // Only valid after setup has filled the static field; before that shadowOf would get null.
        return shadowOf((SoundPool) ReflectionHelpers.getStaticField(MainActivity.class, "mSoundPool"));
    }

    private void press(int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(R.id.buttonG).performClick();
        }
    }

    @Test
    public void startOpensTheTunerScreen() {
        assertTrue(activity.getSupportActionBar().isShowing());
        int[] ids = {R.id.buttonG, R.id.buttonC, R.id.buttonE, R.id.buttonA, R.id.buttonRemoveAds};
        String[] words = {"G", "C", "E", "A", "Remove Ads"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(words[i], ((Button) activity.findViewById(ids[i])).getText().toString());
        }
        assertNotNull(((AdView) activity.findViewById(R.id.adViewTop)).getBackground());
        assertNotNull(((AdView) activity.findViewById(R.id.adViewBottom)).getBackground());
        // Starting the screen plays the A note once.
        assertEquals(1, sounds().getResourcePlaybacks(R.raw.ukulelea).size());
    }

    @Test
    public void eachNoteButtonPlaysItsOwnSound() {
        int[] buttons = {R.id.buttonG, R.id.buttonC, R.id.buttonE, R.id.buttonA};
        int[] notes = {R.raw.ukuleleg, R.raw.ukulelec, R.raw.ukulelee, R.raw.ukulelea};
        for (int i = 0; i < buttons.length; i++) {
            // Clearing before each click keeps the expected count at one per button instead of
            // growing through the loop.
            sounds().clearPlayed();
            activity.findViewById(buttons[i]).performClick();
            assertEquals(1, sounds().getResourcePlaybacks(notes[i]).size());
        }
    }

    @Test
    public void fifthPressShowsTheInterstitialOnlyOnceItHasLoaded() {
        press(4);
        sounds().clearPlayed();
        press(1);
        // The fifth press shows the ad that loaded while setup ran the looper, so it plays no G
        // and resets the counter to 0.
        assertFalse(sounds().wasResourcePlayed(R.raw.ukuleleg));
        assertEquals(0, activity.count);

        // The shown ad is used up and nothing has loaded since.
        press(5);
        sounds().clearPlayed();
        press(1);
        assertTrue(sounds().wasResourcePlayed(R.raw.ukuleleg));
        // Counting restarted at 0, so five presses plus this one give 6, and this press plays
        // normally because no ad is loaded.
        assertEquals(6, activity.count);
    }

    @Test
    public void closingTheInterstitialLoadsAnother() {
        press(5);
        // Idling runs the queued close message, which requests a new ad, and then that ad's load
        // message, so the next fifth press finds an ad ready.
        shadowOf(Looper.getMainLooper()).idle();
        press(4);
        sounds().clearPlayed();
        press(1);
        assertFalse(sounds().wasResourcePlayed(R.raw.ukuleleg));
        assertEquals(0, activity.count);
    }

    @Test
    public void removeAdsOpensTheNoAdsStorePage() {
        activity.findViewById(R.id.buttonRemoveAds).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.ukuleletunernoads"),
                intent.getData());
    }

    @Test
    public void playSoundThrowsForAnUnknownSound() {
        // A layout id matches no loaded sound, so playSound throws a NullPointerException instead
        // of playing anything.
        assertThrows(NullPointerException.class, () -> activity.playSound(activity, R.layout.activity_main));
    }
}
