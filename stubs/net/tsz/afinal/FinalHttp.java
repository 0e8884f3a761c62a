// Stand-in replacement for afinal (not served by any registry): HTTP GET and resumable file download.
package net.tsz.afinal;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class FinalHttp {
	/** GETs url; the body arrives as String. */
	public void get(String url, AjaxCallBack<String> callback) {
		new HttpHandler<String>(url, null, false, callback).start();
	}

	/** Downloads url to target, continuing a partial file with Range when isResume. */
	public HttpHandler<File> download(String url, String target, boolean isResume, AjaxCallBack<File> callback) {
		return new HttpHandler<File>(url, target, isResume, callback).start();
	}
}
