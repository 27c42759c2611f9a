/*
 * Groups three lists read from one JSON object, under the keys eshterak, level and regdetails,
 * which Gson fills by matching field names.
 */
package com.valnetia.gathering.classes;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class Customer_main implements Serializable {

    /**
     * A key missing from the JSON leaves its list null rather than empty.
     */
    private ArrayList<Eshterak_registerd> eshterak;
    private ArrayList<Items_bofeeh> level;
    private ArrayList<Eshterak_registerd_detail> regdetails;

    /**
     * Returns null when Gson throws on the input, after printing the stack trace, so callers must
     * check for null before reading the lists.
     */
    public static Customer_main getFromJSON(String json) {
        Gson gson = new Gson();
        Customer_main result;
        try {
            result = gson.fromJson(json, Customer_main.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public ArrayList<Eshterak_registerd> getEshterak() {
        return eshterak;
    }

    public void setEshterak(ArrayList<Eshterak_registerd> eshterak) {
        this.eshterak = eshterak;
    }

    public ArrayList<Items_bofeeh> getLevel() {
        return level;
    }

    public void setLevel(ArrayList<Items_bofeeh> level) {
        this.level = level;
    }

    public ArrayList<Eshterak_registerd_detail> getRegdetails() {
        return regdetails;
    }

    public void setRegdetails(ArrayList<Eshterak_registerd_detail> regdetails) {
        this.regdetails = regdetails;
    }
}
