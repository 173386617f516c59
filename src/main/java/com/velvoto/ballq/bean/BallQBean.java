/*
 * Models a response envelope of status, message and one data object, filled by Gson so that each
 * JSON key binds to the field of the same name. DataEntry is a single wide record reused for many
 * payload shapes, so a response fills only some of its fields and leaves the rest at their
 * defaults. Its lists W3, AHC, HC, TO and mission hold the small nested entry types, while
 * attained and unattained hold DataEntry again, giving a tree. Every class implements
 * Serializable, so a parsed tree can go through Java serialization whole. The getters only return
 * fields; nothing here parses, validates or converts.
 */
package com.velvoto.ballq.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The top-level fields are public and also have getters; status and message here belong to the
 * envelope and are separate from DataEntry.status.
 */
public class BallQBean implements Serializable
{
   /**
    * A String, the same pair BallQParams.isOK reads from raw JSON, where success means status "0"
    * together with a message of "ok" in any case.
    */
   public String     status;
   public String     message;
   /**
    * A single object, so the JSON "data" value must be an object here, while BallQListBean reads
    * an array under the same key; it is null when the key is absent or null.
    */
   public DataEntry  data;

   public String getStatus ()
   {
      return status;
   }

   public String getMessage ()
   {
      return message;
   }

   public DataEntry getData ()
   {
      return data;
   }

   /**
    * Not the same class as BallQListBean.DataEntry, despite the shared simple name, so imports
    * must name the right one; the two share many field names but differ in some types.
    */
   public static class DataEntry implements Serializable
   {
      public String           msg1;
      public String           title2;
      public String           ctime;
      public String           msg2;
      public String           title1;
      public String           rank;
      public String           point;
      public String           income;

      public String           uid;
      public String           sorder;

      public String           choice;
      public String           atname;
      public String           atlogo;
      public String           cont;
      public String           tipcount;
      public String           title;
      public String           fcount;
      public String           mtcount;
      public String           all_count;
      public String           flc;
      public String           frc;
      public String           all_go_count;
      public String           all_lose_count;
      public String           all_win_count;
      /**
       * The all_, basket_ and soccer_ groups each hold all, go, lose and win values as Strings;
       * Gson stores a JSON number in a String field as its text, so callers must parse these
       * before any arithmetic.
       */
      public String           basket_all_count;
      public String           basket_go_count;
      public String           basket_lose_count;
      public String           basket_win_count;
      public String           soccer_all_count;
      public String           soccer_go_count;
      public String           soccer_lose_count;
      public String           soccer_win_count;

      public String           etype;
      public String           settled;
      public String           phone_cash;
      public String           mtime;
      public String           money1;
      public String           money2;
      public String           mstatus;
      public String           cover;
      /**
       * A Java name cannot begin with a digit, so the annotation binds the JSON key "3W" to this
       * field; because no alternate name is given, a key spelled "W3" is ignored.
       */
      @SerializedName("3W")
      public List<W3Entry>    W3;
      public String           ahcs_always;
      public String           content;
      /**
       * Needs a JSON array of strings; an absent key leaves null here, not an empty list.
       */
      public List<String>     showing;
      public String           token;
      public String           url;
      /**
       * An int, unlike most fields: a missing key gives 0, which looks the same as an explicit 0,
       * and a non-numeric value makes Gson throw.
       */
      public int              isf;
      public String           nikename;
      public String           eid;
      public String           portrait;
      /**
       * Same int rules as isf: absent means 0.
       */
      public int              isc;
      public String           logo;
      public String           user;
      public String           bio;
      /**
       * Items are MissionEntry objects; Gson builds this List as an ArrayList, which is itself
       * Serializable, so the list survives Java serialization with the entry.
       */
      public List<MissionEntry> mission;
      public String           atid;
      public String           ror;
      public String           step;
      public String           bwc;
      public String           bgc;
      public String           boncount;
      public String           btyc;
      public String           sam;
      public String           comcount;
      public String           acount;
      public List<HCEntry>    HC;
      /**
       * Separate from the envelope BallQBean.status; DataEntry.getStatus returns this inner one.
       */
      public String           status;
      public String           bcount;
      public String           blc;
      public String           bsc;
      public String           btc;
      public String           max_wins;

      public String           artcount;
      public List<TOEntry>    TO;
      /**
       * This int has no getter, so it is read as a public field; a missing key reads as 0.
       */
      public int              is_like;
      public String           odata;
      public int              isv;
      /**
       * Lists of this same DataEntry type, so each item can carry any field here, its own attained
       * and unattained included; the key must be an array here, while BallQListBean.DataEntry
       * reads attained as one object.
       */
      public List<DataEntry>   attained;
      public List<DataEntry>   unattained;
      public String           share;
      public String           atscore;
      public String           tourid;
      public String           htname;
      public String           champion_id;
      public String           tearn;
      public String id;
      public String fid;
      public String htscore;
      public String utourid;
      public String fname;
      public String tournament_id;
      public List<AHCEntry>   AHC;
      public String otype;
      public String htid;
      public String pt;
      public String excerpt;
      public String htlogo;
      /**
       * Another int with no getter; a missing key reads as 0.
       */
      public int              confidence;
      public String tbtyc;
      public String name;
      public String wins;
      public String tourname;
      public String balance;




