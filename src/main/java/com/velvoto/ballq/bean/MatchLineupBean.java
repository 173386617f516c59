/*
 * Models a match lineup result as a tree of plain get/set holders. The top level carries status,
 * message and a DataEntry, which holds one players entry per side. Each side holds a LineupEntry
 * (an integer map plus a players list), a formation string and a list of substitutes, and only the
 * home side also has a MissingEntry. Every player-like record keeps the same nine fields with a
 * nested status record. Nothing is computed or validated and no field has a default. Every getter
 * hands back the stored reference, so callers read exactly what was set, including null.
 */
package com.velvoto.ballq.bean;

import java.util.List;

/**
 * Top-level holder. A freshly constructed instance has all three fields null, so code reading
 * getData() must handle the case where no data was set.
 */
public class MatchLineupBean {
    /**
     * status and message are kept as raw strings. No value is checked or converted here, so any
     * comparison against expected codes happens in the caller.
     */
    private String status;
    private String message;
    private DataEntry data;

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

    /**
     * Returns the same DataEntry that was passed to setData, not a copy, so changes made through
     * it are seen by everything holding this bean.
     */
    public DataEntry getData() {
        return data;
    }

    public void setData(DataEntry data) {
        this.data = data;
    }

    /**
     * Groups the two sides. Each side is a separate class with its own nested types, so home and
     * away objects cannot be mixed even though most of their fields match.
     */
    public static class DataEntry {
        /**
         * The underscore names carry into the accessors (getHome_team_players), so the bean
         * property name is home_team_players. Renaming the field means renaming its accessor pair
         * to keep the two aligned.
         */
        private HomeTeamPlayersEntry home_team_players;

        private AwayTeamPlayersEntry away_team_players;

        public AwayTeamPlayersEntry getAway_team_players() {
            return away_team_players;
        }

        public void setAway_team_players(AwayTeamPlayersEntry away_team_players) {
            this.away_team_players = away_team_players;
        }

        public HomeTeamPlayersEntry getHome_team_players() {
            return home_team_players;
        }

        public void setHome_team_players(HomeTeamPlayersEntry home_team_players) {
            this.home_team_players = home_team_players;
        }

        /**
         * Home side record: lineup, formation, a MissingEntry and a substitute list, each null
         * until set.
         */
        public static class HomeTeamPlayersEntry {
            private LineupEntry lineup;
            /**
             * formation is an unparsed string, and nothing here checks it against the number of
             * players in the lineup.
             */
            private String formation;
            /**
             * Only the home side declares this field. AwayTeamPlayersEntry has no missing slot, so
             * code treating both sides alike cannot ask the away side for it.
             */
            private MissingEntry missing;

            /**
             * The team-level substitute list holds SubstituteEntry records, which are distinct
             * from the String field named substitute inside each player record.
             */
            private List<SubstituteEntry> substitute;

            public LineupEntry getLineup() {
                return lineup;
            }

            public void setLineup(LineupEntry lineup) {
                this.lineup = lineup;
            }

            public String getFormation() {
                return formation;
            }

            public void setFormation(String formation) {
                this.formation = formation;
            }

            public MissingEntry getMissing() {
                return missing;
            }

            public void setMissing(MissingEntry missing) {
                this.missing = missing;
            }

            /**
             * Returns the stored list itself. Adding or removing through the result changes this
             * bean, and null is returned when nothing was set.
             */
            public List<SubstituteEntry> getSubstitute() {
                return substitute;
            }

            public void setSubstitute(List<SubstituteEntry> substitute) {
                this.substitute = substitute;
            }

            /**
             * Declares no fields, so an instance carries no data and whatever content a missing
             * entry might have is not held by this class.
             */
            public static class MissingEntry {
            }

            /**
             * Home lineup. map and players are set independently, and nothing here ties the size
             * or order of one to the other.
             */
            public static class LineupEntry {
                /**
                 * map holds Integer objects, so an element can be null, and unboxing that element
                 * to int would throw a NullPointerException.
                 */
                private List<Integer> map;

