/*
 * Drives the change-password and profile screens through MainActivity's drawer against a locally
 * started tracking service. It checks the toasts, the session token, the stored password hash and
 * which password a later login accepts. Each test logs in through AppTestBase, then types into the
 * shown fragment's fields and waits for the app's reply.
 */
package gps.toanthangtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;

public class AccountTest extends AppTestBase {

    /**
     * Fills the three password fields of the current fragment's view and taps the change button;
     * click idles the main looper, so a check that needs no network reply can read the toast at
     * once.
     */
    static void changePassword(View v, String current, String fresh, String confirm) {
        type(v, R.id.edPassword_cur, current);
        type(v, R.id.edPassword_new, fresh);
        type(v, R.id.edPassword_newconfirm, confirm);
        click(v, R.id.btnChangepassword);
    }

    @Test
    public void changePasswordChecksTheFormThenReplacesThePassword() throws Exception {
        MainActivity main = login("demo", "123456");
        String token = Common.Token;
        drawer(main, R.id.nav_changepassword);
        View v = current(main).getView();

        // A blank current password, an empty new one and a mismatched confirmation are each
        // rejected right after the click, so toast() is read directly; a wrong current password
        // needs the service's answer, hence waitForToast.
        changePassword(v, " ", "abc999", "abc999");
        assertEquals(str(R.string.changepassword_passcurrentempty), toast());
        changePassword(v, "123456", "", "abc999");
        assertEquals(str(R.string.changepassword_passnewempty), toast());
        changePassword(v, "123456", "abc999", "abc998");
        assertEquals(str(R.string.changepassword_passwordnewincorrect), toast());
        changePassword(v, "111111", "abc999", "abc999");
        waitForToast(str(R.string.changepassword_nosucess));

        changePassword(v, "123456", "abc999", "abc999");
        waitForToast(str(R.string.changepassword_success));
        // A successful change gives the session a new token, so the one read at login no longer
        // matches.
        assertNotEquals(token, Common.Token);
        // the login is not kept, so no password is stored
        assertEquals("", savedPassword());

        // The app is started again from the launcher: the old password must now fail with no
        // activity started, while the new one, kept this time, reaches MainActivity.
        Common.ResetArrFragment();
        LoginActivity login = startApp();
        loginWith(login, "demo", "123456", false);
        waitForToast(str(R.string.login_msgLoginFail));
        assertNull(nextStarted());
        loginWith(login, "demo", "abc999", true);
        main = toMain();
        drawer(main, R.id.nav_changepassword);
        v = current(main).getView();
        changePassword(v, "abc999", "abc777", "abc777");
        waitForToast(str(R.string.changepassword_success));
        // With the login kept, the stored value is the SHA-256 hash of the newest password from
        // Common.GetHash256, not the plain text.
        assertEquals(Common.GetHash256("abc777", "SHA-256"), savedPassword());

        // a second change that gets no reply is no success
        service.stop();
        // With the service stopped, the app shows its error toast and the stored hash must still
        // be that of abc777.
        changePassword(v, "abc777", "abc888", "abc888");
        waitForToast(str(R.string.changepassword_error));
        assertEquals(Common.GetHash256("abc777", "SHA-256"), savedPassword());
    }

    /**
     * The default x makes a missing key differ from a stored empty value.
     */
    static String savedPassword() {
        return prefs().getString("PasswordPref", "x");
    }

    @Test
    public void profileIsShownAndAnUpdateIsKept() throws Exception {
        MainActivity main = login("demo", "123456");
        drawer(main, R.id.nav_userinfor);
        View v = current(main).getView();
        // The profile is fetched after the screen opens, so the test polls until the full name
        // field is filled.
        waitFor(() -> text(v, R.id.edfullname_userinfor).equals("Nguyễn Văn An"));
        assertEquals("demo", text(v, R.id.tvusername_userinfor));
        assertEquals("0912 345 678", text(v, R.id.edphone_userinfor));

        // A full name of a single space ends in the error toast.
        type(v, R.id.edfullname_userinfor, " ");
        click(v, R.id.btnchange_userinfor);
        waitForToast(str(R.string.userinfor_error));

        type(v, R.id.edfullname_userinfor, "Nguyễn Văn Bình");
        type(v, R.id.edphone_userinfor, "0988 000 111");
        click(v, R.id.btnchange_userinfor);
        waitForToast(str(R.string.userinfor_success));

        // Leaving for the live tracking screen, whose expiry popup shows once it has loaded, and
        // coming back reopens the profile screen, which must show the saved values.
        drawer(main, R.id.nav_tracing);
        waitFor(() -> Common.mPopupWindow.isShowing());
        drawer(main, R.id.nav_userinfor);
        View again = current(main).getView();
        waitFor(() -> text(again, R.id.edphone_userinfor).equals("0988 000 111"));
        assertEquals("Nguyễn Văn Bình", text(again, R.id.edfullname_userinfor));

        // a profile that can't be fetched is no form to send
        service.stop();
        // Passing through another screen reopens the profile screen, so its fetch runs against the
        // stopped service: an error toast shows and the change button is hidden.
        drawer(main, R.id.nav_changepassword);
        drawer(main, R.id.nav_userinfor);
        View failed = current(main).getView();
        waitForToast(str(R.string.userinfor_error));
        assertEquals(View.GONE, failed.findViewById(R.id.btnchange_userinfor).getVisibility());
    }
}
