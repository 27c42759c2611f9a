/*
 * Menu section built from backend JSON by Gson; getFromJSON prints the stack trace and returns
 * null when the text cannot be parsed, so callers must check for null.
 */
package com.valnetia.gathering.classes;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A section of a provider's menu, holding its items under the JSON key "item".
 */
public class Category implements Serializable {

    private int id;
    private String name;
    /**
     * Filled from the JSON array "item"; it stays null when that key is absent, because Gson
     * leaves fields the JSON does not name at their defaults.
     */
    private ArrayList<Items> item;

    public static Category getFromJSON(String json) {
        Gson gson = new Gson();
        Category result;
        try {
            result = gson.fromJson(json, Category.class);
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

    public ArrayList<Items> getItem() {
        return item;
    }
}
