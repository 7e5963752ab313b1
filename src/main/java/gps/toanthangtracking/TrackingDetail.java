/*
 * Shows one vehicle live. onCreate takes the vehicle from the arguments, or without them from
 * Common's selection and vehicle list, and onCreateView embeds a map whose onMapReady starts a
 * Timer. Each tick runs a LoadRealTime task that fetches the realtime URL in the background, then
 * on the main thread turns the JSON into a RealTime and passes it to ShowRealTime, which places or
 * animates the car marker and fills the info text. The timer stops in onStop, restarts in onResume
 * once the map exists, and is replaced when the picker calls LoadParameter; a refused reply also
 * stops it.
 */
package gps.toanthangtracking;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import gps.toanthangtracking.Entity.RealTime;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live detail of one vehicle: its car on the map and its RealTime values in the panel, polled
 * every Delay seconds while the screen is shown. The vehicle shown becomes the selected one
 * (Common.VehID, Cph, IconIdx) for the other screens.
 */
public class TrackingDetail extends Fragment implements OnMapReadyCallback {

    /**
     * Null until onMapReady; onPostExecute and LoadParameter check it before drawing.
     */
    protected GoogleMap mMap;
    private MapFragment mapFragment;
    /**
     * Created by the first reply and moved by later ones; set back to null when the map is
     * cleared, so the next reply adds a new marker.
     */
    private Marker currentMarker = null;
    /**
     * Null whenever polling is stopped; onResume relies on that to decide whether to start again.
     */
    private Timer myTimer;

    private int VehID = 0;
    /**
     * Seconds between polls; 10 stays only when no arguments were given and the vehicle is not in
     * Common.lsVehicle.
     */
    private int Delay = 10;
    private String TrackerID = "";
    private String Cph = "";
    private int IconIdx = 0;

