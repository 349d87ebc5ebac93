// Stand-in for the vivo ad SDK (an ad service, not served by Maven Central).
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
