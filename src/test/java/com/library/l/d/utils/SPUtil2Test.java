package com.library.l.d.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtil2Test {
    @Test
    public void writtenValueIsReadBackFromTheOneStore() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtil2.write(context, "USER_ID", "42");
        assertEquals("42", context.getSharedPreferences(SPUtil2.SP_NAME, Context.MODE_PRIVATE).getString("USER_ID", null));
    }
}
