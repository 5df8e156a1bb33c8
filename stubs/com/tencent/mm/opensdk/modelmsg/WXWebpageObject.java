// Stand-in for the WeChat open SDK (not available here): a shared web page.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject(String url) {
        webpageUrl = url;
    }
}
