/*
 * Wraps a SoundPool that plays up to four overlapping samples on the music stream. Callers load
 * raw resources with loadSound, keep the sample IDs it returns, pass those IDs to playSound, and
 * free the pool with soundRelease. Volume is held in static fields, so one call to volume affects
 * every player.
 */
package fenritia.real.drum.drumset;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPoolPlayer {

    Context context;
    private SoundPool sp;
    static float volumeScale = 1.0F;
    private static int volumePercent = 100;
    private SoundLoadListener loadListener;

    /**
     * Fires once for each finished load. The status is not checked, so failed loads also notify
     * the listener.
     */
    SoundPool.OnLoadCompleteListener spCompleteListener = new SoundPool.OnLoadCompleteListener() {

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

            if(loadListener!=null)
            	loadListener.OnSoundLoaded();
        }
    };

    public SoundPoolPlayer(Context c) {
        this.context = c;
        int maxstream = 4;

        sp = new SoundPool(maxstream, AudioManager.STREAM_MUSIC, 0);
        sp.setOnLoadCompleteListener(spCompleteListener);

    }

    public static void volume(int currVolume) {
        volumePercent = currVolume;
    	// volume(50) stores 50 and a scale of 0.5, which playSound applies to both the left and
    	// right channels.
    	volumeScale = currVolume /100F;
    }

	public static int getVolume() {
		return volumePercent;
	}

    /**
     * Takes the ID returned by loadSound. play returns 0 when playback fails.
     */
    public int playSound(int rawId) {
        // Returns the stream ID that stopSound needs. Loop 0 plays the sound once, and rate 1f
        // plays it at normal speed.
        return sp.play(rawId, volumeScale, volumeScale, 1, 0, 1f);
    }
    
    public void stopSound(int streamID){
        sp.stop(streamID);
    }

    public int loadSound(int rawId) {

        return sp.load(context, rawId, 7);
    }

    public void soundRelease() {
        if (sp != null) {
            sp.release();            
        }
    }
    
    public void setLoadListener(SoundLoadListener soundLoadListener){
    	this.loadListener = soundLoadListener;
    }

    public static interface SoundLoadListener{
    	public abstract void OnSoundLoaded();
    }
}
