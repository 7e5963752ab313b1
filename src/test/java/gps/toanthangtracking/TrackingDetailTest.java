package gps.toanthangtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.model.Marker;

import java.util.List;

import org.junit.Test;

public class TrackingDetailTest extends AppTestBase {

    static String info(TrackingDetail detail) {
        return text(detail.getView(), R.id.tvinfo_trackingdetail);
    }

    static String carIcon(TrackingDetail detail) throws Exception {
        List<Marker> markers = field(detail.mMap, "markers");
        assertEquals(1, markers.size());
        int icon = field(field(markers.get(0), "icon"), "resourceId");
        return app().getResources().getResourceEntryName(icon);
    }

    @Test
    public void tappingAVehicleShowsItLiveAndExpiredOnesOnlyTheirStatus() throws Exception {
        MainActivity main = login("demo", "123456");
        ListView list = main.findViewById(R.id.lvVehicleTracking);

        tapRow(list, 3);
        waitForToast(Common.lsVehicle.get(3).getVehStatusApp());
        assertTrue(current(main) instanceof OnlineTracking);

        tapRow(list, 0);
        TrackingDetail detail = (TrackingDetail) current(main);
        waitFor(() -> info(detail).contains("Lái xe: Trần Văn Bình"));
        assertEquals("29C-123.45", text(detail.getView(), R.id.tvcph_trackingdetail));
        assertTrue(info(detail).contains("Quãng đường trong ngày: 15.1 km"));
        assertTrue(carIcon(detail).startsWith("car0_run_"));
        assertEquals(1, Common.VehID);
    }

    @Test
    public void reviewButtonOpensTheRouteReviewOnThatVehicle() throws Exception {
        MainActivity main = login("demo", "123456");
        tapRow((ListView) main.findViewById(R.id.lvVehicleTracking), 1);
        click(current(main).getView(), R.id.btnreview_trackingdetail);
        Review review = (Review) current(main);
        waitFor(() -> review.mMap != null);
        assertEquals("51D-678.90", text(review.getView(), R.id.tvcph_review));
    }

    @Test
    public void vehiclePickerFiltersByPlateAndSwitchesTheVehicle() throws Exception {
        MainActivity main = login("demo", "123456");
        tapRow((ListView) main.findViewById(R.id.lvVehicleTracking), 0);
        TrackingDetail detail = (TrackingDetail) current(main);
        waitFor(() -> info(detail).contains("Trần Văn Bình"));

        click(detail.getView(), R.id.tvcph_trackingdetail);
        ListView vehicles = popup().findViewById(R.id.lvdata_popup);
        assertEquals(4, vehicles.getAdapter().getCount());
        type(popup(), R.id.edsearch_popup, "zz");
        waitFor(() -> vehicles.getAdapter().getCount() == 0);
        type(popup(), R.id.edsearch_popup, " 51d");
        waitFor(() -> vehicles.getAdapter().getCount() == 1);
        tapRow(vehicles, 0);

        assertEquals("51D-678.90", text(detail.getView(), R.id.tvcph_trackingdetail));
        waitFor(() -> info(detail).contains("Lái xe: Võ Minh Tuấn"));
        assertTrue(carIcon(detail).startsWith("car1_stop_"));
        assertEquals(2, Common.VehID);
    }

    @Test
    public void findVehicleSearchesThePlatesAndOpensTheDetail() throws Exception {
        MainActivity main = login("demo", "123456");
        drawer(main, R.id.nav_findvehicle);
        View screen = current(main).getView();
        ListView found = screen.findViewById(R.id.lvfindvehicle);
        assertEquals(4, found.getAdapter().getCount());

        type(screen, R.id.edsearch_findvehicle, "30E");
        waitFor(() -> found.getAdapter().getCount() == 1);
        tapRow(found, 0);
        waitForToast(Common.lsVehicle.get(3).getVehStatusApp());
        assertTrue(current(main) instanceof FindVehicle);

        type(screen, R.id.edsearch_findvehicle, "43a");
        waitFor(() -> found.getAdapter().getCount() == 1 && text(row(found, 0), R.id.tvcar_cph_detail).equals("43A-246.80"));
        tapRow(found, 0);
        TrackingDetail detail = (TrackingDetail) current(main);
        waitFor(() -> info(detail).contains("Nguyễn Hữu Phước"));
    }
}
