package com.drabedex.android.songsEnglish.db;

import android.content.Context;

import net.tsz.afinal.g;

public class DatabaseProvider
{
	final static String dbName = "afinal.db";
	/**
	 * Raising this version runs the upgrade listener, which leaves existing tables unchanged.
	 */
	final static int dbVer = 2;

	public static g getDatabase(Context context) {
		// A new database handle is requested on every call.
		g database = g.a(context, dbName, false, dbVer, new NoOpDbUpgradeListener());
		return database;
	}
	
}
