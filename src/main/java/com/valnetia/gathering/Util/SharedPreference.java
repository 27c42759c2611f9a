/*
 * Stores the logged-in user in the private preferences file "loginInfo" as one Gson JSON string
 * under the "customer" key. saveUser writes it, getUser reads it back through Users.getFromJSON,
 * and logout clears it.
 */
package com.valnetia.gathering.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valnetia.gathering.classes.Users;

public class SharedPreference {

    public static final String id = "id";
    private static final String loginInfoPREFERENCES = "loginInfo";
    private static final String customer ="customer" ;
    private static final String langPref = "Language";
    SharedPreferences sharedpreferences;

    public SharedPreference(Context context) {

        sharedpreferences = context.getSharedPreferences(loginInfoPREFERENCES, Context.MODE_PRIVATE);
    }

    public void saveUser(Users users) {

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(customer, new Gson().toJson(users));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getUser right after sees the new user.
        editor.apply();
    }
    public Users getUser() {
        // With nothing stored, or after logout, the empty-string default is what goes to
        // Users.getFromJSON.
        String Str =sharedpreferences.getString(customer, "");
        return Users.getFromJSON(Str);
    }


    public void logout() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Putting null removes the key, so later getUser calls fall back to the empty-string
        // default.
        editor.putString(customer, null);
        editor.apply();
    }


}
