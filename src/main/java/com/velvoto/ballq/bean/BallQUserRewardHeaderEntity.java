package com.velvoto.ballq.bean;

/**
 * A rewarder of bounties/: the same keys as BallQListBean.DataEntry (uid, pt...).
 */
public class BallQUserRewardHeaderEntity extends BallQListBean.DataEntry
{
}
