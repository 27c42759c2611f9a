/*
 * Signs a customer in by phone and password and makes the result the app-wide customer. loginFun
 * runs validate, then posts the fields to customer.php with login set to 1 and an empty token,
 * showing a progress dialog until the reply arrives. A JSON reply is parsed into
 * GlobalVar.customer, saved through SharedPreference, and the screen closes. A plain-text reply is
 * read as a status code instead. onResume also closes the screen whenever GlobalVar.customer is
 * already set, so coming back here after registering leaves at once.
 */
package com.valnetia.gathering;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnetia.gathering.Util.SharedPreference;
import com.valnetia.gathering.Util.Util;
import com.valnetia.gathering.Util.VollyResponce;
import com.valnetia.gathering.classes.GlobalVar;
import com.valnetia.gathering.classes.Users;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private EditText password;
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle(getString(R.string.login));

        phone = findViewById(R.id.login_email);
        password = findViewById(R.id.login_password);

    }

    /**
     * Takes the clicked view but does not use it; nothing is sent when validate returns false.
     */
    public void loginFun(View view) {
        if (validate()) {
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone.getText().toString());
            params.put("password", password.getText().toString());
            params.put("token", "");
            params.put("login", "1");
            final Util util = new Util();
            util.showProgressDialog(this, getString(R.string.loginLoading));
            util.voolyPOSTStringRequest(this, "customer.php", params, new VollyResponce() {
                @Override
                public void onResponce(String s) {
                    try {
                        // The JSONObject is parsed only as a check: any reply that is not a JSON
                        // object throws here and falls to the status-code branch before
                        // GlobalVar.customer is touched.
                        JSONObject jsonObject = new JSONObject(s);
                        GlobalVar.customer = Users.getFromJSON(s);
                        Toast.makeText(LoginActivity.this, getString(R.string.welcom) + " " + GlobalVar.customer.getName(), Toast.LENGTH_SHORT).show();
                        SharedPreference sharedPreference = new SharedPreference(LoginActivity.this);
                        sharedPreference.saveUser(GlobalVar.customer);
                        onBackPressed();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Non-JSON replies are matched exactly. "2" means a blocked account and
                        // "1" wrong credentials; both clear the password but keep the phone. Any
                        // other text only shows the generic retry message.
                        if (s.equals("2")) {
                            Toast.makeText(LoginActivity.this, getString(R.string.accountBlocked), Toast.LENGTH_SHORT).show();
                            password.setText("");

                        } else if (s.equals("1")) {
                            Toast.makeText(LoginActivity.this, getString(R.string.wrongUsernameOrPassword), Toast.LENGTH_SHORT).show();
                            password.setText("");

                        } else {
                            Toast.makeText(LoginActivity.this, getString(R.string.errorTryAgin), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Reached after both the JSON path and the status-code path, so the dialog
                    // opened before the request closes once either path finishes.
                    util.hideProgressDialog();
                }
            });

        }


    }

    /**
     * Each field needs at least one character. Both checks run even when the first fails, so each
     * empty field gets its own error. Phone is checked last, so when both are empty the focus ends
     * on phone.
     */
    private boolean validate() {
        boolean vali = true;
        if (password.getText().toString().length() < 1) {
            vali = false;
            password.setError("يرجى ادخال كلمة المرور");
            password.requestFocus();
        }
        if (phone.getText().toString().length() < 1) {
            vali = false;
            phone.setError("يرجى ادخال الهاتف");
            phone.requestFocus();
        }

        return vali;
    }

    public void resetFUN(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GlobalVar.customer is set by a sign-in here or by RegisterAvtivity before it returns, so
        // a customer who is already set closes this screen as soon as it resumes.
        if (GlobalVar.customer != null)
            onBackPressed();

    }

    public void regFUN(View view) {
        startActivity(new Intent(this, RegisterAvtivity.class));
    }
}
