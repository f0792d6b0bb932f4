// Stand-in for the AppBrain ad SDK, which no registry serves: it shows no ads and fetches nothing.
package com.appbrain;

import android.content.Context;

public class AppBrain {
	public static void init(Context context) {
	}
}
