/*
 * Keeps the login session and the selected vehicle in static fields, builds each service URL from
 * urlService and Token, and fetches a URL's body as one string with getDataFromInter. Screens
 * record their names in arrFragmentTag and set thisContext, framelayout_current and viewCurrent;
 * ShowSupportInfo uses thisContext and viewCurrent as its context and anchor. At most one popup
 * lives in mPopupWindow at a time, and the vehicle picker writes its pick into VehID, Cph and
 * IconIdx before handing it to the fragment shown in fmContent. The date helpers convert between
 * the pickers' dd/MM/yyyy and the service's yyyy-MM-dd, and the map helpers choose car icons,
 * cycle map types and animate markers.
 */
package gps.toanthangtracking;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import gps.toanthangtracking.Adapter.ListVehicle_Expire_Adapter;
import gps.toanthangtracking.Adapter.Login_Support_Adapter;
import gps.toanthangtracking.Adapter.TrackingDetail_ListVehicle_Adapter;
import gps.toanthangtracking.Entity.SupportInfo;
import gps.toanthangtracking.Entity.VehicleExpire;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Session values and static helpers shared by every screen: the service URLs, the fragment-name
 * stack MainActivity keeps, the popups, and the date and map helpers.
 */
public class Common {
    /**
     * Login credentials and the user's name, cleared by ResetParameter; GetUrlLogin sends Username
     * and Password URL-encoded.
     */
    public static String Username = "";
    public static String Password = "";
    public static String Fullname = "";
    /**
     * Session token; every URL builder except GetUrlLogin, GetUrlSupportInfo and GetUrlAppVersion
     * appends it, so it must be set before those other builders are used.
     */
    public static String Token = "";
    // base address of the tracking web service (the stand-in in stubs/ listens here by default)
    public static String urlService = "http://localhost:8088/";
    public static int UserID = 0;
    /**
     * VehID, Cph and IconIdx together form the selected vehicle; the picker and TrackingDetail set
     * all three, and GetUrlVehicleRange reads VehID.
     */
    public static int VehID = 0;
    public static int IconIdx = 0;
    public static String Cph = "";

    /**
     * Lists shown by the popups; ResetParameter swaps lsVehicle and lsVehExp for new empty lists
     * but leaves lsSupport.
     */
    public static ArrayList<SupportInfo> lsSupport = new ArrayList<>();
    public static ArrayList<VehicleExpire> lsVehExp = new ArrayList<>();
    public static ArrayList<VehicleItem> lsVehicle = new ArrayList<>();
    /**
     * Adapter that the search watcher filters and the picker's click reads from; each
     * ShowListVehiclePopup call replaces it.
     */
    public static TrackingDetail_ListVehicle_Adapter listVehicle_adapter;
    /**
     * The popup currently open, if any; ShowListPopup closes it before making a new one.
     */
    public static PopupWindow mPopupWindow;
    /**
     * Screen names in the order they were added, oldest first; GetFragmentLast and
     * GetFragmentPrevious read its end.
     */
    public static ArrayList<String> arrFragmentTag = new ArrayList<>();

    /**
     * ShowSupportInfo uses thisContext and viewCurrent as its context and anchor, so a screen must
     * have set them before it is called.
     */
    public static Context thisContext;
    public static String framelayout_current = "";
    public static View viewCurrent;

    //region Network
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // False both when there is no active network and when one exists but is not connected.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Reads the whole body with a blocking GET, so it has to run off the main thread, as the
     * AsyncTask in TrackingDetail does. On an IOException, including a timeout or an error status
     * raised by getInputStream, it returns whatever was read so far, usually an empty string.
     */
    public static String getDataFromInter(String urlStr) {
        String result = "";
        String line;
        BufferedReader br = null;

        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // The 60-second limit covers only connecting; reading keeps the default timeout.
            urlConnection.setConnectTimeout(60000);
            InputStream in = urlConnection.getInputStream();
            br = new BufferedReader(new InputStreamReader(in));
            while ((line =  br.readLine()) != null) {
                // readLine strips line breaks and nothing is put back, so a multi-line body
                // arrives as one joined line.
                result += line;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null)
                try {
                    br.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
        }
        return result;

    }

