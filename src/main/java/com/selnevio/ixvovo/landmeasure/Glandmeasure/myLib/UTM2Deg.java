/*
 * Converts a UTM string such as "49 N 452565.91 3159378.44" to latitude and longitude in degrees.
 * The constructor parses the four space-separated parts, computes a footpoint latitude from the
 * northing, refines it with series terms, and fills the two public fields. Each instance holds one
 * converted point.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib;

import java.util.Locale;

public class UTM2Deg {
    public double latitude;
    public double longitude;

    // Receive input as "49 N 452565.91 3159378.44"
    public UTM2Deg(String UTM){
        // Exactly single spaces are expected: fewer than four parts throws
        // ArrayIndexOutOfBoundsException, and a doubled space yields an empty part that fails
        // number parsing.
        String utmParts[] = UTM.split(" ");
        int zoneNumber = Integer.parseInt(utmParts[0]);
        // Locale.ENGLISH keeps the uppercasing independent of the device locale, and only the
        // first character of the letter part is read.
        char zoneLetter = utmParts[1].toUpperCase(Locale.ENGLISH).charAt(0);
        double easting = Double.parseDouble(utmParts[2]);
        double northing = Double.parseDouble(utmParts[3]);
        double northernHemisphere; //1 for northern hemisphere, -1 for southern

        // Letters after M count as northern; M and every letter before it are treated as southern
        // and have 10,000,000 removed from the northing.
        if(zoneLetter>'M')
            northernHemisphere = 1;
        else
            northernHemisphere = -1;

        if(northernHemisphere == -1) {
            northing -= 10000000;
        }

        // first estimate of the footpoint latitude, in radians
        double footLat = northing / 6366197.724 / 0.9996;
        double cosFootSquared = Math.pow(Math.cos(footLat), 2);
        double latFactor = cosFootSquared * 0.006739496742 + 1;
        double latSlope = Math.sin(footLat) * 0.006739496742 * Math.cos(footLat);
        // Removes the 500000 false easting so the offset is signed around the central meridian.
        double eastingOffset = easting - 500000;
        double radius = 6397033.7875500005 / Math.sqrt(cosFootSquared * 0.006739496742 + 1);
        double xi = eastingOffset / radius;
        double eta2 = Math.pow(xi, 2) * 0.006739496742 / 2;
        // Hyperbolic sine built from exp, since the argument is a scaled easting offset.
        double sinhXi = (Math.exp(xi * (1 - eta2 * cosFootSquared / 3))
                - Math.exp(-xi * (1 - eta2 * cosFootSquared / 3))) / 2;

        // meridian arc length at the footpoint latitude
        double sin2Foot = Math.sin(northing * 2 / 6366197.724 / 0.9996);
        double j2 = footLat + sin2Foot / 2;
        double j4 = j2 * 3 + sin2Foot * cosFootSquared;
        double meridianArc = (footLat - j2 * 0.0050546225565 + Math.pow(0.0050546225565, 2) * 5 / 3 * j4 / 4
                - Math.pow(0.0050546225565, 3) * 35 / 27 * (j4 * 5 / 4 + sin2Foot * cosFootSquared * cosFootSquared) / 3)
                * 6397033.7875500005;
        double eta = (northing - meridianArc) / radius;
        double tau = (1 - eta2 * cosFootSquared) * eta + footLat;
        double cosDeltaLon = Math.cos(Math.atan(sinhXi / Math.cos(tau)));
        double latCorrection = latFactor - latSlope * (Math.atan(Math.tan(tau) * cosDeltaLon) - footLat) * 3 / 2;

        //Fill in the latitude and longitude, rounding to 7 decimals
        latitude = (latCorrection * (Math.atan(Math.tan(tau) * cosDeltaLon) - footLat) + footLat) * 180 / Math.PI;
        latitude = Math.round(latitude * 10000000);
        latitude /= 10000000;

        // Adds the zone's central meridian, zoneNumber*6 - 183; zone 49 gives 111 degrees.
        longitude = Math.atan(sinhXi / Math.cos(tau)) * 180 / Math.PI + zoneNumber * 6 - 183.0;
        // Rounds to seven decimals by the same scale, round and divide pattern used for latitude.
        longitude = Math.round(longitude * 10000000);
        longitude /= 10000000;
    }


}
