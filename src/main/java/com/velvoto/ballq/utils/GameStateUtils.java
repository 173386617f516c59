package com.velvoto.ballq.utils;

/**
 * The label of a match's live state. The server sends the state as a code in status (mstatus in
 * tips and bets) together with the sport in etype ("0" football, "1" basketball):
 * "0" not started, "1".."4" the running periods (football: first half, half time, second half,
 * extra time, "5" penalties; basketball: quarters 1 to 4, "50" half time, "5".."7" overtimes),
 * "-1" finished, "-10" cancelled, "-11" undecided, "-12" abandoned, "-13" interrupted,
 * "-14" postponed.
 */
public class GameStateUtils {

    /**
     * Unknown codes and sports give "". A null code throws NullPointerException, which the callers
     * catch and show as an empty label.
     */
    public static String getGameState(String status, String etype) {
        switch (status) {
            case "0":
                return "未开赛";
            case "-1":
                return "完场";
            case "-10":
                return "取消";
            case "-11":
                return "待定";
            case "-12":
                return "腰斩";
            case "-13":
                return "中断";
            case "-14":
                return "推迟";
        }
        if ("0".equals(etype)) {
            return getFootballState(status);
        } else if ("1".equals(etype)) {
            return getBasketballState(status);
        }
        return "";
    }

    private static String getFootballState(String status) {
        switch (status) {
            case "1":
                return "上半场";
            case "2":
                return "中场";
            case "3":
                return "下半场";
            case "4":
                return "加时";
            case "5":
                return "点球";
        }
        return "";
    }

    private static String getBasketballState(String status) {
        switch (status) {
            case "1":
                return "第一节";
            case "2":
                return "第二节";
            case "50":
                return "中场";
            case "3":
                return "第三节";
            case "4":
                return "第四节";
            case "5":
                return "加时1";
            case "6":
                return "加时2";
            case "7":
                return "加时3";
        }
        return "";
    }
}
