/*
 * Menu item built from backend JSON by Gson, which fills the fields by their names; getFromJSON
 * prints the stack trace and returns null when the text cannot be parsed.
 */
package com.valnetia.gathering.classes;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A menu item. An item whose JSON gives no quantity counts once, so a cart line starts at 1.
 */
public class Items implements Serializable {

    private int id;
    private String name, img;
    private double price;
    /**
     * Gson creates Items through its no-argument constructor, so this initializer runs first and
     * the 1 stays when the JSON has no quant key; a quant in the JSON replaces it.
     */
    private int quant = 1;

    public static Items getFromJSON(String json) {
        Gson gson = new Gson();
        Items result;
        try {
            result = gson.fromJson(json, Items.class);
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

    public String getImg() {
        return img;
    }

    public double getPrice() {
        return price;
    }

    public int getQuant() {
        return quant;
    }

    public void setQuant(int quant) {
        this.quant = quant;
    }
}