      /**
       * Each getter returns the stored value with no copy or default: null for an absent String or
       * List, and for lists the same instance Gson built, so changing a returned list changes this
       * entry.
       */
      public String getAhcs_always ()
      {
         return ahcs_always;
      }

      /**
       * Null when the key is absent, so callers that iterate must check for null first.
       */
      public List<DataEntry> getAttained ()
      {
         return attained;
      }

      public String getContent ()
      {
         return content;
      }

      public String getLogo ()
      {
         return logo;
      }

      public String getName ()
      {
         return name;
      }




      public List<String> getShowing ()
      {
         return showing;
      }

      public List<DataEntry> getUnattained ()
      {
         return unattained;
      }




      public String getBio ()
      {
         return bio;
      }

      public String getMax_wins ()
      {
         return max_wins;
      }

      public String getMoney1 ()
      {
         return money1;
      }

      public String getMoney2 ()
      {
         return money2;
      }

      public String getMsg1 ()
      {
         return msg1;
      }

      public String getMsg2 ()
      {
         return msg2;
      }

      public String getStep ()
      {
         return step;
      }

      public String getFcount ()
      {
         return fcount;
      }

      public String getMtcount ()
      {
         return mtcount;
      }

      public String getAll_count ()
      {
         return all_count;
      }

      public String getAll_go_count ()
      {
         return all_go_count;
      }

      public String getAll_lose_count ()
      {
         return all_lose_count;
      }

      public String getAll_win_count ()
      {
         return all_win_count;
      }

      public String getBasket_all_count ()
      {
         return basket_all_count;
      }

      public String getBasket_go_count ()
      {
         return basket_go_count;
      }

      public String getBasket_lose_count ()
      {
         return basket_lose_count;
      }

      public String getBasket_win_count ()
      {
         return basket_win_count;
      }

      public String getSoccer_all_count ()
      {
         return soccer_all_count;
      }

      public String getSoccer_go_count ()
      {
         return soccer_go_count;
      }

      public String getSoccer_lose_count ()
      {
         return soccer_lose_count;
      }

      public String getSoccer_win_count ()
      {
         return soccer_win_count;
      }

      /**
       * Null when the key is absent; items are never null-filtered, so a JSON null inside the
       * array arrives as a null element.
       */
      public List<MissionEntry> getMission ()
      {
         return mission;
      }

      /**
       * Returns the list read from the JSON key "3W".
       */
      public List<W3Entry> getW3 ()
      {
         return W3;
      }

      /**
       * Declared with the qualified name DataEntry.AHCEntry, which is the same nested class the
       * AHC field uses.
       */
      public List<DataEntry.AHCEntry> getAHC ()
      {
         return AHC;
      }

      public List<HCEntry> getHC ()
      {
         return HC;
      }

      public List<TOEntry> getTO ()
      {
         return TO;
      }

      public String getNikename ()
      {
         return nikename;
      }

      public String getPortrait ()
      {
         return portrait;
      }

      public String getRank ()
      {
         return rank;
      }

      public String getSettled ()
      {
         return settled;
      }

      public String getSorder ()
      {
         return sorder;
      }

      public String getTbtyc ()
      {
         return tbtyc;
      }

      public String getToken ()
      {
         return token;
      }

      public String getUrl ()
      {
         return url;
      }

      public String getUser ()
      {
         return user;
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
         return this.isc;
      }

      public int getIsf ()
      {
         return this.isf;
      }



