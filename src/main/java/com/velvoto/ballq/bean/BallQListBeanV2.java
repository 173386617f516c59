/*
 * Wraps status and message with data as a list of BallQListParamsV2.
 */
package com.velvoto.ballq.bean;

import java.io.Serializable;
import java.util.List;

public class BallQListBeanV2 implements Serializable
{
    public String status;
    public String message;
    public List<BallQListParamsV2> data;
}
