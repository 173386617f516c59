/*
 * Checks that SPUtil2, which takes a Context, and SPUtils, which takes none, read and write one
 * store. A boolean and a string written through SPUtil2 read back through SPUtils, and a string
 * written through SPUtils reads back through SPUtil2. The defaults passed differ from the written
 * values, so a miss would show.
 */
package com.library.l.d.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.library.l.d.EventApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = EventApp.class)
public class SPUtilsTest {
    @Test
    public void valuesCrossBetweenSPUtil2AndSPUtils() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtil2.write(context, "LOGIN_IN", true);
        SPUtil2.write(context, "USER_ID", "42");
        assertTrue(SPUtils.read("LOGIN_IN", false));
        assertEquals("42", SPUtils.read("USER_ID", "0"));

        SPUtils.write("CUSTOM_BASE_URL", "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/", SPUtil2.read(context, "CUSTOM_BASE_URL", ""));
    }
}
