/*
 * Lets the user pick a vehicle and a date and time range, then fetches a JSON report and shows its
 * rows in a list, with km and litre totals beneath it. onViewCreated wires the pickers, fills in
 * today's whole-day range and loads the vehicle kept in Common. The search button checks that a
 * vehicle is chosen, then SearchData checks the span and runs LoadDataHanhTrinh off the UI thread.
 * That task's onPostExecute parses the reply, updates the totals and list, and dismisses the
 * spinner that SearchData opened.
 */
package gps.toanthangtracking;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import gps.toanthangtracking.Adapter.ThongKeHanhTrinh_Adapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThongKeHanhTrinh extends Fragment {
    /**
     * Vehicle id and plate label for this screen; 0 means no vehicle has been set yet.
     */
    private int VehID = 0;
    private String Cph = "";
    ThongKeHanhTrinh_Adapter adapter;
    /**
     * Stays false until the first parsed reply attaches an adapter; later replies reuse that
     * adapter instead of building a new one.
     */
    private boolean loader = false;
    ProgressDialog progressBar;

    /**
     * Rows from the most recent reply; each response replaces the whole list, and a status-only
     * reply leaves it empty.
     */
    private ArrayList<gps.toanthangtracking.Entity.ThongKeHanhTrinh> lsTKHT = null;

    public ThongKeHanhTrinh() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Common.thisContext = container.getContext();
        // Common.thisContext is set first because the pickers, toasts and adapter later take their
        // context from it.
        return inflater.inflate(R.layout.fragment_thong_ke_hanh_trinh, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvcph = view.findViewById(R.id.tvcph_tkht);
        tvcph.setOnClickListener(Car_click);

        TextView tvfromdate = view.findViewById(R.id.tvfromdate_tkht);
        tvfromdate.setOnClickListener(fromdate_click);

        TextView tvfromtime = view.findViewById(R.id.tvfromtime_tkht);
        tvfromtime.setOnClickListener(fromtime_click);

        TextView tvtodate = view.findViewById(R.id.tvtodate_tkht);
        tvtodate.setOnClickListener(todate_click);

        TextView tvtotime = view.findViewById(R.id.tvtotime_tkht);
        tvtotime.setOnClickListener(totime_click);

        // Defaults cover the whole current day, from 00:00 to 23:59 on today's date.
        tvfromtime.setText("00:00");
        tvfromdate.setText(Common.GetDateCurrent("dd/MM/yyyy"));
        tvtodate.setText(Common.GetDateCurrent("dd/MM/yyyy"));
        tvtotime.setText("23:59");

        Button btnSearch = view.findViewById(R.id.btnsearch_tkht);
        btnSearch.setOnClickListener(search_click);

        Common.framelayout_current = "thongkehanhtrinh";
        Common.viewCurrent = getView();
        Common.DismissPopupWindow();
        // Passing 0 makes LoadParameter take the vehicle already chosen in Common rather than an
        // explicit one.
        LoadParameter(0,"");

        Common.setDrawableLeftForPreLollipop(tvcph, R.drawable.dropdown, 60, 60, Common.thisContext, "DRAWABLE_RIGHT");

        AdView mAdView = getView().findViewById(R.id.banner);
        Common.RequestAds(mAdView);
    }

    private View.OnClickListener Car_click = new View.OnClickListener() {
        public void onClick(View v) {
            Common.ShowListVehiclePopup(getActivity(),getView(),getActivity().getFragmentManager(),"thongkehanhtrinh");
        }
    };

    private View.OnClickListener fromdate_click = new View.OnClickListener() {
        public void onClick(View v) {
            // v is the clicked TextView itself, and View.findViewById matches a view's own id, so
            // this yields v; the same holds in the three listeners below.
            TextView tvfromdate = v.findViewById(R.id.tvfromdate_tkht);
            Common.showDatePickerDialog(Common.thisContext,tvfromdate);
        }
    };

    private View.OnClickListener fromtime_click = new View.OnClickListener() {
        public void onClick(View v) {
            TextView tvfromtime = v.findViewById(R.id.tvfromtime_tkht);
            Common.showTimePickerDialog(Common.thisContext,tvfromtime);
        }
    };

    private View.OnClickListener todate_click = new View.OnClickListener() {
        public void onClick(View v) {
            TextView tvtodate = v.findViewById(R.id.tvtodate_tkht);
            Common.showDatePickerDialog(Common.thisContext,tvtodate);
        }
    };

    private View.OnClickListener totime_click = new View.OnClickListener() {
        public void onClick(View v) {
            TextView tvtotime = v.findViewById(R.id.tvtotime_tkht);
            Common.showTimePickerDialog(Common.thisContext,tvtotime);
        }
    };

    private View.OnClickListener search_click = new View.OnClickListener() {
        public void onClick(View v) {
        // This tests the shared Common.VehID, not this fragment's VehID field.
        if(Common.VehID == 0){
            Common.ShowToast(Common.thisContext, getString(R.string.review_cph_empty));
        }
        else{
            SearchData();
        }
        }
    };

    /**
     * An id above 0 overrides the stored selection; otherwise the values fall back to Common. For
     * example, LoadParameter(0, "") with Common.VehID = 5 sets VehID to 5 and the label to
     * Common.Cph.
     */
    public void LoadParameter(int _Vehid, String _Cph) {
        if(_Vehid>0){
            VehID = _Vehid;
            Cph = _Cph;
        }
        else{
            VehID = Common.VehID;
            Cph = Common.Cph;
        }

        // With no vehicle (0), the label keeps its layout text.
        if (VehID > 0) {
            TextView tvcph = getView().findViewById(R.id.tvcph_tkht);
            tvcph.setText(Cph);
        }
    }

    private void SearchData() {
        try {
            // The spinner opens before the range check, so the over-range branch must dismiss it
            // itself.
            ShowLoading();
            TextView tvfromdate = getView().findViewById(R.id.tvfromdate_tkht);
            TextView tvfromtime = getView().findViewById(R.id.tvfromtime_tkht);
            TextView tvtodate = getView().findViewById(R.id.tvtodate_tkht);
            TextView tvtotime = getView().findViewById(R.id.tvtotime_tkht);

            // Each bound is built from the displayed date, run through Common.ConvertDateBack,
            // then a space and the time text from the time field.
            String fromDateTime = Common.ConvertDateBack(tvfromdate.getText().toString()) + " " + tvfromtime.getText().toString();
            String toDateTime = Common.ConvertDateBack(tvtodate.getText().toString()) + " " + tvtotime.getText().toString();

            //Khoảng thời gian tối đa 31 ngày
            if(Common.GetDaysBetweenTwoDateStr(fromDateTime,toDateTime)<=31) {
                String urlGET = Common.GetUrlThongKeHanhTrinh(fromDateTime, toDateTime);
                new LoadDataHanhTrinh().execute(urlGET);
            }
            else{
                Toast.makeText(Common.thisContext, getString(R.string.thongkehanhtrinh_search_over), Toast.LENGTH_LONG).show();
                // A rejected range sends no request, so nothing else would close the spinner.
                HideLoading();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * doInBackground fetches the URL's text on a worker thread; onPostExecute then runs on the UI
     * thread, where it may touch views.
     */
    private class LoadDataHanhTrinh extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return Common.getDataFromInter(strings[0]);
        }

        /**
         * Left empty because SearchData has already opened the loading dialog.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            // the screen was left while the request ran
            if (getView() == null) return;
            // An empty reply skips parsing and shows the generic load error.
            if (result.length() > 0) {
                try {
                    JSONArray array = new JSONArray(result);

                    TextView tvtotalkm = getView().findViewById(R.id.tvtotalkm_tkht);
                    TextView tvtotalNlth = getView().findViewById(R.id.tvtotal_nlth);

                    // With two or more elements, every element but the last is one trip row and
                    // the last holds the totals. A one-element array is a status object carrying
                    // Auth, status, ResultAccess and NoData. An empty array would make
                    // getJSONObject(0) below throw a JSONException, which the catch block
                    // reports as a load error.
                    if(array.length()>=2) {
                        lsTKHT = new ArrayList<>();
                        // The loop stops one short of the end so the totals object is not read as
                        // a row. A 3-element array gives rows 0 and 1 and totals at index 2.
                        for (int i = 0; i < array.length() - 1; i++) {
                            JSONObject object = array.getJSONObject(i);
                            gps.toanthangtracking.Entity.ThongKeHanhTrinh thongKeHanhTrinh
                                    = new gps.toanthangtracking.Entity.ThongKeHanhTrinh();

                            thongKeHanhTrinh.setDate(object.getString("date"));
                            thongKeHanhTrinh.setFromdatetime(object.getString("fromdatetime"));
                            thongKeHanhTrinh.setTodatetime(object.getString("todatetime"));
                            thongKeHanhTrinh.setQuangduong(object.getString("quangduong"));
                            thongKeHanhTrinh.setNhienlieutieuhao(object.getString("NLTH"));

                            lsTKHT.add(thongKeHanhTrinh);
                        }

                        JSONObject objtotal = array.getJSONObject(array.length()-1);

                        tvtotalkm.setText(objtotal.getString("Tongkm"));
                        tvtotalNlth.setText(objtotal.getString("TongNLTH"));
                    }
                    else{
                        // The list is emptied and the totals zeroed before the status object is
                        // read, so old figures are cleared even if that read then throws.
                        lsTKHT = new ArrayList<>();
                        tvtotalkm.setText("0 km");
                        tvtotalNlth.setText("0 lít");

                        JSONObject object = array.getJSONObject(0);

                        String Auth = object.getString("Auth");
                        String status = object.getString("status");
                        int ResultAccess = object.getInt("ResultAccess");
                        int NoData = object.getInt("NoData");

                        // Only Auth "OK" with ResultAccess 1 and NoData 1 shows the app's own
                        // empty-report message. Every other combination shows the server's status
                        // text.
                        if (Auth.equals("OK")) {
                            if (ResultAccess == 1) {
                                if (NoData == 1) {
                                    Toast.makeText(Common.thisContext, getString(R.string.thongkehanhtrinh_empty), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(Common.thisContext, status, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(Common.thisContext, status, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(Common.thisContext, status, Toast.LENGTH_LONG).show();
                        }
                    }

                    ListView lvData = getView().findViewById(R.id.lvReportTkht);

                    // The first successful parse creates and attaches the adapter. Later parses
                    // hand the new list to that same adapter through setListData.
                    if(!loader) {
                        adapter = new ThongKeHanhTrinh_Adapter(lsTKHT, Common.thisContext);
                        lvData.setAdapter(adapter);
                        loader = true;
                    }
                    else{
                        adapter.setListData(lsTKHT);
                    }

                    // Runs on both paths, so a status-only reply clears the rows left from an
                    // earlier search.
                    adapter.notifyDataSetChanged();

                } catch (JSONException ex) {
                    ex.getMessage();
                    Common.ShowToast(Common.thisContext, getString(R.string.thongkehanhtrinh_error));
                }
            } else {
                Common.ShowToast(Common.thisContext, getString(R.string.thongkehanhtrinh_error));
            }
            // Reached after success, a parse error and an empty reply alike; only the early return
            // for a missing view skips it.
            HideLoading();
        }
    }
    private void ShowLoading(){
        // A new dialog is created on each search and replaces the field, so HideLoading only ever
        // dismisses the latest one.
        progressBar = new ProgressDialog(getActivity());
        // Cancelable lets the user close the spinner with Back. The request still runs, and its
        // result is still applied when it arrives.
        progressBar.setCancelable(true);
        progressBar.setMessage("Loading ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();
    }

    private void HideLoading(){
        // The null and isShowing checks allow calls before any search has run, or after the user
        // has already cancelled the dialog.
        if(progressBar!=null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }
    /**
     * This and the lifecycle overrides below only forward to the superclass.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
