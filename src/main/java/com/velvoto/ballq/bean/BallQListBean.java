/*
 * Models a response whose data is a list of DataEntry records, each a wide flat record reused
 * across many item shapes. Under Gson's default naming each field is filled from the JSON key of
 * the same name, String fields keep numbers and booleans as text, int fields default to 0, and
 * unset objects stay null. Two fields, extra and attained, are single nested DataEntry objects, so
 * one item can wrap another of the same type. Six setters let callers change comcount, isf, isc,
 * eid, id and fid on an item that has already been parsed.
 */
package com.velvoto.ballq.bean;

import java.io.Serializable;
import java.util.List;

public class BallQListBean implements Serializable
{
    public String             status;
    public String             message;
    /**
     * An array is required under "data" here, while BallQBean expects an object under the same
     * key; a mismatch makes Gson throw, which BallQParams.fromJson turns into a null result.
     */
    public List<DataEntry> data;


    /**
     * These getters return the envelope values as parsed; nothing here checks whether status means
     * success.
     */
    public String getStatus ()
    {
        return status;
    }

    public String getMessage ()
    {
        return message;
    }

    public List<DataEntry> getData ()
    {
        return data;
    }

    /**
     * A different class from BallQBean.DataEntry, though the simple name matches; for example
     * attained is a list there and one object here.
     */
    public static class DataEntry implements Serializable
    {
        public String type;
        public String ctime;
        public String settled;
        public String cont;
        public String etype;
        public String logo;
        public String pt;
        public String ror;
        /**
         * isa is a String, while isv, isf and isc below are ints, so a missing isa reads as null
         * and a missing isv as 0.
         */
        public String isa;
        public String sorder;
        public String uid;
        public String sam;
        public String point;
        public String rank;
        public int isv;
        public String fid;
        public int isf;
        public int isc;
        public String status;
        public String flc;
        public String frc;
        public String champion_id;
        public String name;
        public String tearn;
        public String id;
        public String amt;
        public String tbtyc;
        public String cover;

        public String choice;
        public String content;
        public String wins;

        public List<String> showing;

        public String comcount;
        public String htscore;
        public String excerpt;
        public String title;
        /**
         * title2, like title1 further down, has no getter and is read as a public field.
         */
        public String title2;
        public String atid;
        public String atlogo;
        public String atname;
        public String htid;
        public String htlogo;
        public String htname;
        public String otype;
        public String tipcount;
        /**
         * UO_cnt and the other _cnt fields are Strings whose uppercase names must match the JSON
         * keys exactly; they need parsing before any arithmetic.
         */
        public String UO_cnt;
        public String mtime;
        public String odata;
        public String title1;
        public String atscore;
        public String DO_cnt;
        public String OO_cnt;
        public String MLA_cnt;
        /**
         * A single nested record of this same type; the JSON must give an object here, and the
         * nested item may carry its own extra, so chains of any depth parse.
         */
        public DataEntry extra;

        public String ctx;

        public String href;
        public String mstatus;

        public String fname;
        public String subtype;
        /**
         * A single object, not a list as in BallQBean.DataEntry; a JSON array under this key makes
         * parsing fail.
         */
        public DataEntry attained;

        /**
         * Distinct from amt: each binds its own JSON key, and only amt has a getter.
         */
        public String amount;

        public String note;
        public String dtime;
        public String msg;

        public String txt;
        public String fee;
        public String rule_content;
        public String rule_logo;
        public String rule_name;
        public String rule_sequence;
        public String sequence;
        public String user_count;
        public String is_champion;
        public String endtime;
        /**
         * like_count and reading_count are ints with no getters, while bet_count is a String with
         * one; an absent int key reads as 0.
         */
        public int like_count;
        /**
         * Separate from betcount below; both keys can be present, and each fills only its own
         * field.
         */
        public String bet_count;
        public String participated;
        public String show_time;
        public int reading_count;
        public String verify_status;
        public String champion_name;


        /**
         * exchange_type, confidence, foreign_currency and local_currency are ints with no getters;
         * read the public fields, which are 0 when the key is absent.
         */
        public int exchange_type;
        public int confidence;

        public String HO_cnt;
        public String MLH_cnt;
        public int foreign_currency;
        public int local_currency;

        public String starttime;
        public String aid;
        public String url;
        public String tournament_id;
        public String tourid;
        public String utourid;
        public String tourname;
        public String stime;
        public String championship_id;
        public String betcount;
        public String group_id;
        /**
         * An int with a getter; an absent key gives 0.
         */
        public int ist;
        public String award;
        public String ram;
        public String artcount;
        public String boncount;
        public String btyc;
        public String eid;
        public String share;



        /**
         * Getters return the stored value unchanged: String ones give null for absent keys, and
         * getShowing gives the same list object, so editing it changes this entry.
         */
        public String getAward ()
        {
            return award;
        }


        public String getFlc ()
        {
            return flc;
        }

        public String getFrc ()
        {
            return frc;
        }


        public List<String> getShowing ()
        {
            return showing;
        }

        public String getShow_time ()
        {
            return show_time;
        }

        public String getDtime ()
        {
            return dtime;
        }

        public String getMsg ()
        {
            return msg;
        }

        public String getAmt ()
        {
            return amt;
        }


        /**
         * May return null; the nested entry's getters follow the same rules.
         */
        public DataEntry getExtra ()
        {
            return extra;
        }

        public DataEntry getAttained ()
        {
            return attained;
        }

        public String getHref ()
        {
            return href;
        }

        public String getChampion_name ()
        {
            return champion_name;
        }

        public String getRule_content ()
        {
            return rule_content;
        }

