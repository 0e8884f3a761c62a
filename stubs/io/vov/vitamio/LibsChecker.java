// Stand-in for Vitamio's LibsChecker: the stand-in player has no native libraries to unpack.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	/**
	 * Always true, unlike Vitamio, which can return false while its libraries are unpacked.
	 */
	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
