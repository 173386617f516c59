package com.velvoto.ballq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment of a circle topic.
 */
public class BallQCircleUserCommentEntity implements Serializable
{
    private BallQUserEntity creator;
    private long createTime;
    private int indexCount;
    private List<BallQNoteContentEntity> content;

    public BallQUserEntity getCreator ()
    {
        return creator;
    }

    public long getCreateTime ()
    {
        return createTime;
    }

    /** The floor of the comment. */
    public int getIndexCount ()
    {
        return indexCount;
    }

    /** Never null: a comment without content has an empty list. */
    public List<BallQNoteContentEntity> getContent ()
    {
        if (content == null)
        {
            content = new ArrayList<>();
        }
        return content;
    }
}
