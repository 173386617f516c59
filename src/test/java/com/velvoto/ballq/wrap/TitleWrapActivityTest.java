/*
 * Checks the shared title behaviour through UserAgreementActivity. The title view shows the
 * screen's title string, and taps on the title followed by a long press open ApiChangeActivity
 * only when enough taps came first. tap() always ends its run of clicks with one long press.
 */
package com.velvoto.ballq.wrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiChangeActivity;
import com.velvoto.ballq.main.activity.UserAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleWrapActivityTest {

    private static void tap(TextView title, int times) {
        for (int i = 0; i < times; i++) {
            title.performClick();
        }
        title.performLongClick();
    }

    @Test
    public void titledScreenOpensWithItsTitle() {
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tvTitle);
        assertEquals(activity.getString(R.string.agreement), title.getText().toString());
    }

    @Test
    public void fiveTapsOnTheTitleThenALongPressOpenTheApiSwitcher() {
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        TextView title = activity.getTitleTextView();
        tap(title, 4);
        // Four taps before the long press are not enough, so nothing has been started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(title, 5);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // After the run of five taps, the long press starts ApiChangeActivity, checked by its
        // class name.
        assertEquals(ApiChangeActivity.class.getName(), started.getComponent().getClassName());
    }
}