    /**
     * Form-encodes a query value, so "a b&c" becomes "a+b%26c". Java requires UTF-8 support, so
     * the catch is not reached in practice. A null value would throw, which the empty-string
     * defaults of the session fields avoid.
     */
    private static String Encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String GetUrlLogin() {
        return urlService + "login?username=" + Encode(Username) + "&password=" + Encode(Password);
    }

    public static String GetUrlSupportInfo() {
        return urlService + "supportinfo";
    }

    public static String GetUrlAppVersion(String packageName) {
        return urlService + "appversion?package=" + Encode(packageName);
    }

    public static String GetUrlOnlineTracking() {
        return urlService + "online?token=" + Encode(Token);
    }

    public static String GetUrlVehicleExpire() {
        return urlService + "vehicleexpire?token=" + Encode(Token);
    }

    /**
     * The vehicle comes in as an argument instead of VehID, so TrackingDetail can poll its own
     * vehicle.
     */
    public static String GetUrlRealTime(int vehID) {
        return urlService + "realtime?token=" + Encode(Token) + "&vehid=" + vehID;
    }

    // the selected vehicle (VehID) over a range of "yyyy-MM-dd HH:mm" times
    private static String GetUrlVehicleRange(String page, String fromDate, String toDate) {
        // The space between date and time is sent as "+" and each colon as "%3A", so "yyyy-MM-dd
        // HH:mm" text passes as one query value.
        return urlService + page + "?token=" + Encode(Token) + "&vehid=" + VehID
                + "&from=" + Encode(fromDate) + "&to=" + Encode(toDate);
    }

    public static String GetUrlReView(String fromDate, String toDate) {
        return GetUrlVehicleRange("review", fromDate, toDate);
    }

    public static String GetUrlReportTotal(String fromDate, String toDate) {
        return GetUrlVehicleRange("reporttotal", fromDate, toDate);
    }

    public static String GetUrlThongKeHanhTrinh(String fromDate, String toDate) {
        return GetUrlVehicleRange("thongkehanhtrinh", fromDate, toDate);
    }

    public static String GetUrlUserInfor() {
        return urlService + "userinfor?token=" + Encode(Token);
    }

    public static String GetUrlUpdateUserInfor(String fullname, String email, String phone, String mst,
                                               String address, String plate) {
        // Every profile field is sent and encoded separately, including unchanged ones.
        return urlService + "updateuserinfor?token=" + Encode(Token) + "&fullname=" + Encode(fullname)
                + "&email=" + Encode(email) + "&phone=" + Encode(phone) + "&mst=" + Encode(mst)
                + "&address=" + Encode(address) + "&plate=" + Encode(plate);
    }

    public static String GetUrlChangePassword(String passwordCur, String passwordNew) {
        return urlService + "changepassword?token=" + Encode(Token) + "&old=" + Encode(passwordCur)
                + "&new=" + Encode(passwordNew);
    }
    //endregion

    //region Fragment names, last one shown at the end
    public static void ResetArrFragment() {
        arrFragmentTag.clear();
    }

    public static void AddFragment(String fragName) {
        arrFragmentTag.add(fragName);
    }

    /**
     * ArrayList.remove(Object) removes only the first entry equal to fragName, so if a name was
     * added twice, the later copy stays.
     */
    public static void RemoveFragment(String fragName) {
        arrFragmentTag.remove(fragName);
    }

    /**
     * Returns "" instead of throwing when no screen is recorded.
     */
    public static String GetFragmentLast() {
        int size = arrFragmentTag.size();
        return size > 0 ? arrFragmentTag.get(size - 1) : "";
    }

