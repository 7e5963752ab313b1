/*
 * Lets the user pick a vehicle and a time range, fetches that vehicle's route from a web service,
 * draws it on a Google map, and replays it by moving a car marker point by point. onCreateView
 * adds a MapFragment and onMapReady stores the map and loads the selected vehicle. The search
 * button resets playback, then GetData builds the URL and runs LoadDataReView, whose onPostExecute
 * parses the JSON into lsReview, validates it and calls ShowDataOnMap. The run and speed buttons
 * drive a java.util.Timer whose ticks post ChayLoTrinh to the UI thread, and each tick runReview
 * advances posArr by one point. The code treats the last entry of lsReview as a summary row
 * holding the status, access, no-data and distance values, and never draws or plays it as a route
 * point.
 */
package gps.toanthangtracking;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import gps.toanthangtracking.Entity.Review_Entity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// xem lai lo trinh
public class Review extends Fragment implements OnMapReadyCallback {

    /**
     * Set in onMapReady, so it is null until the map is ready and again after onDestroyView or
     * onDestroy.
     */
    protected GoogleMap mMap;

    /**
     * Holds the route polyline added by ShowDataOnMap; mMap.clear() takes it off the map.
     */
    private Polyline line;
    /**
     * Created anew on every marker click to turn that point's coordinates into an address.
     */
    private Geocoder geocoder;
    private MapFragment mapFragment;

    /**
     * The moving car during playback; null means the next tick adds a fresh marker and jumps the
     * camera to it at zoom 13.
     */
    private Marker currentMarker = null;
    /**
     * Vehicle id and plate text chosen in LoadParameter, either from its arguments or from Common.
     */
    private int VehID = 0;
    private String Cph = "";

    /**
     * Stays null until a response is parsed, and CheckDataValid reads null as "search not yet
     * done".
     */
    private ArrayList<Review_Entity> lsReview = null;

    /**
     * Toggles the run button between playing and paused.
     */
    private boolean running = false;
    /**
     * Milliseconds between timer ticks, also used as the duration of each marker and camera
     * animation, so a smaller value means faster replay.
     */
    private int delay = 200; // time delay
    /**
     * Index of the next entry runReview will play; reset to 0 when playback is cleared or ends.
     */
    private int posArr = 0;
    /**
     * True while playback should be active; onResume restarts the timer when it is set, and onStop
     * leaves it untouched.
     */
    private boolean dangvelai = false;
    /**
     * Loading dialog shown during a search; replaced by a new dialog on each search.
     */
    ProgressDialog progressBar;
    /**
     * Ticks the replay; null whenever no playback timer is scheduled.
     */
    private Timer myTimer;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public Review() {

    }

