/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, an ad service no
 * reachable registry serves): the banner view is laid out and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
