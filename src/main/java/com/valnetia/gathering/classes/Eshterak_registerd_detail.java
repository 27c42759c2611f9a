/*
 * Carries one registration detail line, holding a registration id, a level id, a subject id and
 * the subject's name, filled from JSON by Gson with keys that match the field names.
 */
package com.valnetia.gathering.classes;

import com.google.gson.Gson;

import java.io.Serializable;

public class Eshterak_registerd_detail implements Serializable {

    /**
     * Ids missing from the JSON stay 0, which callers cannot tell apart from a real id of 0.
     */
    private int id, eshterak_register_id, level_id, subject_id;
    private String subname;

    /**
     * Parse failures print their stack trace and return null.
     */
    public static Eshterak_registerd_detail getFromJSON(String json) {
        Gson gson = new Gson();
        Eshterak_registerd_detail result;
        try {
            result = gson.fromJson(json, Eshterak_registerd_detail.class);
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

    public int getEshterak_register_id() {
        return eshterak_register_id;
    }

    public void setEshterak_register_id(int eshterak_register_id) {
        this.eshterak_register_id = eshterak_register_id;
    }

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

}
