package com.velvoto.ballq.api;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.ToastUtil2;
import com.velvoto.ballq.R;
import com.velvoto.ballq.wrap.TitleWrapActivity;

/**
 * Switches the API base URL (reached from any titled screen: five taps on the title, then a long
 * press). The entry is stored with ApiUtils.resetBaseUrl; the versioned paths are appended to it,
 * so it is kept ending with "/".
 */
public class ApiChangeActivity extends TitleWrapActivity implements View.OnClickListener {

    private EditText etApiUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_change);
        setTitleText(getString(R.string.api_change_title));
        etApiUrl = (EditText) findViewById(R.id.etApiUrl);
        etApiUrl.setText(ApiUtils.baseUrl(this));
        findViewById(R.id.btnApiChange).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String url = etApiUrl.getText().toString().trim();
        if (!url.isEmpty() && !url.endsWith("/")) {
            url += "/";
        }
        if (ApiUtils.resetBaseUrl(url)) {
            ToastUtil2.show(this, getString(R.string.api_change_done, url));
            finish();
        } else {
            ToastUtil2.show(this, R.string.api_change_empty);
        }
    }

    @Override
    protected void onResponseSuccess(String result, boolean isLoadMore) {

    }

    @Override
    protected void onResponseError(VolleyError error) {

    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }
}
