/*
 * Shows a web page in a WebView with JavaScript and zoom controls enabled, under a title bar with
 * a back button. The page address comes from the intent's "url" extra, which replaces the field's
 * initial value. The hardware back key steps back through the WebView's history before it closes
 * the activity.
 */
package com.drabedex.android.songsEnglish;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonWebActivity extends BaseActivity {
	Context context;
	ImageView backButton;
	TextView titleView;
	private WebView webView = null;
	private String url = "http://p.you.video.sina.com.cn/swf/quotePlayer20100721_V4_4_39_0.swf?autoPlay=1&as=0&vid=72844448";
	ProgressDialog loadingDialog = null;

	@Override
	public void initViews() {
		webView = (WebView) findViewById(R.id.common_web_view);
		titleView = (TextView) findViewById(R.id.title_text_view);
		backButton = (ImageView) findViewById(R.id.button_back_view);

	}

	@Override
	public void initData() {
		// Without a "url" extra, the field becomes null, and that null is what gets loaded.
		url = this.getIntent().getStringExtra("url");
		if (webView != null) {
			WebSettings webSettings = webView.getSettings();
			// 如果访问的页面中有Javascript，则webview必须设置支持Javascript
			webSettings.setJavaScriptEnabled(true);

			// 设置可以支持缩放
			webSettings.setSupportZoom(true);
			// 设置出现缩放工具
			webSettings.setBuiltInZoomControls(true);

			webView.setWebViewClient(new CommonWebViewClient(this));
			// The page is loaded and then reloaded. A progress dialog is shown between the two
			// calls and kept in loadingDialog.
			webView.loadUrl(url);
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("正在加载中...");
			loadingDialog.show();
			webView.reload();
		}
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("");

	}

	@Override
	public void initListeners() {
		backButton.setOnClickListener(new CommonWebCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_web_activity_layout);
		context = this;
		initViews();
		initData();
		initListeners();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no history left, finish is called and the event still goes on to the default
		// handling below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
