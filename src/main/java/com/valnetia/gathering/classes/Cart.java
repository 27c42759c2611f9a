/*
 * Holds one cart entry, a restaurant id paired with one Items value, and builds it from JSON with
 * Gson, whose field names must match the JSON keys resturant_id and item.
 */
package com.valnetia.gathering.classes;

import com.google.gson.Gson;

import java.io.Serializable;

public class Cart implements Serializable {

    private int resturant_id;
    private Items item;

    /**
     * Any parse failure is printed and turned into null, so callers must check the result.
     */
    public static Cart getFromJSON(String json) {
        Gson gson = new Gson();
        Cart result;
        try {
            result = gson.fromJson(json, Cart.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public int getResturant_id() {
        return resturant_id;
    }

    public void setResturant_id(int resturant_id) {
        this.resturant_id = resturant_id;
    }

    public Items getItem() {
        return item;
    }

    public void setItem(Items item) {
        this.item = item;
    }
}
