/*
 * Stand-in for the support library's DrawerLayout (com.android.support:drawerlayout, which no
 * reachable registry serves): a FrameLayout whose child laid out at the start edge is the drawer,
 * hidden until it is opened and drawn over the content while open.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i), Gravity.START)) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void openDrawer(int gravity) {
        showDrawer(gravity, true);
    }

    public void closeDrawer(int gravity) {
        showDrawer(gravity, false);
    }

    private void showDrawer(int gravity, boolean open) {
        for (int i = 0; i < getChildCount(); i++) {
            View drawer = getChildAt(i);
            if (isDrawer(drawer, gravity) && (drawer.getVisibility() == VISIBLE) != open) {
                drawer.setVisibility(open ? VISIBLE : GONE);
                drawer.bringToFront();
                if (listener != null) {
                    if (open) listener.onDrawerOpened(drawer);
                    else listener.onDrawerClosed(drawer);
                }
            }
        }
    }

    private static boolean isDrawer(View child, int gravity) {
        int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return (childGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == gravity;
    }
}
