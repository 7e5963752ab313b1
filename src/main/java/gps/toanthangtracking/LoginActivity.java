/*
 * Shows the sign-in screen and decides whether it can be skipped. On creation it asks the server
 * for the current version code. Only once that reply arrives, or the request fails, does the UI
 * thread either open the store page or call CheckUserData, which replays saved credentials. Both
 * the manual button and the automatic path run LoadData, which sends the values held in Common's
 * static fields to the login URL. On an OK reply for an unlocked account it writes those values to
 * the "userdata" preferences and starts MainActivity. Support branch details are fetched in the
 * background into Common.lsSupport and shown in a list.
 */
package gps.toanthangtracking;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gps.toanthangtracking.Adapter.Login_Support_Adapter;
import gps.toanthangtracking.Entity.SupportInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * Filled from the server reply; when true the login stops at a toast and nothing is saved.
     */
    boolean Locked = false;
    /**
     * Comes from preferences on the automatic path or from the checkbox on the manual path; it
     * decides whether the password is stored.
     */
    boolean keeplogin = false;
    /**
     * False only while an automatic login started by CheckUserData is running, so that a failure
     * refills the form from the saved values.
     */
    boolean button_login_click = true;
    String status;
    EditText edtUsername;
    EditText edtPassword;
    CheckBox chkKeepLogin;
    Button btnLogin;
    Button btnCancel;
    ProgressDialog progressBar;
    private Login_Support_Adapter support_adapter;

    /**
     * Static and written on a background thread, then read on the UI thread. With the initial 0
     * and a positive installed version code, a failed request never triggers an update; a later
     * failed request keeps the last reply's values.
     */
    private static int VersionCodeLast = 0;
    private static int ActiveUpdate = 0;

    static {
        // Runs once, before any instance inflates its layout, so vector drawables referenced from
        // resources also load on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // The result handler is posted to the UI thread, so it runs after onCreate returns and the
        // view fields below are already assigned when CheckUserData may use them.
        CheckAppVersionForUpdate();

        edtUsername = findViewById(R.id.login_username);
        edtPassword = findViewById(R.id.login_password);
        chkKeepLogin = findViewById(R.id.chkKeepLogin);
        btnLogin = findViewById(R.id.login_btnLogin);
        btnCancel = findViewById(R.id.login_btnCancel);

        // Closes a popup Common may still hold from an earlier screen.
        Common.DismissPopupWindow();
        GetSupportInfo();

        btnLogin.setOnClickListener(login_click);
        btnCancel.setOnClickListener(cancel_click);

        Common.setDrawableLeftForPreLollipop(edtUsername, R.drawable.username240, 60, 60, getBaseContext(),"DRAWABLE_LEFT");
        Common.setDrawableLeftForPreLollipop(edtPassword, R.drawable.password240, 60, 60, getBaseContext(),"DRAWABLE_LEFT");

    }

    /**
     * Returns true only when the device is online and an automatic login was started; the caller
     * ignores the result. The saved values are copied into Common even when no login follows, and
     * a non-numeric saved user id throws inside the try, leaving the result false.
     */
    private boolean CheckUserData() {
        boolean ok = false;
        try {
            if (Common.isOnline(getBaseContext())) {
                SharedPreferences my_prefs = getSharedPreferences("userdata", Context.MODE_PRIVATE);
                keeplogin = my_prefs.getBoolean("KeeploginPref", true);
                Common.Username = my_prefs.getString("UsernamePref", "");
                Common.Password = my_prefs.getString("PasswordPref", "");
                Common.UserID = Integer.parseInt(my_prefs.getString("UseridPref", "0"));
                Common.Token = my_prefs.getString("TokenPref", "");

                // The keep-login default is true, but an empty saved username blocks a first
                // launch. Saved keep-login true with username "a" and an empty password also
                // starts nothing, which is what LoadData stores when keep-login was off.
                if (keeplogin && Common.Username.length()>0 && Common.Password.length() > 0){
                    button_login_click = false;
                    new LoadData().execute(Common.GetUrlLogin());
                    ok = true;
                }
            } else {
                Common.ShowToast(getBaseContext(), getString(R.string.app_not_connected));
            }
        }catch(Exception e){

        }
        return ok;
    }

    //region Login

    //region btnLogin
    private View.OnClickListener login_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an empty username is rejected here; an empty password is still sent.
            if (Common.isOnline(getBaseContext())) {
                Common.Username = edtUsername.getText().toString();
                Common.Password = edtPassword.getText().toString();

                button_login_click = true;
                keeplogin = chkKeepLogin.isChecked();

                if (Common.Username.length() > 0){
                    new LoadData().execute(Common.GetUrlLogin());
                }else{
                    Toast.makeText(LoginActivity.this, R.string.login_username_empty, Toast.LENGTH_LONG).show();
                }
            } else {
                Common.ShowToast(getBaseContext(), getString(R.string.app_not_connected));
            }
        }
    };

    /**
     * Runs one login request. The same task serves the manual button and the automatic replay, and
     * button_login_click tells the two apart on failure.
     */
    private class LoadData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressBar = new ProgressDialog(LoginActivity.this);
            // A cancelled dialog only hides the spinner; the request keeps running and
            // onPostExecute still acts on the reply.
            progressBar.setCancelable(true);
            progressBar.setMessage("Loading ...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.show();
        }

        protected String doInBackground(String... urls) {
            // The URL was built by Common.GetUrlLogin() when execute was called, after
            // Common.Username and Common.Password were set.
            return Common.getDataFromInter(urls[0]);
        }

        protected void onPostExecute(String result) {

            try {
                if (result !=null && result.length() > 0) {
                    JSONObject json = new JSONObject(result);
                    // A missing key makes getString throw JSONException, which goes to the catch
                    // below as a failed login.
                    if (json.getString("Status").equals("OK")) {

                        // Values from the server replace what was typed, and these are what get
                        // saved.
                        Common.UserID = json.getInt("Userid");
                        Common.Username = json.getString("Username");
                        Common.Password = json.getString("Password");
                        Common.Fullname = json.getString("Fullname");
                        status = json.getString("Status");
                        Locked = json.getBoolean("Locked");
                        Common.Token = json.getString("Token");

                        if (Locked) {
                            Toast.makeText(LoginActivity.this, R.string.login_userlocked, Toast.LENGTH_LONG).show();
                        }else{

                            SharedPreferences.Editor editor = getSharedPreferences("userdata", MODE_PRIVATE).edit();
                            editor.putBoolean("KeeploginPref", keeplogin);
                            editor.putString("UsernamePref", Common.Username);
                            // The password is kept only when keep-login is chosen, so the next
                            // automatic login will not fire otherwise.
                            editor.putString("PasswordPref", keeplogin ? Common.Password : "");
                            editor.putString("UrlServicePref", Common.urlService);
                            editor.putString("TokenPref", Common.Token);
                            editor.putString("UseridPref",  Integer.toString(Common.UserID));
                            // commit writes synchronously, so the values are on disk before
                            // MainActivity starts.
                            editor.commit();

                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            // Finishing removes the login screen, so back from MainActivity does
                            // not return here.
                            finish();
                        }

                    } else {
                        Toast.makeText(LoginActivity.this, R.string.login_msgLoginFail, Toast.LENGTH_LONG).show();
                        // After a failed automatic login, shows the saved username, clears the
                        // password and restores the checkbox so the user can retry by hand.
                        if (button_login_click==false){
                            edtUsername.setText(Common.Username);
                            edtPassword.setText("");
                            chkKeepLogin.setChecked(keeplogin);
                        }
                    }
                } else {

                    Toast.makeText(LoginActivity.this, R.string.login_msgLoginFail, Toast.LENGTH_LONG).show();

                    if (button_login_click==false){
                        edtUsername.setText(Common.Username);
                        edtPassword.setText("");
                        chkKeepLogin.setChecked(keeplogin);
                    }
                }
                // Reached on success and on failure; on success finish() has already been called.
                if (progressBar != null)
                    if (progressBar.isShowing())
                        progressBar.dismiss();

            } catch (JSONException e) {
                Toast.makeText(LoginActivity.this, R.string.login_msgLoginFail, Toast.LENGTH_LONG).show();
                progressBar.dismiss();
            }
        }
    }
    //endregion

    private View.OnClickListener cancel_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Finishes the activity and also sends the task to the background.
                finish();
                moveTaskToBack(true);
            }
            catch(Exception e) {
                e.getMessage();
            }
        }
    };
    //endregion

    //region Support
    private void GetSupportInfo(){

        // AsyncTask.execute uses the shared serial executor. The version request submitted earlier
        // in onCreate therefore runs before this one, and LoadData queues behind both.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try
                {
                    // The list is cached in Common, so later visits to this screen skip the
                    // request while it holds rows.
                    if (Common.lsSupport == null || Common.lsSupport.size()<=0 ) {
                        String result = Common.getDataFromInter(Common.GetUrlSupportInfo());
                        if (result != null) {
                            //convert string to json
                            Common.lsSupport = new ArrayList<>();

                            JSONObject json = new JSONObject(result);
                            String companyname = json.getString("CompanyName");
                            if (companyname!=null){
                                String sdata = json.getString("dsChiNhanh");
                                JSONArray arrdata = new JSONArray(sdata);
                                if (arrdata.length()>0){
                                    for (int i = 0; i < arrdata.length(); i++) {
                                        JSONObject jData = arrdata.getJSONObject(i);
                                        SupportInfo row = new SupportInfo();
                                        // Each row carries the same company name, and the heading
                                        // below uses the first row's.
                                        row.setCompanyName(companyname);
                                        row.setTenChiNhanh(jData.getString("TenChiNhanh"));
                                        row.setAddress(jData.getString("DiaChi"));
                                        row.setEmail(jData.getString("Email"));
                                        row.setHotline(jData.getString("Hotline"));
                                        row.setTechSupport(jData.getString("TechSupport"));

                                        Common.lsSupport.add(row);
                                    }
                                }
                            }
                        }
                    }
                }
                catch(Exception e)
                {
                    e.getMessage();
                }
                // Always posted, even after an exception; the views are filled only when at least
                // one row exists.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Common.lsSupport != null && Common.lsSupport.size() > 0) {
                            ListView listView = LoginActivity.this.findViewById(R.id.lvSupportInfo);
                            TextView tvCompany = LoginActivity.this.findViewById(R.id.tvCompany_login);
                                            tvCompany.setText(Common.lsSupport.get(0).getCompanyName());

                            support_adapter = new Login_Support_Adapter(Common.lsSupport, getBaseContext());
                            listView.setAdapter(support_adapter);
                        }
                    }
                });
            }
        });
    }
    //endregion

    //region Update App version
    private void CheckAppVersionForUpdate() {
        final String appPackageName = getPackageName();
        int versionCode;
        try {
            versionCode = getApplicationContext().getPackageManager().getPackageInfo(appPackageName, 0 ).versionCode;

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                try
                {
                    String result = Common.getDataFromInter(Common.GetUrlAppVersion(appPackageName));
                    // A null reply leaves the static values from any earlier reply in place.
                    if (result != null) {
                        JSONObject jData = new JSONObject(result);
                        VersionCodeLast = jData.getInt("VersionCode");
                        ActiveUpdate = jData.getInt("ActiveUpdate");
                    }
                }
                catch(Exception e)
                {
                    e.getMessage();
                }
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: installed 5, server VersionCode 7 with ActiveUpdate 1 opens the
                        // store page and finishes; ActiveUpdate 0, or VersionCode 5, goes on to
                        // CheckUserData.
                        if (versionCode < VersionCodeLast && ActiveUpdate == 1) {
                            //open google play to update app
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            finish();
                        }
                        else
                        {
                            //check user data
                            CheckUserData();
                        }
                    }
                });
                }
            });
        } catch (ActivityNotFoundException anfe) {

        } catch (PackageManager.NameNotFoundException nfe){

        }
    }
    //endregion

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back only sends the task to the background and is consumed, so the login screen is never
        // closed this way.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                moveTaskToBack(true);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
