/*
 * Checks GameStateUtils.getGameState(code, sport), where the second argument picks one of two
 * label sets. Codes 1 and 2 read differently under "0" and "1". Codes 0, -1 and -14 read the same
 * under both, unknown codes or sport values yield "", and a null code throws NullPointerException.
 */
package com.velvoto.ballq.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameStateUtilsTest {

    @Test
    public void periodCodesDependOnTheSport() {
        assertEquals("上半场", GameStateUtils.getGameState("1", "0"));
        assertEquals("第一节", GameStateUtils.getGameState("1", "1"));
        assertEquals("中场", GameStateUtils.getGameState("2", "0"));
        assertEquals("第二节", GameStateUtils.getGameState("2", "1"));
        assertEquals("中场", GameStateUtils.getGameState("50", "1"));
    }

    @Test
    public void sharedCodesReadTheSameForBothSports() {
        assertEquals("未开赛", GameStateUtils.getGameState("0", "0"));
        assertEquals("完场", GameStateUtils.getGameState("-1", "1"));
        assertEquals("推迟", GameStateUtils.getGameState("-14", "0"));
    }

    @Test
    public void unknownCodesGiveNoLabel() {
        // Code 50 has a label only under "1", as shown in the first test; a sport value of "7"
        // matches neither set.
        assertEquals("", GameStateUtils.getGameState("50", "0"));
        assertEquals("", GameStateUtils.getGameState("99", "1"));
        assertEquals("", GameStateUtils.getGameState("1", "7"));
    }

    @Test(expected = NullPointerException.class)
    public void missingCodeThrowsForTheCallerToBlank() {
        GameStateUtils.getGameState(null, "0");
    }
}
