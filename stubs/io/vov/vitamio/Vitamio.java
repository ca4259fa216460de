// Stand-in for Vitamio's loader: no native code, so always ready.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
	public static boolean isInitialized(Context context) { return true; }
}
