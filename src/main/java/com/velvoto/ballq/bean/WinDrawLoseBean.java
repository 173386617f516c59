/*
 * Holds three odds strings exposed only through getters; with no setters or constructor, the
 * fields stay null unless filled reflectively.
 */
package com.velvoto.ballq.bean;

/**
 * 胜平负实体
 */

public class WinDrawLoseBean {
    public final static String ODDS_TYPE_WIN_DRAW_LOSE = "3W";
    public final static String ODDS_TYPE_WIN_LOSE = "2W";

    private String HO;// 主
    private String DO;// 和
    private String AO;// 客

    public String getHO() {
        return HO;
    }

    public String getDO() {
        return DO;
    }

    public String getAO() {
        return AO;
    }

}
