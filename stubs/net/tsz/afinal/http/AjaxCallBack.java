// Stand-in replacement for afinal (not served by any registry): the HTTP callback, called on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	/** The request starts. */
	public void onStart() {
	}

	/** Download progress: total bytes and bytes so far. */
	public void onLoading(long count, long current) {
	}

	/** Success: the body as String, or the downloaded File. */
	public void onSuccess(T t) {
	}

	/** Failure: errorNo is the HTTP status (such as 416) or 0. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
