/*
 * Shows a full-screen WebView page chosen by an integer page type taken from the launching intent:
 * type 5 loads the primary URL, type 6 the secondary URL, and any other type closes the activity.
 * launch builds that intent, and onCreate reads it and starts the load. A WebViewClient then
 * switches between three exclusive states (loading, page, error) through showLoading, showWeb and
 * showError. The loadFailed flag is shared between the client callbacks, so a page that reported
 * an error during loading still ends in the error state when onPageFinished fires.
 */
package com.special.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ijinshan.cloudconfig.O00000o0.O00000o0;
import com.special.base.application.BaseApplication;
import com.special.splash.source.SplashUrlSource;
import com.special.utils.StatusBarUtil;
import com.special.webview.WebViewEx;
import com.special.widgets.view.AnimationImageView;
import com.special.widgets.view.RefreshNotifyView;

/**
 * WebView 页面，按页面类型加载对应的地址
 */
@Route(path = "/splash/SplashWebViewActivity")
public class SplashWebViewActivity extends AppCompatActivity {
    /**
     * Both URLs are fetched once, when this class is first initialized, so this activity does not
     * see a later change in SplashUrlSource during the same process.
     */
    private static final String  primaryUrl = SplashUrlSource.getInstance().getPrimaryUrl(BaseApplication.getContext());
    private static final String  secondaryUrl = SplashUrlSource.getInstance().getSecondaryUrl(BaseApplication.getContext());

    private WebViewEx webView;
    private AnimationImageView progressView;
    private RefreshNotifyView errorView;
    private int pageType;
    /**
     * onReceivedError sets this and onPageStarted clears it; onPageFinished reads it to choose
     * between the error view and the page.
     */
    private boolean loadFailed;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.splash_activity_webview);
        StatusBarUtil.setStatusBarColor(this, (ViewGroup) findViewById(R.id.rootview), R.color.splash_color_E55E00);
        // If reading the intent's extras throws, the activity closes before any view is set up or
        // any URL is loaded.
        try {
            getIntent().getStringExtra(SplashStringDecoder.decode(""));
        } catch (Exception e) {
            finish();
            return;
        }
        // A missing extra gives 0, which falls through to the empty-URL branch and closes the
        // activity.
        pageType = getIntent().getIntExtra(SplashStringDecoder.decode(""), 0);

        // initViews must run before loadUrl so the WebViewClient is already attached when the
        // first onPageStarted arrives.
        initViews();
        String url;
        if (pageType == 5) {
            url = primaryUrl;
        }else if(pageType == 6){
            url = secondaryUrl;
        }else {
            url = "";
        }
        // This also covers a type 5 or 6 whose configured URL is null or empty.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);

    }

    @SuppressLint("JavascriptInterface")
    private void initViews() {

        webView = (WebViewEx) findViewById(R.id.web);

        progressView = (AnimationImageView) findViewById(R.id.waiting_progress);
        errorView = (RefreshNotifyView) findViewById(R.id.refresh_notify_view);
        errorView.setRefreshImage(R.drawable.splash_all_net_error_icon);
        errorView.setRefreshText(R.string.splash_strings_net_error_text);
        errorView.setRefreshEnabled(true);
        // Retry shows progress at once and then reloads; onPageStarted sets the loading state
        // again when the reload begins.
        errorView.setOnRefreshClick(new RefreshNotifyView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                errorView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                reloadPage();
            }
        });

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadFailed = false;
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Even when no error was reported, the error view is shown if the static O00000o0
                // check on the application context returns false.
                if (loadFailed || !O00000o0.O00000o0(BaseApplication.getContext())) {
                    showError();
                    return;
                }
                showWeb();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
                showError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every followed link inside this same page.
                return false;
            }
        };


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName(SplashStringDecoder.decode(""));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(webViewClient);

    }

    private void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    private void showWeb() {
        webView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void showError() {
        webView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void reloadPage() {
        // The null check covers calls made before initViews has assigned the view.
        if (webView != null) {
            webView.reload();
        }
    }

    public static void launch(Context context,int pageType){
        Intent intent = new Intent(context,SplashWebViewActivity.class);
        intent.putExtra(SplashStringDecoder.decode(""),pageType);

        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


}
