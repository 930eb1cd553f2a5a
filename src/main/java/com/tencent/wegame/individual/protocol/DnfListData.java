/*
 * Holds one DNF game role in the same shape as the CF role bean, with capacity_name where that
 * bean has tier_name. Each field has a plain getter and setter with no checks, so any value, null
 * included, is stored as given. @Keep keeps the members and their names when the app is shrunk.
 */
package com.tencent.wegame.individual.protocol;

import androidx.annotation.Keep;

/**
 * A DNF role row: hide_status 1 while the role is hidden from the profile; scheme opens its detail page.
 */
@Keep
public class DnfListData {
    /**
     * role_id and area_id are ints and read 0 when never set.
     */
    private int role_id;
    private String role_name;
    private int area_id;
    private String area_name;
    private String capacity_name;
    private String face_url;
    private int level;
    /**
     * A plain int, so values other than 0 and 1 pass through unchanged.
     */
    private int hide_status;
    /**
     * Begins empty rather than null, so getScheme on a fresh bean returns the empty string.
     */
    private String scheme = "";

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCapacity_name() {
        return capacity_name;
    }

    public void setCapacity_name(String capacity_name) {
        this.capacity_name = capacity_name;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getHide_status() {
        return hide_status;
    }

    public void setHide_status(int hide_status) {
        this.hide_status = hide_status;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
