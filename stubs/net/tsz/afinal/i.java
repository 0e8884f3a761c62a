// Stand-in replacement for afinal (not served by any registry): the database upgrade listener.
package net.tsz.afinal;

import android.database.sqlite.SQLiteDatabase;

public interface i {
	/** Called by FinalDb.create when the database version rises. */
	void a(SQLiteDatabase db, int oldVersion, int newVersion);
}
