// Stand-in for the WeChat SDK (com.tencent.mm.sdk), not served by any registry here. Sign-in, share
// and pay are not rebuilt: nothing leaves this machine (see openapi/WXAPIFactory).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public abstract boolean checkArgs();
}
