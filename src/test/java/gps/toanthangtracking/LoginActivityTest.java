/*
 * Checks LoginActivity end to end against the locally started service: the support contacts it
 * loads, a plain login and what it saves, the message for each kind of failed login, the automatic
 * login of a kept user, and the store page a newer version opens. Tests start the app from its
 * launcher intent and follow the intent it starts to MainActivity through AppTestBase.
 */
package gps.toanthangtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;

import trackingservice.TrackingService;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void supportContactsShowOnTheLoginScreen() throws Exception {
        LoginActivity login = startApp();
        assertEquals("Công ty TNHH Giám sát Hành trình Việt", text(login.getWindow().getDecorView(), R.id.tvCompany_login));
        ListView branches = login.findViewById(R.id.lvSupportInfo);
        // Three support branches come back; row 2 is the last.
        assertEquals(3, branches.getAdapter().getCount());
        assertEquals("Chi nhánh Đà Nẵng", text(row(branches, 2), R.id.tvTenChiNhanh_Login));
    }

    @Test
    public void logInOpensMainAndSavesTheUser() throws Exception {
        MainActivity main = login("demo", "123456");
        // A login that is not kept still stores the user name and the user's id.
        assertEquals("demo", prefs().getString("UsernamePref", ""));
        // the login is not to be kept, so its password is not stored
        assertEquals("", prefs().getString("PasswordPref", "x"));
        assertEquals("1", prefs().getString("UseridPref", ""));
        assertTrue(current(main) instanceof OnlineTracking);
    }

    @Test
    public void loginMistakesShowTheirMessages() throws Exception {
        LoginActivity login = startApp();
        // An empty user name is caught before any request, so the toast is already shown after the
        // click.
        loginWith(login, "", "123456", false);
        assertEquals(str(R.string.login_username_empty), toast());
        loginWith(login, "demo", "654321", false);
        waitForToast(str(R.string.login_msgLoginFail));
        // A wrong password and a locked user each get their own toast from the service's answer.
        loginWith(login, "khoa", "123456", false);
        waitForToast(str(R.string.login_userlocked));

        // a network that answers with its own page instead of the service
        HttpServer portal = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path answers 200 with a small HTML page, which the app must treat as a failed
        // login and not as data.
        portal.createContext("/", ex -> {
            byte[] page = "<html>Wi-Fi sign-in</html>".getBytes();
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        portal.start();
        // The service URL now points at this server, so the next login gets the HTML page.
        Common.urlService = "http://localhost:" + portal.getAddress().getPort() + "/";
        loginWith(login, "demo", "123456", false);
        waitForToast(str(R.string.login_msgLoginFail));
        // The progress dialog is closed even after this failed reply.
        assertFalse(login.progressBar.isShowing());
        portal.stop(0);
        // Nothing was started and no user name was saved.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertEquals("", prefs().getString("UsernamePref", ""));
    }

    @Test
    public void stayLoggedInLogsTheSavedUserInByItself() throws Exception {
        loginWith(startApp(), "demo", "123456", true);
        toMain();
        // the app is started again in a new process
        Common.ResetParameter();
        Common.ResetArrFragment();

        startApp();
        toMain();
        assertEquals("demo", Common.Username);
        // The kept password is held as its SHA-256 hash from Common.GetHash256.
        assertEquals(Common.GetHash256("123456", "SHA-256"), Common.Password);
    }

    @Test
    public void aSavedHashNoLongerValidAsksToLogInAgain() throws Exception {
        loginWith(startApp(), "demo", "123456", true);
        toMain();
        // the password is changed on another device
        Common.getDataFromInter(Common.GetUrlChangePassword("123456", "matkhaumoi"));

        View again = startApp().getWindow().getDecorView();
        // The automatic login fails, the user name stays filled in and the password field is
        // emptied; MainActivity is not started.
        waitForToast(str(R.string.login_msgLoginFail));
        assertEquals("demo", text(again, R.id.login_username));
        assertEquals("", text(again, R.id.login_password));
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void aNewerVersionWithActiveUpdateOpensTheStoreInsteadOfLoggingIn() throws Exception {
        // The kept login makes the app try to log in on its own, which the version check must come
        // before.
        prefs().edit().putBoolean("KeeploginPref", true).putString("UsernamePref", "demo")
                .putString("PasswordPref", Common.GetHash256("123456", "SHA-256")).commit();
        // With this version line the login screen finishes and the next intent views the app's
        // store page.
        startService(TrackingService.bundledData().replace("version|1|1", "version|2|1"));
        LoginActivity login = startApp();
        waitFor(login::isFinishing);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=gps.toanthangtracking", store.getDataString());
        // The pause lets any late login run, and none may start MainActivity.
        pause(300);
        assertNull(nextStarted());

        // With this version line the kept user is logged in as usual and reaches MainActivity.
        startService(TrackingService.bundledData().replace("version|1|1", "version|2|0"));
        startApp();
        toMain();
    }

    @Test
    public void cancelClosesTheLoginScreen() throws Exception {
        LoginActivity login = startApp();
        click(login.getWindow().getDecorView(), R.id.login_btnCancel);
        // isFinishing is already true because click idles the looper.
        assertTrue(login.isFinishing());
    }
}
