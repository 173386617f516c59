/*
 * Holds one article card as read from the reply's JSON. Every field has a getter, but only the
 * like, comment and reading counters have setters, so only they can change after parsing. Being
 * Serializable, a whole card can go into an Intent or a Bundle.
 */
package com.velvoto.ballq.bean;

import java.io.Serializable;

/**
 * An article card of articles/, user/articles/ and article/{id}/. The id is a number: it travels as
 * the int extra "info_id". The three counters are numbers that the list changes in place.
 */
public class BallQInfoEntity implements Serializable
{
    /**
     * An int, so it can go straight into an int extra without being parsed.
     */
    private int id;
    private String uid;
    private String fname;
    private String pt;
    private int isv;
    private String title;
    private String title1;
    private String title2;
    private String ctime;
    private String cover;
    /**
     * The three counters with setters are ints, so an action can move them by one, for example 12
     * likes becoming 13, without parsing text.
     */
    private int like_count;
    private int comcount;
    private int reading_count;
    /**
     * Kept as text and without setters, unlike the three int counters above, so they show whatever
     * the reply gave.
     */
    private String boncount;
    private String artcount;
    private String cont;

    public int getId ()
    {
        return id;
    }

    public String getUid ()
    {
        return uid;
    }

    public String getFname ()
    {
        return fname;
    }

    public String getPt ()
    {
        return pt;
    }

    public int getIsv ()
    {
        return isv;
    }

    public String getTitle ()
    {
        return title;
    }

    public String getTitle1 ()
    {
        return title1;
    }

    public String getTitle2 ()
    {
        return title2;
    }

    public String getCtime ()
    {
        return ctime;
    }

    public String getCover ()
    {
        return cover;
    }

    public int getLike_count ()
    {
        return like_count;
    }

    public void setLike_count (int like_count)
    {
        this.like_count = like_count;
    }

    public int getComcount ()
    {
        return comcount;
    }

    public void setComcount (int comcount)
    {
        this.comcount = comcount;
    }

    public int getReading_count ()
    {
        return reading_count;
    }

    public void setReading_count (int reading_count)
    {
        this.reading_count = reading_count;
    }

    public String getBoncount ()
    {
        return boncount;
    }

    public String getArtcount ()
    {
        return artcount;
    }

    public String getCont ()
    {
        return cont;
    }
}
