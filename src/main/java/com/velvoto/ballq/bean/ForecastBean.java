package com.velvoto.ballq.bean;

import java.util.List;

/**
 * Reply of the forecast page of a match ({status, message, data: {matchs: [...]}}): earlier
 * matches of the two teams with their result and how often that result came out among them.
 */
public class ForecastBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<MatchsEntity> matchs;

        public List<MatchsEntity> getMatchs() {
            return matchs;
        }

        public static class MatchsEntity {
            private String match_date;
            private String tournament;
            private int home_score;
            private int away_score;
            private String home_name;
            private String away_name;
            /**
             * Percent, as text or a number in the reply.
             */
            private String rate;
            /**
             * 主胜/平局/客胜, 上盘/走盘/下盘 or 大球/小球.
             */
            private String result;

            public String getMatch_date() {
                return match_date;
            }

            public String getTournament() {
                return tournament;
            }

            public int getHome_score() {
                return home_score;
            }

            public int getAway_score() {
                return away_score;
            }

            public String getHome_name() {
                return home_name;
            }

            public String getAway_name() {
                return away_name;
            }

            public String getRate() {
                return rate;
            }

            public String getResult() {
                return result;
            }
        }
    }
}
