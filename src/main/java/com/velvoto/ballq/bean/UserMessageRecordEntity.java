package com.velvoto.ballq.bean;

/**
 * A notification of user/notification/: the same keys as BallQListBean.DataEntry.
 */
public class UserMessageRecordEntity extends BallQListBean.DataEntry
{
}
