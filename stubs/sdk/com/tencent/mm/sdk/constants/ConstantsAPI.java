// Stand-in for the WeChat SDK (com.tencent.mm.sdk), not served by any registry here. Sign-in, share
// and pay are not rebuilt: nothing leaves this machine (see openapi/WXAPIFactory).
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
