/*
 * Creates a customer account from a phone number and a password typed twice. regFun first runs
 * validate and then compares the two password fields. Only after that does it post to
 * customer.php, sending register set to 1, the phone and the password, plus empty name, token,
 * country, type and img. A JSON reply becomes GlobalVar.customer, is saved through
 * SharedPreference, and the screen closes; a reply of "1" reports an existing account. Because
 * GlobalVar.customer is set before closing, a LoginActivity underneath closes itself in its
 * onResume.
 */
package com.valnetia.gathering;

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

public class RegisterAvtivity extends AppCompatActivity {
    private EditText password;
    private EditText email;
    private EditText confirmPassword;
    private EditText phone;
    private EditText name;
    private EditText address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_avtivity);

        getSupportActionBar().setTitle(getString(R.string.regester));

        password = findViewById(R.id.reg_password);
        confirmPassword = findViewById(R.id.reg_confirm_password);
        phone = findViewById(R.id.phone);

    }

    /**
     * The password needs at least 4 characters and the phone exactly 8; "abc" fails while "abcd"
     * passes. Both checks run, and phone is checked last, so it takes focus when both fail.
     */
    private boolean validate() {
        boolean vali = true;
        if (password.getText().toString().length() < 4) {
            vali = false;
            password.setError("4 احرف على الأقل");
            password.requestFocus();
        }
        if (phone.getText().toString().length() != 8) {
            vali = false;
            phone.setError("يرجى ادخال رقم هاتف صالح");
            phone.requestFocus();
        }

        return vali;
    }

    public void regFun(View view) {
        if (validate()) {
            // The passwords are compared only after validate passes, so a short password reports
            // its length, not a mismatch.
            if (password.getText().toString().equals(confirmPassword.getText().toString())) {
                Map<String, String> params = new HashMap<>();
                // These fields are sent empty; only the phone and the password come from the form.
                params.put("name", "");
                params.put("phone", phone.getText().toString());
                params.put("token", "");
                params.put("country", "");
                params.put("type", "");
                params.put("img", "");
                params.put("password", password.getText().toString());
                params.put("register", "1");
                final Util util = new Util();
                util.showProgressDialog(this, getString(R.string.loading));
                util.voolyPOSTStringRequest(this, "customer.php", params, new VollyResponce() {
                    @Override
                    public void onResponce(String s) {
                        try {
                            // The parse only confirms the reply is a JSON object; a plain status
                            // reply throws and goes to the catch branch.
                            JSONObject jsonObject = new JSONObject(s);
                            GlobalVar.customer = Users.getFromJSON(s);
                            Toast.makeText(RegisterAvtivity.this, getString(R.string.registered_successfully), Toast.LENGTH_SHORT).show();
                            SharedPreference sharedPreference = new SharedPreference(RegisterAvtivity.this);
                            sharedPreference.saveUser(GlobalVar.customer);
                            onBackPressed();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply of "1" clears only the confirmation field and keeps the
                            // phone and password for another try. Any other non-JSON reply shows
                            // the generic retry message.
                            if (s.equals("1")) {
                                Toast.makeText(RegisterAvtivity.this, getString(R.string.emailAlreadyExists), Toast.LENGTH_SHORT).show();
                                confirmPassword.setText("");
                            } else
                                Toast.makeText(RegisterAvtivity.this, getString(R.string.errorTryAgin), Toast.LENGTH_SHORT).show();
                        }
                        // Reached after either branch, which closes the dialog opened before the
                        // request.
                        util.hideProgressDialog();
                    }
                });

            } else {
                // On a mismatch nothing is sent; the confirmation field is cleared and focused for
                // retyping.
                confirmPassword.setError(getString(R.string.password_mismatch));
                confirmPassword.setText("");
                confirmPassword.requestFocus();
            }
        }
    }


}
