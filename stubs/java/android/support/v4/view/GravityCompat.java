/*
 * Stand-in for the support library's GravityCompat (com.android.support:support-compat, which no
 * reachable registry serves).
 */
package android.support.v4.view;

import android.view.Gravity;

public class GravityCompat {
    public static final int START = Gravity.START;
}
