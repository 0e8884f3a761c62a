// Stand-in replacement for afinal (not served by any registry): one HTTP request on its own thread.
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {
	private final String url;
	private final String target;
	private final boolean resume;
	private final AjaxCallBack<T> callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean stopped;

	/** target null: GET the body as String; else download to the file target, resuming it with Range. */
	public HttpHandler(String url, String target, boolean resume, AjaxCallBack<T> callback) {
		this.url = url;
		this.target = target;
		this.resume = resume;
		this.callback = callback;
	}

	public HttpHandler<T> start() {
		handler.post(new Runnable() {
			public void run() {
				callback.onStart();
			}
		});
		new Thread(this).start();
		return this;
	}

	/** Stops the download; the callback then fails with "user stop download thread". */
	public void stop() {
		stopped = true;
	}

	@SuppressWarnings("unchecked")
	public void run() {
		HttpURLConnection conn = null;
		try {
			// This stub makes one HttpURLConnection request on a plain thread with no retries,
			// whereas afinal's handler runs as an AsyncTask over HttpClient and retries failed
			// requests.
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			File file = target == null ? null : new File(target);
			long start = resume && file.exists() ? file.length() : 0;
			if (start > 0) {
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				fail(new IOException("HTTP " + code), code, code + " " + conn.getResponseMessage());
				return;
			}
			InputStream in = conn.getInputStream();
			if (file == null) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				copy(in, body, 0, -1);
				success((T) body.toString("UTF-8"));
			} else {
				boolean append = start > 0 && code == HttpURLConnection.HTTP_PARTIAL;
				long length = conn.getContentLengthLong();
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				OutputStream out = new FileOutputStream(file, append);
				try {
					copy(in, out, append ? start : 0, length < 0 ? -1 : length + (append ? start : 0));
				} finally {
					out.close();
				}
				success((T) file);
			}
			in.close();
		} catch (Throwable t) {
			fail(t, 0, String.valueOf(t.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void copy(InputStream in, OutputStream out, long current, final long count) throws IOException {
		byte[] buf = new byte[8192];
		long last = 0;
		int n;
		while ((n = in.read(buf)) != -1) {
			if (stopped) {
				throw new IOException("user stop download thread");
			}
			out.write(buf, 0, n);
			current += n;
			// Progress goes out at most once a second, a fixed interval that ignores any progress
			// switch or rate set on the callback; afinal's own handler reads that rate from the
			// AjaxCallBack.
			if (count > 0 && SystemClock.uptimeMillis() - last >= 1000) {
				last = SystemClock.uptimeMillis();
				progress(count, current);
			}
		}
		if (count > 0) {
			progress(count, current);
		}
	}

	private void progress(final long count, final long current) {
		handler.post(new Runnable() {
			public void run() {
				callback.onLoading(count, current);
			}
		});
	}

	private void success(final T t) {
		handler.post(new Runnable() {
			public void run() {
				callback.onSuccess(t);
			}
		});
	}

	private void fail(final Throwable t, final int errorNo, final String msg) {
		handler.post(new Runnable() {
			public void run() {
				callback.onFailure(t, errorNo, msg);
			}
		});
	}
}
