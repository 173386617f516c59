/*
 * Plain mutable holder for one user's account values, with a getter and setter per field and no
 * validation or derived logic.
 */
package com.velvoto.ballq.bean;

/**
 * 球球用户账户信息
 *
 */


public class BallQUserAccountInfoEntity {
    /*是否绑定微信*/
    private int bind_to_wechat;

    private String fname;

    /**
     * A float keeps decimal amounts only approximately; 0.1, for example, has no exact float form,
     * so sums of gold can drift by small fractions.
     */
    private float gold;

    private int isv;

    private int points;

    private String pt;

    /**
     * An int, so unlike gold it holds no fractional part.
     */
    private int rmb;

    private String wx_name;

    private String wx_portrait;

    /**
     * Returned as an int rather than a boolean, and 0 when never set, so callers test the numeric
     * value.
     */
    public int getBind_to_wechat() {
        return bind_to_wechat;
    }

    public void setBind_to_wechat(int bind_to_wechat) {
        this.bind_to_wechat = bind_to_wechat;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public float getGold() {
        return gold;
    }

    public void setGold(float gold) {
        this.gold = gold;
    }

    public int getIsv() {
        return isv;
    }

    public void setIsv(int isv) {
        this.isv = isv;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public int getRmb() {
        return rmb;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public String getWx_portrait() {
        return wx_portrait;
    }

    public void setWx_portrait(String wx_portrait) {
        this.wx_portrait = wx_portrait;
    }
}
