package gps.toanthangtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

import org.junit.Test;

public class ReviewTest extends AppTestBase {

    Review open(MainActivity main) {
        drawer(main, R.id.nav_review);
        Review review = (Review) current(main);
        waitFor(() -> review.mMap != null);
        return review;
    }

    static void pickVehicle(View screen, int id, int position) {
        click(screen, id);
        tapRow((ListView) popup().findViewById(R.id.lvdata_popup), position);
    }

    @Test
    public void routeOfYesterdayIsDrawnPlayedAndItsMarkersTell() throws Exception {
        Review review = open(login("demo", "123456"));
        View v = review.getView();
        pickVehicle(v, R.id.tvcph_review, 0);
        assertEquals("29C-123.45", text(v, R.id.tvcph_review));
        pickDate(v, R.id.tvfromdate_review, -1);
        pickDate(v, R.id.tvtodate_review, -1);
        pickTime(v, R.id.tvtotime_review, 23, 59);
        assertEquals(day(-1, "dd/MM/yyyy"), text(v, R.id.tvtodate_review));
        assertEquals("23:59", text(v, R.id.tvtotime_review));

        click(v, R.id.btnsearch_review);
        waitFor(() -> text(v, R.id.tvquangduong_review).equals("15.1 km"));
        List<Polyline> lines = field(review.mMap, "polylines");
        assertEquals(19, ((List<?>) field(lines.get(0), "points")).size());
        List<Marker> markers = field(review.mMap, "markers");
        assertEquals(3, markers.size());

        // the lost-signal marker tells its time and status
        GoogleMap.OnMarkerClickListener tap = field(review.mMap, "onMarkerClickListener");
        for (Marker marker : markers) {
            tap.onMarkerClick(marker);
            if (text(v, R.id.tvtrangthai_review).equals("Mất tín hiệu")) break;
        }
        assertEquals("Mất tín hiệu", text(v, R.id.tvtrangthai_review));
        assertEquals(day(-1, "dd/MM/yyyy") + " 14:08:59", text(v, R.id.tvthoidiem_review));

        click(v, R.id.btnMapType_review);
        assertEquals(str(R.string.map_satellite), text(v, R.id.btnMapType_review));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, review.mMap.getMapType());

        click(v, R.id.btnrun_review);
        assertEquals(str(R.string.review_pause), text(v, R.id.btnrun_review));
        assertEquals(View.VISIBLE, v.findViewById(R.id.llSpeed_review).getVisibility());
        waitFor(() -> markers.size() == 4 && !text(v, R.id.tvthoidiem_review).endsWith("14:08:59"));
        // the moving car is tapped too
        assertFalse(tap.onMarkerClick(markers.get(3)));
        for (int i = 0; i < 4; i++) click(v, R.id.btnInc_review);
        assertEquals(str(R.string.review_speed_max), toast());
        waitForToast(str(R.string.review_success));
        assertEquals(str(R.string.review_run), text(v, R.id.btnrun_review));
    }

    @Test
    public void reviewMistakesShowTheirMessages() throws Exception {
        MainActivity main = login("demo", "123456");
        Review review = open(main);
        View v = review.getView();
        click(v, R.id.btnsearch_review);
        assertEquals(str(R.string.review_cph_empty), toast());
        click(v, R.id.btnrun_review);
        assertEquals(str(R.string.review_not_search), toast());

        // today has no points
        pickVehicle(v, R.id.tvcph_review, 0);
        click(v, R.id.btnsearch_review);
        waitForToast(str(R.string.review_empty));
        click(v, R.id.btnrun_review);
        assertEquals(str(R.string.review_empty), toast());
        assertEquals(str(R.string.review_run), text(v, R.id.btnrun_review));

        // the expired vehicle is refused with the service's message
        pickVehicle(v, R.id.tvcph_review, 3);
        pickDate(v, R.id.tvfromdate_review, -1);
        click(v, R.id.btnsearch_review);
        waitForToast("Xe đã hết hạn dịch vụ, không xem được lộ trình");
        assertEquals(0, ((List<?>) field(review.mMap, "markers")).size());

        // a search that fails after the user has left
        service.stop();
        searchAndLeave(main, R.id.btnsearch_review);
        pause(1000);
    }
}
