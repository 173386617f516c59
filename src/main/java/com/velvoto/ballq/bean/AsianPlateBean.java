/*
 * Holds four private String values with getters only, so they stay null unless set by reflection
 * as Gson does; Gson skips the static ODDS_TYPE.
 */
package com.velvoto.ballq.bean;

public class AsianPlateBean
{
   public static final String ODDS_TYPE = "AHC";

   private String            MLH;
   private String            HCH;
   private String            HCA;
   private String            MLA;

   public String getHCH ()
   {
      return HCH;
   }

   public String getHCA ()
   {
      return HCA;
   }

   public String getMLH ()
   {
      return MLH;
   }

   public String getMLA ()
   {
      return MLA;
   }
}
