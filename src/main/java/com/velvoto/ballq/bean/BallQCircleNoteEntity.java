package com.velvoto.ballq.bean;

/**
 * A topic of bbs/topic/list (dataMap.topics): the same JSON as BallQCircleBean.
 */
public class BallQCircleNoteEntity extends BallQCircleBean
{
    public String getId ()
    {
        return id;
    }
}
