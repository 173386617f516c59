package com.velvoto.ballq.bean;

import java.io.Serializable;

/**
 * A match of the GO game (go/matches/ data.matches). user_choice is the user's pick, set on the phone;
 * the match and its odds (ahc_odata, to_odata: JSON strings) are what the pick row shows.
 */
public class BallQGoMatchEntity implements Serializable
{
    private String goinfo_id;
    private String eid;
    private String etype;
    private String ahc_odds_id;
    private String to_odds_id;
    private String user_choice;
    private String tourname;
    private String mtime;
    private String htname;
    private String atname;
    private String ahc_odata;
    private String to_odata;

    public String getTourname() {
        return tourname;
    }

    public String getMtime() {
        return mtime;
    }

    public String getHtname() {
        return htname;
    }

    public String getAtname() {
        return atname;
    }

    public String getAhc_odata() {
        return ahc_odata;
    }

    public String getTo_odata() {
        return to_odata;
    }

    public String getGoinfo_id ()
    {
        return goinfo_id;
    }

    public String getEid ()
    {
        return eid;
    }

    public String getEtype ()
    {
        return etype;
    }

    public String getAhc_odds_id ()
    {
        return ahc_odds_id;
    }

    public String getTo_odds_id ()
    {
        return to_odds_id;
    }

    public String getUser_choice ()
    {
        return user_choice;
    }

    public void setUser_choice (String user_choice)
    {
        this.user_choice = user_choice;
    }
}
