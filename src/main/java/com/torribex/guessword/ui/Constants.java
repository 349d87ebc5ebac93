package com.torribex.guessword.ui;

//配置文件，公共文件，主要存放应用的一些信息
public class Constants {
    //广告位配置信息
    //==============================================================================================
    //广告接口key
    public static String MEDIA_ID = "YOUR_MEDIA_ID";
    //视频广告位ID
    public static String VIDEO_POSITION_ID = "YOUR_VIDEO_POSITION_ID";
    //插屏广告位ID
    public static String INTERSTITIAL_POSITION_ID = "";
    //==============================================================================================

    //==============================================================================================
    // vivo 广告接口key
    public static final String VIVO_APPID = "YOUR_VIVO_APPID";
    //vivo 广告位 暂时为空
    public static String VIVO_MUID = "";
    //==============================================================================================

    public  static String HP="";

}
