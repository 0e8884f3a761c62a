/*
 * Empty package-private class with no fields, methods or superclass.
 */
package com.drabedex.android.songsEnglish;

class BaseFragmentActivity {

	
}
