/*
 * Shows a full-screen WebView for the page passed in the Url extra, with the signed-in user's id
 * and token appended. Loading waits for login: if the LOGIN_IN flag is false, the login screen
 * opens, and onResume retries once the flag turns true, with loaded making sure the page is loaded
 * only once.
 */
package com.velvoto.ballq.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.SPUtil2;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;

public class WebActivity extends TitleWrapActivity {
    private WebView contentView;
    private String url;
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new WebView(this);
        contentView.setBackgroundColor(Color.parseColor("#f6f6f6"));
        // -1 is MATCH_PARENT for both width and height.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        setContentView(contentView);
        init();
        loading();
    }

    private void loading() {
        if (!SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
            startActivity(new Intent(this, LoginOrRegisterActivity.class));
        } else {
            contentView.loadUrl(url);
            loaded = true;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        StringBuilder sb = new StringBuilder();
        sb.append(getIntent().getStringExtra("Url"));
        // Credentials are appended when either user or token is missing from the URL; for example,
        // page?a=1 becomes page?a=1&user=ID&token=TOKEN, and page becomes
        // page?user=ID&token=TOKEN.
        if (!sb.toString().contains("user") || !sb.toString().contains("token")) {
            sb.append(sb.indexOf("?") >= 0 ? "&user=" : "?user=");
            sb.append(SPUtil2.read(this, UserProfileUtils.USER_ID, "0"));
            sb.append("&token=");
            sb.append(SPUtil2.read(this, UserProfileUtils.USER_TOKEN, "null"));
        }
        url = sb.toString();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loaded && SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false))
            loading();
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }
}
