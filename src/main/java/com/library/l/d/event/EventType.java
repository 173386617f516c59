/*
 * Event kinds; each receiver's switch decides which of them it handles.
 */
package com.library.l.d.event;

/**
 * 说明 :　事件类型，通知或请求成功失败
 */
public enum EventType {

    NOTIFY_INIT, NOTIFY_REFRESH, NOTIFY_STOP, NOTIFY_END,
    REQUEST_INIT_SUCCESS, REQUEST_LOAD_MORE_SUCCESS, REQUEST_ERROR,
    WEIXIN_LOGIN_SUCCESS,WEIXIN_LOGIN_ERROR,
    LOGIN_SUCCESS,LOGIN_ERROR

}
