// Stand-in for the vivo union SDK (a sign-in service, not served by Maven Central).
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
