/*
 * Stores three on/off settings (repeat, vibration and animation) as booleans in the private
 * SharedPreferences file AOP_PREFS, through one instance created eagerly. Every getter reads the
 * file again and returns true when the key has never been saved. Every save writes synchronously
 * with commit.
 */
package fenritia.real.drum.drumset;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefeUtil {
	public static final String PREFS_NAME = "AOP_PREFS";
	/**
	 * These key strings are what is stored on the device. Changing any of them makes previously
	 * saved values unreachable, so the getter falls back to true.
	 */
	public static final String KEY_REPEAT = "RepetActive";
	public static final String KEY_VIBRATION = "vibrationActive";
	public static final String KEY_ANIMATION = "AnimationAcvite";
	
    /**
     * Created when the class loads. The private constructor prevents any other instance.
     */
    private static PrefeUtil _instance = new PrefeUtil();
    public static PrefeUtil getInstance(){
        return _instance;
    }

    private PrefeUtil(){
    }
	
    public void saveRepeat(Context context, boolean value){
       
    	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	// commit blocks until the write finishes, and its success flag is discarded.
    	settings.edit().putBoolean(KEY_REPEAT, value).commit();
    	
    }
    public boolean getValueRepeat(Context context){
       
    	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	return settings.getBoolean(KEY_REPEAT, true);
    	
    }
    public void saveVibration(Context context, boolean value){
        
    	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	settings.edit().putBoolean(KEY_VIBRATION, value).commit();
    	
    }
    public boolean getValueVibration(Context context){
        
    	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	return settings.getBoolean(KEY_VIBRATION, true);
    	
    }
    public void saveAnimation(Context context, boolean value){
        
    	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	settings.edit().putBoolean(KEY_ANIMATION, value).commit();
    	
    }
    public boolean getValueAnimation(Context context){
        
    	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	return settings.getBoolean(KEY_ANIMATION, true);
    	
    }
}
