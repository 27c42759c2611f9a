/*
 * Holds one message record with four int ids and five text fields, built from JSON by Gson, which
 * matches each JSON key to the field of the same name, so renaming a field here stops that key
 * from being read.
 */
package com.valnetia.gathering.classes;

import com.google.gson.Gson;

import java.io.Serializable;

public class Messages implements Serializable {
    /**
     * Any id absent from the JSON is left at 0.
     */
    private int id, customer_id, teacher_id, question_id;
    /**
     * Dates and texts stay null when their keys are absent, so callers should check before using
     * them as text.
     */
    private String date_add, dat, rad_date, rad, txt;

    /**
     * Wraps Gson so a malformed string gives null rather than an exception.
     */
    public static Messages getFromJSON(String json) {
        Gson gson = new Gson();
        Messages result;
        try {
            result = gson.fromJson(json, Messages.class);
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

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public String getDate_add() {
        return date_add;
    }

    public void setDate_add(String date_add) {
        this.date_add = date_add;
    }

    public String getDat() {
        return dat;
    }

    public void setDat(String dat) {
        this.dat = dat;
    }

    public String getRad_date() {
        return rad_date;
    }

    public void setRad_date(String rad_date) {
        this.rad_date = rad_date;
    }

    public String getRad() {
        return rad;
    }

    public void setRad(String rad) {
        this.rad = rad;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
