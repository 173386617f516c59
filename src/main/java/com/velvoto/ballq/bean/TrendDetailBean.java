/*
 * Holds a trend-analysis response as a tree of plain values: a top-level status and message wrap
 * one DataEntry, which carries a single GeneralEntry and six lists of per-group rows. Every leaf
 * value is a String, so any arithmetic on counts or amounts needs the caller to parse it first,
 * and a value that was never set stays null. The classes only store and return what they are
 * given; they compute, validate and copy nothing. Every nested type implements Serializable, which
 * the whole tree needs in order to serialize without a NotSerializableException.
 */
package com.velvoto.ballq.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 趋势分析的具体数据
 */
public class TrendDetailBean implements Serializable {
    /**
     * Kept as text, not a boolean or number; the class never interprets it, so deciding whether
     * the response succeeded before reading data is left to callers.
     */
    private String             status;
    /**
     * Travels beside status and may be null when nothing set it.
     */
    private String             message;
    /**
     * Null until setData is called, so callers must check it before chaining into
     * getData().getGeneral() or any list getter, or a NullPointerException follows.
     */
    private DataEntry          data;

    public String getStatus() {
        return status;
    }

    /**
     * Plain assignment with no validation; null and empty strings are stored unchanged.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataEntry getData() {
        return data;
    }

    /**
     * Replaces the whole payload at once; the previous DataEntry is no longer referenced by this
     * object.
     */
    public void setData(DataEntry data) {
        this.data = data;
    }

    /**
     * Pairs one GeneralEntry summary with six lists of rows, each row type keyed by a different
     * grouping field (ahc_type, tournid, month, to_type, sam, weekday). The row types share uid,
     * winq, allq, loseq, goq, earn and amt, but have no common supertype, so code that treats them
     * alike must handle each class separately.
     */
    public static class DataEntry implements Serializable {
        /**
         * A single object rather than a list: one summary per response, unlike the six row lists
         * below.
         */
        private GeneralEntry        general;
        /**
         * Each of these lists may be null when unset, which differs from an empty list; iterate
         * only after a null check.
         */
        private List<AhcEntry>      ahc;
        private List<TournEntry>    tourn;
        private List<MonthEntry>    month;
        private List<ToEntry>       to;
        private List<AmountEntry>   amount;
        private List<WeekdayEntry>  weekday;

        public GeneralEntry getGeneral() {
            return general;
        }

        /**
         * Null is accepted and simply makes getGeneral return null.
         */
        public void setGeneral(GeneralEntry general) {
            this.general = general;
        }

        /**
         * Returns the stored reference itself, so adding to or removing from the result changes
         * this DataEntry; the same holds for every list getter here.
         */
        public List<AhcEntry> getAhc() {
            return ahc;
        }

        /**
         * Stores the caller's list as is; later changes the caller makes to that list show through
         * getAhc, and the same applies to every list setter here.
         */
        public void setAhc(List<AhcEntry> ahc) {
            this.ahc = ahc;
        }

        public List<TournEntry> getTourn() {
            return tourn;
        }

        public void setTourn(List<TournEntry> tourn) {
            this.tourn = tourn;
        }

        public List<MonthEntry> getMonth() {
            return month;
        }

        public void setMonth(List<MonthEntry> month) {
            this.month = month;
        }

        public List<ToEntry> getTo() {
            return to;
        }

        public void setTo(List<ToEntry> to) {
            this.to = to;
        }

        public List<AmountEntry> getAmount() {
            return amount;
        }

        public void setAmount(List<AmountEntry> amount) {
            this.amount = amount;
        }

        public List<WeekdayEntry> getWeekday() {
            return weekday;
        }

        public void setWeekday(List<WeekdayEntry> weekday) {
            this.weekday = weekday;
        }

        /**
         * One row of the weekday list; its grouping field shares its name with the list field in
         * DataEntry but holds a single String per row.
         */
        public static class WeekdayEntry implements Serializable {
            /**
             * The grouping value for this row, kept as text; nothing here checks its format or
             * range.
             */
            private String weekday;
            private String uid;
            private String winq;
            private String allq;
            private String loseq;
            private String goq;
            private String earn;
            /**
             * All eight fields are Strings, so a value such as "12.5" must be parsed before use,
             * and a null or blank value must be handled by the caller.
             */
            private String amt;

            /**
             * Accessors appear in a different order from the fields; the order has no effect on
             * behaviour.
             */
            public String getEarn() {
                return earn;
            }

