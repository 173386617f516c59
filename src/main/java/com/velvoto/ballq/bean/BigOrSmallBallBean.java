/*
 * Read-only holder for three string values under the odds type key "TO", filled from JSON by Gson
 * in BeanUtils.getBigOrSmallBallBean.
 */
package com.velvoto.ballq.bean;

/**
 * 大小球
 *
 */
public class BigOrSmallBallBean {
    public static final String ODDS_TYPE = "TO";

    private String OO;
    private String T;
    private String UO;

    public String getOO() {
        return OO;
    }

    public String getUO() {
        return UO;
    }

    public String getT() {
        return T;
    }


}
