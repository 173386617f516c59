/*
 * Plain achievement record with public fields and no behaviour.
 */
package com.velvoto.ballq.bean;

import java.io.Serializable;

//个人成就
public class UserAchievementBean implements Serializable {
	public String name;
	public int id;

	/**
	 * 成就图标
	 */
	public String logo;
	public int  type;

}
