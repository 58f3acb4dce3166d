/*
 * Holds one UTM-style coordinate as plain mutable fields: easting and northing as text, one
 * digraph string and an integer longitude zone, with pass-through getters and setters that do no
 * checking.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.model;

@SuppressWarnings("ALL")
public class ModelUTM {

    /**
     * Kept as a string; nothing here parses it into a number.
     */
    String eastingValue; // X

    String northingValue; // Y

    String digraph;

    int longitudeZoneValue;

    public String getEastingValue() {
        return eastingValue;
    }

    public void setEastingValue(String eastingValue) {
        this.eastingValue = eastingValue;
    }

    public String getNorthingValue() {
        return northingValue;
    }

    public void setNorthingValue(String northingValue) {
        this.northingValue = northingValue;
    }

    public String getDigraph() {
        return digraph;
    }

    public void setDigraph(String digraph) {
        this.digraph = digraph;
    }

    public int getLongitudeZoneValue() {
        return longitudeZoneValue;
    }

    public void setLongitudeZoneValue(int longitudeZoneValue) {
        this.longitudeZoneValue = longitudeZoneValue;
    }

}
