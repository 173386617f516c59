/*
 * Checks ApiChangeActivity's base-URL form. A typed base is accepted and the activity finishes,
 * and ApiUtils then derives the versioned and plain URLs from it. An empty entry leaves the
 * activity open and the api_now base in force.
 */
package com.velvoto.ballq.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velvoto.ballq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiChangeActivityTest {

    /**
     * Builds the activity through its full lifecycle, types the URL and taps the change button, so
     * each test sees the result of one submission.
     */
    private static ApiChangeActivity enter(String url) {
        ApiChangeActivity activity = Robolectric.buildActivity(ApiChangeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etApiUrl)).setText(url);
        activity.findViewById(R.id.btnApiChange).performClick();
        return activity;
    }

    @Test
    public void enteredBaseIsWhatTheApiThenUses() {
        ApiChangeActivity activity = enter("http://127.0.0.1:8089");
        assertTrue(activity.isFinishing());
        assertEquals("http://127.0.0.1:8089/api/v5/", ApiUtils.baseUrlV5());
        assertEquals("http://127.0.0.1:8089/", ApiUtils.baseUrl(activity));
    }

    @Test
    public void emptyEntryIsRefused() {
        ApiChangeActivity activity = enter("");
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.api_now) + "api/v5/", ApiUtils.baseUrlV5());
    }
}