    /**
     * The entry before the last, e.g. [home, review, report] gives review; fewer than two entries
     * give "".
     */
    public static String GetFragmentPrevious() {
        int size = arrFragmentTag.size();
        return size > 1 ? arrFragmentTag.get(size - 2) : "";
    }

    /**
     * Clears the session and the selected vehicle. It leaves lsSupport, arrFragmentTag,
     * mPopupWindow, urlService and the current-screen fields as they are.
     */
    public static void ResetParameter() {
        Username = "";
        Password = "";
        Fullname = "";
        Token = "";
        UserID = 0;
        VehID = 0;
        IconIdx = 0;
        Cph = "";
        // New lists rather than clear(), so the old list objects themselves are left unchanged.
        lsVehicle = new ArrayList<>();
        lsVehExp = new ArrayList<>();
        listVehicle_adapter = null;
    }
    //endregion

    //region Popup
    public static void DismissPopupWindow() {
        // Does nothing when no popup was made or it is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing())
            mPopupWindow.dismiss();
    }

    // popup_list over the anchor view, with a title and the list; the search box shows only if asked
    private static View ShowListPopup(Context context, View anchor, int title, BaseAdapter adapter, boolean search) {
        // Closing the previous popup first keeps a single popup open, the one mPopupWindow refers
        // to.
        DismissPopupWindow();
        View popup = LayoutInflater.from(context).inflate(R.layout.popup_list, null);
        ((TextView) popup.findViewById(R.id.tvtitle_popup)).setText(title);
        ((ListView) popup.findViewById(R.id.lvdata_popup)).setAdapter(adapter);
        popup.findViewById(R.id.edsearch_popup).setVisibility(search ? View.VISIBLE : View.GONE);

        // Focusable, the last argument, so the search box can take typing and Back closes the
        // popup; it spans the full width and its height fits the content.
        mPopupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set, a touch outside the popup closes it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        // Centred on the screen; the anchor only supplies the window, not the position.
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // Returning the inflated view lets callers reach its list and search box.
        return popup;
    }

    /**
     * Takes no arguments: the context and anchor come from the current screen via thisContext and
     * viewCurrent, and the rows from lsSupport as loaded.
     */
    public static void ShowSupportInfo() {
        ShowListPopup(thisContext, viewCurrent, R.string.popup_support_title,
                new Login_Support_Adapter(lsSupport, thisContext), false);
    }

    public static void ShowListVehicleExpirePopup(Activity activity, View view, FragmentManager fm, String key) {
        // Lists lsVehExp with the search box hidden.
        ShowListPopup(activity, view, R.string.popup_vehexp_title,
                new ListVehicle_Expire_Adapter(lsVehExp, activity), false);
    }

