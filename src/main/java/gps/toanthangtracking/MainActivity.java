/*
 * Hosts every screen after login as fragments swapped into R.id.fmContent. Screens are chosen from
 * the navigation drawer, the toolbar actions or calls from the fragments themselves. callFragment
 * records each shown screen's tag name in Common's list alongside the real transaction.
 * Action_Back walks that list rather than a framework back stack, which is never used: it asks
 * Common to remove the last and previous names, then rebuilds the previous screen as a fresh
 * instance without arguments. The back key first closes Common's popup and otherwise goes through
 * Action_Back. Logout clears the saved login data and Common state before returning to
 * LoginActivity.
 */
package gps.toanthangtracking;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Syncs the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The tag list is static in Common. Logout and exit reset it before this activity starts
        // again, because a list already ending in "OnlineTracking" would make callFragment skip
        // this replace.
        Fragment fragment = new OnlineTracking();
        callFragment(fragment, "OnlineTracking", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_back) {
            Action_Back();
        } else if (id == R.id.action_home) {
            Action_Home();
        }
        // The back and home actions still fall through to the superclass, whose return value is
        // passed on.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Fragment fragment = null;
        if (id == R.id.nav_tracing) {
            fragment = new OnlineTracking();
            callFragment(fragment, "OnlineTracking", true);
        } else if (id == R.id.nav_review) {
            fragment = new Review();
            callFragment(fragment, "Review", true);
        } else if (id == R.id.nav_baocaotonghop) {
            fragment = new ReportTotal();
            callFragment(fragment, "ReportTotal", true);
        } else if (id == R.id.nav_thongkehanhtrinh) {
            fragment = new ThongKeHanhTrinh();
            callFragment(fragment, "ThongKeHanhTrinh", true);
        } else if (id == R.id.nav_support) {
            // Support shows Common's support view and opens no fragment, so the tag list is
            // unchanged.
            Common.ShowSupportInfo();
        } else if (id == R.id.nav_changepassword) {
            fragment = new changepassword();
            callFragment(fragment, "ChangePassword", true);
        } else if (id == R.id.nav_userinfor) {
            fragment = new UserInfor();
            callFragment(fragment, "UserInfor", true);
        } else if (id == R.id.nav_findvehicle) {
            fragment = new FindVehicle();
            callFragment(fragment, "FindVehicle", true);
        } else if (id == R.id.nav_logout) {
            Logout();
        }

        // The drawer is closed and the item checked for every id, logout included.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        item.setChecked(true);
        return true;
    }

    /**
     * Keeps Common's tag list in step with the fragment actually shown. With an empty list it
     * resets the list and replaces the content outright. Otherwise a request for the name already
     * last is dropped, so the new instance is discarded. Any other name is first passed to
     * Common.RemoveFragment, then shown and appended. Example: the last name is ReportTotal and
     * Review is requested, so Review is removed, then shown and added at the end.
     */
    public void callFragment(Fragment fragment, String fragName, boolean isTracking) {
        try
        {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            if (Common.arrFragmentTag.size()==0){
                Common.ResetArrFragment();
                transaction.replace(R.id.fmContent, fragment, fragName);
                transaction.commit();
                Common.AddFragment(fragName);
            }else{
                //not replace the same fragment name
                if (!Common.GetFragmentLast().equals(fragName)) {
                    Common.RemoveFragment(fragName);
                    transaction.replace(R.id.fmContent, fragment, fragName);
                    transaction.commit();
                    Common.AddFragment(fragName);
                }
            }
        }
        catch(Exception e)
        {
            Log.i("Error: ", e.getMessage());
        }
    }

    /**
     * Clears the keep-login flag, username, password and user id; the saved token and service URL
     * stay. With an empty saved username, LoginActivity will not log in automatically.
     */
    private void Logout() {
        try {
            SharedPreferences.Editor editor = getSharedPreferences("userdata", MODE_PRIVATE).edit();
            editor.putBoolean("KeeploginPref", false);
            editor.putString("UsernamePref", "");
            editor.putString("PasswordPref", "");
            editor.putString("UseridPref", "0");
            editor.commit();
            Common.ResetArrFragment();
            Common.ResetParameter();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        catch(Exception e){
        }
    }

    /**
     * Starts this activity, then the home screen, then ends the process with System.exit(0), which
     * also discards every static value in Common.
     */
    public void exit(){
        try{
            Common.ResetArrFragment();
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.putExtra("Exit me", true);
            startActivity(intent);
            finish();
            System.exit(0);
        }catch (Exception e){
        }
    }

    /**
     * Packs the vehicle values as fragment arguments. If TrackingDetail is already the last name,
     * callFragment drops the request and the current detail stays shown.
     */
    public void TrackingDetail(int VehID, int Delay, String TrackerID, String Cph, int IconIdx){
        Bundle bundle = new Bundle();
        bundle.putInt("VehID",VehID);
        bundle.putInt("Delay",Delay);
        bundle.putString("TrackerID",TrackerID);
        bundle.putString("Cph",Cph);
        bundle.putInt("IconIdx",IconIdx);

        Fragment fragment = new TrackingDetail();
        fragment.setArguments(bundle);

        callFragment(fragment, "TrackingDetail", true);
    }

    /**
     * Same as TrackingDetail, but opens Review with the vehicle values; nothing changes when
     * Review is already last.
     */
    public void ReView(int VehID, String TrackerID, String Cph, int IconIdx){
        Bundle bundle = new Bundle();
        bundle.putInt("VehID",VehID);
        bundle.putString("TrackerID",TrackerID);
        bundle.putString("Cph",Cph);
        bundle.putInt("IconIdx",IconIdx);

        Fragment fragment = new Review();
        fragment.setArguments(bundle);

        callFragment(fragment, "Review", true);
    }

    /**
     * Example: last ReportTotal and previous Review. Both names are removed from Common's list,
     * and a new Review is shown and re-added through callFragment. Rebuilt screens get no
     * arguments, so a Review or TrackingDetail first opened with vehicle values comes back without
     * them.
     */
    public void Action_Back(){

        try {
            //remove fragment => pop stack
            String FragmentPrevious = Common.GetFragmentPrevious();
            String FragmentLast = Common.GetFragmentLast();

            // On the tracking screen, back sends the app to the background instead of navigating.
            if (FragmentLast.equals("OnlineTracking")) {
                this.moveTaskToBack(true);
            }
            else
            {

                // An empty last or previous name falls back to the tracking screen without
                // removing anything from the list.
                if (FragmentLast.length()==0 || FragmentPrevious.length()==0){
                    FragmentPrevious = "OnlineTracking";
                }else{
                    Common.RemoveFragment(FragmentLast);
                    Common.RemoveFragment(FragmentPrevious);
                }

                    if (FragmentPrevious.equals("OnlineTracking")) {
                        Fragment fragment = new OnlineTracking();
                        callFragment(fragment, FragmentPrevious, false);
                    } else if (FragmentPrevious.equals("Review")) {
                        Fragment fragment = new Review();
                        callFragment(fragment, FragmentPrevious, false);
                    } else if (FragmentPrevious.equals("TrackingDetail")) {
                        Fragment fragment = new TrackingDetail();
                        callFragment(fragment, FragmentPrevious, false);
                    } else if (FragmentPrevious.equals("ReportTotal")) {
                        Fragment fragment = new ReportTotal();
                        callFragment(fragment, FragmentPrevious, false);
                    } else if (FragmentPrevious.equals("ThongKeHanhTrinh")) {
                        Fragment fragment = new ThongKeHanhTrinh();
                        callFragment(fragment, FragmentPrevious, false);
                    } else if (FragmentPrevious.equals("ChangePassword")) {
                        Fragment fragment = new changepassword();
                        callFragment(fragment, FragmentPrevious, false);
                    } else if (FragmentPrevious.equals("UserInfor")) {
                        Fragment fragment = new UserInfor();
                        callFragment(fragment, FragmentPrevious, false);
                    } else if (FragmentPrevious.equals("FindVehicle")) {
                        Fragment fragment = new FindVehicle();
                        callFragment(fragment, FragmentPrevious, false);
                    }
            }
        }
        catch(Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Does nothing when the tracking screen is already last, since callFragment drops a repeat of
     * the last name.
     */
    public void Action_Home(){
        try
        {
            Fragment fragment = new OnlineTracking();
            callFragment(fragment, "OnlineTracking", false);
        }
        catch(Exception e)
        {
            e.getMessage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:

                // An open popup takes the back key first; only when none is showing does back
                // navigate between screens.
                if (Common.mPopupWindow != null && Common.mPopupWindow.isShowing())
                {
                    Common.DismissPopupWindow();
                }
                else {
                    Action_Back();
                }
                // Consuming the key here keeps it from reaching the default handling, which would
                // finish the activity.
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty so that the default back behaviour never finishes this activity.
     */
    @Override
    public void onBackPressed() {
        // back key is handled in onKeyDown
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