    public TrackingDetail() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // without arguments (back from another screen) the selected vehicle is shown
        if (bundle != null) {
            VehID = bundle.getInt("VehID");
            Delay = bundle.getInt("Delay");
            TrackerID = bundle.getString("TrackerID");
            Cph = bundle.getString("Cph");
            IconIdx = bundle.getInt("IconIdx");
            // Writing the arguments into Common makes this vehicle the selection that the picker
            // and other screens start from.
            Common.VehID = VehID;
            Common.Cph = Cph;
            Common.IconIdx = IconIdx;
        } else {
            // LoadVehicle takes IconIdx from Common.IconIdx, so the icon also comes from the
            // current selection.
            LoadVehicle(Common.VehID, Common.Cph);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Common.thisContext = container.getContext();

        // A new map fragment each time the view is built; getMapAsync calls onMapReady later on
        // the main thread, and that starts polling.
        mapFragment = MapFragment.newInstance();
        mapFragment.getMapAsync(this);
        // The child fragment manager ties the map to this fragment, and replace drops any map left
        // from an earlier view.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.map_trackingdetail, mapFragment).commit();

        return inflater.inflate(R.layout.fragment_tracking_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvcph = view.findViewById(R.id.tvcph_trackingdetail);
        // Cph is already set by onCreate, so the plate shows before the first reply.
        tvcph.setText(Cph);
        tvcph.setOnClickListener(Car_click);
        view.findViewById(R.id.btnreview_trackingdetail).setOnClickListener(review_click);

        Common.framelayout_current = "trackingdetail";
        Common.viewCurrent = getView();
        Common.DismissPopupWindow();

        // A 60 by 60 px dropdown arrow after the plate marks it as the button that opens the
        // picker.
        Common.setDrawableLeftForPreLollipop(tvcph, R.drawable.dropdown, 60, 60, Common.thisContext, "DRAWABLE_RIGHT");
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        // Polling starts only here because ShowRealTime draws on the map.
        TrackingTimer();
    }

    // called by the vehicle picker: show another vehicle
    public void LoadParameter(int vehID, String cph) {
        LoadVehicle(vehID, cph);
        // getView() has to be non-null, so this runs only while the screen is shown, as it is when
        // the picker calls it.
        TextView tvcph = getView().findViewById(R.id.tvcph_trackingdetail);
        tvcph.setText(Cph);

        // Order matters: stop polling, forget the marker, clear the map, then poll the new vehicle
        // at once with its own Delay.
        RemoveTimer();
        currentMarker = null;
        // If the map is not ready yet, onMapReady later starts the timer with the new VehID.
        if (mMap != null) {
            mMap.clear();
            TrackingTimer();
        }
    }

    // the vehicle's tracker id and delay come from the user's vehicle list
    private void LoadVehicle(int vehID, String cph) {
        VehID = vehID;
        Cph = cph;
        // IconIdx is taken from Common, not looked up, so the caller must set Common.IconIdx
        // first, as the picker does.
        IconIdx = Common.IconIdx;
        // The loop does not stop at a match, so if vehID is listed twice the last match wins; if
        // it is not listed, TrackerID and Delay keep their earlier values.
        for (VehicleItem item : Common.lsVehicle) {
            if (item.getVehID() == vehID) {
                TrackerID = item.getOwnNo();
                Delay = item.getDelay();
            }
        }
    }

    // polls at once, then every Delay seconds
    private void TrackingTimer() {
        myTimer = new Timer();
        // First run at once (delay 0), then every Delay * 1000L ms in long arithmetic, e.g. Delay
        // 10 gives 10000 ms; the task runs on the timer's own thread and only starts the request
        // there.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                new LoadRealTime().execute(Common.GetUrlRealTime(VehID));
            }
        }, 0, Delay * 1000L);
    }

    private void RemoveTimer() {
        // cancel stops future runs and purge drops the cancelled task; setting the field to null
        // lets onResume and this method see that no timer is running.
        if (myTimer != null) {
            myTimer.cancel();
            myTimer.purge();
            myTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onStop the timer is null, so coming back restarts polling; if the map is not ready
        // yet, onMapReady starts it instead.
        if (mMap != null && myTimer == null) {
            TrackingTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here means no requests are made while the screen is not visible.
        RemoveTimer();
    }

    private void ShowRealTime(RealTime rt) {
        LatLng latlng = new LatLng(rt.getLatitude(), rt.getLongitude());
        // Only the text before the first space is parsed, e.g. "45 km/h" gives 45; above 0 means
        // the running icon.
        int velocity = Integer.parseInt(rt.getVelocity().split(" ")[0]);
        int carID = Common.GetCarID(Common.thisContext, "drawable", velocity, rt.getAngle(), IconIdx);

        // First reply: add a marker centred on the point by the 0.5 anchor and jump the camera to
        // zoom 15. Later replies swap the icon for the new speed and heading, then glide marker
        // and camera over one second.
        if (currentMarker == null) {
            currentMarker = mMap.addMarker(new MarkerOptions()
                    .position(latlng)
                    .title(Cph)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(carID)));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
        } else {
            currentMarker.setIcon(BitmapDescriptorFactory.fromResource(carID));
            // Starting from the marker's current position lets a move still in progress continue
            // from where it is.
            Common.animatedMarker(currentMarker.getPosition(), latlng, currentMarker, 1000);
            mMap.animateCamera(CameraUpdateFactory.newLatLng(latlng), 1000, null);
        }

        // Labels and values pair by index, so the array resource must list them in this order and
        // have at most 13 entries; fewer labels just leave out the last values.
        String[] labels = getResources().getStringArray(R.array.trackingdetail_labels);
        String[] values = {rt.getLastTime(), rt.getStatus(), rt.getVelocity(), rt.getDriverName(),
                rt.getEngine(), rt.getAir(), rt.getDoor(), rt.getQuangDuongDiTrongNgay(),
                rt.getNhienLieuTieuHao(), rt.getSoLanDungDo(), rt.getTocDoToiDa(),
                rt.getThoiGianLaiXeTrongNgay(), rt.getExpireDate()};
        StringBuilder info = new StringBuilder();
        for (int i = 0; i < labels.length; i++) {
            // A newline goes before every line but the first, so there is none at the end.
            if (i > 0) info.append('\n');
            info.append(labels[i]).append(": ").append(values[i]);
        }
        TextView tvInfo = getView().findViewById(R.id.tvinfo_trackingdetail);
        tvInfo.setText(info.toString());
    }

    private View.OnClickListener Car_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The key "trackingdetail" makes the picker call LoadParameter on this fragment.
            Common.ShowListVehiclePopup(getActivity(), getView(), getActivity().getFragmentManager(), "trackingdetail");
        }
    };

    /**
     * Opens the review for the vehicle shown now, which LoadParameter may have changed since the
     * screen was created.
     */
    private View.OnClickListener review_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((MainActivity) getActivity()).ReView(VehID, TrackerID, Cph, IconIdx);
        }
    };

    /**
     * The fetch runs on a background thread; parsing and drawing happen in onPostExecute on the
     * main thread.
     */
    private class LoadRealTime extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return Common.getDataFromInter(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // the screen was left while the request ran
            if (mMap == null || getView() == null || result.length() == 0) return;
            try {
                // A missing key or a value of the wrong type throws JSONException, which ends this
                // update without drawing.
                JSONObject json = new JSONObject(result);
                // refused (expired, no right, session over): say why and stop polling
                if (!json.getString("Auth").equals("OK") || json.getInt("ResultAccess") == 1) {
                    // Stopping first means one refusal ends polling until LoadParameter or
                    // onResume starts it again.
                    RemoveTimer();
                    Common.ShowToast(Common.thisContext, json.getString("status"));
                    return;
                }
                RealTime rt = new RealTime();
                // Keys are case-sensitive: the vehicle state is read from "Status", while the
                // refusal message above comes from "status".
                rt.setLastTime(json.getString("LastTime"));
                rt.setVelocity(json.getString("Velocity"));
                rt.setAngle(json.getInt("Angle"));
                rt.setDriverName(json.getString("DriverName"));
                rt.setLatitude(json.getDouble("Latitude"));
                rt.setLongitude(json.getDouble("Longitude"));
                rt.setEngine(json.getString("Engine"));
                rt.setAir(json.getString("Air"));
                rt.setDoor(json.getString("Door"));
                rt.setNhienLieuTieuHao(json.getString("NhienLieuTieuHao"));
                rt.setQuangDuongDiTrongNgay(json.getString("QuangDuongDiTrongNgay"));
                rt.setSoLanDungDo(json.getString("SoLanDungDo"));
                rt.setTocDoToiDa(json.getString("TocDoToiDa"));
                rt.setThoiGianLaiXeTrongNgay(json.getString("ThoiGianLaiXeTrongNgay"));
                rt.setStatus(json.getString("Status"));
                rt.setExpireDate(json.getString("ExpireDate"));
                ShowRealTime(rt);
            } catch (JSONException e) {
                // The message is read and discarded, so a malformed reply leaves the previous
                // display as it was.
                e.getMessage();
            }
        }
    }
}
