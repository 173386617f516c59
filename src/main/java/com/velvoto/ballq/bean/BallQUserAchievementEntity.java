package com.velvoto.ballq.bean;

/**
 * An achievement of a circle user: the same JSON as UserAchievementBean.
 */
public class BallQUserAchievementEntity extends UserAchievementBean
{
    public String getLogo ()
    {
        return logo;
    }
}
