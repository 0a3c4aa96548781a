// Stand-in for the AIDE IDE's debug logcat hook (a host program, not rebuilt here):
// the app calls it at the start of each screen; it does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {
	public static void onContext(Context context, String idePackage) {
	}
}
