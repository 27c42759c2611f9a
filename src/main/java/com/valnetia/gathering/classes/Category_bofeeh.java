package com.valnetia.gathering.classes;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A buffet category of the home screen, holding its providers under the JSON key "users".
 */
public class Category_bofeeh implements Serializable {

    private String name;
    private ArrayList<Users> users;

    /**
     * Returns null instead of throwing when Gson cannot parse the input.
     */
    public static Category_bofeeh getFromJSON(String json) {
        Gson gson = new Gson();
        Category_bofeeh result;
        try {
            result = gson.fromJson(json, Category_bofeeh.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Users> getUsers() {
        return users;
    }
}
