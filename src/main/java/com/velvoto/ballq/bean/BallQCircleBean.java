/*
 * Models a recursive structure in which one class serves every level: topics, sections, contents
 * and hotTopics are lists of it, and creater, topic and dataMap are single nested instances. There
 * are no methods, so values are read from the public fields; absent ints read as 0, and absent
 * strings, lists and nested beans as null.
 */
package com.velvoto.ballq.bean;

import java.io.Serializable;
import java.util.List;

public class BallQCircleBean implements Serializable
{
    public String sectionId;
    public String name;
    public String description;
    public String status;
    public String statusCode;

    public int clickCount;
    public int good;
    public int goodTop;
    public int postTotal;
    public int userTotal;
    public List<BallQCircleBean> topics;
    public List<BallQCircleBean> sections;
    public List<BallQCircleBean> contents;
    public BallQCircleBean creater;

    public String id;
    public String title;
    public String content;
    public int commentCount;
    public int viewCount;
    public int indexCount;

    /**
     * A long rather than an int, so values above 2147483647 fit.
     */
    public long createTime;
    public int top;
    public String shareUrl;
    public BallQCircleBean topic;
    public int type;
    public int isLike;
    public List<BallQCircleBean> hotTopics;

    public int isCollect;
    public String className;
    public String portrait;
    public String firstName;
    public int userId;
    public int isAuthor;
    public int isV;
    public int width;
    public int height;
    public int length;

    public String[] titles;
    public List<UserAchievementBean> achievements;
    public BallQCircleBean dataMap;

    public String original;
    public int displayIndex;

}
