/*
 * Loads the signed-in account's details from the server into editable fields and sends the user's
 * edits back. When the view is created, the fragment records itself in Common as the current
 * screen, binds the update button and starts a load. The load and the update each make a blocking
 * request on AsyncTask's background executor and then switch to the UI thread to show the result.
 * Both paths share the six string fields and the ok flag across these two threads: the background
 * code writes them and the UI code reads them. The username comes straight from Common.Username
 * and is never fetched.
 */
package gps.toanthangtracking;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

public class UserInfor extends Fragment {

    private Button btnUpdate;
    private EditText edfullname, edemail, edplate, edphone, edmst, edaddress;
    private TextView tvusername;
    /**
     * Text of the six editable fields. A load fills these from the reply before the UI thread
     * copies them into the EditTexts, and an update fills them from the EditTexts before they go
     * into the request URL.
     */
    private  String fullname = "", email = "", plate = "", phone = "", address = "", mst = "";
    /**
     * Holds the server's result flag, and the UI shows the fields only when it equals "OK". A load
     * that returns nothing or throws takes the error branch.
     */
    private String ok = "FAIL";
    public UserInfor() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Common.thisContext = container.getContext();
        View view = inflater.inflate(R.layout.fragment_user_infor, container, false);

        return view;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Records the screen name and its root view in Common, then closes any popup left open by
        // an earlier screen.
        Common.framelayout_current = "userinfor";
        Common.viewCurrent = getView();
        Common.DismissPopupWindow();

        btnUpdate = getView().findViewById(R.id.btnchange_userinfor);
        btnUpdate.setOnClickListener(update_click);

        // The load starts only after btnUpdate is bound, because its failure branch hides that
        // button.
        LoadUserInfor();

    }

    /**
     * Shows the username at once, then fetches the remaining fields off the main thread. The outer
     * catch covers only the view lookups and the scheduling; errors in the request or parsing are
     * caught inside the task.
     */
    private void LoadUserInfor() {
        try {
            tvusername = getView().findViewById(R.id.tvusername_userinfor);
            tvusername.setText(Common.Username);

            final Activity activity = getActivity();
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getDataFromInter blocks until the reply arrives, which is why it runs
                        // inside AsyncTask.execute and not on the UI thread.
                        String result = Common.getDataFromInter(Common.GetUrlUserInfor());
                        // A null reply skips parsing and leaves ok as it was, which on a first
                        // load is "FAIL", so the error branch runs.
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            // If any key is missing, getString throws and the load counts as failed.
                            ok = jsonObject.getString("ok");
                            fullname = jsonObject.getString("fullname");
                            email = jsonObject.getString("email");
                            plate = jsonObject.getString("plate");
                            phone = jsonObject.getString("phone");
                            mst = jsonObject.getString("mst");
                            address = jsonObject.getString("address");

                        }
                    } catch (Exception e) {
                        ok = "FAIL";
                    }

                    // The fragment may be detached by now, so the activity taken on the UI thread
                    // is used, and a reply that arrives after leaving the screen is dropped.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) return;
                            // For example, a reply of {"ok":"OK",...} fills all six boxes, while
                            // "ok":"NO" or a body that can't be parsed hides the update button and
                            // shows the error toast, so no edit can be sent.
                            if (ok.equals("OK")) {
                                edfullname = getView().findViewById(R.id.edfullname_userinfor);
                                edemail = getView().findViewById(R.id.edemail_userinfor);
                                edplate = getView().findViewById(R.id.edplate_userinfor);
                                edphone = getView().findViewById(R.id.edphone_userinfor);
                                edmst = getView().findViewById(R.id.edmst_userinfor);
                                edaddress = getView().findViewById(R.id.edadress_userinfor);

                                edfullname.setText(fullname);
                                edemail.setText(email);
                                edplate.setText(plate);
                                edphone.setText(phone);
                                edmst.setText(mst);
                                edaddress.setText(address);
                            } else {
                                btnUpdate = getView().findViewById(R.id.btnchange_userinfor);
                                btnUpdate.setVisibility(View.GONE);
                                Toast.makeText(Common.thisContext, R.string.userinfor_error, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {

        }
    }
    /**
     * Created with the fragment and attached to the button in onViewCreated. It only forwards the
     * click to UpdateUser.
     */
    private View.OnClickListener update_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UpdateUser();
        }
    };

    /**
     * Reads the six boxes on the UI thread, then sends them on the background executor. The URL
     * builder takes its arguments in the order fullname, email, phone, mst, address, plate, which
     * differs from the order the fields are declared, so keep that order if you change the call.
     */
    private void UpdateUser(){
        try
        {
            edfullname = getView().findViewById(R.id.edfullname_userinfor);
            edemail = getView().findViewById(R.id.edemail_userinfor);
            edplate = getView().findViewById(R.id.edplate_userinfor);
            edphone = getView().findViewById(R.id.edphone_userinfor);
            edmst = getView().findViewById(R.id.edmst_userinfor);
            edaddress = getView().findViewById(R.id.edadress_userinfor);

            fullname= edfullname.getText().toString();
            email= edemail.getText().toString();
            plate= edplate.getText().toString();
            phone= edphone.getText().toString();
            mst= edmst.getText().toString();
            address= edaddress.getText().toString();

            // Reset before sending. A null reply or a parse error leaves ok untouched, so without
            // this reset an earlier successful load's "OK" would be reported as a successful
            // update.
            ok= "FAIL";
            final Activity activity = getActivity();
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = Common.getDataFromInter(Common.GetUrlUpdateUserInfor(fullname, email, phone,mst,address, plate));
                        if (result != null) {
                            JSONObject jsonObject= new JSONObject(result);
                            // The flag comes from the reply's "OK" key, and only the value "OK"
                            // counts as success.
                            ok= jsonObject.getString("OK");
                        }
                    } catch (Exception e) {
                    }

                    // The result toast uses Common.thisContext, which onCreateView sets, and not
                    // this fragment's view.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ok.equals("OK")) {
                                Toast.makeText(Common.thisContext, R.string.userinfor_success, Toast.LENGTH_LONG).show();

                            } else {
                                Toast.makeText(Common.thisContext, R.string.userinfor_error, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });

        }
        catch (Exception ex) {

        }

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
