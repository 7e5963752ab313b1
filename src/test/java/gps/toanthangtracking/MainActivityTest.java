/*
 * Exercises MainActivity after a real login: drawer navigation and the list of screen names kept
 * in Common.arrFragmentTag, the live vehicle list and its periodic refresh, the expiry popup, the
 * support popup and logging out. Each test reaches MainActivity through AppTestBase.login or
 * toMain, so the vehicle and expiry replies are in before any check.
 */
package gps.toanthangtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void drawerOpensEachScreenAndBackAndHomeWalkTheFragmentNames() throws Exception {
        MainActivity main = login("demo", "123456");
        // items and screens are parallel arrays: the drawer item at index i must open a fragment
        // of the class at the same index.
        int[] items = {R.id.nav_review, R.id.nav_baocaotonghop, R.id.nav_thongkehanhtrinh,
                R.id.nav_changepassword, R.id.nav_userinfor, R.id.nav_findvehicle};
        Class<?>[] screens = {Review.class, ReportTotal.class, ThongKeHanhTrinh.class,
                changepassword.class, UserInfor.class, FindVehicle.class};
        for (int i = 0; i < items.length; i++) {
            drawer(main, items[i]);
            assertTrue(screens[i].isInstance(current(main)));
            // Choosing an item also closes the drawer.
            assertEquals(View.GONE, main.findViewById(R.id.nav_view).getVisibility());
        }

        // Back pops the last screen, FindVehicle, leaving UserInfor; the toolbar's back item then
        // pops to changepassword.
        back(main);
        assertTrue(current(main) instanceof UserInfor);
        shadowOf(main).clickMenuItem(R.id.action_back);
        assertTrue(current(main) instanceof changepassword);
        // The list holds the visited screen names oldest first, ending with the current one; the
        // popped names are gone.
        assertEquals(Arrays.asList("OnlineTracking", "Review", "ReportTotal", "ThongKeHanhTrinh", "ChangePassword"),
                Common.arrFragmentTag);

        // Home moves OnlineTracking's name to the end rather than clearing the list; the other
        // names keep their order.
        shadowOf(main).clickMenuItem(R.id.action_home);
        assertTrue(current(main) instanceof OnlineTracking);
        // Returning to the live list shows the expiry popup again once it has loaded.
        waitFor(() -> Common.mPopupWindow.isShowing());
        assertEquals(Arrays.asList("Review", "ReportTotal", "ThongKeHanhTrinh", "ChangePassword", "OnlineTracking"),
                Common.arrFragmentTag);

        drawer(main, R.id.nav_review);
        back(main);
        assertTrue(current(main) instanceof OnlineTracking);
        // back first closes the expiry popup the live list shows again
        waitFor(() -> Common.mPopupWindow.isShowing());
        back(main);
        assertFalse(Common.mPopupWindow.isShowing());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // With the popup closed and the live list on top, back moves the task to the background.
        back(main);
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void liveListShowsEachVehicleOfTheUser() throws Exception {
        MainActivity main = login("demo", "123456");
        ListView list = main.findViewById(R.id.lvVehicleTracking);
        // The user has four vehicles; row 0 is running and row 3 is expired.
        assertEquals(4, list.getAdapter().getCount());

        View running = row(list, 0);
        assertEquals("29C-123.45", text(running, R.id.txtCph));
        // The last point is from yesterday, so the expected date is built from today's calendar.
        assertTrue(text(running, R.id.txtLastDateTime).startsWith(day(-1, "dd/MM/yyyy")));
        assertTrue(text(running, R.id.txtStatusStr).startsWith("Đang chạy"));
        assertEquals("15.1 km", text(running, R.id.txtQuangDuong));

        TextView expired = row(list, 3).findViewById(R.id.txtStatusStr);
        assertTrue(expired.getText().toString().startsWith("Xe đã hết hạn dịch vụ"));
        // An expired vehicle's status is drawn in red.
        assertEquals(Color.RED, expired.getCurrentTextColor());
        assertEquals(4, Common.lsVehicle.size());

        // the list is fetched again every 10 s
        VehicleItem shown = Common.lsVehicle.get(0);
        // The first item is compared by identity, so a new fetch with equal data still ends the
        // wait, within the 15 s limit of waitFor.
        waitFor(() -> Common.lsVehicle.get(0) != shown);
        assertEquals("29C-123.45", text(row(list, 0), R.id.txtCph));
    }

    @Test
    public void expiryPopupListsExpiringAndExpiredVehiclesUnderAHeader() throws Exception {
        login("demo", "123456");
        assertTrue(Common.mPopupWindow.isShowing());
        ListView rows = popup().findViewById(R.id.lvdata_popup);
        // Row 0 is the header row; rows 1 and 2 are an expiring and an expired vehicle, the latter
        // showing the day it expired, five days ago.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Bi\u00ea\u0309n s\u00f4\u0301", text(row(rows, 0), R.id.tvcph_vehexp));
        assertEquals("43A-246.80", text(row(rows, 1), R.id.tvcph_vehexp));
        assertEquals("Còn 12 ngày", text(row(rows, 1), R.id.tvstatus_vehexp));
        assertEquals("30E-135.79", text(row(rows, 2), R.id.tvcph_vehexp));
        assertEquals(day(-5, "dd/MM/yyyy"), text(row(rows, 2), R.id.tvdateexp_vehexp));
    }

    @Test
    public void noExpiringVehicleNoPopup() throws Exception {
        login("khach", "abc123");
        // This user has no vehicle near or past expiry, so mPopupWindow keeps the null set in
        // setUp.
        assertNull(Common.mPopupWindow);
    }

    @Test
    public void supportItemShowsTheBranches() throws Exception {
        MainActivity main = login("demo", "123456");
        drawer(main, R.id.nav_support);
        assertTrue(Common.mPopupWindow.isShowing());
        assertEquals(str(R.string.popup_support_title), text(popup(), R.id.tvtitle_popup));
        ListView rows = popup().findViewById(R.id.lvdata_popup);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("1900 6465", text(row(rows, 1), R.id.tvHotline_Login));
    }

    @Test
    public void logOutClearsTheSavedLogin() throws Exception {
        LoginActivity first = startApp();
        loginWith(first, "demo", "123456", true);
        MainActivity main = toMain();
        // Logging out finishes MainActivity, turns off the kept login, empties the stored password
        // and starts LoginActivity.
        drawer(main, R.id.nav_logout);
        assertTrue(main.isFinishing());

        SharedPreferences prefs = app().getSharedPreferences("userdata", Context.MODE_PRIVATE);
        // Defaults opposite to the expected values show that the keys were written, not just
        // missing.
        assertFalse(prefs.getBoolean("KeeploginPref", true));
        assertEquals("", prefs.getString("PasswordPref", "x"));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The new login screen must not log in on its own: after half a second no activity has
        // been started.
        launch(LoginActivity.class, next);
        pause(500);
        assertNull(nextStarted());
    }
}
