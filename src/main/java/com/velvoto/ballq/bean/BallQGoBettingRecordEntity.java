package com.velvoto.ballq.bean;

import java.io.Serializable;

/**
 * A bet of the GO game (go/user/bets/ data[]); the keys of a go/replay/ row.
 */
public class BallQGoBettingRecordEntity implements Serializable
{
    public String ctime;
    public String tourname_short;
    public String ht_name;
    public String at_name;
    public String stake_amount;
    public String odds_type;
    public String choice;
    public String odds_info;
    public int status;
    public int win_amount;
    public int tips_count;
    public String content;
    public String eid;
    public String etype;
}
