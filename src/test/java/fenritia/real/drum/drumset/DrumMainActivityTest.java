/*
 * Drives DrumMainActivity under Robolectric with the basic_set layout, replacing SoundPool with a
 * shadow that records the latest pool and every stopped stream. Tests open the set and mark its
 * sounds loaded through that shadow. They then send touch-down events to pads and check playback,
 * stopping, vibration, saved menu settings and the shared volume. The shadow's fields and the
 * player's volume are static, so reset restores them before each test.
 */
package fenritia.real.drum.drumset;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrumMainActivityTest.RecordingSoundPool.class)
public class DrumMainActivityTest {

	/** Also keeps the last pool and the streams stopped. */
	@Implements(SoundPool.class)
	public static class RecordingSoundPool extends ShadowSoundPool {
		/**
		 * Set on each load, so it points to the pool of the most recently opened activity.
		 */
		static RecordingSoundPool last;
		static List<Integer> stopped = new ArrayList<>();

		@Implementation
		protected int load(Context context, int resId, int priority) {
			last = this;
			return super.load(context, resId, priority);
		}

		/**
		 * Records the id without calling super, so tests can see which streams a hit asked to
		 * stop.
		 */
		@Implementation
		protected void stop(int streamId) {
			stopped.add(streamId);
		}
	}

	/**
	 * The sounds of the pads in basic_set, in padIds order; five loads enable the set.
	 */
	private final int[] basicSounds = {R.raw.kick, R.raw.snare, R.raw.hihat, R.raw.crash, R.raw.tom};

	@Before
	public void reset() {
		RecordingSoundPool.stopped.clear();
		// Volume is static on the player and volumeHoldsForTheNextSet changes it, so each test
		// starts from 100.
		SoundPoolPlayer.volume(100);
	}

	private DrumMainActivity open() {
		Intent intent = new Intent().putExtra("layoutId", R.layout.basic_set);
		return Robolectric.buildActivity(DrumMainActivity.class, intent).setup().get();
	}

	private DrumMainActivity openLoaded() {
		DrumMainActivity activity = open();
		for (int sound : basicSounds)
			RecordingSoundPool.last.notifyResourceLoaded(sound, true);
		return activity;
	}

	private void hit(DrumMainActivity activity, int pad) {
		long now = SystemClock.uptimeMillis();
		// A touch-down at (1,1), inside the pad, takes the same path as a finger and reaches the
		// pad's touch listener only while the pad is enabled.
		activity.findViewById(pad).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void padsWaitForTheirSoundsThenPlay() {
		DrumMainActivity activity = open();
		View kick = activity.findViewById(R.id.kick);
		// Loads every sound but the last, tom, so the activity has four of its five callbacks.
		for (int i = 0; i < basicSounds.length - 1; i++)
			RecordingSoundPool.last.notifyResourceLoaded(basicSounds[i], true);
		assertFalse(kick.isEnabled());
		hit(activity, R.id.kick);
		// A disabled view does not pass the event to its touch listener, so nothing plays yet.
		assertFalse(RecordingSoundPool.last.wasResourcePlayed(R.raw.kick));

		RecordingSoundPool.last.notifyResourceLoaded(R.raw.tom, true);
		assertTrue(kick.isEnabled());
		hit(activity, R.id.kick);
		assertTrue(RecordingSoundPool.last.wasResourcePlayed(R.raw.kick));
	}

	@Test
	public void withoutRepeatAHitCutsThePadsLastOne() {
		DrumMainActivity activity = openLoaded();
		PrefeUtil.getInstance().saveRepeat(activity, false);
		hit(activity, R.id.snare);
		hit(activity, R.id.snare);
		// The shadow pool gives the first hit's stream id 1, and the second hit stops it before
		// playing again.
		assertTrue(RecordingSoundPool.stopped.contains(1));

		RecordingSoundPool.stopped.clear();
		PrefeUtil.getInstance().saveRepeat(activity, true);
		hit(activity, R.id.snare);
		// With repeat on, the third hit overlaps the last one and stops nothing.
		assertTrue(RecordingSoundPool.stopped.isEmpty());
	}

	@Test
	public void vibratesOnlyWhenVibrationIsOn() {
		DrumMainActivity activity = openLoaded();
		PrefeUtil.getInstance().saveVibration(activity, false);
		hit(activity, R.id.kick);
		// Settings are read on each hit, so saving between hits takes effect without reopening the
		// set.
		assertFalse(shadowOf(activity.getSystemService(Vibrator.class)).isVibrating());
		PrefeUtil.getInstance().saveVibration(activity, true);
		hit(activity, R.id.kick);
		assertTrue(shadowOf(activity.getSystemService(Vibrator.class)).isVibrating());
	}

	@Test
	public void aMenuItemTurnsItsSettingOffForGood() {
		DrumMainActivity activity = open();
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.animation).isChecked());
		// Animation starts checked, so selecting it saves false.
		activity.onOptionsItemSelected(menu.findItem(R.id.animation));

		MenuBuilder next = new MenuBuilder(activity);
		// A fresh activity builds its menu from the saved setting, which shows the change outlived
		// the first activity.
		open().onCreateOptionsMenu(next);
		assertFalse(next.findItem(R.id.animation).isChecked());
	}

	@Test
	public void volumeHoldsForTheNextSet() {
		((SeekBar) open().findViewById(R.id.volume)).setProgress(30);
		// A second activity's seek bar reads the level set in the first, because the volume is
		// shared.
		assertEquals(30, ((SeekBar) open().findViewById(R.id.volume)).getProgress());
	}
}
