/*
 * Plays one drum set: the layout id comes from the launching intent, and each pad that layout
 * contains gets its sound loaded into a SoundPoolPlayer. Pads stay disabled until the player has
 * reported one load per pad. A touch-down on a pad plays its sound. Depending on three saved
 * settings, read again on every hit, it also stops the pad's previous stream, vibrates and briefly
 * shrinks the pad. The options menu flips those settings, the seek bar sets the player's static
 * volume, and the player is released when the activity is destroyed.
 */
package fenritia.real.drum.drumset;

import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

public class DrumMainActivity extends AppCompatActivity implements SoundPoolPlayer.SoundLoadListener {

	/**
	 * Each pad id and its sound share an index; a set's layout holds only some of these pads.
	 */
	int[] padIds = {
			R.id.kick, R.id.kick2, R.id.snare, R.id.hihat, R.id.crash, R.id.ride
			, R.id.tom, R.id.floor_tom, R.id.clap, R.id.djembe, R.id.conga, R.id.shaker};
	int[] sounds = {
			R.raw.kick, R.raw.kick2, R.raw.snare, R.raw.hihat, R.raw.crash, R.raw.ride
			, R.raw.tom, R.raw.floor_tom, R.raw.clap, R.raw.djembe, R.raw.conga, R.raw.shaker};
	/**
	 * Indexed like padIds; entries for pads the layout lacks stay 0.
	 */
	int[] soundIds = new int[sounds.length];
	/**
	 * Last stream started for each pad, kept so a hit without repeat can stop it; 0 until the
	 * pad's first hit.
	 */
	int[] streamIds = new int[sounds.length];

	List<View> pads = new ArrayList<>();
	/**
	 * Count of load callbacks received so far, compared against pads.size() to decide when the set
	 * is ready.
	 */
	int loaded;
	SoundPoolPlayer player;
	PrefeUtil prefe = PrefeUtil.getInstance();
	Vibrator vibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout decides which pads exist; the loop below skips every id it does not contain.
		setContentView(getIntent().getIntExtra("layoutId", 0));
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		player = new SoundPoolPlayer(this);
		player.setLoadListener(this);

		for (int i = 0; i < padIds.length; i++) {
			View pad = findViewById(padIds[i]);
			if (pad == null)
				continue;
			final int index = i;
			// Off until every sound of the set has loaded, so no hit goes to an unloaded sound.
			pad.setEnabled(false);
			pad.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						hit(v, index);
					// Not consumed, so the button still shows its pressed state.
					return false;
				}
			});
			pads.add(pad);
			// Only pads found in the layout load a sound, so the expected number of callbacks
			// equals pads.size(); a five-pad layout enables its pads on the fifth callback.
			soundIds[i] = player.loadSound(sounds[i]);
		}

		SeekBar volume = findViewById(R.id.volume);
		// Volume is read and set through static methods, so a level chosen here is where the next
		// set's seek bar starts.
		volume.setProgress(SoundPoolPlayer.getVolume());
		volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				SoundPoolPlayer.volume(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	@Override
	public void OnSoundLoaded() {
		// Pads are enabled once, on the callback that makes the count equal the pad count; any
		// later callback pushes the count past it and changes nothing.
		if (++loaded == pads.size()) {
			for (View pad : pads)
				pad.setEnabled(true);
		}
	}

	/**
	 * index is the pad's position in padIds and selects both its sound id and its stream slot.
	 */
	private void hit(View pad, int index) {
		// Without repeat a new hit cuts the pad's last one; with it, hits overlap.
		if (!prefe.getValueRepeat(this))
			player.stopSound(streamIds[index]);
		streamIds[index] = player.playSound(soundIds[index]);

		if (prefe.getValueVibration(this))
			vibrator.vibrate(40);
		if (prefe.getValueAnimation(this)) {
			// Scales about the pad's centre from 1 to 0.9 over 60 ms, then the single reverse
			// repeat brings it back, 120 ms in all.
			ScaleAnimation shrink = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			shrink.setDuration(60);
			shrink.setRepeatCount(1);
			shrink.setRepeatMode(Animation.REVERSE);
			pad.startAnimation(shrink);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.drum, menu);
		menu.findItem(R.id.repeat).setChecked(prefe.getValueRepeat(this));
		menu.findItem(R.id.vibration).setChecked(prefe.getValueVibration(this));
		menu.findItem(R.id.animation).setChecked(prefe.getValueAnimation(this));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item has not toggled yet, so the new value is the opposite of what it shows; a
		// checked Vibration item saves false and is then unchecked.
		boolean on = !item.isChecked();
		switch (item.getItemId()) {
			case R.id.repeat:
				prefe.saveRepeat(this, on);
				break;
			case R.id.vibration:
				prefe.saveVibration(this, on);
				break;
			case R.id.animation:
				prefe.saveAnimation(this, on);
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		item.setChecked(on);
		return true;
	}

	@Override
	protected void onDestroy() {
		// The player goes before super.onDestroy, taking every loaded pad sound with it.
		player.soundRelease();
		super.onDestroy();
	}
}
