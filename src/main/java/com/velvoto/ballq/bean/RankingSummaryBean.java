/*
 * Holds a ranking summary made of a status, a message and a DataEntry with four lists of ranked
 * users (tearn, ror, wins, follower). The classes expose only getters, so nothing in them assigns
 * a field, and values stay null unless written by reflection or Java deserialization. Every class
 * implements Serializable so the whole tree can be serialized together.
 */
package com.velvoto.ballq.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No setters exist, so code building an instance by hand cannot fill it through this class.
 */
public class RankingSummaryBean implements Serializable{
	
	private DataEntry data;
	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public DataEntry getData() {
		return data;
	}
	
	/**
	 * Each nested class implements Serializable because Java serialization of a DataEntry fails
	 * with NotSerializableException if any list element it reaches is not serializable.
	 */
	public  static 	class DataEntry implements Serializable{
		private List<TearnEntry> tearn;
		private List<FollowerEntry> follower;
		private List<RorEntry> ror;
		private List<WinsEntry> wins;
		
		public List<WinsEntry> getWins() {
			return wins;
		}
		public List<RorEntry> getRor() {
			return ror;
		}
		public List<FollowerEntry> getFollower() {
			return follower;
		}
		public List<TearnEntry> getTearn() {
			return tearn;
		}

		/**
		 * WinsEntry, RorEntry and TearnEntry declare the same ten String fields but are separate
		 * types, so elements of one list cannot be placed in another.
		 */
		public  static 	class  WinsEntry implements Serializable{
			/**
			 * rank and the other numeric-looking values are Strings. Sorting them as text puts
			 * "10" before "9", so they must be parsed before being compared as numbers.
			 */
			private String rank;
			private String isf;
			private String isv;
			private String fname;
			private String uid;
			private String pt;
			private String wins;
			private String ror;
			private String tearn;
			private String tipcount;
			public String getIsv() {
				return isv;
			}
			public String getUid() {
				return uid;
			}
			public String getPt() {
				return pt;
			}
			public String getWins() {
				return wins;
			}
			public String getRank() {
				return rank;
			}
			public String getTearn() {
				return tearn;
			}
			public String getFname() {
				return fname;
			}
			public String getRor() {
				return ror;
			}
			public String getTipcount() {
				return tipcount;
			}
			public String getIsf() {
				return isf;
			}
			
		}


		public static 	class  RorEntry implements Serializable{
			private String rank;
			private String isf;
			private String isv;
			private String fname;
			private String uid;
			private String pt;
			private String wins;
			private String ror;
			private String tearn;
			private String tipcount;
			public String getIsv() {
				return isv;
			}
			public String getUid() {
				return uid;
			}
			public String getPt() {
				return pt;
			}
			public String getWins() {
				return wins;
			}
			public String getRank() {
				return rank;
			}
			public String getTearn() {
				return tearn;
			}
			public String getFname() {
				return fname;
			}
			public String getRor() {
				return ror;
			}
			public String getTipcount() {
				return tipcount;
			}
			public String getIsf() {
				return isf;
			}
			
		}


		/**
		 * FollowerEntry has six fields: it keeps isv, fname, uid, pt and isf and adds frc, with no
		 * rank, wins, ror, tearn or tipcount.
		 */
		public static  class 	 FollowerEntry implements Serializable{
			private String isv;
			private String fname;
			private String uid;
			private String pt;
			private String isf;			
			private String frc;

			public String getFrc() {
				return frc;
			}

			public String getUid() {
				return uid;
			}
			public String getPt() {
				return pt;
			}


			public String getIsv() {
				return isv;
			}
			public String getFname() {
				return fname;
			}
			
			public String getIsf() {
				return isf;
			}

		}
		public static  class 	 TearnEntry implements Serializable{
			private String rank;
			private String isf;
			private String isv;
			private String fname;
			private String uid;
			private String pt;
			private String wins;
			private String ror;
			private String tearn;
			private String tipcount;
			public String getIsv() {
				return isv;
			}
			public String getUid() {
				return uid;
			}
			public String getPt() {
				return pt;
			}
			public String getWins() {
				return wins;
			}
			public String getRank() {
				return rank;
			}
			public String getTearn() {
				return tearn;
			}
			public String getFname() {
				return fname;
			}
			public String getRor() {
				return ror;
			}
			public String getTipcount() {
				return tipcount;
			}
			public String getIsf() {
				return isf;
			}
			
		}

	}

}
