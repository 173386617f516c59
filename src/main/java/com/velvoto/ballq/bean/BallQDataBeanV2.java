/*
 * Wraps status and message with one BallQDataParamsV2 object under data.
 */
package com.velvoto.ballq.bean;

import java.io.Serializable;

public class BallQDataBeanV2 implements Serializable
{
    public String status;
    public String message;

    public BallQDataParamsV2 data;
}
