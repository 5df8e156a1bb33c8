/*
 * Share payloads that match CWeiXin's SendApp and SendPicToWeChat arguments, where type is the
 * WeChat scene.
 */
package com.alritra.gamesdk.event.data;

public class WeixinShareData {
    public static class UrlData {
        public String title;
        public String des;
        public int picRes;
        public String url;
        public int type;
        public String picResPath;
    }

    public static class PicData {
        public String path;
        public int type;
    }
}
