/*
 * Declares an empty class with no fields, methods or interfaces.
 */
package com.drabedex.android.songsEnglish.domain;

public class PlayRecordEntity  {

}
