/*
 * Carries a request result in public fields, and dataMap nests another RequestResultBean.
 */
package com.velvoto.ballq.bean;

/**
 * 用户请求接口后所返回的结果数据集合
 */
public class RequestResultBean {

	public int statusCode;// 接口请求对应的状态值
	public String message;// 返回的信息
	public String status;// 请求信息
	public int data;
	public int isCollect;
	public RequestResultBean dataMap;
	public String fid;
	public int isLike;
}
