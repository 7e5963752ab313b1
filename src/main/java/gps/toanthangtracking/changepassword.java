/*
 * Lets the user change the account password. A button click first checks the three password boxes
 * locally. If they pass, the fragment sends the current and new passwords to the server on
 * AsyncTask's background executor. The numeric Status in the reply picks the toast shown on the UI
 * thread. Only Status 0 updates the session: Common.Token and Common.Password are replaced, and
 * the "userdata" preference is rewritten.
 */
package gps.toanthangtracking;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */

public class changepassword extends Fragment {
    /**
     * Reply code that the UI thread reads after the request: 0 shows the success message, 1 the
     * nosucess message and 2 the error message. It starts at 2.
     */
    private int status = 2;
    /**
     * Token from the latest reply. It is copied into Common.Token only when status is 0.
     */
    private String Token = "";

    public changepassword() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toasts in this fragment use this shared context.
        Common.thisContext = container.getContext();
        View view = inflater.inflate(R.layout.fragment_changepassword, container, false);

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Common.framelayout_current = "changepassword";
        Common.viewCurrent = getView();
        Common.DismissPopupWindow();

        Button btnChangePassword = view.findViewById(R.id.btnChangepassword);
        btnChangePassword.setOnClickListener(changepassword_click);
    }

    private View.OnClickListener changepassword_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // After the check passes, the two passwords are read again from the boxes and sent.
            // The confirmation box is used only by the check.
            if (CheckValid()) {
                EditText ed = getView().findViewById(R.id.edPassword_cur);
                EditText edn = getView().findViewById(R.id.edPassword_new);
                String PasswordCur = ed.getText().toString();
                String PasswordNew = edn.getText().toString();

                ChangePassword(PasswordCur, PasswordNew);
            }
        }
    };

    /**
     * Checks the boxes in order and shows one toast for the first failure. For example, a current
     * password of "  " fails as empty after trimming, and a new "abc" with a confirmation of "abd"
     * fails as a mismatch.
     */
    private boolean CheckValid() {
        EditText ed = getView().findViewById(R.id.edPassword_cur);
        EditText edn = getView().findViewById(R.id.edPassword_new);
        EditText edc = getView().findViewById(R.id.edPassword_newconfirm);
        String PasswordCur = ed.getText().toString();
        String PasswordNew = edn.getText().toString();
        String PasswordConfirm = edc.getText().toString();
        boolean Accept = false;

        if (PasswordCur.trim().length() == 0) {
            Common.ShowToast(Common.thisContext, getString(R.string.changepassword_passcurrentempty));
        } else {
            if (PasswordNew.trim().length() == 0 || PasswordConfirm.trim().length() == 0)
                Toast.makeText(Common.thisContext, R.string.changepassword_passnewempty, Toast.LENGTH_LONG).show();
            else {
                // The comparison is exact and does not trim, so "abc " and "abc" count as
                // different.
                if (!PasswordNew.equals(PasswordConfirm)) {
                    Toast.makeText(Common.thisContext, R.string.changepassword_passwordnewincorrect, Toast.LENGTH_LONG).show();
                } else {
                    Accept = true;
                }
            }
        }

        return Accept;
    }

    private void ChangePassword(final String PasswordCur, final String PasswordNew) {
        // the fragment may be detached when the reply comes
        final Activity activity = getActivity();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // a reply that is missing or can't be read is an error, whatever came before
                status = 2;
                try {
                    String result = Common.getDataFromInter(Common.GetUrlChangePassword(PasswordCur, PasswordNew));
                    if (result != null) {
                        JSONObject jsonObject = new JSONObject(result);
                        // Status is assigned before Token is read. If "Token" is missing,
                        // getString throws after status is already 0, and the catch sets it back
                        // to 2, so such a reply shows the error message.
                        status = jsonObject.getInt("Status");
                        Token = jsonObject.getString("Token");
                    }
                } catch (Exception e) {
                    status = 2;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A status outside 0 to 2, such as 3, matches no branch and shows nothing.
                        if (status == 0)//thanh cong
                        {
                            // On success, the new token and the SHA-256 hash of the new password
                            // replace the stored session values. The hash is saved to the
                            // "userdata" preferences, for a kept login only, so later sessions use it.
                            Common.Token = Token;
                            Common.Password = Common.GetHash256(PasswordNew, "SHA-256");

                            SharedPreferences prefs = activity.getSharedPreferences("userdata", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            // When KeeploginPref is false, an empty string is written, which
                            // clears any password saved earlier.
                            editor.putString("PasswordPref", prefs.getBoolean("KeeploginPref", false) ? Common.Password : "");
                            // commit writes to storage before it returns, so the new value is
                            // stored before the success toast appears.
                            editor.commit();

                            Toast.makeText(Common.thisContext, R.string.changepassword_success, Toast.LENGTH_LONG).show();
                        } else if (status == 1) {
                            Toast.makeText(Common.thisContext, R.string.changepassword_nosucess, Toast.LENGTH_LONG).show();
                        } else if (status == 2) {
                            Toast.makeText(Common.thisContext, R.string.changepassword_error, Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        });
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