                private List<PlayersEntry> players;

                public List<Integer> getMap() {
                    return map;
                }

                public void setMap(List<Integer> map) {
                    this.map = map;
                }

                public List<PlayersEntry> getPlayers() {
                    return players;
                }

                public void setPlayers(List<PlayersEntry> players) {
                    this.players = players;
                }

                /**
                 * Player in the home starting lineup. Every value is stored as a String, including
                 * numeric-looking ones such as shirt_number and id, so callers must parse them and
                 * handle bad or null text themselves.
                 */
                public static class PlayersEntry {
                    /**
                     * Unlike the top-level status String, this field is a nested StatusEntry
                     * object.
                     */
                    private StatusEntry status;
                    private String name;
                    private String nationality_url;
                    private String pos_GMDF;
                    private String shirt_number;
                    private String nationality;
                    private String id;
                    /**
                     * substitute here is a single String per player, separate from the team-level
                     * List<SubstituteEntry>, and this class does not interpret its value.
                     */
                    private String substitute;
                    private String position;

                    public StatusEntry getStatus() {
                        return status;
                    }

                    public void setStatus(StatusEntry status) {
                        this.status = status;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getNationality_url() {
                        return nationality_url;
                    }

                    public void setNationality_url(String nationality_url) {
                        this.nationality_url = nationality_url;
                    }

                    public String getPos_GMDF() {
                        return pos_GMDF;
                    }

                    public void setPos_GMDF(String pos_GMDF) {
                        this.pos_GMDF = pos_GMDF;
                    }

                    public String getShirt_number() {
                        return shirt_number;
                    }

                    public void setShirt_number(String shirt_number) {
                        this.shirt_number = shirt_number;
                    }

                    public String getNationality() {
                        return nationality;
                    }

                    public void setNationality(String nationality) {
                        this.nationality = nationality;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getSubstitute() {
                        return substitute;
                    }

                    public void setSubstitute(String substitute) {
                        this.substitute = substitute;
                    }

                    public String getPosition() {
                        return position;
                    }

                    public void setPosition(String position) {
                        this.position = position;
                    }

                    /**
                     * Per-player status nested inside PlayersEntry. It is a distinct class from
                     * SubstituteEntry.StatusEntry even though the fields match, so one cannot be
                     * assigned where the other is expected.
                     */
                    public static class StatusEntry {
                        /**
                         * Counts such as goals and matches played are Strings. For example, a
                         * value of "3" must go through Integer.parseInt before arithmetic, and
                         * null or non-digit text makes that call throw NumberFormatException.
                         */
                        private String goals_in_tournamet;
                        private String matches_played_in_tournament;
                        /**
                         * Accessor names copy these field names letter for letter, so callers use
                         * getStart_xi and getGoals_in_tournamet exactly as written.
                         */
                        private String start_xi;

                        public String getGoals_in_tournamet() {
                            return goals_in_tournamet;
                        }

                        public void setGoals_in_tournamet(String goals_in_tournamet) {
                            this.goals_in_tournamet = goals_in_tournamet;
                        }

                        public String getMatches_played_in_tournament() {
                            return matches_played_in_tournament;
                        }

                        public void setMatches_played_in_tournament(String matches_played_in_tournament) {
                            this.matches_played_in_tournament = matches_played_in_tournament;
                        }

                        public String getStart_xi() {
                            return start_xi;
                        }

                        public void setStart_xi(String start_xi) {
                            this.start_xi = start_xi;
                        }
                    }
                }
            }

            /**
             * Home bench player. It repeats PlayersEntry's nine fields but is a separate type, so
             * converting between the two means copying field by field.
             */
            public static class SubstituteEntry {
                /**
                 * This StatusEntry resolves to SubstituteEntry.StatusEntry declared below, not to
                 * the one inside LineupEntry.PlayersEntry.
                 */
                private StatusEntry status;
                private String name;
                private String nationality_url;
                private String pos_GMDF;
                private String shirt_number;
                private String nationality;
                private String id;
                private String substitute;
                private String position;

