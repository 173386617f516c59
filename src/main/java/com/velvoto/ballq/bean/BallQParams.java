/*
 * Base for the V2 parameter beans, holding seven shared fields, plus static helpers over raw JSON
 * text. fromJson parses into any class, while isOK, getStatus and getMessage read envelope keys
 * with org.json without building a bean. Every helper swallows its failure and returns null, false
 * or an empty string, so callers check results instead of catching exceptions.
 */
package com.velvoto.ballq.bean;

import com.google.gson.Gson;
import com.library.l.d.EventApp;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BallQParams implements Serializable
{
    public String pt;
    public String isv;
    public String etype;
    public String fname;
    public String id;
    public String uid;
    public String ctime;

    /**
     * Builds a new Gson on each call; on any parse exception it reports the exception to the crash
     * reporter and returns null, so callers must check for null.
     */
    public static <T> T fromJson (String json, Class<T> aClass)
    {
        T t = null;
        try
        {
            Gson gson = new Gson();
            t = gson.fromJson(json, aClass);
        }
        catch (Exception e)
        {
            PgyCrashManager.reportCaughtException(EventApp.getContext(), e);
        }

        return t;
    }


    /**
     * True only when status is exactly "0" and message equals "ok" ignoring case;
     * {"status":0,"message":"OK"} passes because optString turns 0 into "0", while "00" or
     * malformed JSON gives false.
     */
    public static boolean isOK (String json)
    {
        boolean isOk = false;
        try
        {
            JSONObject jsonObject = new JSONObject(json);

            // optString returns "" for a missing key, so the equals calls below never see null.
            String status = jsonObject.optString("status");
            String message = jsonObject.optString("message");
            if (status.equals("0") && message.equalsIgnoreCase("ok"))
            {
                isOk = true;
            }
        }
        catch (JSONException e)
        {
        }

        return isOk;
    }

    /**
     * Returns "" both for malformed JSON and for a missing key, so the two cases can't be told
     * apart; getMessage behaves the same way.
     */
    public static String getStatus (String json)
    {
        String status = "";
        try
        {
            JSONObject jsonObject = new JSONObject(json);

            status = jsonObject.optString("status");
        }
        catch (JSONException e)
        {
        }
        return status;
    }


    public static String getMessage (String json)
    {
        String message = "";
        try
        {
            JSONObject jsonObject = new JSONObject(json);

            message = jsonObject.optString("message");
        }
        catch (JSONException e)
        {
        }
        return message;
    }
}
