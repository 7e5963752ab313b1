/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, an ad service no
 * reachable registry serves): the banner view is laid out and shows no ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
