package com.valnetia.gathering.classes;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One of the customer's orders. The price is kept as the backend writes it, so 3 shows as "3".
 */
public class Orders implements Serializable {

    private int id;
    private String price, dat, status, img;

    /**
     * Returns null instead of throwing when Gson cannot parse the input.
     */
    public static Orders getFromJSON(String json) {
        Gson gson = new Gson();
        Orders result;
        try {
            result = gson.fromJson(json, Orders.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getDat() {
        return dat;
    }

    public String getStatus() {
        return status;
    }

    public String getImg() {
        return img;
    }
}
