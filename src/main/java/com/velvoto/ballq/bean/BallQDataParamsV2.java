/*
 * Adds result fields to the shared BallQParams fields; earnings is a float that defaults to 0.
 */
package com.velvoto.ballq.bean;

public final class BallQDataParamsV2 extends BallQParams
{
    public String rank;
    public String tearn;
    public String award;
    public String wins;
    public String msg;
    public String amt;
    public float earnings;
}
