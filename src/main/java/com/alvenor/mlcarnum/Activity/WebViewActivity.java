/*
 * Loads the page at the "url" extra in a WebView with JavaScript enabled, under a title bar that
 * shows the "title" extra and whose back button closes the screen. A loading dialog opens before
 * the load starts and is hidden when the WebView reports a finished page.
 */
package com.alvenor.mlcarnum.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvenor.mlcarnum.R;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    WebView mWebView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                WebViewActivity.this.finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        // Shown before loadUrl; onPageFinished is the only place that hides it here, so it stays
        // up until a page finishes.
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER,true,"");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Loads each clicked link in this same WebView instead of handing it to another app;
            // returning true marks the URL as handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hidden();
            }
        });
        //WebView加载web资源
        mWebView.loadUrl(mUrl);
    }
    private void initView(){
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
