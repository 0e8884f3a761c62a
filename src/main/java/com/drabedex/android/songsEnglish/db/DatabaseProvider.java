/*
 * Opens the app's FinalDb database, "afinal.db" at version 2, with an upgrade listener that does
 * nothing, so raising dbVer runs no migration here.
 */
package com.drabedex.android.songsEnglish.db;

import android.content.Context;

import net.tsz.afinal.FinalDb;

public class DatabaseProvider
{
	final static String dbName = "afinal.db";
	final static int dbVer = 2;

	public static FinalDb getDatabase(Context context) {
		FinalDb database = FinalDb.create(context, dbName, false, dbVer, new NoOpDbUpgradeListener());
		return database;
	}
	
}
