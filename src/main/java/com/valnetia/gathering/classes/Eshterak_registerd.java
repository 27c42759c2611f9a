/*
 * Carries one registration record with three int ids, an added date and a payment way, as plain
 * fields that Gson fills from JSON keys of the same names and that the getters and setters expose
 * unchanged.
 */
package com.valnetia.gathering.classes;

import com.google.gson.Gson;

import java.io.Serializable;

public class Eshterak_registerd implements Serializable {

    /**
     * When a key is absent, the int ids stay 0 and the strings stay null.
     */
    private int id, customer_id, eshterak_id;
    private String date_add, payed_way;

    /**
     * Any exception from Gson is printed and gives null instead of a partly built object.
     */
    public static Eshterak_registerd getFromJSON(String json) {
        Gson gson = new Gson();
        Eshterak_registerd result;
        try {
            result = gson.fromJson(json, Eshterak_registerd.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public String getDate_add() {
        return date_add;
    }

    public void setDate_add(String date_add) {
        this.date_add = date_add;
    }

    public int getEshterak_id() {
        return eshterak_id;
    }

    public void setEshterak_id(int eshterak_id) {
        this.eshterak_id = eshterak_id;
    }

    public String getPayed_way() {
        return payed_way;
    }

    public void setPayed_way(String payed_way) {
        this.payed_way = payed_way;
    }

}
