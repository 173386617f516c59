package com.velvoto.ballq.bean;

/**
 * A match row of matches/ and matches/following/: the same keys as BallQListBean.DataEntry.
 */
public class BallQMatchEntity extends BallQListBean.DataEntry
{
}
