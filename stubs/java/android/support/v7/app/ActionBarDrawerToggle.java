/*
 * Stand-in for the support library's ActionBarDrawerToggle (com.android.support:appcompat-v7,
 * which no reachable registry serves): puts a navigation button on the toolbar that opens the
 * drawer, and keeps its content description in step with the drawer.
 */
package android.support.v7.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
    }

    public void syncState() {
        // placeholder icon: one white square on the toolbar
        ShapeDrawable icon = new ShapeDrawable(new RectShape());
        icon.getPaint().setColor(Color.WHITE);
        icon.setIntrinsicWidth(48);
        icon.setIntrinsicHeight(48);
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationContentDescription(activity.getString(openDrawerContentDescRes));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        toolbar.setNavigationContentDescription(activity.getString(closeDrawerContentDescRes));
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        toolbar.setNavigationContentDescription(activity.getString(openDrawerContentDescRes));
    }
}