      /**
       * Returns 0 when the key was absent.
       */
      public int getIsv ()
      {
         return this.isv;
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

      /**
       * Returns this inner status, not BallQBean.getStatus.
       */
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

      public String getTourid ()
      {
         return tourid;
      }

      public String getUtourid ()
      {
         return utourid;
      }

      public String getUid ()
      {
         return uid;
      }

      public String getWins ()
      {
         return wins;
      }

      public String getAcount ()
      {
         return acount;
      }

      public String getBcount ()
      {
         return bcount;
      }

      public String getBgc ()
      {
         return bgc;
      }

      public String getBlc ()
      {
         return blc;
      }

      public String getBsc ()
      {
         return bsc;
      }

      public String getBtc ()
      {
         return btc;
      }

      public String getBwc ()
      {
         return bwc;
      }


      public String getFlc ()
      {
         return flc;
      }

      public String getFrc ()
      {
         return frc;
      }


      public String getTitle1 ()
      {
         return title1;
      }

      public String getTitle2 ()
      {
         return title2;
      }

      public String getTearn ()
      {
         return tearn;
      }


      public String getChampion_id ()
      {
         return champion_id;
      }

      public String getPoint ()
      {
         return point;
      }

      public String getIncome ()
      {
         return income;
      }

      /**
       * The only setter in DataEntry; it changes isf on this object in memory and does nothing
       * else, so parsing the same JSON again brings back the old value.
       */
      public void setIsf (int isf)
      {
         this.isf = isf;
      }

      public String getBalance ()
      {
         return balance;
      }
      public String getPhone_cash ()
      {
         return phone_cash;
      }

      /**
       * Item type for the AHC list: the HCEntry fields without dc, ds and dr, all Strings; hc and
       * ac have no getter and must be read as public fields.
       */
      public static class AHCEntry implements Serializable
      {
         public String r;
         public String t;
         public String hs;
         public String ar;
         public String s;
         public String hc;
         public String as;
         public String ac;
         public String hr;

         public String getT ()
         {
            return t;
         }

         public String getS ()
         {
            return s;
         }

         public String getHs ()
         {
            return hs;
         }

         public String getAs ()
         {
            return as;
         }

         public String getR ()
         {
            return r;
         }

         public String getHr ()
         {
            return hr;
         }

         public String getAr ()
         {
            return ar;
         }
      }

      /**
       * Item type for the list bound to the key "3W": the same eleven String fields as HCEntry
       * without t, each with a getter.
       */
      public static class W3Entry implements Serializable
      {
         public String hr;
         public String ar;
         public String dr;
         public String r;
         public String s;
         public String hs;
         public String as;
         public String hc;
         public String ds;
         public String dc;
         public String ac;

         public String getHc ()
         {
            return hc;
         }

         public String getAc ()
         {
            return ac;
         }

         public String getDc ()
         {
            return dc;
         }

         public String getS ()
         {
            return s;
         }

         public String getHs ()
         {
            return hs;
         }

         public String getAs ()
         {
            return as;
         }

         public String getDs ()
         {
            return ds;
         }

         public String getR ()
         {
            return r;
         }

         public String getHr ()
         {
            return hr;
         }

         public String getAr ()
         {
            return ar;
         }

         public String getDr ()
         {
            return dr;
         }
      }

      /**
       * Item type for the HC list: the W3Entry fields plus t, twelve Strings with a getter each.
       */
      public static class HCEntry implements Serializable
      {
         public String t;
         public String hc;
         public String ac;
         public String dc;
         public String r;
         public String ar;
         public String s;
         public String hr;
         public String ds;
         public String hs;
         public String as;
         public String dr;
         public String getT ()
         {
            return t;
         }

         public String getHc ()
         {
            return hc;
         }

         public String getAc ()
         {
            return ac;
         }

         public String getDc ()
         {
            return dc;
         }

         public String getS ()
         {
            return s;
         }

         public String getHs ()
         {
            return hs;
         }

         public String getAs ()
         {
            return as;
         }

         public String getDs ()
         {
            return ds;
         }

         public String getR ()
         {
            return r;
         }

         public String getHr ()
         {
            return hr;
         }

         public String getAr ()
         {
            return ar;
         }

         public String getDr ()
         {
            return dr;
         }

      }

      /**
       * Item type for the mission list; every field is a String, even done, so a JSON true arrives
       * as the text "true"; order has no getter.
       */
      public static class MissionEntry implements Serializable
      {
         public String name;
         public String point;
         public String content;
         public String done;
         public String logo;
         public String type;
         public String id;
         public String order;

         public String getName ()
         {
            return name;
         }

         public String getPoint ()
         {
            return point;
         }

         public String getContent ()
         {
            return content;
         }

         public String getDone ()
         {
            return done;
         }

         public String getLogo ()
         {
            return logo;
         }

         public String getType ()
         {
            return type;
         }

         public String getId ()
         {
            return id;
         }
      }

      /**
       * Item type for the TO list, nine String fields with a getter each; a key in a JSON item
       * that matches none of these names is dropped by Gson without error.
       */
      public static class TOEntry implements Serializable
      {
         public String r;
         public String t;
         public String oc;
         public String or;
         public String us;
         public String uc;
         public String s;
         public String os;
         public String ur;

         public String getT ()
         {
            return t;
         }

         public String getOc ()
         {
            return oc;
         }

         public String getUc ()
         {
            return uc;
         }

         public String getS ()
         {
            return s;
         }

         public String getOs ()
         {
            return os;
         }

         public String getUs ()
         {
            return us;
         }

         public String getR ()
         {
            return r;
         }

         public String getOr ()
         {
            return or;
         }

         public String getUr ()
         {
            return ur;
         }
      }
   }



}
