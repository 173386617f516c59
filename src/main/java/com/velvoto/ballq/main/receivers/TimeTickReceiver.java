package com.velvoto.ballq.main.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvoto.ballq.main.services.TimeTickService;

/**
 * Registered by MainActivity for ACTION_TIME_TICK: each minute hands the tick to TimeTickService,
 * whose onStartCommand runs the 1, 3 and 10 minute checks.
 */
public class TimeTickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            context.startService(new Intent(context, TimeTickService.class));
        }
    }
}
