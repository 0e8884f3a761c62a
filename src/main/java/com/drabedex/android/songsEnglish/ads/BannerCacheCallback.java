/*
 * Handles an afinal HTTP response by decoding the returned string with the given ByteCodec and
 * saving the result under the "mybanner" key of PreferenceStore. Start, progress and failure only
 * call the base class, so a failed request writes nothing.
 */
package com.drabedex.android.songsEnglish.ads;

import android.content.Context;

import com.drabedex.android.songsEnglish.internal.util.codec.ByteCodec;

import net.tsz.afinal.http.AjaxCallBack;

final class BannerCacheCallback extends AjaxCallBack<String>{
		
		final ByteCodec codec;
		final Context context;
		
		BannerCacheCallback(ByteCodec codec, Context context) {
			this.codec = codec;
			this.context = context;
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onLoading(long count, long current) {
			super.onLoading(count, current);
		}

		@Override
		public void onSuccess(String appSettings) {
			super.onSuccess(appSettings);
			// Both getBytes and new String use the platform default charset.
			String results = new String(codec.decode(appSettings.getBytes()));
			PreferenceStore.getInstance(context).putString("mybanner", results);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}

	}
