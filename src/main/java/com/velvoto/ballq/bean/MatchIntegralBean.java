/*
 * Holds a standings response: a status String, a message and a list of DataEntry rows, each a
 * team's totals kept as Strings. Fields are public as well as having getters and setters, so
 * values can change without going through the accessors.
 */
package com.velvoto.ballq.bean;

import java.util.List;

/**
 * 积分
 */
public class MatchIntegralBean {

    /**
     * A String here, unlike the int status of MatchAgainstBean.
     */
    public String status;

    public String message;
    /**
     * Null until set; the getter returns this list itself, so edits through it change the bean.
     */
    public List<DataEntry> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataEntry> getData() {
        return data;
    }

    /**
     * Stores the list reference given, with no copy or null check.
     */
    public void setData(List<DataEntry> data) {
        this.data = data;
    }

    /**
     * Twelve public String fields with accessors; nothing is parsed or checked.
     */
    public static class DataEntry {
        /**
         * Text, not a number: sorting rows by ranking as Strings puts "10" before "2", so parse
         * with Integer.parseInt before ordering.
         */
        public String ranking;
        public String matches_total;
        public String team_logo;
        /**
         * Totals are text too, so summing needs parsing, and a null or non-numeric value makes
         * Integer.parseInt throw NumberFormatException.
         */
        public String points_total;
        public String draw_total;
        /**
         * team_id and id are separate fields, each set on its own.
         */
        public String team_id;
        public String lost_total;
        public String team;
        public String win_total;
        public String goals_total;
        public String id;
        public String lose_total;

        /**
         * Returns the raw String with no conversion.
         */
        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getMatches_total() {
            return matches_total;
        }

        public void setMatches_total(String matches_total) {
            this.matches_total = matches_total;
        }

        public String getPoints_total() {
            return points_total;
        }

        public void setPoints_total(String points_total) {
            this.points_total = points_total;
        }

        public String getTeam_logo() {
            return team_logo;
        }

        public void setTeam_logo(String team_logo) {
            this.team_logo = team_logo;
        }

        public String getDraw_total() {
            return draw_total;
        }

        public void setDraw_total(String draw_total) {
            this.draw_total = draw_total;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getLost_total() {
            return lost_total;
        }

        public void setLost_total(String lost_total) {
            this.lost_total = lost_total;
        }

        public String getTeam() {
            return team;
        }

        public void setTeam(String team) {
            this.team = team;
        }


        public String getWin_total() {
            return win_total;
        }

        public void setWin_total(String win_total) {
            this.win_total = win_total;
        }

        public String getGoals_total() {
            return goals_total;
        }

        public void setGoals_total(String goals_total) {
            this.goals_total = goals_total;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLose_total() {
            return lose_total;
        }

        public void setLose_total(String lose_total) {
            this.lose_total = lose_total;
        }
    }
}
