/*
 * Holds a status and message pair with no setters, so the pair stays null unless set by
 * reflection, and applies the same success rule as BallQParams.isOK.
 */
package com.velvoto.ballq.bean;

public class BallQStatusBean
{
    private String status;
    private String message;

    /**
     * A null status or message throws inside the try, and the method then returns false.
     */
    public boolean isOK()
    {
        boolean isOK = false;
        try
        {
            isOK = status.equals( "0" ) && message.equalsIgnoreCase( "ok" );
        }
        catch (Exception e)
        {
        }
        return isOK;
    }


    public String getStatus ()
    {
        return status;
    }

    public String getMessage ()
    {
        return message;
    }

}
