/*
 * Full-screen screen that shows an HTML fragment from the intent in a WebView and two lists built
 * from JSON arrays in the intent. Three tab labels switch between item1, item2 and item3. The
 * "url" extra holds markup, not an address: it is placed inside the page body. The
 * jsonGetWinningProduct and jsonGetDollMaster extras are parsed into ZuijinBean and
 * ZhuawawadarenBean lists for ListView1Adapter and ListView2Adapter. finish adds a custom exit
 * animation to every close, including the one from the cancel button.
 */
package com.cylavik.smartplayer;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.talrovik.adapter.ListView1Adapter;
import com.talrovik.adapter.ListView2Adapter;
import com.talrovik.base.Base1Activity;
import com.talrovik.bean.ZhuawawadarenBean;
import com.talrovik.bean.ZuijinBean;

import java.util.ArrayList;
import java.util.List;

import talrovik.tuibiji.panyugrabdoll.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Base1Activity {
	/**
	 * 网页的url地址
	 */
	public static final String URL = "url";
	private TextView mTxt1;
	private TextView mTxt2;
	private TextView mTxt3;
	
	private View item1;
	private View item2;
	private View item3;

	private  ListView1Adapter mAdapter1 ;

	private ListView listView1,listView2;

	private ListView2Adapter mAdapter2  ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talrovik_shen_webview);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// initView has to run first because the listeners set in initEvent use the views it looks
		// up.
		initView();
		initEvent();
		WebView webView = (WebView) findViewById(R.id.main_webview);
		// Returning false keeps every navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;// 返回false
			}
		});

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webSettings.setAppCacheEnabled(true);
		// Cached content is used whenever it exists, even if stale; the network is used only when
		// nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 设置WebView使用缓存

		webSettings.setSupportZoom(true);// 设置出现缩放工具
		webSettings.setUseWideViewPort(true);// 打开页面时， 自适应屏幕
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 网页内容的宽度是否可大于WebView控件的宽度
		webSettings.setDisplayZoomControls(true);

		webSettings.setDefaultFontSize(12);//设置字体大小

		// The extra is inserted into the body as raw HTML with no base URL. A missing extra
		// concatenates as the text "null", and the img rule stretches images to the viewport
		// width.
		webView.loadDataWithBaseURL(null, "<!doctype html>" +
			"<html>" +
			"<head>" +
			"<meta charset=\"UTF-8\">" +
			"<title>个人信息</title>" +
			"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1,maximum-scale=1,user-scalable=no\">" +
			"<meta name=\"apple-mobile-web-app-capable\" content=\"yes\">" +
			"<meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\">" +
			"<style type=\"text/css\">" +
			"body{" +
			"width: 100%;" +
			"}" +
			"img{" +
			"width: 100vw;" +
			"}" +
			"</style>" +
			"</head>" +
			"<body>" +
			getIntent().getStringExtra("url") +
			"</body>" +
			"</html>","text/html", "utf-8", null);
	}

	private  void initView(){
		mTxt1 =  (TextView) findViewById(R.id.webview1);
		mTxt2 =  (TextView) findViewById(R.id.webview2);
		mTxt3 =  (TextView) findViewById(R.id.webview3);
		item1 =  findViewById(R.id.item1);
		item2 =  findViewById(R.id.item2);
		item3 =  findViewById(R.id.item3);
		listView1 = (ListView) findViewById(R.id.listview2);
		listView2 = (ListView) findViewById(R.id.listview3);

		List<ZuijinBean> zuijinBeans = new ArrayList<>();

		List<ZhuawawadarenBean> zhuawawadarenBeans = new ArrayList<>();
		// Both arrays share one try block: a JSONException in the first array skips the second,
		// and that list stays empty.
		try {
			JSONArray jsonGetWinningProduct =  new JSONArray(getIntent().getStringExtra("jsonGetWinningProduct"));

			for (int i = 0; i < jsonGetWinningProduct.length(); i++) {

				// Missing keys become empty strings through optString, so each bean gets all its
				// fields even when the JSON lacks some.
				JSONObject jsonObject = jsonGetWinningProduct.optJSONObject(i);
				ZuijinBean zuijinBean = new ZuijinBean();

				zuijinBean.setGxsj(jsonObject.optString("gxsj"));
				zuijinBean.setUser_img(jsonObject.optString("user_img"));
				zuijinBean.setUser_nickname(jsonObject.optString("user_nickname"));
				zuijinBean.setUser_id(jsonObject.optString("user_id"));
				zuijinBean.setOrder_id(jsonObject.optString("order_id"));

				zuijinBeans.add(zuijinBean) ;
			}


			JSONArray jsonGetDollMaster =  new JSONArray(getIntent().getStringExtra("jsonGetDollMaster")) ;

			for (int j = 0; j < jsonGetDollMaster.length(); j++) {

				JSONObject jsonObject = jsonGetDollMaster.optJSONObject(j);
				ZhuawawadarenBean zhuawawadarenBean = new ZhuawawadarenBean() ;

				zhuawawadarenBean.setNum(jsonObject.optString("num"));
				zhuawawadarenBean.setUser_id(jsonObject.optString("user_id"));
				zhuawawadarenBean.setUser_img(jsonObject.optString("user_img"));
				zhuawawadarenBean.setUser_nickname(jsonObject.optString("user_nickname"));

				zhuawawadarenBeans.add(zhuawawadarenBean) ;
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}


		// Adapters are always attached, with empty lists when parsing failed.
		mAdapter1 =  new ListView1Adapter(this,zuijinBeans) ;
		mAdapter2 =  new ListView2Adapter(this,zhuawawadarenBeans) ;

		listView1.setAdapter(mAdapter1);
		listView2.setAdapter(mAdapter2);
	}


	private void initEvent(){
		// Each tab shows its own item, hides the other two, turns its label white and the others
		// black; the starting state comes from the layout.
		mTxt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item1.setVisibility(View.VISIBLE);
				item2.setVisibility(View.GONE);
				item3.setVisibility(View.GONE);
				mTxt1.setTextColor(ContextCompat.getColor(WebViewActivity.this,R.color.white));
				mTxt2.setTextColor(ContextCompat.getColor(WebViewActivity.this,R.color.black));
				mTxt3.setTextColor(ContextCompat.getColor(WebViewActivity.this,R.color.black));
			}
		});

		mTxt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item1.setVisibility(View.GONE);
				item2.setVisibility(View.VISIBLE);
				item3.setVisibility(View.GONE);
				mTxt1.setTextColor(ContextCompat.getColor(WebViewActivity.this,R.color.black));
				mTxt2.setTextColor(ContextCompat.getColor(WebViewActivity.this,R.color.white));
				mTxt3.setTextColor(ContextCompat.getColor(WebViewActivity.this,R.color.black));
			}
		});

		mTxt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item1.setVisibility(View.GONE);
				item2.setVisibility(View.GONE);
				item3.setVisibility(View.VISIBLE);
				mTxt1.setTextColor(ContextCompat.getColor(WebViewActivity.this,R.color.black));
				mTxt2.setTextColor(ContextCompat.getColor(WebViewActivity.this,R.color.black));
				mTxt3.setTextColor(ContextCompat.getColor(WebViewActivity.this,R.color.white));
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	 @Override
	    public void finish() {
	        super.finish();
	        // Called after super.finish so the given enter and exit animations apply to this
	        // close.
	        overridePendingTransition(R.anim.activity_anim_scenic_in,R.anim.activity_anim_scenic_out);
	    }

}
