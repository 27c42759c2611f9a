package com.valnetia.gathering.classes;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A customer, a restaurant or a buffet provider, as the backend sends it: id, name, phone and
 * image file name.
 */
public class Users implements Serializable {

    private int id;
    private String name, phone, img;

    /**
     * Returns null instead of throwing when Gson cannot parse the input.
     */
    public static Users getFromJSON(String json) {
        Gson gson = new Gson();
        Users result;
        try {
            result = gson.fromJson(json, Users.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImg() {
        return img;
    }
}
