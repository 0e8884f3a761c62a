package com.drabedex.android.songsEnglish.db;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.i;

final class NoOpDbUpgradeListener implements i {
	@Override
	public void a(SQLiteDatabase db, int oldVersion, int newVersion) {
		//do nothing!
	}
}
