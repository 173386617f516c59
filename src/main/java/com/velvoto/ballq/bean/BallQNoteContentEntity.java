package com.velvoto.ballq.bean;

import java.io.Serializable;

/**
 * A piece of a circle comment: type 4 is text, 0 an image.
 */
public class BallQNoteContentEntity implements Serializable
{
    private int type;
    private String content;

    public int getType ()
    {
        return type;
    }

    public String getContent ()
    {
        return content;
    }
}
