/*
 * Changes the signed-in customer's password. sendFun runs validate, then posts the new password to
 * customer.php with the customer id under updatePassword. A JSON reply replaces GlobalVar.customer
 * with the returned record, which is saved through SharedPreference before the screen closes. A
 * reply of "-1" is shown as raw text. GlobalVar.customer must be set, because its id is read when
 * sending.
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

public class UpdatePasswordActivity extends AppCompatActivity {
    private EditText password;
    private EditText conf_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        getSupportActionBar().setTitle(R.string.updatePassword);
        password = findViewById(R.id.password);
        conf_password = findViewById(R.id.conf_password);

    }

    public void sendFun(View view) {
        if (validate()) {
            Map<String, String> params = new HashMap<>();
            params.put("password", password.getText().toString());
            // The id is sent as text, and no old password is sent alongside the new one.
            params.put("updatePassword", GlobalVar.customer.getId() + "");
            final Util util = new Util();
            util.showProgressDialog(this, getString(R.string.loading));
            util.voolyPOSTStringRequest(this, "customer.php", params, new VollyResponce() {
                @Override
                public void onResponce(String s) {
                    try {
                        // The parse only checks that the reply is a JSON object; any other reply
                        // throws and skips the save.
                        JSONObject jsonObject = new JSONObject(s);
                        GlobalVar.customer = Users.getFromJSON(s);

                        Toast.makeText(UpdatePasswordActivity.this, getString(R.string.update_successfully), Toast.LENGTH_SHORT).show();
                        SharedPreference sharedPreference = new SharedPreference(UpdatePasswordActivity.this);
                        sharedPreference.saveUser(GlobalVar.customer);
                        onBackPressed();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Only "-1" is reported; any other non-JSON reply just closes the dialog.
                        if (s.equals("-1"))
                            Toast.makeText(UpdatePasswordActivity.this, s, Toast.LENGTH_SHORT).show();
                    }
                    // Runs after either branch, so the dialog shown in sendFun closes.
                    util.hideProgressDialog();
                }
            });

        }
    }

    /**
     * Both checks set their error on the password field, so when both fail, the length message
     * replaces the mismatch one. For example, "abc" against "abd" reports the length. A password
     * of at least 4 characters that matches its confirmation, such as "abcd" twice, passes.
     */
    private boolean validate() {
        boolean vali = true;
        if (!password.getText().toString().equals(conf_password.getText().toString())) {
            vali = false;
            password.setError(getString(R.string.password_mismatch));
            password.requestFocus();
        }
        if (password.getText().toString().length() < 4) {
            vali = false;
            password.setError("يرجى ادخال 5 محارف على الاقل");
            password.requestFocus();
        }

        return vali;
    }

}
