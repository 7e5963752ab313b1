/*
 * Runs the summary report and trip statistics screens from MainActivity's drawer: picking a
 * vehicle from a popup list, picking a start date, searching and reading the rows and totals the
 * local service returns. It also checks the rules on the date range, an empty result, an expired
 * vehicle, and leaving a screen before its reply arrives.
 */
package gps.toanthangtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class ReportTest extends AppTestBase {

    /**
     * Tapping the vehicle field opens a popup list of vehicles; row 0 is the first of them.
     */
    static void pickFirstVehicle(View screen, int id) {
        click(screen, id);
        tapRow((ListView) popup().findViewById(R.id.lvdata_popup), 0);
    }

    /** Opens the screen and searches the first vehicle from the day before yesterday on. */
    View searchFromTheDayBeforeYesterday(int item, int vehicle, int fromDate, int search) throws Exception {
        MainActivity main = login("demo", "123456");
        drawer(main, item);
        View v = current(main).getView();
        pickFirstVehicle(v, vehicle);
        // The start is two days ago; the end date is left as the screen set it.
        pickDate(v, fromDate, -2);
        click(v, search);
        return v;
    }

    @Test
    public void summaryReportHasOneRowPerDayAndTheTotals() throws Exception {
        View v = searchFromTheDayBeforeYesterday(R.id.nav_baocaotonghop, R.id.tvcph_reporttotal,
                R.id.tvfromdate_reporttotal, R.id.btnsearch_reporttotal);
        ListView days = v.findViewById(R.id.lvreporttotal);
        // The reply comes on a background thread, so the test waits for two day rows: the day
        // before yesterday and yesterday.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 2);
        assertEquals("30.3 km", text(v, R.id.tvtotalkm_reporttotal));
        assertEquals("3.6 lít", text(v, R.id.tvtotalnlth_reporttotal));
        View yesterday = row(days, 1);
        assertTrue(text(yesterday, R.id.tvdate_reporttotal).startsWith(day(-1, "dd/MM/yyyy") + " ("));
        // Row 1 is yesterday; its date is followed by a part in parentheses.
        assertEquals("2", text(yesterday, R.id.tvdungdo_reporttotal));
    }

    @Test
    public void tripStatisticsHasOneRowPerTripAndTheTotals() throws Exception {
        View v = searchFromTheDayBeforeYesterday(R.id.nav_thongkehanhtrinh, R.id.tvcph_tkht,
                R.id.tvfromdate_tkht, R.id.btnsearch_tkht);
        ListView trips = v.findViewById(R.id.lvReportTkht);
        // Four trips come back, oldest first: row 0 is from two days ago and row 3 from yesterday.
        waitFor(() -> trips.getAdapter() != null && trips.getAdapter().getCount() == 4);
        assertEquals("29.7 km", text(v, R.id.tvtotalkm_tkht));
        assertEquals(day(-2, "dd/MM/yyyy"), text(row(trips, 0), R.id.tvdate_tkht));
        assertEquals(day(-1, "dd/MM/yyyy"), text(row(trips, 3), R.id.tvdate_tkht));
    }

    @Test
    public void reportRangeIsAtMost31DaysAndAnEmptyRangeSaysSo() throws Exception {
        MainActivity main = login("demo", "123456");
        drawer(main, R.id.nav_baocaotonghop);
        View v = current(main).getView();
        // With no vehicle chosen the search is refused before any request.
        click(v, R.id.btnsearch_reporttotal);
        assertEquals(str(R.string.review_cph_empty), toast());

        pickFirstVehicle(v, R.id.tvcph_reporttotal);
        // A start 32 days back exceeds the limit and is refused at once; 31 days back is accepted
        // and brings the same two days of data.
        pickDate(v, R.id.tvfromdate_reporttotal, -32);
        click(v, R.id.btnsearch_reporttotal);
        assertEquals(str(R.string.thongkehanhtrinh_search_over), toast());

        pickDate(v, R.id.tvfromdate_reporttotal, -31);
        click(v, R.id.btnsearch_reporttotal);
        ListView days = v.findViewById(R.id.lvreporttotal);
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 2);

        // today has no points: the rows of the last search go and the totals read zero
        pickDate(v, R.id.tvfromdate_reporttotal, 0);
        click(v, R.id.btnsearch_reporttotal);
        waitForToast(str(R.string.thongkehanhtrinh_empty));
        // The adapter is still set but empty, so getCount is 0.
        assertEquals(0, days.getAdapter().getCount());
        assertEquals("0 km", text(v, R.id.tvtotalkm_reporttotal));
    }

    @Test
    public void tripStatisticsOfTheExpiredVehicleShowsTheServiceRefusal() throws Exception {
        MainActivity main = login("demo", "123456");
        drawer(main, R.id.nav_thongkehanhtrinh);
        View v = current(main).getView();
        click(v, R.id.tvcph_tkht);
        // Row 3 is the expired vehicle, whose search ends in the service's refusal text as a
        // toast.
        tapRow((ListView) popup().findViewById(R.id.lvdata_popup), 3);
        click(v, R.id.btnsearch_tkht);
        waitForToast("Xe đã hết hạn dịch vụ, không xem được báo cáo");
    }

    @Test
    public void leavingAReportBeforeItsReplyLandsIsNoCrash() throws Exception {
        MainActivity main = login("demo", "123456");
        drawer(main, R.id.nav_baocaotonghop);
        pickFirstVehicle(current(main).getView(), R.id.tvcph_reporttotal);
        // Each pair is a drawer item and the search button of the screen it opens.
        int[][] screens = {{R.id.nav_baocaotonghop, R.id.btnsearch_reporttotal}, {R.id.nav_thongkehanhtrinh, R.id.btnsearch_tkht}};
        for (int[] screen : screens) {
            drawer(main, screen[0]);
            // By the time the live list has its adapter, the report's reply has been handled for a
            // fragment already popped; reaching that point without an exception is the check.
            searchAndLeave(main, screen[1]);
            // requests run one after another, so the live list's comes after the report's
            ListView list = main.findViewById(R.id.lvVehicleTracking);
            waitFor(() -> list.getAdapter() != null);
        }
    }
}
