/*
 * Worker that fetches and parses the catalogue from the version_api URL and hands it to
 * ServiceSongData. The database writes in handleResponse therefore run on this thread, and the
 * results come back only as handler messages.
 */
package com.drabedex.android.songsEnglish.down;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.client.SongClient;
import com.drabedex.android.songsEnglish.parser.ResponseParser;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;
import com.drabedex.android.songsEnglish.response.SongResponse;

class SongDataThread extends Thread {
	final ServiceSongData service;

	SongDataThread(ServiceSongData s) {
		service = s;
	}

	@Override
	public void run() {
		if (!service.loading) {
			service.loading = true;
			try {
				LogUtil.log("====ServiceSongData==数据处理==开始=");
				ResponseParser parser = new ResponseParser();
				String url = service.getString(R.string.version_api);
				SongClient client = new SongClient(url, "com.bao.song",
						"com.bao.song", service, true);
				SongResponse categoriesResponse = client.execute(parser);
				// A null response, null contents, or any exception, including one thrown while
				// saving, is reported as message 1.
				if (categoriesResponse != null
						&& categoriesResponse.getContents() != null) {
					service.handleResponse(categoriesResponse);
				} else {
					service.handler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
			    service.handler.sendEmptyMessage(1);
			}
		}
	}
}
