// Stand-in for the ad and promotion library, which is not rebuilt: there is no ad network here, so it
// shows no banner and no interstitial, and only lets the gallery's own code run.
package com.qcervol.mypubli.jdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.LinearLayout;

public class AppParams {

    public static final String TAG = "AppParams";

    private Activity       activity  = null;
    private PubliInterface listener  = null;
    private String         developer = null;

    public AppParams(Activity activity, String packageName) {
        this.activity = activity;
        this.listener = (PubliInterface) activity;
    }

    public void setDefaultBanner(int network, String id) {
    }

    public void setDefaultInterstitial(int network, String id) {
    }

    public void setDefaultPopup(int network, String id, int times, int seconds) {
    }

    public void setDefaultPosition(int position) {
    }

    public void setSurface(LinearLayout surface, LinearLayout surface2) {
    }

    public void setAppLanguage(String language) {
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setSelfPromotion(String flags) {
    }

    public void setCookiesMessage(int mode) {
    }

    public void init() {
        listener.onHandle(this, "INIT_PUBLICITAT", null);
    }

    public void initPublicitat() {
        Log.i(TAG, "initPublicitat: no ad network, no banner shown");
    }

    public void exit() {
        listener.onHandle(this, "INTERTITIAL_COMPLITED", null);
    }

    public void showHomePage() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:" + developer)));
    }

    public void destroy() {
        Log.i(TAG, "destroy: nothing to release");
    }
}
