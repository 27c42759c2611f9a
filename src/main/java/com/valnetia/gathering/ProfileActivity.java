/*
 * Lets the signed-in customer edit their name and phone. onCreate fills both fields from
 * GlobalVar.customer, so a customer must already be set. updateFUN checks the phone, then posts
 * the name, the phone and the customer id under the update key to customer.php. On a JSON reply it
 * replaces GlobalVar.customer with the returned record, saves it and closes the screen. Password
 * changes go to UpdatePasswordActivity instead.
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

import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {
    private EditText name;
    private EditText email;
    private EditText phone;
    private EditText address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setTitle(R.string.myAccounts);

        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        name.setText(GlobalVar.customer.getName());
        phone.setText(GlobalVar.customer.getPhone());
    }

    public void updateFUN(View view) {
        if (validate()) {
            Map<String, String> params = new HashMap<>();
            params.put("name", name.getText().toString());
            params.put("phone", phone.getText().toString());
            // The customer id travels as text in the update field; id 7, for example, is sent as
            // "7".
            params.put("update", GlobalVar.customer.getId() + "");
            final Util util = new Util();
            util.showProgressDialog(this, getString(R.string.loginLoading));
            util.voolyPOSTStringRequest(this, "customer.php", params, new VollyResponce() {
                @Override
                public void onResponce(String s) {
                    try {
                        // The parse only checks that the reply is a JSON object. Because Exception
                        // is caught, any failure in parsing or in building the customer lands in
                        // the error branch.
                        JSONObject jsonObject = new JSONObject(s);
                        GlobalVar.customer = Users.getFromJSON(s);
                        Toast.makeText(ProfileActivity.this, "تم تعديل الحساب", Toast.LENGTH_SHORT).show();
                        SharedPreference sharedPreference = new SharedPreference(ProfileActivity.this);
                        sharedPreference.saveUser(GlobalVar.customer);
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only the reply "-1" is shown, as raw text; any other non-JSON reply just
                        // closes the dialog without a message.
                        if (s.equals("-1"))
                            Toast.makeText(ProfileActivity.this, s, Toast.LENGTH_SHORT).show();
                    }
                    util.hideProgressDialog();
                }
            });
        }
    }

    private boolean validate() {
        boolean vali = true;
        // The phone needs exactly 8 characters, so "1234567" and "123456789" both fail. The name
        // field is not checked at all.
        if (phone.getText().toString().length() != 8) {
            vali = false;
            phone.setError("يرجى ادخال رقم هاتف صالح");
            phone.requestFocus();
        }

        return vali;
    }

    public void updatePasswordFUN(View view) {
        startActivity(new Intent(this, UpdatePasswordActivity.class));
    }
}
