// Stand-in for the WeChat open SDK (not available here): WeChat's answer.
package com.tencent.mm.opensdk.modelbase;

import java.io.Serializable;

public abstract class BaseResp implements Serializable {
    public int errCode;
    public abstract int getType();
}