        public String getRule_logo ()
        {
            return rule_logo;
        }

        public String getRule_name ()
        {
            return rule_name;
        }

        public String getRule_sequence ()
        {
            return rule_sequence;
        }

        public String getBet_count ()
        {
            return bet_count;
        }

        public String getChampionship_id ()
        {
            return championship_id;
        }

        public String getContent ()
        {
            return content;
        }

        public String getEndtime ()
        {
            return endtime;
        }

        public String getLogo ()
        {
            return logo;
        }


        public String getName ()
        {
            return name;
        }

        public String getParticipated ()
        {
            return participated;
        }

        public String getSequence ()
        {
            return sequence;
        }

        public String getStarttime ()
        {
            return starttime;
        }

        public String getUser_count ()
        {
            return user_count;
        }

        public String getIsa ()
        {
            return isa;
        }

        public String getPoint ()
        {
            return point;
        }

        public String getSubtype ()
        {
            return subtype;
        }

        public String getStime ()
        {
            return stime;
        }

        public String getTxt ()
        {
            return txt;
        }

        public String getType ()
        {
            return type;
        }

        public String getUrl ()
        {
            return url;
        }

        public String getFee ()
        {
            return fee;
        }


        public String getIs_champion ()
        {
            return is_champion;
        }

        public String getAid ()
        {
            return aid;
        }

        public String getCtx ()
        {
            return ctx;
        }

        public int getIst ()
        {
            return ist;
        }

        public String getRam ()
        {
            return ram;
        }

        public String getSettled ()
        {
            return settled;
        }


        public String getDO_cnt ()
        {
            return DO_cnt;
        }

        public String getHO_cnt ()
        {
            return HO_cnt;
        }

        public String getMLA_cnt ()
        {
            return MLA_cnt;
        }

        public String getMLH_cnt ()
        {
            return MLH_cnt;
        }

        public String getOO_cnt ()
        {
            return OO_cnt;
        }

        public String getRank ()
        {
            return rank;
        }

        public String getSorder ()
        {
            return sorder;
        }

        public String getTbtyc ()
        {
            return tbtyc;
        }

        public String getTearn ()
        {
            return tearn;
        }

        public String getUO_cnt ()
        {
            return UO_cnt;
        }

        public String getArtcount ()
        {
            return artcount;
        }

        public String getAtid ()
        {
            return atid;
        }

        public String getAtlogo ()
        {
            return atlogo;
        }

        public String getAtname ()
        {
            return atname;
        }

        public String getAtscore ()
        {
            return atscore;
        }

        public String getBoncount ()
        {
            return boncount;
        }

        public String getBtyc ()
        {
            return btyc;
        }

        public String getChoice ()
        {
            return choice;
        }

        public String getComcount ()
        {
            return comcount;
        }

        /**
         * Replaces comcount on this object only; any String, null included, is stored as is
         * without a check.
         */
        public void setComcount (String comcount)
        {
            this.comcount = comcount;
        }

        public String getCont ()
        {
            return cont;
        }


        public String getCover ()
        {
            return cover;
        }

        public String getCtime ()
        {
            return ctime;
        }

        public String getEid ()
        {
            return eid;
        }

        public String getEtype ()
        {
            return etype;
        }

        public String getExcerpt ()
        {
            return excerpt;
        }

        public String getFid ()
        {
            return fid;
        }

        public String getFname ()
        {
            return fname;
        }

        public String getHtid ()
        {
            return htid;
        }

        public String getHtlogo ()
        {
            return htlogo;
        }

        public String getHtname ()
        {
            return htname;
        }

        public String getHtscore ()
        {
            return htscore;
        }


        public String getId ()
        {
            return id;
        }

        public int getIsc ()
        {
            return isc;
        }

        public int getIsf ()
        {
            return isf;
        }


        public int getIsv ()
        {
            return isv;
        }

        public String getMstatus ()
        {
            return mstatus;
        }

        public String getMtime ()
        {
            return mtime;
        }

        public String getOdata ()
        {
            return odata;
        }

        public String getOtype ()
        {
            return otype;
        }

        public String getPt ()
        {
            return pt;
        }


        public String getRor ()
        {
            return ror;
        }

        public String getSam ()
        {
            return sam;
        }


        public String getShare ()
        {
            return share;
        }

        public String getStatus ()
        {
            return status;
        }

        public String getTipcount ()
        {
            return tipcount;
        }

        public String getTitle ()
        {
            return title;
        }

        public String getTourname ()
        {
            return tourname;
        }

        public String getTournament_id ()
        {
            return tournament_id;
        }


        public String getUid ()
        {
            return uid;
        }

        public String getWins ()
        {
            return wins;
        }


        public String getBetcount ()
        {
            return betcount;
        }

        public String getChampion_id ()
        {
            return champion_id;
        }

        public String getGroup_id ()
        {
            return group_id;
        }


        public String getTourid ()
        {
            return tourid;
        }

        public String getUtourid ()
        {
            return utourid;
        }

        /**
         * This setter and the ones below change only this entry in memory; nothing here stores or
         * sends the change, so parsing the same JSON again brings back the old values.
         */
        public void setIsf (int isf)
        {
            this.isf = isf;
        }

        public void setIsc (int isc)
        {
            this.isc = isc;
        }

        public void setEid (String eid)
        {
            this.eid = eid;
        }

        /**
         * id, eid and fid are Strings, so their setters accept any text, null included.
         */
        public void setId (String id)
        {
            this.id = id;
        }

        public void setFid (String fid)
        {
            this.fid = fid;
        }

    }


}
