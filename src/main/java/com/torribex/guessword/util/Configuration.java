/*
 * Collects the ad position codes for splash, video and interstitial ads, together with the
 * application ID, as public static string constants.
 */
package com.torribex.guessword.util;

public class Configuration {

    // 广告id
    /**
     * 开屏广告
     */
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";

    public static final String VideoPosID = "YOUR_VIDEO_POS_ID";     //开发者申请的视频广告位代码

    /**
     * 插屏广告
     */
    public static final String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";

    /**
     * 应用ID
     **/
    public static final String APPID = "YOUR_APP_ID" ;
}