            public void setEarn(String earn) {
                this.earn = earn;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            /**
             * winq, allq, loseq and goq are separate strings; no code here keeps any relation
             * between them, so callers that combine them must parse and check each one.
             */
            public String getWinq() {
                return winq;
            }

            public void setWinq(String winq) {
                this.winq = winq;
            }

            public String getLoseq() {
                return loseq;
            }

            public void setLoseq(String loseq) {
                this.loseq = loseq;
            }

            public String getWeekday() {
                return weekday;
            }

            public void setWeekday(String weekday) {
                this.weekday = weekday;
            }

            public String getAllq() {
                return allq;
            }

            public void setAllq(String allq) {
                this.allq = allq;
            }

            public String getGoq() {
                return goq;
            }

            public void setGoq(String goq) {
                this.goq = goq;
            }

            public String getAmt() {
                return amt;
            }

            public void setAmt(String amt) {
                this.amt = amt;
            }
        }

        /**
         * Same shape as WeekdayEntry, with sam in place of weekday as the grouping field.
         */
        public static class AmountEntry implements Serializable {
            private String sam;
            private String uid;
            private String winq;
            private String allq;
            private String loseq;
            private String goq;
            private String earn;
            private String amt;

            public String getEarn() {
                return earn;
            }

            public void setEarn(String earn) {
                this.earn = earn;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getSam() {
                return sam;
            }

            public void setSam(String sam) {
                this.sam = sam;
            }

            public String getWinq() {
                return winq;
            }

            public void setWinq(String winq) {
                this.winq = winq;
            }

            public String getLoseq() {
                return loseq;
            }

            public void setLoseq(String loseq) {
                this.loseq = loseq;
            }

            public String getAllq() {
                return allq;
            }

            public void setAllq(String allq) {
                this.allq = allq;
            }

            public String getGoq() {
                return goq;
            }

            public void setGoq(String goq) {
                this.goq = goq;
            }

            public String getAmt() {
                return amt;
            }

            public void setAmt(String amt) {
                this.amt = amt;
            }
        }

        /**
         * Same shape again, grouped by to_type.
         */
        public static class ToEntry implements Serializable {
            /**
             * The underscore name is matched by the getTo_type and setTo_type accessors; renaming
             * the field changes its name in the serialized form, and the same applies to ahc_type
             * below.
             */
            private String to_type;
            private String uid;
            private String winq;
            private String allq;
            private String loseq;
            private String goq;
            private String earn;
            private String amt;

            public String getEarn() {
                return earn;
            }

            public void setEarn(String earn) {
                this.earn = earn;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getWinq() {
                return winq;
            }

            public void setWinq(String winq) {
                this.winq = winq;
            }

            public String getLoseq() {
                return loseq;
            }

            public void setLoseq(String loseq) {
                this.loseq = loseq;
            }

            public String getTo_type() {
                return to_type;
            }

            public void setTo_type(String to_type) {
                this.to_type = to_type;
            }

            public String getAllq() {
                return allq;
            }

            public void setAllq(String allq) {
                this.allq = allq;
            }

            public String getGoq() {
                return goq;
            }

            public void setGoq(String goq) {
                this.goq = goq;
            }

            public String getAmt() {
                return amt;
            }

            public void setAmt(String amt) {
                this.amt = amt;
            }
        }

        /**
         * The only row type with both earn and earnings; the class holds the two independently and
         * nothing keeps them in step.
         */
        public static class MonthEntry implements Serializable {
            private String month;
            private String uid;
            private String winq;
            private String allq;
            private String loseq;
            private String goq;
            private String earn;
            /**
             * Changed only through setEarnings; setEarn leaves it untouched, and the reverse is
             * also true.
             */
            private String earnings;
            private String amt;

            public String getEarn() {
                return earn;
            }

            public void setEarn(String earn) {
                this.earn = earn;
            }

            public String getEarnings() {
                return earnings;
            }

