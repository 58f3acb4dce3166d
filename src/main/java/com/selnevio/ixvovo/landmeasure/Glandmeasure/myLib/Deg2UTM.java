/*
 * Converts a latitude and longitude in degrees to UTM zone, band letter, easting and northing. All
 * the work is done in the constructor, which fills the four public fields, so a new instance is
 * needed for each point.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib;

public class Deg2UTM {
    public double easting;
    public double northing;
    public int zone;
    public char letter;


    // Class constructor
    public Deg2UTM (double Lat, double Lon){
        //compute the UTM Zone from the longitude
        zone = (int) Math.floor(Lon / 6 + 31);

        // Bands are 8 degrees wide from C upward; anything at or above 72 becomes X and anything
        // below -72 becomes C.
        if (Lat < -72)
            letter = 'C';
        else if (Lat < -64)
            letter = 'D';
        else if (Lat < -56)
            letter = 'E';
        else if (Lat < -48)
            letter = 'F';
        else if (Lat < -40)
            letter = 'G';
        else if (Lat < -32)
            letter = 'H';
        else if (Lat < -24)
            letter = 'J';
        else if (Lat < -16)
            letter = 'K';
        else if (Lat < -8)
            letter = 'L';
        else if (Lat < 0)
            letter = 'M';
        else if (Lat < 8)
            letter = 'N';
        else if (Lat < 16)
            letter = 'P';
        else if (Lat < 24)
            letter = 'Q';
        else if (Lat < 32)
            letter = 'R';
        else if (Lat < 40)
            letter = 'S';
        else if (Lat < 48)
            letter = 'T';
        else if (Lat < 56)
            letter = 'U';
        else if (Lat < 64)
            letter = 'V';
        else if (Lat < 72)
            letter = 'W';
        else
            letter = 'X';

        double latRad = Lat * Math.PI / 180;
        double lonRad = Lon * Math.PI / 180;
        // longitude relative to the zone's central meridian, in radians
        double lonFromMeridian = lonRad - (zone * 6 - 183) * Math.PI / 180;
        double cosLat = Math.cos(latRad);
        double cosLatSquared = Math.pow(cosLat, 2);
        double logTerm = Math.log((cosLat * Math.sin(lonFromMeridian) + 1)
                / (1 - cosLat * Math.sin(lonFromMeridian))) * 0.5;

        // The 0.9996 factor is the UTM scale factor, and the added 500000 keeps eastings positive
        // on both sides of the central meridian.
        easting = logTerm * 0.9996 * 6399593.62 / Math.pow(Math.pow(0.0820944379, 2) * cosLatSquared + 1, 0.5)
            * (Math.pow(0.0820944379, 2) / 2 * Math.pow(logTerm, 2) * cosLatSquared / 3 + 1) + 500000.0;

        double northingOffset = (Math.atan(Math.tan(latRad) / Math.cos(lonFromMeridian)) - latRad) * 0.9996
            * 6399593.625 / Math.sqrt(cosLatSquared * 0.006739496742 + 1)
            * (Math.pow(logTerm, 2) * 0.003369748371 * cosLatSquared + 1);
        // series terms of the meridian arc length
        double sin2Lat = Math.sin(Lat * 2 * Math.PI / 180);
        double j2 = sin2Lat / 2 + latRad;
        double j4 = j2 * 3 + sin2Lat * cosLatSquared;
        double j6 = j4 * 5 / 4 + sin2Lat * cosLatSquared * cosLatSquared;

        northing = northingOffset + (latRad - j2 * 0.005054622556 + j4 * 4.258201531e-05 / 4
            - j6 * 1.674057895e-07 / 3) * 6397033.7875500005;

        // Only letters before M get the 10,000,000 offset added to their northing.
        if (letter < 'M')
            northing = northing + 10000000.0;
        // Rounds to two decimals by scaling to hundredths, rounding and scaling back; for example
        // 452565.914 becomes 45256591 and then about 452565.91.
        easting = Math.round(easting * 100);
        easting *= 0.01;
        northing = Math.round(northing *100); //round to 2 decimals
        northing *= 0.01;
    }

}
