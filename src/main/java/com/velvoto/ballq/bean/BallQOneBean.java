package com.velvoto.ballq.bean;

/**
 * A reply with one value in data (the new favourite id of favorites/add).
 */
public class BallQOneBean extends BallQStatusBean
{
    private String data;

    public String getData ()
    {
        return data;
    }
}
