// Stand-in for the ad and promotion library, which is not rebuilt: only what the gallery implements.
package com.qcervol.mypubli.jdk;

public interface PubliInterface {
    void onHandle(AppParams sender, String action, String value);
    boolean needUpgrade();
    boolean upgradeAvailable();
    boolean newPackage(String pkgName);
    boolean promoteApp(String params);
    boolean isInFront();
}
