package com.velvoto.ballq.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The forecast of a match: the past matches it rests on, in data.matchs.
 */
public class ForecastBean implements Serializable
{
    public String status;
    public String message;
    public DataEntity data;

    public static class DataEntity implements Serializable
    {
        public List<MatchsEntity> matchs;

        public static class MatchsEntity implements Serializable
        {
            private String match_date;
            private String tournament;
            private int home_score;
            private int away_score;
            private String home_name;
            private String away_name;
            private String rate;
            private String result;

            /** A TZ time string. */
            public String getMatch_date ()
            {
                return match_date;
            }

            public String getTournament ()
            {
                return tournament;
            }

            public int getHome_score ()
            {
                return home_score;
            }

            public int getAway_score ()
            {
                return away_score;
            }

            public String getHome_name ()
            {
                return home_name;
            }

            public String getAway_name ()
            {
                return away_name;
            }

            /** A percentage, e.g. "62.5". */
            public String getRate ()
            {
                return rate;
            }

            /** 主胜/平局/客胜, 上盘/走盘/下盘 or 大球/小球. */
            public String getResult ()
            {
                return result;
            }
        }
    }
}