    /**
     * Reuses mapFragment on this instance, so getMapAsync is requested only once per fragment
     * object.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Shared context later used by the toasts, pickers and icon lookups in Common; a null
        // container would throw here.
        Common.thisContext = container.getContext();

        // Map
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            // onMapReady is called back later, once the map can be used.
            mapFragment.getMapAsync(this);
        }
        // commit() only schedules the transaction, so the layout holding map_review is inflated
        // and returned before the map fragment is put into it.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.map_review, mapFragment).commit();

        return inflater.inflate(R.layout.fragment_review, container, false);
    }

    /**
     * Wires every button and text field to its listener and fills in the default search window.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bien so xe
        TextView tvcph = view.findViewById(R.id.tvcph_review);
        tvcph.setOnClickListener(Car_click);

        // tim kiem
        Button btnSearch = view.findViewById(R.id.btnsearch_review);
        btnSearch.setOnClickListener(search_click);

        Button btnRun = view.findViewById(R.id.btnrun_review);
        btnRun.setOnClickListener(run_click);

        Button btnMapType = view
                .findViewById(R.id.btnMapType_review);
        btnMapType.setOnClickListener(maptype_click);

        TextView tvFromDate = view
                .findViewById(R.id.tvfromdate_review);
        tvFromDate.setOnClickListener(fromdate_click);

        TextView tvFromTime = view
                .findViewById(R.id.tvfromtime_review);
        tvFromTime.setOnClickListener(fromtime_click);

        TextView tvToDate = view.findViewById(R.id.tvtodate_review);
        tvToDate.setOnClickListener(todate_click);

        TextView tvToTime = view.findViewById(R.id.tvtotime_review);
        tvToTime.setOnClickListener(totime_click);

        // dien gia tri mac dinh
        tvFromTime.setText("00:00");
        // Together with the 00:00 start, the default window runs from midnight today to the
        // current time today.
        tvFromDate.setText(Common.GetDateCurrent("dd/MM/yyyy"));
        tvToDate.setText(Common.GetDateCurrent("dd/MM/yyyy"));
        tvToTime.setText(Common.GetTimeCurrent());

        // nut giam / tang toc do chay
        Button btnDes = view.findViewById(R.id.btnDes_review);
        btnDes.setOnClickListener(des_click);

        Button btnInc = view.findViewById(R.id.btnInc_review);
        btnInc.setOnClickListener(inc_click);

        // The info panel and speed panel stay hidden until a route is drawn or playback starts.
        ShowHideInfoReview(0);
        ShowHideSpeed(0);

        // gan lai gia tri cho bien dung chung
        Common.framelayout_current = "review";
        // getView() is non-null here because onViewCreated runs after onCreateView has returned
        // the view.
        Common.viewCurrent = getView();

        // remove thong bao save data
        Common.DismissPopupWindow();

        // icon dropdown
        Common.setDrawableLeftForPreLollipop(tvcph, R.drawable.dropdown, 60,
                60, Common.thisContext, "DRAWABLE_RIGHT");

        // quang cao
        Common.RequestAds(getView().findViewById(R.id.banner));
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Everything after this line needs the map, so it can only run in this callback.
        mMap = map;

        // show map
        Button btnMapType = getView().findViewById(
                R.id.btnMapType_review);
        // Called with false here, while the map type button passes true.
        Common.SetMapType(btnMapType, mMap, false);

        // Fixed starting point shown at zoom 5 before any route is loaded.
        LatLng latLng = new LatLng(17.004191, 107.051362);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5));
        // Passing 0 makes LoadParameter fall back to the vehicle already selected in Common.
        LoadParameter(0, "");

        LinearLayout llInfoEquip = getView().findViewById(
                R.id.ll_info_review);
        // Brought to front so the info panels draw above the map fragment.
        llInfoEquip.bringToFront();

        LinearLayout llInfoFollow = getView().findViewById(
                R.id.ll_f_review);
        llInfoFollow.bringToFront();
    }

    // resize ban do to nho lai
    private void Resize(int heightTblInfo) {
        // Sizing needs the frame's real height, which is only known after layout, so the work is
        // deferred to a global layout listener.
        final FrameLayout frame = getView().findViewById(
                R.id.ReView);

        // get lai toa do frame
        frame.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    // The listener stays registered, so ResizeTableInfo runs again on each layout
                    // pass of the frame.
                    @Override
                    public void onGlobalLayout() {

                        // thuc hien resize table
                        ResizeTableInfo(getView(), frame, heightTblInfo);
                    }
                });
    }

    // ham thuc hien resize table
    private void ResizeTableInfo(View view, FrameLayout frame,
                                 int tableHeight) {
        // The table gets weight ratio and the map gets 1 - ratio; e.g. a 300 px table in a 1200 px
        // frame gives ratio 0.25, so the map takes weight 0.75 and the table 0.25. Any exception
        // is swallowed and the layout is left as it was.
        try {

            // thuc hien tinh toan lai kich thuoc table
            double ratio = Common
                    .Round(Double.valueOf(tableHeight) / frame.getHeight(), 2);

            LinearLayout mapInfo = view
                    .findViewById(R.id.mapInfo_review);
            TableLayout.LayoutParams param = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT, 0, (float) (1 - ratio));
            mapInfo.setLayoutParams(param);

            LinearLayout tblInfo = view
                    .findViewById(R.id.tblInfo_review);
            TableLayout.LayoutParams param1 = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT, 0, (float) ratio);
            tblInfo.setLayoutParams(param1);

        } catch (Exception ex) {

        }
    }

    // thiet lap bien dau vao
    public void LoadParameter(int vehID, String cph) {
        // lay vehid
        if (vehID > 0) {
            // An explicit id above 0 wins; otherwise the vehicle selected globally in Common is
            // used.
            VehID = vehID;
            Cph = cph;
        } else {
            VehID = Common.VehID;
            Cph = Common.Cph;
        }

        // The plate label is only updated when a vehicle is known, so it keeps its old text
        // otherwise.
        if (VehID > 0) {
            // set bien so xe
            TextView tvcph = getView().findViewById(
                    R.id.tvcph_review);
            tvcph.setText(Cph);
        }
    }

    // ham lay du lieu tu webservice
    private void GetData() {
        try {
            // lay thong tin
            TextView tvFromDate = getView().findViewById(
                    R.id.tvfromdate_review);
            TextView tvFromTime = getView().findViewById(
                    R.id.tvfromtime_review);
            TextView tvToDate = getView().findViewById(
                    R.id.tvtodate_review);
            TextView tvToTime = getView().findViewById(
                    R.id.tvtotime_review);

            // Each bound is the date text converted by Common.ConvertDateBack, a space, then the
            // time text; with the defaults the start is today's converted date followed by "
            // 00:00".
            String timeStart = Common.ConvertDateBack(
                    tvFromDate.getText().toString()) + " "
                    + tvFromTime.getText().toString();
            String timeEnd = Common.ConvertDateBack(
                    tvToDate.getText().toString()) + " "
                    + tvToTime.getText().toString();

            // The request runs in the background; LoadDataReView.onPostExecute fills lsReview and
            // draws the route.
            new LoadDataReView().execute(Common.GetUrlReView(timeStart, timeEnd));

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    // ham check tinh hop le
    private boolean CheckDataValid() {
        // Returns true only when the list exists, is non-empty, and its last entry has Auth "OK",
        // ResultAccess not 1 and NoData not 1; each failing case shows a toast, and a failure to
        // show it is swallowed so the false result still stands.
        try {
            if (lsReview == null) { // chua thuc hien click search
                // loi khi hien thong bao van tra ve false
                try {
                    Common.ShowToast(Common.thisContext,
                            getString(R.string.review_not_search));
                } catch (Exception ex) {

                }

                return false;
            } else {

                if (lsReview.size() > 0) {
                    // All checks read the last entry, which the code treats as the summary row.
                    Review_Entity eRE = lsReview.get(lsReview.size() - 1);
                    String status = eRE.getAuth();
                    // The status text of the summary row doubles as the message shown for server
                    // and access errors.
                    String message = eRE.getStatus();

                    if (!status.equals("OK")) // loi khi goi webservice
                    {
                        try {
                            Common.ShowToast(Common.thisContext, message);
                        } catch (Exception ex) {

                        }
                        return false;
                    } else {
                        // A ResultAccess of 1 is treated as no permission, and NoData 1 as an
                        // empty range, with its own message.
                        if (eRE.getResultAccess() == 1) // ko co quyen
                        {
                            try {
                                Common.ShowToast(Common.thisContext, message);
                            } catch (Exception ex) {

                            }
                            return false;
                        }

                        if (eRE.getNoData() == 1) // ko co du lieu
                        {
                            try {
                                Common.ShowToast(Common.thisContext,
                                        getString(R.string.review_empty));
                            } catch (Exception ex) {

                            }
                            return false;
                        }
                    }
                } else {
                    try {
                        Common.ShowToast(Common.thisContext,
                                getString(R.string.review_error));
                    } catch (Exception ex) {

                    }
                    return false;
                }
            }
        } catch (Exception ex) {

        }

        return true;
    }

    // hien thi du lieu tren ban do
    private void ShowDataOnMap() {
        try {
            // The info panel is shown, but its time, status and address rows stay hidden until a
            // marker is clicked or playback starts.
            ShowHideInfoReview(1);
            ShowHideFieldInfo(0, 0, 0);

            // Removes the previous route, markers and car; search has already set currentMarker to
            // null, so playback adds a new one.
            mMap.clear();
            // kiem tra
            if (lsReview.size() > 0) {
                PolylineOptions rectLine = new PolylineOptions().width(6)
                        .color(Color.BLUE).geodesic(true);

                double latZoom = 0;
                double lngZoom = 0;

                // chay danh sach lo trinh
                for (int i = 0; i < lsReview.size() - 1; i++) // tru sumary row
                {
                    // The loop skips the summary row; e.g. with 5 entries, indices 0 to 3 become
                    // polyline points and index 4 is only read for the distance.
                    Review_Entity eRe = lsReview.get(i);

                    double lat = eRe.getLatitude();
                    double lng = eRe.getLongitude();

                    // The first route point becomes the camera target after drawing.
                    if (i == 0) {
                        latZoom = lat;
                        lngZoom = lng;
                    }

                    int type = eRe.getType();
                    final String status = eRe.getStatus();

                    LatLng latlng = new LatLng(lat, lng);

                    rectLine.add(latlng);
                    // Type 1 gets the stop icon and type 2 the lost-signal icon; any other type
                    // only extends the polyline.
                    if (type == 1) // dung` do~
                    {
                        final MarkerOptions veh = new MarkerOptions()
                                .position(latlng)
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.vehiclestop));

                        Marker selectedMarker = mMap.addMarker(veh);
                        // The tag is the index into lsReview, so a click can find the entry behind
                        // the marker.
                        selectedMarker.setTag(i);
                    } else if (type == 2) // mat tin hieu
                    {
                        final MarkerOptions veh = new MarkerOptions()
                                .position(latlng)
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.vehiclelostsignal));

                        Marker selectedMarker = mMap.addMarker(veh);
                        selectedMarker.setTag(i);
                    }

                    if (type == 1 || type == 2) // khi click vao marker
                    {
                        // The listener belongs to the map, not the marker, so each iteration
                        // replaces it with an identical one and a single listener serves every
                        // tagged marker.
                        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                // the moving car has no tag
                                if (marker.getTag() == null) return false;
                                // This local posArr hides the field, so clicking a marker does not
                                // move the playback position.
                                int posArr = (Integer) marker.getTag();
                                DisplayInfoMarkerClick(posArr);
                                // Returning false lets the map's default marker-click behaviour
                                // still happen.
                                return false;
                            }
                        });
                    }
                }

                line = mMap.addPolyline(rectLine);

                // The camera only moves when both first coordinates are positive; otherwise it
                // stays where it was.
                if (latZoom > 0 && lngZoom > 0) {
                    LatLng latlngZoom = new LatLng(latZoom, lngZoom);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            latlngZoom, 10));
                }

                // set gia tri quang duong
                TextView tvRunMile = getView().findViewById(
                        R.id.tvquangduong_review);
                // The total distance comes from the summary row.
                tvRunMile.setText(lsReview.get(lsReview.size() - 1).getRunmile());
            }

        } catch (Exception ex) {
            // An exception stops drawing, leaving whatever was added before it on the map.
            ex.getMessage();
        }

    }

    // hien thi loading khi load data
    private void ShowLoading() {
        progressBar = new ProgressDialog(getActivity());
        // The dialog can be dismissed with the back button, so HideLoading checks that it is still
        // showing.
        progressBar.setCancelable(true);//you can cancel it by pressing back button
        progressBar.setMessage("Loading ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();//displays the progress bar
    }
    private void HideLoading() {
        if(progressBar != null && progressBar.isShowing())
            progressBar.dismiss();
    }

    // an hien contron thong tin xe ve
    private void ShowHideInfoReview(int type) {
        // 1 shows the panel; any other value hides it with GONE, so it takes no space.
        LinearLayout llInfoReview = getView().findViewById(
                R.id.ll_info_review);

        if (type == 1) {
            llInfoReview.setVisibility(View.VISIBLE);
        } else {
            llInfoReview.setVisibility(View.GONE);
        }
    }

    // an hien bang toc do
    private void ShowHideSpeed(int type) {
        // Same rule: 1 shows the speed buttons, anything else hides them.
        LinearLayout llSpeed = getView().findViewById(
                R.id.llSpeed_review);
        if (type == 1) {
            llSpeed.setVisibility(View.VISIBLE);
        } else {
            llSpeed.setVisibility(View.GONE);
        }
    }

    // an hien field info
    private void ShowHideFieldInfo(int time, int trangthai, int vitri) {
        // Each flag of 1 shows its row; playback passes (1, 1, 0) to hide the address, and a
        // marker click passes (1, 1, 1).
        LinearLayout llThoigian = getView().findViewById(
                R.id.ll_thoidiem_review);
        LinearLayout llTrangThai = getView().findViewById(
                R.id.ll_trangthai_review);
        LinearLayout llVitri = getView().findViewById(
                R.id.ll_vitri_review);

        if (time == 1) {
            llThoigian.setVisibility(View.VISIBLE);
        } else {
            llThoigian.setVisibility(View.GONE);
        }

        if (trangthai == 1) {
            llTrangThai.setVisibility(View.VISIBLE);
        } else {
            llTrangThai.setVisibility(View.GONE);
        }

        if (vitri == 1) {
            llVitri.setVisibility(View.VISIBLE);
        } else {
            llVitri.setVisibility(View.GONE);
        }
    }

    // thuc hien khi click vao marker
    private void DisplayInfoMarkerClick(int posArr) {
        try {
            // posArr is the tag of the clicked marker, an index set in ShowDataOnMap.
            Review_Entity eRe = lsReview.get(posArr);

            String dateTime = "";
            String status = "";
            String address = "";

            ShowHideFieldInfo(1, 1, 1);

            dateTime = eRe.getDatetime();
            status = eRe.getStatus();
            double latitude = eRe.getLatitude();
            double longitude = eRe.getLongitude();

            // The address is looked up for each click from the entry's coordinates, using the
            // device locale.
            geocoder = new Geocoder(getView().getContext(), Locale.getDefault());
            address = Common.getCompleteAddressString(geocoder, latitude,
                    longitude);

            TextView tvThoigian = getView().findViewById(
                    R.id.tvthoidiem_review);
            TextView tvTrangThai = getView().findViewById(
                    R.id.tvtrangthai_review);
            TextView tvVitri = getView().findViewById(
                    R.id.tvvitri_review);

            // On any exception the rows keep their previous text.
            tvThoigian.setText(dateTime);
            tvTrangThai.setText(status);
            tvVitri.setText(address);
        } catch (Exception ex) {

        }
    }

    // thuc hien doi trang thai jkhi an button btnRun
    private void ChangeStatusWhenBtnrunClick(boolean clear) {
        // With clear false, toggles between playing and paused; a pause keeps posArr and
        // currentMarker, so the next run resumes at the same point.
        Button btnRun = getView().findViewById(R.id.btnrun_review);

        if (!clear) {
            if (!running) {
                // Starting playback: the button now offers pause, and the timer begins ticking at
                // once.
                btnRun.setText(getString(R.string.review_pause));

                // thuc hien chay
                SetTimer();

                running = true;
                dangvelai = true;
            } else {
                // Paused: the button offers to continue, and the timer is cancelled.
                btnRun.setText(getString(R.string.review_run_next));

                // thuc hien pause
                RemoveTimer();

                running = false;
                dangvelai = false;
            }
        } else {
            // Clear mode resets playback to the start. Removing currentMarker makes the next run
            // add a fresh marker and jump the camera to the first point.
            dangvelai = false;
            // Run also reads as a fresh start after this reset.
            btnRun.setText(getString(R.string.review_run));

            RemoveTimer();

            if (currentMarker != null) currentMarker.remove();
            currentMarker = null;
            posArr = 0;

            running = false;
        }
    }

    // khoi tao bo dem chay thread
    private void SetTimer() {
        try {
            // Playback shows the time and status rows but hides the address row.
            ShowHideFieldInfo(1, 1, 0);
            TimerTask doAsynchronousTask = new TimerTask() {
                @Override
                public void run() {

                    // Timer tasks run on a background thread, while marker, camera and view calls
                    // must run on the main thread, so each tick only posts ChayLoTrinh there.
                    getActivity().runOnUiThread(ChayLoTrinh);

                }
            };

            // Any existing timer is cancelled first, so a speed change restarts at the new delay
            // without two timers ticking.
            if (myTimer != null) {
                myTimer.cancel();
                myTimer.purge();
                myTimer = null;
            }
            myTimer = new Timer();
            // First tick at once, then one every delay milliseconds.
            myTimer.schedule(doAsynchronousTask, 0, delay);
        } catch (Exception ex) {

        }
    }

    // chay xem lo trinh
    private void runReview() {
        try {
            if (lsReview != null && lsReview.size() > 0) {
                // chay tung marker tren mang
                if (posArr < lsReview.size() - 1) // tru sumary row
                {
                    // Plays one entry per tick; e.g. with 5 entries, ticks play indices 0 to 3,
                    // and the tick with posArr 4 reaches the summary row and ends playback.
                    Review_Entity eRe = lsReview.get(posArr);

                    double lat = eRe.getLatitude();
                    double lng = eRe.getLongitude();
                    int angle = eRe.getAngle();
                    int velocity = eRe.getVelocity();
                    String dateTime = eRe.getDatetime();
                    String status = eRe.getStatus();

                    TextView tvThoigian = getView().findViewById(
                            R.id.tvthoidiem_review);
                    TextView tvTrangThai = getView().findViewById(
                            R.id.tvtrangthai_review);

                    // set gia tri
                    tvThoigian.setText(dateTime);
                    tvTrangThai.setText(status);

                    LatLng latlng = new LatLng(lat, lng);

                    // The car icon resource is chosen from speed, heading and the selected icon
                    // set.
                    int carID = Common.GetCarID(Common.thisContext, "drawable",
                            velocity, angle, Common.IconIdx);
                    // No marker yet, so add one with the plate as title and jump straight to the
                    // point.
                    if (currentMarker == null) {

                        final MarkerOptions veh = new MarkerOptions()
                                .position(latlng)
                                .title(Cph)
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(carID));
                        currentMarker = mMap.addMarker(veh);

                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                latlng, 13));
                    } else {

                        currentMarker.setIcon(BitmapDescriptorFactory
                                .fromResource(carID));

                        // Animates from the previous entry over delay milliseconds, matching the
                        // tick interval; in these flows currentMarker is only non-null once posArr
                        // has passed 0, so posArr - 1 is a valid index.
                        Common.animatedMarker(
                                new LatLng(
                                        lsReview.get(posArr - 1).getLatitude(),
                                        lsReview.get(posArr - 1).getLongitude()),
                                latlng, currentMarker, delay);

                        // The camera follows the car over the same duration.
                        mMap.animateCamera(
                                CameraUpdateFactory.newLatLng(latlng),
                                delay, null);
                    }

                    // Advanced only after the point is shown, so a pause resumes at the next
                    // unplayed entry.
                    posArr++;
                }
                // neu khong co thi stop thread
                else {
                    // End of route: clears the resume flag, tells the user, and resets through the
                    // clear branch, which also removes the car and the timer.
                    dangvelai = false;
                    Common.ShowToast(Common.thisContext,
                            getString(R.string.review_success));
                    posArr = 0;
                    ChangeStatusWhenBtnrunClick(true);
                    RemoveTimer();
                }

            } else {
                // Without data there is nothing to replay, so playback stops.
                dangvelai = false;
                RemoveTimer();
            }
        } catch (Exception ex) {
            ex.getMessage();
            // Clears the resume flag so onResume does not restart playback.
            dangvelai = false;
        }
    }

    // thuc hien dung do dem giay
    private void RemoveTimer() {
        // cancel stops future ticks, purge drops cancelled tasks, and null marks that no timer is
        // scheduled.
        if (myTimer != null) {
            myTimer.cancel();
            myTimer.purge();
            myTimer = null;
        }
    }

    // method thuc hien chay lo trinh
    final Runnable ChayLoTrinh = new Runnable() {
        public void run() {
            runReview();
        }
    };


    public void onResume() {
        super.onResume();
        try {
            // onStop cancelled the timer but kept dangvelai, so returning to the screen resumes
            // playback from posArr.
            if (dangvelai) {
                SetTimer();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Stops ticking while the screen is not visible; the playback position and flags are
            // kept.
            if (myTimer != null) {
                myTimer.cancel();
                myTimer.purge();
                myTimer = null;
            }
        } catch (Exception ex) {

        }
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Clears the map, stops the timer and removes the map fragment found in the activity's
            // fragment manager; any exception ends the cleanup quietly.
            mMap.clear();
            mMap = null;
            if (myTimer != null) {
                myTimer.cancel();
                myTimer.purge();
                myTimer = null;
            }
            // remove map
            MapFragment map = (MapFragment) getActivity().getFragmentManager()
                    .findFragmentById(R.id.map_review);
            if (map != null)
                getActivity().getFragmentManager().beginTransaction()
                        .remove(map).commit();

        } catch (Exception ex) {

        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Same cleanup as onDestroy, run when the view is torn down.
            mMap.clear();
            mMap = null;
            if (myTimer != null) {
                myTimer.cancel();
                myTimer.purge();
                myTimer = null;
            }
            // remove map
            Fragment fragment = getActivity().getFragmentManager()
                    .findFragmentById(R.id.map_review);

            if (fragment != null) {
                FragmentTransaction ft = getActivity().getFragmentManager()
                        .beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }

        } catch (Exception ex) {

        }
    }

    // click
    private View.OnClickListener Car_click = new View.OnClickListener() {
        public void onClick(View v) {
            // Opens the shared vehicle list popup, tagged "review" so Common knows which screen
            // asked.
            Common.ShowListVehiclePopup(
                    getActivity(),
                    getView(),
                    getActivity().getFragmentManager(), "review");
        }
    };

    private View.OnClickListener fromdate_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // v is the clicked TextView; findViewById returns the view itself when its own id
            // matches.
            TextView tvFromDate = v
                    .findViewById(R.id.tvfromdate_review);
            Common.showDatePickerDialog(Common.thisContext, tvFromDate);
        }
    };

    private View.OnClickListener fromtime_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView tvFromTime = v
                    .findViewById(R.id.tvfromtime_review);
            // The time picker writes its result straight into this field.
            Common.showTimePickerDialog(Common.thisContext, tvFromTime);
        }
    };

    private View.OnClickListener todate_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView tvToDate = v.findViewById(R.id.tvtodate_review);
            Common.showDatePickerDialog(Common.thisContext, tvToDate);
        }
    };

    private View.OnClickListener totime_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView tvToTime = v.findViewById(R.id.tvtotime_review);
            Common.showTimePickerDialog(Common.thisContext, tvToTime);
        }
    };

    // tim kiem lo trinh
    private View.OnClickListener search_click = new View.OnClickListener() {

        public void onClick(View v) {
            // A new search drops any pending resume of the old playback.
            dangvelai = false;
            // Checks the globally selected vehicle in Common, not this fragment's VehID field.
            if (Common.VehID == 0) {
                // thong bao chua chon xe
                Common.ShowToast(Common.thisContext,
                        getString(R.string.review_cph_empty));
            } else {
                // Dialog is shown before the request and hidden in onPostExecute.
                ShowLoading();

                ShowHideInfoReview(0);
                ShowHideSpeed(0);

                // doi lai trang thai cua button run
                ChangeStatusWhenBtnrunClick(true);

                GetData();
            }
        }
    };

    // nut run
    private View.OnClickListener run_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Nothing plays unless the loaded data passes validation.
            if (CheckDataValid()) {
                dangvelai = true;

                // Toggles between play and pause according to running.
                ChangeStatusWhenBtnrunClick(false);
                ShowHideSpeed(1);
            }
        }
    };

    private View.OnClickListener des_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (CheckDataValid()) {

                // Slows playback by a third with integer division: 200 becomes 266, 354, 472, 629,
                // 838, then 1117, after which the limit of 1000 blocks further slowing.
                if (delay < 1000) {
                    delay = delay + (delay / 3);

                    // SetTimer replaces the current timer, so the new interval applies at once.
                    SetTimer();
                } else {
                    Common.ShowToast(Common.thisContext,
                            getString(R.string.review_speed_min));
                }
            }
        }
    };

    private View.OnClickListener inc_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (CheckDataValid()) {

                // Speeds playback by a third with integer division: 200 becomes 134, then 90, and
                // at 90 the check fails and the maximum speed message is shown.
                if (delay >= 100) {
                    delay = delay - (delay / 3);

                    SetTimer();
                } else {
                    Common.ShowToast(Common.thisContext,
                            getString(R.string.review_speed_max));
                }
            }
        }
    };

    // map type
    private View.OnClickListener maptype_click = new View.OnClickListener() {
        public void onClick(View v) {

            Button btnMapType = getView().findViewById(
                    R.id.btnMapType_review);
            // Called with true here, while onMapReady passes false.
            Common.SetMapType(btnMapType, mMap, true);
        }
    };

    /**
     * doInBackground fetches on a worker thread, and onPostExecute parses and draws on the UI
     * thread.
     */
    private class LoadDataReView extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            return Common.getDataFromInter(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // the screen was left while the request ran
            if (getView() == null) return;
            // An empty response shows the generic error toast and leaves the previous data as it
            // was.
            if (result.length() > 0) {
                JSONArray arrTemp = null;
                try {
                    arrTemp = new JSONArray(result);
                    if (arrTemp.length() > 0) {
                        // Each non-empty response replaces the whole list.
                        lsReview = new ArrayList<Review_Entity>();

                        for (int i = 0; i < arrTemp.length(); i++) {
                            JSONObject jsonTemp = arrTemp.getJSONObject(i);
                            Review_Entity eReTemp = new Review_Entity();
                            // Every key is required; a missing or mistyped one throws
                            // JSONException, which hides the dialog without a toast and leaves
                            // lsReview holding only the entries parsed before it.
                            eReTemp.setDatetime(jsonTemp.getString("datetime"));
                            eReTemp.setLatitude(jsonTemp.getDouble("latitude"));
                            eReTemp.setLongitude(jsonTemp
                                    .getDouble("longitude"));
                            eReTemp.setVelocity(jsonTemp.getInt("velocity"));
                            eReTemp.setAngle(jsonTemp.getInt("angle"));
                            eReTemp.setRunmile(jsonTemp.getString("runmile"));
                            eReTemp.setType(jsonTemp.getInt("type"));
                            eReTemp.setStatus(jsonTemp.getString("status"));
                            eReTemp.setEngine(jsonTemp.getString("Engine"));
                            eReTemp.setAir(jsonTemp.getString("Air"));
                            eReTemp.setResultAccess(jsonTemp
                                    .getInt("ResultAccess"));
                            eReTemp.setNoData(jsonTemp.getInt("NoData"));
                            eReTemp.setAuth(jsonTemp.getString("Auth"));

                            lsReview.add(eReTemp);

                        }
                    }

                    // The dialog is hidden first, then only validated data is drawn; playback
                    // still waits for the run button.
                    HideLoading();
                    if (CheckDataValid()) {
                        // thuc hien show lo trinh
                        ShowDataOnMap();
                    }

                } catch (JSONException e) {
                    e.getMessage();
                    HideLoading();
                }

            }
            else
            {
                HideLoading();
                Common.ShowToast(Common.thisContext,
                        getString(R.string.review_error));
            }
        }
    }

}