                public StatusEntry getStatus() {
                    return status;
                }

                public void setStatus(StatusEntry status) {
                    this.status = status;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getNationality_url() {
                    return nationality_url;
                }

                public void setNationality_url(String nationality_url) {
                    this.nationality_url = nationality_url;
                }

                public String getPos_GMDF() {
                    return pos_GMDF;
                }

                public void setPos_GMDF(String pos_GMDF) {
                    this.pos_GMDF = pos_GMDF;
                }

                public String getShirt_number() {
                    return shirt_number;
                }

                public void setShirt_number(String shirt_number) {
                    this.shirt_number = shirt_number;
                }

                public String getNationality() {
                    return nationality;
                }

                public void setNationality(String nationality) {
                    this.nationality = nationality;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getSubstitute() {
                    return substitute;
                }

                public void setSubstitute(String substitute) {
                    this.substitute = substitute;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                /**
                 * Bench player status, with the same three String fields as the lineup version but
                 * in a separate class.
                 */
                public static class StatusEntry {
                    private String goals_in_tournamet;
                    private String matches_played_in_tournament;
                    private String start_xi;

                    public String getGoals_in_tournamet() {
                        return goals_in_tournamet;
                    }

                    public void setGoals_in_tournamet(String goals_in_tournamet) {
                        this.goals_in_tournamet = goals_in_tournamet;
                    }

                    public String getMatches_played_in_tournament() {
                        return matches_played_in_tournament;
                    }

                    public void setMatches_played_in_tournament(String matches_played_in_tournament) {
                        this.matches_played_in_tournament = matches_played_in_tournament;
                    }

                    public String getStart_xi() {
                        return start_xi;
                    }

                    public void setStart_xi(String start_xi) {
                        this.start_xi = start_xi;
                    }
                }
            }
        }

        /**
         * Away side record. It mirrors the home side except that it has no MissingEntry field, and
         * every nested type below is declared again inside this class.
         */
        public static class AwayTeamPlayersEntry {
            private LineupEntry lineup;
            private String formation;

            /**
             * null and an empty list are distinct states here, and this class leaves both
             * possible, so callers must check for null before iterating.
             */
            private List<SubstituteEntry> substitute;

            public LineupEntry getLineup() {
                return lineup;
            }

            public void setLineup(LineupEntry lineup) {
                this.lineup = lineup;
            }

            public String getFormation() {
                return formation;
            }

            public void setFormation(String formation) {
                this.formation = formation;
            }

            public List<SubstituteEntry> getSubstitute() {
                return substitute;
            }

            public void setSubstitute(List<SubstituteEntry> substitute) {
                this.substitute = substitute;
            }

            /**
             * Away lineup. It has the same shape as the home LineupEntry but is a different class,
             * so it cannot be passed where HomeTeamPlayersEntry.LineupEntry is required.
             */
            public static class LineupEntry {
                /**
                 * As on the home side, elements are Integer objects and may be null.
                 */
                private List<Integer> map;

                private List<PlayersEntry> players;

                public List<Integer> getMap() {
                    return map;
                }

                public void setMap(List<Integer> map) {
                    this.map = map;
                }

                public List<PlayersEntry> getPlayers() {
                    return players;
                }

                public void setPlayers(List<PlayersEntry> players) {
                    this.players = players;
                }

                /**
                 * Away starting player. Its fields and String typing match the home PlayersEntry.
                 */
                public static class PlayersEntry {
                    private StatusEntry status;
                    private String name;
                    private String nationality_url;
                    private String pos_GMDF;
                    private String shirt_number;
                    private String nationality;
                    private String id;
                    private String substitute;
                    private String position;

                    public StatusEntry getStatus() {
                        return status;
                    }

                    public void setStatus(StatusEntry status) {
                        this.status = status;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getNationality_url() {
                        return nationality_url;
                    }

                    public void setNationality_url(String nationality_url) {
                        this.nationality_url = nationality_url;
                    }

                    public String getPos_GMDF() {
                        return pos_GMDF;
                    }

                    public void setPos_GMDF(String pos_GMDF) {
                        this.pos_GMDF = pos_GMDF;
                    }

                    public String getShirt_number() {
                        return shirt_number;
                    }

                    public void setShirt_number(String shirt_number) {
                        this.shirt_number = shirt_number;
                    }

                    public String getNationality() {
                        return nationality;
                    }

                    public void setNationality(String nationality) {
                        this.nationality = nationality;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getSubstitute() {
                        return substitute;
                    }

                    public void setSubstitute(String substitute) {
                        this.substitute = substitute;
                    }

                    public String getPosition() {
                        return position;
                    }

                    public void setPosition(String position) {
                        this.position = position;
                    }

                    /**
                     * Away player status, a distinct StatusEntry class. Helper code written for
                     * another StatusEntry type will not accept this one without overloading or
                     * copying.
                     */
                    public static class StatusEntry {
                        private String goals_in_tournamet;
                        private String matches_played_in_tournament;
                        private String start_xi;

                        public String getGoals_in_tournamet() {
                            return goals_in_tournamet;
                        }

                        public void setGoals_in_tournamet(String goals_in_tournamet) {
                            this.goals_in_tournamet = goals_in_tournamet;
                        }

                        public String getMatches_played_in_tournament() {
                            return matches_played_in_tournament;
                        }

                        public void setMatches_played_in_tournament(String matches_played_in_tournament) {
                            this.matches_played_in_tournament = matches_played_in_tournament;
                        }

                        public String getStart_xi() {
                            return start_xi;
                        }

                        public void setStart_xi(String start_xi) {
                            this.start_xi = start_xi;
                        }
                    }
                }
            }

            /**
             * Away bench player, with the same nine fields as the other player records.
             */
            public static class SubstituteEntry {
                private StatusEntry status;
                private String name;
                private String nationality_url;
                private String pos_GMDF;
                private String shirt_number;
                private String nationality;
                private String id;
                private String substitute;
                private String position;

                public StatusEntry getStatus() {
                    return status;
                }

                public void setStatus(StatusEntry status) {
                    this.status = status;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getNationality_url() {
                    return nationality_url;
                }

                public void setNationality_url(String nationality_url) {
                    this.nationality_url = nationality_url;
                }

                public String getPos_GMDF() {
                    return pos_GMDF;
                }

                public void setPos_GMDF(String pos_GMDF) {
                    this.pos_GMDF = pos_GMDF;
                }

                public String getShirt_number() {
                    return shirt_number;
                }

                public void setShirt_number(String shirt_number) {
                    this.shirt_number = shirt_number;
                }

                public String getNationality() {
                    return nationality;
                }

                public void setNationality(String nationality) {
                    this.nationality = nationality;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getSubstitute() {
                    return substitute;
                }

                public void setSubstitute(String substitute) {
                    this.substitute = substitute;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                /**
                 * Status for away substitutes. Counts are Strings here, as in every other
                 * StatusEntry.
                 */
                public static class StatusEntry {
                    private String goals_in_tournamet;
                    private String matches_played_in_tournament;
                    private String start_xi;

                    public String getGoals_in_tournamet() {
                        return goals_in_tournamet;
                    }

                    public void setGoals_in_tournamet(String goals_in_tournamet) {
                        this.goals_in_tournamet = goals_in_tournamet;
                    }

                    public String getMatches_played_in_tournament() {
                        return matches_played_in_tournament;
                    }

                    public void setMatches_played_in_tournament(String matches_played_in_tournament) {
                        this.matches_played_in_tournament = matches_played_in_tournament;
                    }

                    public String getStart_xi() {
                        return start_xi;
                    }

                    public void setStart_xi(String start_xi) {
                        this.start_xi = start_xi;
                    }
                }
            }
        }
    }
}
