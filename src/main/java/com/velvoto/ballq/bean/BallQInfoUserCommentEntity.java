package com.velvoto.ballq.bean;

/**
 * A comment of comments/: the same keys as BallQBean.DataEntry, where the V mark is spelt isv.
 */
public class BallQInfoUserCommentEntity extends BallQBean.DataEntry
{
    public int getIsV ()
    {
        return getIsv();
    }
}
