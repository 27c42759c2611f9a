package com.valnetia.gathering.classes;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * An entry of the backend's global_about list. No screen reads its fields yet.
 */
public class Global_about implements Serializable {

    /**
     * Returns null instead of throwing when Gson cannot parse the input.
     */
    public static Global_about getFromJSON(String json) {
        Gson gson = new Gson();
        Global_about result;
        try {
            result = gson.fromJson(json, Global_about.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
