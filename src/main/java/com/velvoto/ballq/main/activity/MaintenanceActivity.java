/*
 * Shows a notice screen. Its text is the launching intent's string extra keyed by this class's
 * name, and its title is the ballq_notice string. It finishes on a NOTIFY_END event. A first back
 * press only shows a toast, and a second press within two seconds finishes the activity and ends
 * the process.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.wrap.TitleWrapActivity;

public class MaintenanceActivity extends TitleWrapActivity {

    private long lastPressBackTimeMillis;
    TextView textView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance, false);
        try {
            // Exceptions are only printed. textView1 is set by nothing else in this class, so the
            // next line depends on this call having assigned it.
            InitViewByIdUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing extra yields null, which the TextView shows as empty text.
        textView1.setText(getIntent().getStringExtra(MaintenanceActivity.class.getName()));
        setTitleText(ResUtils.getString(R.string.ballq_notice));
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_END:
                finish();
                break;
        }
    }

    @Override
    protected void onResponseSuccess(String jsonStr, boolean loadMore) {

    }

    @Override
    protected void onResponseError(VolleyError error) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Press back twice within two seconds to exit the app
                if (System.currentTimeMillis() - lastPressBackTimeMillis > 2000) {
                    // Example: lastPressBackTimeMillis starts at 0, so the first press always
                    // lands here and stores the time. A second press 1500 ms later is not over
                    // 2000, so the app exits. A press 2500 ms later shows the toast again and
                    // restarts the window.
                    ToastUtils.show(ResUtils.getString(R.string.double_press_back_exit));
                    lastPressBackTimeMillis = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
                // Both branches return false without calling super, so the default back handling
                // never runs for this key.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
