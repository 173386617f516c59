/*
 * Read-only holder for four string values under the odds type key "HC". With no setters, Gson in
 * BeanUtils.getLetBallBean fills the private fields by reflection.
 */
package com.velvoto.ballq.bean;

/**
 * 让球
 */

public class LetBallBean {
    public static final String ODDS_TYPE = "HC";

    private String AO;
    private String DO;
    private String HC;
    private String HO;

    public String getHC() {
        return HC;
    }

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
