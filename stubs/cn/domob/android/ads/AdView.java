// Stand-in for the Domob ad SDK's banner view (ad service, not rebuilt): a plain box that reports an ad arrived.
package cn.domob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setText("AD");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	public void setAdEventListener(final AdEventListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener.onAdRequiresCurrentContext() != null)
					listener.onEventAdReturned(AdView.this);
			}
		});
	}
}
