/*
 * Nested mutable holder for a match response: an int status and a message wrap a data object. That
 * object holds two lists of match rows under last_matches (home_team and away_team) and one list
 * under all_meetings. The row classes share the same String and int fields, except that
 * AllMeetingsBean has no team_result. No class here parses, checks or copies anything: getters
 * return the stored references and setters replace them, so lists handed out can be changed in
 * place.
 */
package com.velvoto.ballq.bean;

import java.util.List;

/**
 * 对阵详情bean
 *
 */
public class MatchAgainstBean {

    /**
     * An int, so an absent value reads as 0, while MatchIntegralBean keeps its status as a String.
     */
    private int status;
    private String message;
    /**
     * Stays null until set, so callers reading getData().getLast_matches() must check each level
     * for null.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    /**
     * No range check is made, so any int is accepted.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Any String, null included, is stored as given.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored DataBean itself, so changes made to it show through this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups two result sets, and either may be null independently of the other.
     */
    public static class DataBean {

        private LastMatchesBean last_matches;
        /**
         * Unlike last_matches, this holds AllMeetingsBean rows directly, without a home and away
         * split.
         */
        private List<AllMeetingsBean> all_meetings;

        public LastMatchesBean getLast_matches() {
            return last_matches;
        }

        /**
         * Replaces the whole group, so the old LastMatchesBean is no longer reachable through this
         * bean.
         */
        public void setLast_matches(LastMatchesBean last_matches) {
            this.last_matches = last_matches;
        }

        /**
         * Returns the list instance itself, not a copy, so adding or removing rows through it
         * changes this bean.
         */
        public List<AllMeetingsBean> getAll_meetings() {
            return all_meetings;
        }

        /**
         * Stores the reference as given, with no null check or copy, so later changes by the
         * caller show up here.
         */
        public void setAll_meetings(List<AllMeetingsBean> all_meetings) {
            this.all_meetings = all_meetings;
        }

        /**
         * Holds two lists whose rows have identical fields but distinct classes, so a HomeTeamBean
         * cannot go into away_team without conversion.
         */
        public static class LastMatchesBean {
            /**
             * Here home_team is a List of rows, while inside HomeTeamBean the same name is a
             * String; which one is meant depends on the nesting level.
             */
            private List<HomeTeamBean> home_team;
            private List<AwayTeamBean> away_team;


            /**
             * Returns the live list, or null when the field was never set.
             */
            public List<HomeTeamBean> getHome_team() {
                return home_team;
            }

            /**
             * Stores the caller's list itself, so changes the caller makes later appear here.
             */
            public void setHome_team(List<HomeTeamBean> home_team) {
                this.home_team = home_team;
            }

            /**
             * Returns the live list, or null when never set, independent of home_team.
             */
            public List<AwayTeamBean> getAway_team() {
                return away_team;
            }

            /**
             * Replaces away_team only and leaves home_team untouched.
             */
            public void setAway_team(List<AwayTeamBean> away_team) {
                this.away_team = away_team;
            }

            /**
             * One match row of nineteen fields: sixteen Strings and three ints (tips_count,
             * odds_avalible, team_result).
             */
            public static class HomeTeamBean {

                /**
                 * Kept as raw text and never parsed into a date here, so sorting rows by it
                 * compares characters, not times.
                 */
                private String match_time;
                private String city;
                private String home_team;
                /**
                 * Scores are Strings, so "10" sorts before "9" as text; parse them before
                 * comparing numerically.
                 */
                private String away_team_score;
                private String away_team_logo;
                private String away_team;
                private String home_team_logo;
                /**
                 * Reads 0 both when the count is zero and when the value was never set.
                 */
                private int tips_count;
                /**
                 * status and status_raw are separate Strings, so setting one leaves the other
                 * unchanged.
                 */
                private String status;
                private String stadium;
                /**
                 * id is text, so comparing rows by id needs equals, not ==.
                 */
                private String id;
                private String home_team_score;
                /**
                 * The final score fields are held apart from home_team_score and away_team_score,
                 * and neither pair is derived from the other.
                 */
                private String home_team_score_final;
                private String away_team_score_final;
                private String country;
                /**
                 * An int rather than a boolean, so callers compare numbers; it is 0 when unset.
                 */
                private int odds_avalible;
                private String status_raw;
                private String tournament;
                /**
                 * Present in HomeTeamBean and AwayTeamBean but not in AllMeetingsBean; 0 when
                 * unset.
                 */
                private int team_result;


                /**
                 * Returns the row's own String status, separate from the int status on
                 * MatchAgainstBean.
                 */
                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getHome_team() {
                    return home_team;
                }

                /**
                 * Stores a team as a String; the List with the same name lives one level up, in
                 * LastMatchesBean.
                 */
                public void setHome_team(String home_team) {
                    this.home_team = home_team;
                }

                public String getAway_team() {
                    return away_team;
                }

