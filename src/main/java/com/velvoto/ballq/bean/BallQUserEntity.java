/*
 * Holds the creator of a circle comment as read from JSON, with getters only, and travels inside
 * the Serializable comment. getAchievements returns the field as parsed, so it can be null when
 * the reply has none.
 */
package com.velvoto.ballq.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The creator of a circle comment.
 */
public class BallQUserEntity implements Serializable
{
    private String portrait;
    private String firstName;
    private int isAuthor;
    private int isV;
    private int userId;
    private List<BallQUserAchievementEntity> achievements;

    public String getPortrait ()
    {
        return portrait;
    }

    public String getFirstName ()
    {
        return firstName;
    }

    /** 1 when the user wrote the topic. */
    public int getIsAuthor ()
    {
        return isAuthor;
    }

    public int getIsV ()
    {
        return isV;
    }

    public List<BallQUserAchievementEntity> getAchievements ()
    {
        return achievements;
    }

    public int getUserId ()
    {
        return userId;
    }
}
