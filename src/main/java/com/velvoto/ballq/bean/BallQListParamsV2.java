/*
 * Extends BallQParams with item fields; items holds nested instances of this same class, so one
 * response can carry a tree of items, and every field here is a String.
 */
package com.velvoto.ballq.bean;

import java.util.List;

public final class BallQListParamsV2 extends BallQParams
{
    public String end_time;
    public String splsh_id;
    public String content;
    public String fee;
    public String image_url;
    public String note;
    public String show_time;
    public String start_time;
    public String award;

    public String amt;

    public String order;
    public String earn;

    public String msg;
    public List<BallQListParamsV2> items;
}
