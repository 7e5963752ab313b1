/*
 * Builds a trip totals report for one vehicle over a chosen date and time range. onViewCreated
 * wires the vehicle label to a vehicle popup and the four date and time labels to pickers. It
 * defaults the range to the current date from 00:00 to 23:59 and shows the selected vehicle
 * through LoadParameter. The search button needs Common.VehID to be set; SearchData then builds
 * the range strings, rejects spans over 31 days and starts LoadDataReportTotal. That task's result
 * is either day rows followed by a totals object, or one status object shown as a toast; the first
 * result creates the list adapter and later ones give it a new list.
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

import gps.toanthangtracking.Adapter.ReportTotal_Adapter;
import gps.toanthangtracking.Entity.ReportTotal_Entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportTotal extends Fragment {

    /**
     * Vehicle shown in the label, set by LoadParameter; the search check reads Common.VehID
     * instead.
     */
    private int VehID = 0;
    private String Cph = "";
    /**
     * Rebuilt on every response and null until the first one arrives.
     */
    private ArrayList<ReportTotal_Entity> lsTotal = null;
    ReportTotal_Adapter adapter;
    /**
     * False until the first response creates the adapter; after that the same adapter receives
     * each new list.
     */
    private boolean loader = false;
    ProgressDialog progressBar;

    public ReportTotal() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View.OnClickListener Car_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the shared vehicle list popup tagged "reporttotal".
            Common.ShowListVehiclePopup(getActivity(), getView(), getActivity().getFragmentManager(), "reporttotal");
        }
    };

    private View.OnClickListener fromdate_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view is the label itself, and findViewById on a view returns that view
            // when its own id matches, so tv is the tapped label and the picker writes the chosen
            // date into it.
            TextView tv = view.findViewById(R.id.tvfromdate_reporttotal);
            Common.showDatePickerDialog(Common.thisContext, tv);
        }
    };

    private View.OnClickListener fromtime_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same pattern as the date labels: tv is the tapped time label.
            TextView tv = view.findViewById(R.id.tvfromtime_reporttotal);
            Common.showTimePickerDialog(Common.thisContext, tv);
        }
    };

    private View.OnClickListener todate_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView tv = view.findViewById(R.id.tvtodate_reporttotal);
            Common.showDatePickerDialog(Common.thisContext, tv);
        }
    };

    private View.OnClickListener totime_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView tv = view.findViewById(R.id.tvtotime_reporttotal);
            Common.showTimePickerDialog(Common.thisContext,tv);
        }
    };

    private View.OnClickListener search_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A value of 0 means no vehicle has been picked yet.
            if (Common.VehID == 0) {
                Common.ShowToast(Common.thisContext, getString(R.string.review_cph_empty));
            } else {
                SearchData();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Common.thisContext = container.getContext();
        View v = inflater.inflate(R.layout.fragment_report_total, container, false);


        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvcph = view.findViewById(R.id.tvcph_reporttotal);
        tvcph.setOnClickListener(Car_click);

        TextView tvfromdate = view.findViewById(R.id.tvfromdate_reporttotal);
        tvfromdate.setOnClickListener(fromdate_click);

        TextView tvfromtime = view.findViewById(R.id.tvfromtime_reporttotal);
        tvfromtime.setOnClickListener(fromtime_click);

        TextView tvtodate = view.findViewById(R.id.tvtodate_reporttotal);
        tvtodate.setOnClickListener(todate_click);

        TextView tvtotime = view.findViewById(R.id.tvtotime_reporttotal);
        tvtotime.setOnClickListener(totime_click);

        // The default range covers the whole current day, 00:00 to 23:59.
        tvfromtime.setText("00:00");
        tvfromdate.setText(Common.GetDateCurrent("dd/MM/yyyy"));
        tvtodate.setText(Common.GetDateCurrent("dd/MM/yyyy"));
        tvtotime.setText("23:59");

        Button btnSearch = view.findViewById(R.id.btnsearch_reporttotal);
        btnSearch.setOnClickListener(search_click);

        Common.framelayout_current = "reporttotal";
        Common.viewCurrent = getView();
        Common.DismissPopupWindow();

        // Passing 0 makes LoadParameter fall back to the vehicle held in Common.
        LoadParameter(0, "");

        // set drawable right for textview
        Common.setDrawableLeftForPreLollipop(tvcph, R.drawable.dropdown, 60, 60, Common.thisContext, "DRAWABLE_RIGHT");

        // Banner
        Common.RequestAds(getView().findViewById(R.id.banner));

    }

    /**
     * A positive n_VehID overrides the stored vehicle; 0 or less falls back to Common.VehID and
     * Common.Cph. The label changes only when the resulting VehID is positive. The method reads
     * getView(), so the view must already exist.
     */
    public void LoadParameter(int n_VehID, String n_Cph) {

        if (n_VehID > 0) {
            VehID = n_VehID;
            Cph = n_Cph;
        } else {
            VehID = Common.VehID;
            Cph = Common.Cph;
        }

        if (VehID > 0) {
            TextView tvcph = getView().findViewById(R.id.tvcph_reporttotal);
            tvcph.setText(Cph);
        }


    }

    private void SearchData() {
        try {
            // The spinner shows first; the over-range branch hides it, otherwise
            // LoadDataReportTotal hides it after its result.
            ShowLoading();

            TextView tvfromdate = getView().findViewById(R.id.tvfromdate_reporttotal);
            TextView tvfromtime = getView().findViewById(R.id.tvfromtime_reporttotal);
            TextView tvtodate = getView().findViewById(R.id.tvtodate_reporttotal);
            TextView tvtotime = getView().findViewById(R.id.tvtotime_reporttotal);

            // Each bound is the date text passed through Common.ConvertDateBack, a space, then the
            // time text, so the default from bound ends in " 00:00".
            String sfromdate = Common.ConvertDateBack(tvfromdate.getText().toString()) + ' ' + tvfromtime.getText().toString();
            String stodate = Common.ConvertDateBack(tvtodate.getText().toString()) + ' ' + tvtotime.getText().toString();

            int n_day = Common.GetDaysBetweenTwoDateStr(sfromdate, stodate);

            // Spans of 31 days or fewer are requested; 32 or more get the over-range toast and no
            // request.
            if ( n_day <= 31) {
                new LoadDataReportTotal().execute(Common.GetUrlReportTotal(sfromdate, stodate));
            } else {
                Toast.makeText(Common.thisContext, getString(R.string.thongkehanhtrinh_search_over), Toast.LENGTH_LONG).show();
                HideLoading();
            }


        } catch (Exception e) {
            e.getMessage();
        }

    }

    private void ShowLoading() {
        // Makes a new dialog on each call; HideLoading closes only the most recent one.
        progressBar = new ProgressDialog(getActivity());
        progressBar.setCancelable(true);
        progressBar.setMessage("Loading ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();
    }

    private void HideLoading() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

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

    /**
     * Fetches the report in the background and binds it on the main thread.
     */
    private class LoadDataReportTotal extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            return Common.getDataFromInter(params[0]);
        }

        @Override
        protected void onPostExecute(final String result) {
            // the screen was left while the request ran
            if (getView() == null) return;
            if (result.length() > 0) {
                try {
                    JSONArray arr = new JSONArray(result);
                    TextView tvtotalkm = getView().findViewById(R.id.tvtotalkm_reporttotal);
                    TextView tvtotalnlth = getView().findViewById(R.id.tvtotalnlth_reporttotal);

                    // With two or more elements, all but the last are day rows and the last holds
                    // the totals. Example: 4 elements give 3 rows in lsTotal and totals from
                    // element 3.
                    if (arr.length() >= 2) {

                        lsTotal = new ArrayList<ReportTotal_Entity>();

                        for (int i = 0; i < arr.length()-1; i++) {
                            JSONObject jsonObj = arr.getJSONObject(i);
                            ReportTotal_Entity row = new ReportTotal_Entity();
                            row.setDate(jsonObj.getString("date"));
                            row.setFromdatetime(jsonObj.getString("fromdatetime"));
                            row.setTodatetime(jsonObj.getString("todatetime"));
                            row.setQuangduong(jsonObj.getString("quangduong"));
                            row.setNhienlieutieuhao(jsonObj.getString("NLTH"));
                            row.setQuatocdo(jsonObj.getString("QuaTocDo"));
                            row.setDungdo(jsonObj.getString("DungDo"));
                            row.setBattatmay(jsonObj.getString("BatTatMay"));
                            row.setBattatdieuhoa(jsonObj.getString("BatTatDieuHoa"));
                            row.setDongmocua(jsonObj.getString("DongMoCua"));

                            lsTotal.add(row);

                        }

                        JSONObject jsonObj = arr.getJSONObject(arr.length()-1);

                        // The server's Tongkm and TongNLTH strings are shown as given.
                        tvtotalkm.setText(jsonObj.getString("Tongkm"));
                        tvtotalnlth.setText(jsonObj.getString("TongNLTH"));

                    } else {

                        // Fewer than two elements means no rows: the list is emptied, the totals
                        // reset, and element 0 is read as a status object. An empty array throws
                        // at getJSONObject(0) and ends in the error toast.
                        lsTotal = new ArrayList<ReportTotal_Entity>();

                        tvtotalkm.setText("0 km");
                        tvtotalnlth.setText("0 l\u00edt");

                        JSONObject jsonObj = arr.getJSONObject(0);
                        String sAuth = jsonObj.getString("Auth");
                        String sStatus = jsonObj.getString("status");
                        int nResultAccess = jsonObj.getInt("ResultAccess");
                        int nNoData = jsonObj.getInt("NoData");

                        // Only Auth "OK" with ResultAccess 1 and NoData 1 shows the app's own
                        // empty-result message; every other case shows the server's status text.
                        if (sAuth.equals("OK")) {
                            if (nResultAccess == 1) {
                                if (nNoData == 1) {
                                    Toast.makeText(Common.thisContext, getString(R.string.thongkehanhtrinh_empty), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(Common.thisContext, sStatus, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(Common.thisContext, sStatus, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(Common.thisContext, sStatus, Toast.LENGTH_LONG).show();
                        }
                    }

                    ListView lvData = getView().findViewById(R.id.lvreporttotal);
                    // The first result creates and attaches the adapter; later ones hand it the
                    // new list, since lsTotal is a fresh object each time.
                    if (!loader) {
                        adapter = new ReportTotal_Adapter(lsTotal, Common.thisContext);
                        lvData.setAdapter(adapter);
                        loader = true;
                    } else {

                        adapter.setListData(lsTotal);
                    }

                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.getMessage();
                    Common.ShowToast(Common.thisContext, getString(R.string.thongkehanhtrinh_error));
                }

            } else {
                // An empty body gets the same error toast as unparsable JSON.
                Common.ShowToast(Common.thisContext, getString(R.string.thongkehanhtrinh_error));
            }

            // Runs after both the success and the error paths to close the spinner opened by
            // SearchData.
            HideLoading();

        }

    }


}
