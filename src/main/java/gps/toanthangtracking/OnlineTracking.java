/*
 * Shows a live list of tracked vehicles. A Timer fires getData at once and then every 10 seconds,
 * and each run starts a LoadData task that merges the response into lsData on the main thread.
 * BinDataToView then refreshes the list, and getAddressOnGoogleMap fills in addresses on a worker
 * thread. A separate LoadVehicleExpire task runs once per view and opens an expiry popup when any
 * row is marked OK. isRunning gates every new request and is cleared by onStop, onDestroy and any
 * poll with a null or unparsable result, each of which also cancels the timer; onResume restarts
 * polling only after a first bind and when no timer exists.
 */
package gps.toanthangtracking;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import gps.toanthangtracking.Entity.VehicleExpire;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that polls the online tracking list every 10 seconds, merges each response into lsData
 * by VehID and fills in street addresses on a background thread. The loader flag is false until
 * the first successful bind and decides whether the spinner shows and which addresses are looked up.
 */
public class OnlineTracking extends Fragment {
    /**
     * Null whenever polling is stopped; onResume uses null as its signal to start a new Timer, so
     * every cancel path also resets it.
     */
    private Timer myTimer;
    ListView lvVehicleTracking;
    VehicleTracingAdapter adapter;
    /**
     * Shared by reference with the adapter, Common.lsVehicle and the address thread; items are
     * added or replaced in place and never removed, so a vehicle missing from a later response
     * keeps its last row.
     */
    ArrayList<VehicleItem> lsData = new ArrayList<VehicleItem>();
    ArrayList<VehicleItem> lsData_old;
    private boolean loader = false;
    /**
     * Checked before each request is queued, again in doInBackground and again after parsing, so a
     * task that finishes after a stop leaves the list alone.
     */
    private boolean isRunning = true;
    ProgressDialog progressBar;
    /**
     * Created with the fragment, so it posts to that thread's looper; the address thread uses it
     * to reach the adapter from off its own thread.
     */
    Handler handler = new Handler();
    /**
     * Loop guard for the address thread; each call replaces it with a fresh false instance and
     * sets it true just before the thread starts.
     */
    AtomicBoolean atomic = null;

