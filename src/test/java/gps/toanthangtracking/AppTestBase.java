/*
 * Base for the app's Robolectric tests. Before each test it starts a fresh tracking service on a
 * free port, points Common.urlService at it and clears Common's static state; after each test it
 * tears down every activity it launched and stops the service. Helpers act as a user would,
 * typing, clicking, opening the drawer, picking dates and times, and then idle the main looper so
 * posted work runs. Replies arrive on real background threads, so waits go through waitFor, which
 * polls with a time limit.
 */
package gps.toanthangtracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import trackingservice.TrackingService;

/** Starts the tracking-service stand-in for each test and drives the app as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The service of the current test; startService replaces it and tearDown stops it.
     */
    TrackingService service;
    /**
     * Controllers of every activity started through launch, so tearDown can pause, stop and
     * destroy each.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // Common keeps its state in static fields, so they are reset here before any activity
        // reads them.
        startService(TrackingService.bundledData());
        Common.ResetParameter();
        Common.ResetArrFragment();
        Common.lsSupport = new ArrayList<>();
        Common.mPopupWindow = null;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            try {
                // An activity the app already finished can throw on these lifecycle steps; that is
                // ignored so the remaining controllers and the service still get torn down.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        service.stop();
    }

    void startService(String data) {
        // Stops any running service first, so a test can restart with other data as
        // LoginActivityTest does.
        if (service != null) service.stop();
        service = new TrackingService(data);
        Common.urlService = "http://localhost:" + service.start(0) + "/";
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds (background requests run on real threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first lets callbacks that background threads posted to the main thread run,
            // so the check sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Past the 15 s deadline an AssertionError fails the test instead of hanging it.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Pausing through waitFor keeps idling the looper, unlike a plain sleep, so posted work
        // still runs during the pause.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be clicked right away.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** LoginActivity as the launcher starts it, once its support contacts have loaded. */
    LoginActivity startApp() throws Exception {
        // The manifest's launcher intent picks the first activity; the cast fails the test if that
        // is not LoginActivity.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        LoginActivity login = (LoginActivity) launch(type.asSubclass(Activity.class), intent);
        // An adapter on the support list is the sign that the contacts have loaded.
        waitFor(() -> ((ListView) login.findViewById(R.id.lvSupportInfo)).getAdapter() != null);
        return login;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted, so a toast that needs no reply is
        // already shown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Only the most recent toast is seen, so a later toast hides an earlier one.
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(String text) {
        // Passes as soon as the latest toast has this text, including one shown before the call.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static SharedPreferences prefs() {
        // The app's own preference file, where login data such as UsernamePref and PasswordPref
        // are kept.
        return app().getSharedPreferences("userdata", Context.MODE_PRIVATE);
    }

    static String str(int id) {
        return app().getString(id);
    }

    static Intent nextStarted() {
        // Takes the intent off Robolectric's queue of started activities, so each is returned once
        // and null follows when none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    void loginWith(LoginActivity login, String user, String password, boolean keep) {
        View root = login.getWindow().getDecorView();
        type(root, R.id.login_username, user);
        type(root, R.id.login_password, password);
        // Clicking toggles the box, so keep=true relies on it starting unchecked.
        if (keep) click(root, R.id.chkKeepLogin);
        click(root, R.id.login_btnLogin);
    }

    /** MainActivity as LoginActivity started it, once the live list and the expiry check have loaded. */
    MainActivity toMain() {
        // lsVehExp is compared by identity, so the wait below ends only after the expiry check
        // stored a new list, not on one left from before.
        Object expiryBefore = Common.lsVehExp;
        // Waits for LoginActivity to start MainActivity after its login reply, then launches
        // MainActivity from that intent, since Robolectric does not start the next activity by
        // itself.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = launch(MainActivity.class, next);
        // Both the live vehicle list and the expiry check must have answered before a test goes
        // on.
        waitFor(() -> ((ListView) main.findViewById(R.id.lvVehicleTracking)).getAdapter() != null
                && Common.lsVehExp != expiryBefore);
        return main;
    }

    MainActivity login(String user, String password) throws Exception {
        loginWith(startApp(), user, password, false);
        return toMain();
    }

    static Fragment current(MainActivity main) {
        // Idling first lets pending fragment transactions commit, so the fragment in fmContent is
        // the one just opened.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(R.id.fmContent);
    }

    /** Opens the drawer with the toolbar's navigation button and taps an item. */
    static void drawer(MainActivity main, int item) {
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked; the navigation button that opens the
        // drawer is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // The drawer must be showing before the item is tapped.
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_view).getVisibility());
        click(main.findViewById(R.id.nav_view), item);
    }

    /** A row of a list, drawn by the list's own adapter. */
    static View row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter build a fresh row, so rows off
        // screen can be read without scrolling.
        return list.getAdapter().getView(position, null, list);
    }

    static void tapRow(ListView list, int position) {
        // The row view, its position and an id of 0 go to the list's item click listener.
        list.performItemClick(row(list, position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View popup() {
        // setUp sets Common.mPopupWindow to null, so this throws if no popup was made since.
        return Common.mPopupWindow.getContentView();
    }

    static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a search button, cancels its spinner and goes back, all before the reply is handled. */
    static void searchAndLeave(MainActivity main, int button) {
        // No looper idling happens between these steps, so the search request is still pending
        // when its spinner is cancelled and back pops the fragment.
        current(main).getView().findViewById(button).performClick();
        ShadowDialog.getLatestDialog().cancel();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs the back step's fragment transaction at once instead of idling the looper, which
        // could also handle the reply.
        main.getFragmentManager().executePendingTransactions();
    }

    static Calendar day(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over months and years, e.g. -2 on the 1st of March gives a day at the
        // end of February.
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return day;
    }

    static String day(int daysFromToday, String format) {
        // Locale.US keeps the digits Latin whatever the default locale; day(-1, "dd/MM/yyyy")
        // gives yesterday in the form the app's lists show.
        return new SimpleDateFormat(format, Locale.US).format(day(daysFromToday).getTime());
    }

    /** Taps a date field and picks, in its date picker, the day that many days from today. */
    static void pickDate(View root, int id, int daysFromToday) {
        click(root, id);
        Calendar day = day(daysFromToday);
        // The click opened a date picker, now the latest dialog; its date is set and confirmed
        // with the positive button as a user would.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickTime(View root, int id, int hour, int minute) {
        click(root, id);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a map stand-in object keeps (the map draws nothing, so its fields are read). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so a field inherited from a
        // superclass is not found; a wrong T shows only as a ClassCastException where the result
        // is used.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}
