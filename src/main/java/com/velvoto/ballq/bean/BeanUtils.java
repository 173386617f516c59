/*
 * Turns JSON strings into bean objects with Gson and maps a numeric string onto a MatchState. Each
 * parse method builds a new Gson. On a JsonSyntaxException it reports the error through
 * PgyCrashManager, then rethrows it wrapped in a fresh JsonSyntaxException, so the caller still
 * sees the failure. getMatchState throws nothing and falls back to NOT_START.
 */
package com.velvoto.ballq.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.pgyersdk.crash.PgyCrashManager;

public class BeanUtils {
    /**
     * Private, so the class is used only through its static methods and cannot be instantiated.
     */
    private BeanUtils() {
    }

    public static BallQBean getBallQBean(final String json) throws JsonSyntaxException {
        BallQBean beanData = null;
        // Null or empty input skips Gson and returns null. The other parse methods have no such
        // guard and pass the string straight to fromJson.
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                beanData = gson.fromJson(json, BallQBean.class);
            } catch (JsonSyntaxException e) {
                // Reported first, so the failure is recorded even if a caller later catches and
                // ignores the rethrown exception.
                toPgy(e);
                // The wrapper keeps the original as its cause. The exception is unchecked, so the
                // throws clause forces nothing on callers.
                throw new JsonSyntaxException(e);
            }
        }
        return beanData;
    }


    public static BallQOneBean getBallQOneBean(final String json) throws JsonSyntaxException {
        try {
            return new Gson().fromJson(json, BallQOneBean.class);
        } catch (JsonSyntaxException e) {
            toPgy(e);
            throw new JsonSyntaxException(e);
        }
    }


    public static BallQListBean getBallQListBean(final String json) throws JsonSyntaxException {
        try {
            return new Gson().fromJson(json, BallQListBean.class);
        } catch (JsonSyntaxException e) {
            toPgy(e);
            throw new JsonSyntaxException(e);
        }
    }

    /**
     * Declares no throws clause, yet throws the same unchecked JsonSyntaxException as the methods
     * above.
     */
    public static AsianPlateBean getAsianPlateBean(final String json) {
        try {
            return new Gson().fromJson(json, AsianPlateBean.class);
        } catch (JsonSyntaxException e) {
            toPgy(e);
            throw new JsonSyntaxException(e);
        }
    }

    public static BigOrSmallBallBean getBigOrSmallBallBean(final String json) {
        try {
            return new Gson().fromJson(json, BigOrSmallBallBean.class);
        } catch (JsonSyntaxException e) {
            toPgy(e);
            throw new JsonSyntaxException(e);
        }
    }

    public static WinDrawLoseBean getWinDrawLoseBean(final String json) {
        try {
            return new Gson().fromJson(json, WinDrawLoseBean.class);
        } catch (JsonSyntaxException e) {
            toPgy(e);
            throw new JsonSyntaxException(e);
        }
    }

    public static LetBallBean getLetBallBean(final String json) {
        try {
            return new Gson().fromJson(json, LetBallBean.class);
        } catch (JsonSyntaxException e) {
            toPgy(e);
            throw new JsonSyntaxException(e);
        }
    }

    public static RankingSummaryBean getRankingSummaryBean(final String json) {
        try {
            return new Gson().fromJson(json, RankingSummaryBean.class);
        } catch (JsonSyntaxException e) {
            toPgy(e);
            throw new JsonSyntaxException(e);
        }
    }

    public static MatchState getMatchState(final String groupId) {
        MatchState matchState = MatchState.NOT_START;
        try {
            // For example, "41" gives ENDED and "0" gives STARTING. "7" matches no constant and
            // keeps NOT_START, while "abc" or null make parseInt throw NumberFormatException,
            // which is caught and also leaves NOT_START.
            Integer gid = Integer.parseInt(groupId);
            for (MatchState state : MatchState.values()) {
                // gid is unboxed here, so this compares numbers, not Integer references.
                if (state.value == gid) {
                    matchState = state;
                    break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return matchState;
    }

    private static void toPgy(final JsonSyntaxException e) {
        PgyCrashManager.reportCaughtException(EventApp.getContext(), e);
    }

    /**
     * 比赛状态
     */
    public enum MatchState {
        /**
         * 未开赛
         */
        NOT_START(21),
        /**
         * 比赛中
         */
        STARTING(0),
        /**
         * 已结束
         */
        ENDED(41);
        /**
         * Matched against the parsed groupId in getMatchState. If two constants shared a value,
         * the one declared first would win, because the loop breaks on the first match.
         */
        final int value;

        MatchState(int i) {
            this.value = i;
        }
    }
}
