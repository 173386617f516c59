package com.velvoto.ballq.bean;

/**
 * A favourite of user/favorites/: the same keys as BallQListBean.DataEntry (etype, eid, fid, fname, ctime, title).
 */
public class BallQUserCollectionEntity extends BallQListBean.DataEntry
{
}