                public void setAway_team(String away_team) {
                    this.away_team = away_team;
                }

                public int getOdds_avalible() {
                    return odds_avalible;
                }

                public void setOdds_avalible(int odds_avalible) {
                    this.odds_avalible = odds_avalible;
                }

                /**
                 * Logo values are Strings kept as given, with no check on format or emptiness.
                 */
                public String getHome_team_logo() {
                    return home_team_logo;
                }

                public void setHome_team_logo(String home_team_logo) {
                    this.home_team_logo = home_team_logo;
                }

                public int getTips_count() {
                    return tips_count;
                }

                /**
                 * Accepts negative values too, since no range is enforced.
                 */
                public void setTips_count(int tips_count) {
                    this.tips_count = tips_count;
                }

                public String getCountry() {
                    return country;
                }

                public void setCountry(String country) {
                    this.country = country;
                }

                public String getStatus_raw() {
                    return status_raw;
                }

                public void setStatus_raw(String status_raw) {
                    this.status_raw = status_raw;
                }

                public String getTournament() {
                    return tournament;
                }

                public void setTournament(String tournament) {
                    this.tournament = tournament;
                }

                public String getAway_team_logo() {
                    return away_team_logo;
                }

                public void setAway_team_logo(String away_team_logo) {
                    this.away_team_logo = away_team_logo;
                }

                public String getAway_team_score_final() {
                    return away_team_score_final;
                }

                public void setAway_team_score_final(String away_team_score_final) {
                    this.away_team_score_final = away_team_score_final;
                }

                public String getHome_team_score_final() {
                    return home_team_score_final;
                }

                public void setHome_team_score_final(String home_team_score_final) {
                    this.home_team_score_final = home_team_score_final;
                }

                /**
                 * Returns the stored int; nothing here computes it from the score fields.
                 */
                public int getTeam_result() {
                    return team_result;
                }

                /**
                 * Any int is stored, since no range is enforced.
                 */
                public void setTeam_result(int team_result) {
                    this.team_result = team_result;
                }

                public String getMatch_time() {
                    return match_time;
                }

                public void setMatch_time(String match_time) {
                    this.match_time = match_time;
                }

                public String getStadium() {
                    return stadium;
                }

                public void setStadium(String stadium) {
                    this.stadium = stadium;
                }

                /**
                 * Returns the text as stored, which may be null when the key was absent.
                 */
                public String getAway_team_score() {
                    return away_team_score;
                }

                public void setAway_team_score(String away_team_score) {
                    this.away_team_score = away_team_score;
                }


                /**
                 * Returns the id String unchanged, with no parsing or trimming.
                 */
                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getHome_team_score() {
                    return home_team_score;
                }

                public void setHome_team_score(String home_team_score) {
                    this.home_team_score = home_team_score;
                }
            }

            /**
             * Declares the same fields and accessors as HomeTeamBean, so keeping the two row
             * classes matching means editing both.
             */
            public static class AwayTeamBean {

                private String match_time;
                private String city;
                private String home_team;
                private String away_team_score;
                private String away_team_logo;
                private String away_team;
                private String home_team_logo;
                /**
                 * An int defaulting to 0, so an unset count and a real zero look alike.
                 */
                private int tips_count;
                private String status;
                private String stadium;
                private String id;
                /**
                 * Strings, not numbers, so "2" and "10" compare as text with "10" first.
                 */
                private String home_team_score;
                private String home_team_score_final;
                private String away_team_score_final;
                private String country;
                private int odds_avalible;
                private String status_raw;
                private String tournament;
                /**
                 * An int defaulting to 0; nothing in this class derives it from the scores.
                 */
                private int team_result;

                public String getStatus() {
                    return status;
                }

