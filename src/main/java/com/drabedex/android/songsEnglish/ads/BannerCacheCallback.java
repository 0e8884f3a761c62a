package com.drabedex.android.songsEnglish.ads;

import android.content.Context;

import com.drabedex.android.songsEnglish.internal.util.codec.ByteCodec;

import net.tsz.afinal.http.a_2;

final class BannerCacheCallback extends a_2<String>{
		
		final ByteCodec codec;
		final Context context;
		
		BannerCacheCallback(ByteCodec codec, Context context) {
			this.codec = codec;
			this.context = context;
		}

		@Override
		public void a() {
			super.a();
		}

		@Override
		public void a(long count, long current) {
			super.a(count, current);
		}

		@Override
		public void a(String appSettings) {
			super.a(appSettings);
			// The response body is decoded through the codec using the platform default charset
			// both ways, then cached whole under "mybanner"; a decode failure throws out of this
			// callback.
			String results = new String(codec.decode(appSettings.getBytes()));
			PreferenceStore.getInstance(context).putString("mybanner", results);
		}

		@Override
		public void a(Throwable t, int errorNo, String strMsg) {
			super.a(t, errorNo, strMsg);
		}

	}