            public void setEarnings(String earnings) {
                this.earnings = earnings;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getWinq() {
                return winq;
            }

            public void setWinq(String winq) {
                this.winq = winq;
            }

            public String getLoseq() {
                return loseq;
            }

            public void setLoseq(String loseq) {
                this.loseq = loseq;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getAllq() {
                return allq;
            }

            public void setAllq(String allq) {
                this.allq = allq;
            }

            public String getGoq() {
                return goq;
            }

            public void setGoq(String goq) {
                this.goq = goq;
            }

            public String getAmt() {
                return amt;
            }

            public void setAmt(String amt) {
                this.amt = amt;
            }
        }

        /**
         * Differs from the other rows by carrying two descriptive fields, tournname and etype,
         * besides the tournid key.
         */
        public static class TournEntry implements Serializable {
            private String tournid;
            private String uid;
            private String winq;
            private String allq;
            /**
             * Stored as text with no check against any set of allowed values.
             */
            private String etype;
            
            /**
             * Declared before the earn field below; Java lets a method body use a field declared
             * later in the class, so moving these lines changes nothing.
             */
            public String getEarn() {
                return earn;
            }

            public void setEarn(String earn) {
                this.earn = earn;
            }

            /**
             * Field declarations resume after the earn accessors; the split is only textual, and
             * every field still belongs to each instance.
             */
            private String loseq;
            private String tournname;
            private String goq;
            private String earn;
            private String amt;

            public String getTournid() {
                return tournid;
            }

            public void setTournid(String tournid) {
                this.tournid = tournid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getGoq() {
                return goq;
            }

            public void setGoq(String goq) {
                this.goq = goq;
            }

            public String getWinq() {
                return winq;
            }

            public void setWinq(String winq) {
                this.winq = winq;
            }

            public String getLoseq() {
                return loseq;
            }

            public void setLoseq(String loseq) {
                this.loseq = loseq;
            }

            public String getAllq() {
                return allq;
            }

            public void setAllq(String allq) {
                this.allq = allq;
            }

            public String getEtype() {
                return etype;
            }

            public void setEtype(String etype) {
                this.etype = etype;
            }

            public String getTournname() {
                return tournname;
            }

            public void setTournname(String tournname) {
                this.tournname = tournname;
            }

            public String getAmt() {
                return amt;
            }

            public void setAmt(String amt) {
                this.amt = amt;
            }
        }

        /**
         * Same shape as the other rows, grouped by ahc_type.
         */
        public static class AhcEntry implements Serializable {
            private String ahc_type;
            private String uid;
            private String winq;
            private String allq;
            private String loseq;
            private String goq;
            private String earn;
            private String amt;

            public String getEarn() {
                return earn;
            }

            public void setEarn(String earn) {
                this.earn = earn;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getWinq() {
                return winq;
            }

            public void setWinq(String winq) {
                this.winq = winq;
            }

            public String getLoseq() {
                return loseq;
            }

            public void setLoseq(String loseq) {
                this.loseq = loseq;
            }

            public String getAllq() {
                return allq;
            }

            public void setAllq(String allq) {
                this.allq = allq;
            }

            public String getAhc_type() {
                return ahc_type;
            }

            public void setAhc_type(String ahc_type) {
                this.ahc_type = ahc_type;
            }

            public String getGoq() {
                return goq;
            }

            public void setGoq(String goq) {
                this.goq = goq;
            }

            public String getAmt() {
                return amt;
            }

            public void setAmt(String amt) {
                this.amt = amt;
            }
        }

        /**
         * One summary for the whole response rather than a row; it shares uid with the rows but
         * none of their per-group fields. Its fourteen fields are all Strings and change only
         * through their setters.
         */
        public static class GeneralEntry implements Serializable {
            /**
             * The same uid also appears on each row; nothing here checks that they agree.
             */
            private String uid;
            private String pt;
            private String wins;
            private String ram;
            /**
             * Text, not a boolean, so any test on it must compare strings.
             */
            private String isv;
            /**
             * A String, so sorting by it compares text: "10" orders before "9" unless each value
             * is parsed first.
             */
            private String rank;
            private String retamt;
            private String avgamt;
            /**
             * One string, not a list, unlike the row lists in DataEntry.
             */
            private String trends;
            /**
             * Stored exactly as set; this class does no trimming or other normalisation.
             */
            private String fname;
            private String avgrate;
            private String ror;
            private String tearn;
            private String betamt;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getPt() {
                return pt;
            }

            public void setPt(String pt) {
                this.pt = pt;
            }

            public String getWins() {
                return wins;
            }

            public void setWins(String wins) {
                this.wins = wins;
            }

            public String getRam() {
                return ram;
            }

            public void setRam(String ram) {
                this.ram = ram;
            }

            public String getIsv() {
                return isv;
            }

            public void setIsv(String isv) {
                this.isv = isv;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getRetamt() {
                return retamt;
            }

            public void setRetamt(String retamt) {
                this.retamt = retamt;
            }

            public String getAvgamt() {
                return avgamt;
            }

            public void setAvgamt(String avgamt) {
                this.avgamt = avgamt;
            }

            public String getTrends() {
                return trends;
            }

            public void setTrends(String trends) {
                this.trends = trends;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getAvgrate() {
                return avgrate;
            }

            public void setAvgrate(String avgrate) {
                this.avgrate = avgrate;
            }

            public String getRor() {
                return ror;
            }

            public void setRor(String ror) {
                this.ror = ror;
            }

            public String getTearn() {
                return tearn;
            }

            public void setTearn(String tearn) {
                this.tearn = tearn;
            }

            public String getBetamt() {
                return betamt;
            }

            public void setBetamt(String betamt) {
                this.betamt = betamt;
            }
        }
    }
}