    // the vehicle picker: a pick becomes the selected vehicle and is handed to the screen named by key
    public static void ShowListVehiclePopup(Activity activity, View view, final FragmentManager fm, final String key) {
        // A new adapter over lsVehicle replaces the shared one, so the search box and the click
        // handler below both work on this popup's list.
        listVehicle_adapter = new TrackingDetail_ListVehicle_Adapter(lsVehicle, activity);
        View popup = ShowListPopup(activity, view, R.string.popup_vehicle_title, listVehicle_adapter, true);
        FilterVehicleOnSearch(popup.findViewById(R.id.edsearch_popup));

        ListView lvVehicle = popup.findViewById(R.id.lvdata_popup);
        lvVehicle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row is read through the adapter, the source the list view shows, so a tap
                // after a search refers to what was on screen.
                VehicleItem item = listVehicle_adapter.getItem(position);
                VehID = item.getVehID();
                Cph = item.getCph();
                IconIdx = item.getIconIdx();
                // The popup closes before the screen reloads for the new vehicle.
                DismissPopupWindow();

                // The fragment in fmContent is cast according to key, so key must match the type
                // of the screen shown there; an unknown key only changes the selection.
                Fragment fragment = fm.findFragmentById(R.id.fmContent);
                if (key.equals("review")) {
                    ((Review) fragment).LoadParameter(VehID, Cph);
                } else if (key.equals("reporttotal")) {
                    ((ReportTotal) fragment).LoadParameter(VehID, Cph);
                } else if (key.equals("thongkehanhtrinh")) {
                    ((ThongKeHanhTrinh) fragment).LoadParameter(VehID, Cph);
                } else if (key.equals("trackingdetail")) {
                    ((TrackingDetail) fragment).LoadParameter(VehID, Cph);
                }
            }
        });
    }

    // each change of the search text filters listVehicle_adapter by plate
    static void FilterVehicleOnSearch(EditText edSearch) {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The static field is read when the text changes, not when the watcher is added,
                // so the adapter set last is the one filtered.
                listVehicle_adapter.getFilter().filter(s.toString());
            }
        });
    }
    //endregion

    //region Date
    public static String GetDateCurrent(String format) {
        // Uses the device locale and time zone; e.g. format "HH:mm" at half past two in the
        // afternoon gives "14:30".
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    public static String GetTimeCurrent() {
        return GetDateCurrent("HH:mm");
    }

    // dd/MM/yyyy as the pickers show it -> yyyy-MM-dd as the service takes it
    public static String ConvertDateBack(String date) {
        try {
            // Text that does not parse gives "" instead of throwing. SimpleDateFormat is lenient
            // by default, so a day such as 32 rolls into the next month instead of failing.
            Date d = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(date);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
        } catch (ParseException e) {
            return "";
        }
    }

    // whole days from one "yyyy-MM-dd HH:mm" to another
    public static int GetDaysBetweenTwoDateStr(String fromDate, String toDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // UTC on both sides keeps every day exactly 24 hours, so a daylight-saving change inside
        // the range cannot shorten a day and lower the count.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Integer division truncates toward zero: 1 day 23 hours gives 1, a toDate before
            // fromDate gives a negative count, and a string that does not parse gives 0.
            return (int) ((format.parse(toDate).getTime() - format.parse(fromDate).getTime()) / DateUtils.DAY_IN_MILLIS);
        } catch (ParseException e) {
            return 0;
        }
    }

    // the field's date or time in the given format, or now when it holds none
    private static Calendar CalendarOf(TextView tv, String format) {
        Calendar c = Calendar.getInstance();
        try {
            // When the text does not parse, e.g. an empty field, the Calendar stays at now. For
            // "HH:mm" the date part becomes the epoch day, which the time picker ignores.
            c.setTime(new SimpleDateFormat(format, Locale.US).parse(tv.getText().toString()));
        } catch (ParseException e) {
        }
        return c;
    }

    public static void showDatePickerDialog(Context context, final TextView tvDate) {
        Calendar c = CalendarOf(tvDate, "dd/MM/yyyy");
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, hence +1; day 5 with month index 2 becomes
                // "05/03/" and the year. That is the same dd/MM/yyyy that CalendarOf reads back
                // next time.
                tvDate.setText(String.format(Locale.US, "%02d/%02d/%04d", dayOfMonth, month + 1, year));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void showTimePickerDialog(Context context, final TextView tvTime) {
        Calendar c = CalendarOf(tvTime, "HH:mm");
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Written as 24-hour "HH:mm", matching what CalendarOf parses and the true passed
                // below.
                tvTime.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
    }
    //endregion

    //region Map
    // next: go on to the following map type; the button names the type shown
    public static void SetMapType(Button btnMapType, GoogleMap map, boolean next) {
        // With next false only the button text is refreshed to match the current type.
        int type = map.getMapType();
        if (next) {
            // Cycles normal to satellite to hybrid and back to normal; any other type, such as
            // terrain, goes to normal.
            if (type == GoogleMap.MAP_TYPE_NORMAL) type = GoogleMap.MAP_TYPE_SATELLITE;
            else if (type == GoogleMap.MAP_TYPE_SATELLITE) type = GoogleMap.MAP_TYPE_HYBRID;
            else type = GoogleMap.MAP_TYPE_NORMAL;
            map.setMapType(type);
        }
        // Any type other than satellite and hybrid is labelled normal.
        if (type == GoogleMap.MAP_TYPE_SATELLITE) btnMapType.setText(R.string.map_satellite);
        else if (type == GoogleMap.MAP_TYPE_HYBRID) btnMapType.setText(R.string.map_hybrid);
        else btnMapType.setText(R.string.map_normal);
    }

    // car<icon set>_<run|stop>_<heading sector 0..7, 0 = north, clockwise>
    public static int GetCarID(Context context, String defType, int velocity, int angle, int iconIdx) {
        // Adding 22 before dividing by 45 rounds to the nearest sector: 0 to 22 give 0, 23 to 67
        // give 1, and 338 to 359 give 8, which % 8 turns back to 0. Example: iconIdx 2, velocity
        // 40, angle 100 gives "car2_run_2".
        String name = "car" + iconIdx + (velocity > 0 ? "_run_" : "_stop_") + ((angle + 22) / 45) % 8;
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    // moves the marker in a straight line from one point to the next over the given time
    public static void animatedMarker(final LatLng from, final LatLng to, final Marker marker, final long duration) {
        // The main looper is used because map markers must be changed on the UI thread; a frame is
        // posted about every 16 ms.
        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // t is the fraction of duration elapsed, capped at 1 so the last frame lands
                // exactly on to; 500 ms into a 1000 ms move gives t 0.5, the midpoint.
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
                marker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * t,
                        from.longitude + (to.longitude - from.longitude) * t));
                // Rescheduling stops once t reaches 1.
                if (t < 1f) handler.postDelayed(this, 16);
            }
        });
    }

    /**
     * Reverse-geocodes at most one result and joins its address lines with ", ". Any exception,
     * such as no network for the geocoder, gives "", and so does an empty result. The lookup
     * blocks, so it belongs off the main thread.
     */
    public static String getCompleteAddressString(Geocoder geocoder, double latitude, double longitude) {
        String strAdd = "";
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                StringBuilder sb = new StringBuilder();
                // getMaxAddressLineIndex is the last index, inclusive, hence <=; it is -1 when
                // there are no lines, which leaves the text empty.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) sb.append(", ");
                    sb.append(address.getAddressLine(i));
                }
                strAdd = sb.toString();
            }
        } catch (Exception e) {
        }
        return strAdd;
    }

    public static double Round(double value, int digits) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 with 2
        // digits rounds HALF_UP to 2.68, and digits 0 gives a whole number.
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }
    //endregion

    //region Misc
    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    // position "DRAWABLE_RIGHT" puts the drawable after the text, anything else before it
    public static void setDrawableLeftForPreLollipop(TextView view, int drawableId, int width, int height,
                                                     Context context, String position) {
        // setCompoundDrawables draws at the drawable's own bounds, unlike the WithIntrinsicBounds
        // variant, so width and height, in pixels, must be set first.
        Drawable drawable = context.getDrawable(drawableId);
        drawable.setBounds(0, 0, width, height);
        if (position.equals("DRAWABLE_RIGHT"))
            view.setCompoundDrawables(null, null, drawable, null);
        else
            view.setCompoundDrawables(drawable, null, null, null);
    }

    public static void RequestAds(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    // lower-case hex digest, the form the service keeps passwords in
    public static String GetHash256(String text, String algorithm) {
        try {
            // Any MessageDigest name works for algorithm, e.g. "SHA-256", whatever the method name
            // says; the text is hashed as its UTF-8 bytes.
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // "%02x" keeps each byte's leading zero and prints a negative byte as its unsigned
                // value, so a 32-byte SHA-256 digest gives 64 characters. An unknown algorithm
                // name ends in the catch and gives "".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
    //endregion
}
