/*
 * Checks that JsonUtils.getString reads a field from an object element of a JSONArray and gives
 * the caller's default when the element at that index is a string or JSON null.
 */
package com.library.l.d.utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {
    @Test
    public void anArrayElementThatIsNoObjectGivesTheDefault() throws Exception {
        JSONArray rows = new JSONArray("[{\"fname\":\"甲\"},\"乙\",null]");
        assertEquals("甲", JsonUtils.getString(rows, 0, "fname", "-"));
        assertEquals("-", JsonUtils.getString(rows, 1, "fname", "-"));
        assertEquals("-", JsonUtils.getString(rows, 2, "fname", "-"));
    }
}
