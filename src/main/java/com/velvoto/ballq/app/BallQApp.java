package com.velvoto.ballq.app;

import android.text.TextUtils;

import com.library.l.d.EventApp;
import com.library.l.d.utils.SPUtil2;

import java.util.UUID;

/**
 * The application. Besides EventApp's start-up it gives the id of this install that the server
 * keys match follows and device info by ("did").
 */
public class BallQApp extends EventApp {

    private static final String REGISTRATION_ID = BallQApp.class.getName() + "/RegistrationID";

    private static BallQApp app;

    @Override
    public void onCreate() {
        app = this;
        super.onCreate();
    }

    /**
     * The push registration id of this install. No push SDK is built in, so the id is made once,
     * kept in the preferences and never null.
     */
    public static String getJPushRegistrationID() {
        String id = SPUtil2.read(app, REGISTRATION_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtil2.write(app, REGISTRATION_ID, id);
        }
        return id;
    }
}
