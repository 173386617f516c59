/*
 * Models a comment tree of the same recursive shape: replied, creator and dataMap are nested
 * comments, comments lists more of them, and content lists CommentContentBean pieces; absent ints
 * are 0 and absent objects null.
 */
package com.velvoto.ballq.bean;

import java.io.Serializable;
import java.util.List;

public class BallQCircleCommentBean implements Serializable
{
    public String message;
    public String status;
    public String statusCode;

    public BallQCircleCommentBean replied;
    public BallQCircleCommentBean creator;
    public List<BallQCircleCommentBean> comments;
    public List<CommentContentBean> content;
    public String className;
    public String portrait;
    public String firstName;
    public long createTime;

    public int userId;
    public int topicId;
    public int isAuthor;
    public int isV;
    public int indexCount;

    public String[] titles;

    public List<UserAchievementBean> achievements;

    public BallQCircleCommentBean dataMap;

    /**
     * Declared as a non-static inner class, so each instance holds a reference to an enclosing
     * BallQCircleCommentBean.
     */
    public class CommentContentBean implements Serializable
    {
        public int width;
        public int type;
        public String content;
        public int height;
        public int length;

    }

}