    /**
     * Stores position under the "Para" argument key; nothing in this class reads it back.
     */
    public static OnlineTracking newInstance(int position) {
        OnlineTracking f = new OnlineTracking();
        Bundle b = new Bundle();
        b.putInt("Para", position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Needs setHasOptionsMenu from onCreate and expects both items in the inflated menu.
        menu.findItem(R.id.action_back).setVisible(false);
        menu.findItem(R.id.action_home).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume loader is still false and onViewCreated's timer is already running.
        // After onStop the timer is null, so a return to the screen starts a new one, without the
        // spinner since loader is true.
        if (loader) {
            if (myTimer == null) {
                isRunning = true;
                TrackingTimer();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Common.thisContext = container.getContext();
        return inflater.inflate(R.layout.fragment_online_tracking, container, false);
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        lvVehicleTracking = v.findViewById(R.id.lvVehicleTracking);

        // Marks this screen as the current one in Common and closes any popup left open.
        Common.framelayout_current = "onlinetracking";
        Common.viewCurrent = getView();
        Common.DismissPopupWindow();

        // Polling starts before the expiry check; both requests run independently and either may
        // finish first. A view made again after onStop polls again.
        isRunning = true;
        TrackingTimer();

        //Check vehicle expire
        CheckVehicleExpire();
        Common.RequestAds(v.findViewById(R.id.banner));
    }

    /**
     * Always replaces myTimer with a new Timer, so callers check for an existing one first, as
     * onResume does; the spinner shows only before the first bind and BinDataToView dismisses it.
     */
    private void TrackingTimer() {
        myTimer = new Timer();
        //Show loading page
        if (!loader) {
            progressBar = new ProgressDialog(getActivity());
            progressBar.setCancelable(true);
            progressBar.setMessage("Loading ...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.show();
        }

        // Poll the server every 10 seconds
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getData();
            }
        }, 0, 10000L);
    }

    /**
     * Walks lsData by index on a new thread and looks up a street address through
     * Common.getCompleteAddressString for each qualifying vehicle. When the pass ends it posts one
     * adapter refresh to the handler.
     */
    private void getAddressOnGoogleMap() {
        atomic = new AtomicBoolean(false);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                // The length is read once, so rows appended by a later poll during the walk wait
                // for that poll's own pass.
                int length = lsData.size();
                Geocoder geocoder = new Geocoder(getView().getContext(), Locale.getDefault());

                for (int i = 0; i < length && atomic.get(); i++) {
                    // Spaces the lookups 50 ms apart; 20 vehicles add at least one second to a
                    // pass.
                    SystemClock.sleep(50);
                    VehicleItem item = lsData.get(i);
                    double lat = item.getLatitude();
                    double lng = item.getLongitude();
                    int isRun = item.getIsRun();
                    String sAddr = item.getAddress();

                    // Vehicles with a non-positive coordinate or any non-zero Expire value are
                    // never looked up.
                    boolean check = lat > 0 && lng > 0 && item.getExpired() == 0;
                    // Example with loader true: isRun 0 with an address already set is skipped,
                    // isRun 0 with an empty address is looked up, and isRun 2 is skipped.
                    if (loader) {
                        // After the first load, only refresh running vehicles or stopped ones without an address
                        if (!(isRun == 1 || (isRun == 0 && sAddr.length() == 0))) check = false;
                    }

                    if (check) {
                        sAddr = Common.getCompleteAddressString(geocoder, lat, lng);
                        item.setAddress(sAddr);
                        // a newer poll may have replaced the item meanwhile: keep its values
                        lsData.get(i).setAddress(sAddr);
                    }
                }

                //Dispatch on UI thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        atomic.set(true);
        t.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The first call on a view creates the adapter over lsData itself and wires the item click;
     * later calls only notify, because lsData is changed in place and the adapter keeps the same
     * list. Sets loader and closes the spinner in both cases.
     */
    private void BinDataToView() {
        // A null adapter means a fresh ListView; the fragment keeps lsData across views, so a new
        // adapter at once shows the rows already collected.
        if (lvVehicleTracking.getAdapter() == null) {
            adapter = new VehicleTracingAdapter(lsData, Common.thisContext);
            lvVehicleTracking.setAdapter(adapter);
            lvVehicleTracking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the tapped row through the adapter over lsData; the cast below
                    // requires Common.thisContext to be the MainActivity.
                    VehicleItem item = adapter.getItem(position);
                    int VehID = item.getVehID();
                    int delay = item.getDelay();
                    String ownno = item.getOwnNo();
                    String cph = item.getCph();
                    int iconidx = item.getIconIdx();

                    if (item.getExpired() == 1) {
                        Common.ShowToast(Common.thisContext, item.getVehStatusApp());
                    } else {
                        ((MainActivity) Common.thisContext).TrackingDetail(VehID, delay, ownno, cph, iconidx);
                    }

                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

        // From here on onResume may restart polling and TrackingTimer no longer shows the spinner.
        loader = true;

        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /**
     * Linear search returning the first index whose VehID matches, or -1, which the merge in
     * LoadData uses to append. Any exception is swallowed and returns the index found so far.
     */
    private int FindIdx(int vehID) {
        int index = -1;
        try {
            if (lsData.size() > 0) {
                for (int i = 0; i < lsData.size(); i++) {
                    VehicleItem item = lsData.get(i);
                    if (item.getVehID() == vehID) {
                        index = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        return index;
    }

    /**
     * Runs on the Timer thread; once isRunning is false no request is queued, though the timer
     * keeps ticking until cancelled.
     */
    private void getData() {
        if (!isRunning) return;
        new LoadData().execute(Common.GetUrlOnlineTracking());
    }

    private void CheckVehicleExpire() {
        new LoadVehicleExpire().execute(Common.GetUrlVehicleExpire());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Cancelling, purging and nulling the timer lets onResume tell that polling must start
            // again.
            if (myTimer != null) {
                myTimer.cancel();
                myTimer.purge();
                myTimer = null;
            }
            isRunning = false;
        } catch (Exception e) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Repeats the onStop teardown; when onStop already ran the timer is null and only the
            // flag is cleared again.
            if (myTimer != null) {
                myTimer.cancel();
                myTimer.purge();
                myTimer = null;
            }
            isRunning = false;
        } catch (Exception e) {
        }
    }

    /**
     * One poll: fetches in the background, then parses and merges on the main thread; a null body
     * or bad JSON stops all polling.
     */
    private class LoadData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // Skips the network call once stopped; the null result then takes the stop branch in
            // onPostExecute.
            if (isRunning)
                return Common.getDataFromInter(params[0]);
            else
                return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            if (result != null) {
                try {
                    JSONArray arr = new JSONArray(result);

                    // A task started before onStop can finish after it; returning here keeps a
                    // stopped screen's list unchanged.
                    if (!isRunning) return;

                    if (arr.length() > 0) {
                        Geocoder geocoder;
                        if (getView().getContext() != null) {
                            geocoder = new Geocoder(getView().getContext(), Locale.getDefault());

                            // Merge example: lsData holds VehIDs 5 and 7 and the response has 7
                            // and 9. Then 7 is replaced at index 1 with its old address carried
                            // over, 9 is appended at index 2, and 5 stays as it was.
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject jsonObj = arr.getJSONObject(i);
                                VehicleItem item = new VehicleItem();
                                int vehID = jsonObj.getInt("VehID");
                                item.setVehID(vehID);
                                item.setCph(jsonObj.getString("Cph"));
                                item.setCph_Search(jsonObj.getString("Cph"));
                                item.setOwnNo(jsonObj.getString("OwnNo"));
                                item.setLastDateTime(jsonObj.getString("LastDateTime"));
                                item.setVelocity(jsonObj.getInt("Velocity"));
                                item.setLocked(jsonObj.getInt("Locked"));
                                item.setExpired(jsonObj.getInt("Expire"));
                                item.setVehStatusApp(jsonObj.getString("strStatus"));

                                double lat = jsonObj.getDouble("Latitude");
                                double lng = jsonObj.getDouble("Longitude");
                                item.setLatitude(lat);
                                item.setLongitude(lng);
                                item.setRunMile(jsonObj.getString("RunMile"));

                                item.setNoData(jsonObj.getInt("NoData"));
                                item.setDelay(jsonObj.getInt("Delay"));
                                item.setIconIdx(jsonObj.getInt("IconIdx"));
                                item.setIsRun(jsonObj.getInt("isRun"));

                                int itemIdx = FindIdx(vehID);
                                if (itemIdx == -1) lsData.add(item);
                                else {
                                    // The new item carries the previous address; the address
                                    // thread then decides whether to refresh it.
                                    item.setAddress(lsData.get(itemIdx).getAddress());
                                    lsData.set(itemIdx, item);
                                }

                            }

                            // the vehicle picker and Find vehicle search this list
                            Common.lsVehicle = lsData;
                            // Binding comes before the address pass, so rows appear at once and
                            // addresses follow on the pass's notify.
                            BinDataToView();

                            //Get address on google map
                            getAddressOnGoogleMap();
                        }
                    }

                } catch (JSONException e) {
                    e.getMessage();
                    // Malformed JSON is handled like a failed request: polling stops until
                    // onResume restarts it.
                    if (myTimer != null) {
                        myTimer.cancel();
                        myTimer.purge();
                        myTimer = null;
                    }
                    isRunning = false;
                }
            } else {
                // A null result, from a failed fetch or a task run after a stop, also stops
                // polling.
                if (myTimer != null) {
                    myTimer.cancel();
                    myTimer.purge();
                    myTimer = null;
                }
                isRunning = false;
            }
        }

    }

    /**
     * One-shot request started from onViewCreated; it builds Common.lsVehExp and opens the expiry
     * popup.
     */
    private class LoadVehicleExpire extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            if (isRunning)
                return Common.getDataFromInter(params[0]);
            else
                return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            // the screen was left while the request ran
            if (result != null && getView() != null) {
                try {
                    JSONArray arr = new JSONArray(result);
                    if (arr.length() > 0) {
                        // Replaced only when the array is non-empty, so an empty response keeps
                        // the previous list.
                        Common.lsVehExp = new ArrayList<VehicleExpire>();
                        int count = 0;
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jsonObj = arr.getJSONObject(i);
                            // Rows whose Ok field is not exactly "OK" are dropped. Example: Ok
                            // values OK, something else, OK give the header plus two rows and
                            // count 2.
                            String Ok = jsonObj.getString("Ok");
                            if (Ok.equals("OK")) {
                                // A header row goes before the first "OK" row, wherever it
                                // stands in the array.
                                if (count == 0) {
                                    // Carries three fixed label texts in its Cph, ExpireDate and
                                    // Message fields and no vehicle data.
                                    VehicleExpire expire_label = new VehicleExpire();
                                    expire_label.setCph("Bi\u00ea\u0309n s\u00f4\u0301");
                                    expire_label.setExpireDate("Nga\u0300y h\u00ea\u0301t ha\u0323n");
                                    expire_label.setMessage("Ti\u0300nh tra\u0323ng");

                                    Common.lsVehExp.add(expire_label);
                                }

                                count++;

                                VehicleExpire expire = new VehicleExpire();
                                expire.setTrackerID(jsonObj.getString("TrackerID"));
                                expire.setCph(jsonObj.getString("Cph"));
                                expire.setPayDate(jsonObj.getString("PayDate"));
                                expire.setExpireDate(jsonObj.getString("ExpireDate"));
                                expire.setMessage(jsonObj.getString("Message"));
                                expire.setHotline(jsonObj.getString("Hotline"));
                                expire.setOk(jsonObj.getString("Ok"));

                                Common.lsVehExp.add(expire);
                            }
                        }

                        // The popup opens only when at least one OK row was added.
                        if (count > 0) {
                            Common.ShowListVehicleExpirePopup(getActivity(), getView(), getActivity().getFragmentManager(), "vehicleexpire");
                        }
                    }

                } catch (JSONException e) {
                    // Parse errors are ignored, and Common.lsVehExp may then hold a partly built
                    // list.
                    e.getMessage();
                }
            }
        }

    }

}
