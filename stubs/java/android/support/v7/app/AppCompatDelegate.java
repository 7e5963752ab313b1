/*
 * Stand-in for the support library's AppCompatDelegate (com.android.support:appcompat-v7, which no
 * reachable registry serves).
 */
package android.support.v7.app;

public abstract class AppCompatDelegate {

    /** The framework loads vector drawables itself from API 21 on, so there is nothing to switch. */
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
