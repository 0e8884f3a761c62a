/*
 * Database upgrade callback that ignores both version numbers and leaves the database unchanged.
 */
package com.drabedex.android.songsEnglish.db;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb;

final class NoOpDbUpgradeListener implements FinalDb.DbUpdateListener {
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//do nothing!
	}
}
