// Stand-in replacement for afinal (not served by any registry): HTTP GET and resumable file download.
package net.tsz.afinal;

import java.io.File;

import net.tsz.afinal.http.a_2;
import net.tsz.afinal.http.c;

public class k {
	/** GETs url; the body arrives as String. */
	public void a(String url, a_2<String> callback) {
		new c<String>(url, null, false, callback).start();
	}

	/** Downloads url to target, continuing a partial file with Range when isResume. */
	public c<File> a(String url, String target, boolean isResume, a_2<File> callback) {
		return new c<File>(url, target, isResume, callback).start();
	}
}