                /**
                 * Overwrites status only, so status_raw keeps its old value.
                 */
                public void setStatus(String status) {
                    this.status = status;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getHome_team() {
                    return home_team;
                }

                public void setHome_team(String home_team) {
                    this.home_team = home_team;
                }

                public String getAway_team() {
                    return away_team;
                }

                public void setAway_team(String away_team) {
                    this.away_team = away_team;
                }

                /**
                 * Returns 0 when the value was never set.
                 */
                public int getOdds_avalible() {
                    return odds_avalible;
                }

                public void setOdds_avalible(int odds_avalible) {
                    this.odds_avalible = odds_avalible;
                }

                public String getHome_team_logo() {
                    return home_team_logo;
                }

                public void setHome_team_logo(String home_team_logo) {
                    this.home_team_logo = home_team_logo;
                }

                public int getTips_count() {
                    return tips_count;
                }

                public void setTips_count(int tips_count) {
                    this.tips_count = tips_count;
                }

                public String getCountry() {
                    return country;
                }

                public void setCountry(String country) {
                    this.country = country;
                }

                public String getStatus_raw() {
                    return status_raw;
                }

                public void setStatus_raw(String status_raw) {
                    this.status_raw = status_raw;
                }

                public String getTournament() {
                    return tournament;
                }

                public void setTournament(String tournament) {
                    this.tournament = tournament;
                }

                public String getAway_team_logo() {
                    return away_team_logo;
                }

                public void setAway_team_logo(String away_team_logo) {
                    this.away_team_logo = away_team_logo;
                }

                public String getAway_team_score_final() {
                    return away_team_score_final;
                }

                public void setAway_team_score_final(String away_team_score_final) {
                    this.away_team_score_final = away_team_score_final;
                }

                public String getHome_team_score_final() {
                    return home_team_score_final;
                }

                public void setHome_team_score_final(String home_team_score_final) {
                    this.home_team_score_final = home_team_score_final;
                }

                public int getTeam_result() {
                    return team_result;
                }

                public void setTeam_result(int team_result) {
                    this.team_result = team_result;
                }

                public String getMatch_time() {
                    return match_time;
                }

                public void setMatch_time(String match_time) {
                    this.match_time = match_time;
                }

                public String getStadium() {
                    return stadium;
                }

                public void setStadium(String stadium) {
                    this.stadium = stadium;
                }

                public String getAway_team_score() {
                    return away_team_score;
                }

                public void setAway_team_score(String away_team_score) {
                    this.away_team_score = away_team_score;
                }


                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getHome_team_score() {
                    return home_team_score;
                }

                public void setHome_team_score(String home_team_score) {
                    this.home_team_score = home_team_score;
                }
            }
        }

        /**
         * Has the same row fields as the last-match rows minus team_result, so code that reads
         * team_result cannot be reused on these rows as is.
         */
        public static class AllMeetingsBean {

            private String match_time;
            private String city;
            private String home_team;
            private String away_team_score;
            private String away_team_logo;
            private String away_team;
            private String home_team_logo;
            /**
             * An int that is 0 both for none and for an absent value.
             */
            private int tips_count;
            private String status;
            private String stadium;
            private String id;
            /**
             * Score held as text, so parse it before doing arithmetic. For example,
             * Integer.parseInt("3") gives 3, while a null or empty value makes parseInt throw.
             */
            private String home_team_score;

            /**
             * This final score pair is stored apart from the plain score pair above, and neither
             * is computed from the other.
             */
            private String home_team_score_final;
            private String away_team_score_final;
            private String country;
            private int odds_avalible;
            /**
             * Independent of status; both are plain Strings set separately.
             */
            private String status_raw;
            private String tournament;


            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getHome_team() {
                return home_team;
            }

            public void setHome_team(String home_team) {
                this.home_team = home_team;
            }

            public String getAway_team() {
                return away_team;
            }

            public void setAway_team(String away_team) {
                this.away_team = away_team;
            }

            /**
             * Returns 0 when unset, like the other int fields in these rows.
             */
            public int getOdds_avalible() {
                return odds_avalible;
            }

            public void setOdds_avalible(int odds_avalible) {
                this.odds_avalible = odds_avalible;
            }

            public String getHome_team_logo() {
                return home_team_logo;
            }

            public void setHome_team_logo(String home_team_logo) {
                this.home_team_logo = home_team_logo;
            }

            public int getTips_count() {
                return tips_count;
            }

            /**
             * Any int is accepted, negatives included.
             */
            public void setTips_count(int tips_count) {
                this.tips_count = tips_count;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getStatus_raw() {
                return status_raw;
            }

            public void setStatus_raw(String status_raw) {
                this.status_raw = status_raw;
            }

            public String getTournament() {
                return tournament;
            }

            public void setTournament(String tournament) {
                this.tournament = tournament;
            }

            public String getAway_team_logo() {
                return away_team_logo;
            }

            public void setAway_team_logo(String away_team_logo) {
                this.away_team_logo = away_team_logo;
            }

            public String getAway_team_score_final() {
                return away_team_score_final;
            }

            public void setAway_team_score_final(String away_team_score_final) {
                this.away_team_score_final = away_team_score_final;
            }

            public String getHome_team_score_final() {
                return home_team_score_final;
            }

            public void setHome_team_score_final(String home_team_score_final) {
                this.home_team_score_final = home_team_score_final;
            }


            public String getMatch_time() {
                return match_time;
            }

            public void setMatch_time(String match_time) {
                this.match_time = match_time;
            }

            public String getStadium() {
                return stadium;
            }

            public void setStadium(String stadium) {
                this.stadium = stadium;
            }

            public String getAway_team_score() {
                return away_team_score;
            }

            public void setAway_team_score(String away_team_score) {
                this.away_team_score = away_team_score;
            }


            /**
             * id is a String, so ids with leading zeros or non-digits are kept exactly as given.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHome_team_score() {
                return home_team_score;
            }

            /**
             * Stores the reference as given; null and empty strings are accepted.
             */
            public void setHome_team_score(String home_team_score) {
                this.home_team_score = home_team_score;
            }
        }
    }
}
