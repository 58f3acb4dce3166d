/*
 * Converts WGS84 latitude/longitude to UTM and MGRS and back, and formats degrees as DMS text. The
 * forward paths share bandOf, zoneOf and toUtm: the band and zone are picked from the point, then
 * toUtm projects it with the transverse Mercator series. MGRS then splits the whole-metre easting
 * and northing into a 100 km square letter pair and a 5-digit remainder. The reverse paths parse
 * text into zone, hemisphere and metres and call fromUtm, the inverse series. MGRS parsing first
 * rebuilds the full northing by trying 2,000 km repeats until the latitude lands in the band.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.model.ModelMGRS;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.model.ModelUTM;

import java.util.Locale;

/**
 * WGS84 conversions between latitude/longitude and UTM, MGRS (1 m precision) and DMS text.
 * UTM and MGRS use the latitude band letters C..X; a band letter from N up is the northern
 * hemisphere.
 */
public class GeoCoordinateConverter {

    private static final double A = 6378137.0;
    private static final double F = 1 / 298.257223563;
    /**
     * E2 is the first eccentricity squared, e² = f(2 − f), and EP2 the second, e²/(1 − e²); both
     * feed every series term below.
     */
    private static final double E2 = F * (2 - F);
    private static final double EP2 = E2 / (1 - E2);
    private static final double K0 = 0.9996;
    private static final String BANDS = "CDEFGHJKLMNPQRSTUVWX";
    /**
     * The set is chosen by (zone − 1) % 3, and the letter index is the 100 km easting digit minus
     * one, since UTM eastings run from about 100,000 to 899,999.
     */
    private static final String[] COLUMN_SETS = {"ABCDEFGH", "JKLMNPQR", "STUVWXYZ"};
    /**
     * Row letters cycle every 20 squares (2,000 km) of northing; even zones start the cycle 5
     * letters later.
     */
    private static final String ROWS = "ABCDEFGHJKLMNPQRSTUV";

    private static GeoCoordinateConverter instance;

    /**
     * Created on first call; instances hold no fields, so any instance converts alike.
     */
    public static GeoCoordinateConverter getInstance() {
        if (instance == null) instance = new GeoCoordinateConverter();
        return instance;
    }

    /** Latitude and longitude in degrees as degrees, minutes and seconds with N/S and E/W. */
    public String convertToDMS(double latitude, double longitude) {
        return dms(latitude, latitude >= 0 ? "N" : "S") + " " + dms(longitude, longitude >= 0 ? "E" : "W");
    }

    private String dms(double value, String hemisphere) {
        double abs = Math.abs(value);
        int degrees = (int) abs;
        double minutesFull = (abs - degrees) * 60;
        int minutes = (int) minutesFull;
        double seconds = (minutesFull - minutes) * 60;
        if (Math.round(seconds * 100) >= 6000) { seconds = 0; minutes++; }
        if (minutes == 60) { minutes = 0; degrees++; }
        return String.format(Locale.US, "%d°%d'%.2f\"%s", degrees, minutes, seconds, hemisphere);
    }

    // ---------------------------------------------------------------- UTM

    private static int zoneOf(double lat, double lon) {
        // Six-degree strips counted from −180°; lon 100.5 gives floor(280.5 / 6) + 1 = 47. lon 180
        // gives 61, which is clamped to 60.
        int zone = (int) Math.floor((lon + 180) / 6) + 1;
        if (zone > 60) zone = 60;
        // Zone 32 is widened to 3–12°E between 56° and 64°N.
        if (lat >= 56 && lat < 64 && lon >= 3 && lon < 12) zone = 32;
        // Between 72° and 84° only zones 31, 33, 35 and 37 are used, each covering the longitudes
        // given below.
        if (lat >= 72 && lat < 84) {
            if (lon >= 0 && lon < 9) zone = 31;
            else if (lon >= 9 && lon < 21) zone = 33;
            else if (lon >= 21 && lon < 33) zone = 35;
            else if (lon >= 33 && lon < 42) zone = 37;
        }
        return zone;
    }

    private static char bandOf(double lat) {
        // UTM covers only −80° to 84°; anything outside throws before any zone is computed.
        if (lat < -80 || lat > 84) throw new IllegalArgumentException("Latitude outside UTM coverage: " + lat);
        // lat 13.5 gives floor(93.5 / 8) = 11, which is 'P'. lat 84 gives 20, clamped to 19 ('X'),
        // so band X spans 12°.
        int index = (int) Math.floor((lat + 80) / 8);
        return BANDS.charAt(Math.min(index, BANDS.length() - 1));
    }

    /** Returns {easting, northing} of the point in the given zone (northing false-offset in the south). */
    private static double[] toUtm(double lat, double lon, int zone) {
        double phi = Math.toRadians(lat);
        // Central meridian of the zone; zone 47 gives 46 · 6 − 180 + 3 = 99°.
        double lambda0 = Math.toRadians((zone - 1) * 6 - 180 + 3);
        double sin = Math.sin(phi), cos = Math.cos(phi), tan = Math.tan(phi);
        double n = A / Math.sqrt(1 - E2 * sin * sin);
        double t = tan * tan;
        double c = EP2 * cos * cos;
        double a = cos * (Math.toRadians(lon) - lambda0);
        double e4 = E2 * E2, e6 = e4 * E2;
        // Meridian arc length from the equator to phi, as a series in e².
        double m = A * ((1 - E2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
                - (3 * E2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
                - (35 * e6 / 3072) * Math.sin(6 * phi));
        // The false easting of 500 km puts the central meridian at 500000.
        double easting = K0 * n * (a + (1 - t + c) * Math.pow(a, 3) / 6
                + (5 - 18 * t + t * t + 72 * c - 58 * EP2) * Math.pow(a, 5) / 120) + 500000.0;
        double northing = K0 * (m + n * tan * (a * a / 2 + (5 - t + 9 * c + 4 * c * c) * Math.pow(a, 4) / 24
                + (61 - 58 * t + t * t + 600 * c - 330 * EP2) * Math.pow(a, 6) / 720));
        // A false northing of 10,000,000 m keeps southern northings positive; fromUtm removes it
        // when north is false.
        if (lat < 0) northing += 10000000.0;
        return new double[]{easting, northing};
    }

    /** Returns {latitude, longitude} in degrees. */
    private static double[] fromUtm(int zone, boolean north, double easting, double northing) {
        if (zone < 1 || zone > 60) throw new IllegalArgumentException("UTM zone must be 1-60: " + zone);
        double x = easting - 500000.0;
        double y = north ? northing : northing - 10000000.0;
        double e4 = E2 * E2, e6 = e4 * E2;
        // mu is the rectifying latitude for the arc y/K0. The series below turns it into the
        // footpoint latitude phi1.
        double mu = y / K0 / (A * (1 - E2 / 4 - 3 * e4 / 64 - 5 * e6 / 256));
        double e1 = (1 - Math.sqrt(1 - E2)) / (1 + Math.sqrt(1 - E2));
        double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
                + (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
                + (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu)
                + (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);
        double sin1 = Math.sin(phi1), cos1 = Math.cos(phi1), tan1 = Math.tan(phi1);
        double n1 = A / Math.sqrt(1 - E2 * sin1 * sin1);
        double t1 = tan1 * tan1;
        double c1 = EP2 * cos1 * cos1;
        double r1 = A * (1 - E2) / Math.pow(1 - E2 * sin1 * sin1, 1.5);
        double d = x / (n1 * K0);
        double phi = phi1 - (n1 * tan1 / r1) * (d * d / 2
                - (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * EP2) * Math.pow(d, 4) / 24
                + (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * EP2 - 3 * c1 * c1) * Math.pow(d, 6) / 720);
        double lambda = (d - (1 + 2 * t1 + c1) * Math.pow(d, 3) / 6
                + (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * EP2 + 24 * t1 * t1) * Math.pow(d, 5) / 120) / cos1;
        // The longitude is the central meridian plus lambda; it is not wrapped into ±180.
        return new double[]{Math.toDegrees(phi), (zone - 1) * 6 - 180 + 3 + Math.toDegrees(lambda)};
    }

    /** UTM of the point: zone number, band letter in digraph, easting and northing in whole metres. */
    public ModelUTM latLon2UTMModel(double latitude, double longitude) {
        char band = bandOf(latitude);
        int zone = zoneOf(latitude, longitude);
        double[] en = toUtm(latitude, longitude, zone);
        ModelUTM m = new ModelUTM();
        m.setLongitudeZoneValue(zone);
        m.setDigraph(String.valueOf(band));
        // Floor truncates to whole metres, so 500000.9 becomes "500000".
        m.setEastingValue(String.valueOf((long) Math.floor(en[0])));
        m.setNorthingValue(String.valueOf((long) Math.floor(en[1])));
        return m;
    }

    /** {latitude, longitude} of a UTM position given as zone, hemisphere, easting and northing. */
    public double[] utm2LatLon(int zone, boolean isNorth, double easting, double northing) {
        return fromUtm(zone, isNorth, easting, northing);
    }

    /** {latitude, longitude} of a UTM text such as "47P 500000 1500000" or "47 P 500000 1500000". */
    public double[] utm2LatLon(String utm) {
        String[] parts = utm.trim().toUpperCase(Locale.ENGLISH).split("\\s+");
        String zonePart = parts[0];
        int next = 1;
        // A first token ending in a digit means the band stands alone: "47 P 500000 1500000" joins
        // to "47P" with next = 2.
        if (Character.isDigit(zonePart.charAt(zonePart.length() - 1))) {
            zonePart = zonePart + parts[1];
            next = 2;
        }
        if (parts.length < next + 2) throw new IllegalArgumentException("UTM needs zone, easting and northing: " + utm);
        int zone = Integer.parseInt(zonePart.substring(0, zonePart.length() - 1));
        char band = zonePart.charAt(zonePart.length() - 1);
        // The band letter only picks the hemisphere: N and later letters are north.
        return fromUtm(zone, band >= 'N', Double.parseDouble(parts[next]), Double.parseDouble(parts[next + 1]));
    }

    // ---------------------------------------------------------------- MGRS

    /** MGRS of the point: zone, band in digraphN, 100 km square in digraph, 5-digit easting and northing. */
    public ModelMGRS latLon2MGRSModel(double latitude, double longitude) {
        char band = bandOf(latitude);
        int zone = zoneOf(latitude, longitude);
        double[] en = toUtm(latitude, longitude, zone);
        long e = (long) Math.floor(en[0]);
        long n = (long) Math.floor(en[1]);
        // zone 47 gives (46) % 3 = 1, the set "JKLMNPQR".
        String columns = COLUMN_SETS[(zone - 1) % 3];
        int col = (int) (e / 100000) - 1;
        // northing 1,500,000 in odd zone 47 gives 15 % 20 = 15, which is 'R'. An even zone would
        // add 5 first.
        int row = (int) ((n / 100000 + (zone % 2 == 0 ? 5 : 0)) % 20);
        ModelMGRS m = new ModelMGRS();
        m.setLongitudeZoneValue(zone);
        m.setDigraphN(String.valueOf(band));
        m.setDigraph("" + columns.charAt(Math.max(0, Math.min(7, col))) + ROWS.charAt(row));
        // Remainder within the square, zero-padded: 1,512,345 % 100000 gives "12345".
        m.setEastingValue(String.format(Locale.US, "%05d", e % 100000));
        m.setNorthingValue(String.format(Locale.US, "%05d", n % 100000));
        return m;
    }

    /** MGRS text such as "47P PV 12345 67890". */
    public String latLon2MGRS(double latitude, double longitude) {
        ModelMGRS m = latLon2MGRSModel(latitude, longitude);
        return m.getLongitudeZoneValue() + m.getDigraphN() + " " + m.getDigraph() + " "
                + m.getEastingValue() + " " + m.getNorthingValue();
    }

    /**
     * {latitude, longitude} of an MGRS text: "47P PV 12345 67890", "47 P PV 12345 67890" or
     * "47PPV1234567890". Easting and northing have the same number of digits (1 to 5).
     */
    public double[] mgrs2LatLon(String mgrs) {
        String s = mgrs.trim().toUpperCase(Locale.ENGLISH);
        String digits;
        String head;
        String[] parts = s.split("\\s+");
        // With three or more tokens, the last two are easting and northing and the rest are joined
        // into the head, e.g. "47", "P", "PV" gives "47PPV".
        if (parts.length >= 3) {
            String east = parts[parts.length - 2];
            String northPart = parts[parts.length - 1];
            if (east.length() != northPart.length()) throw new IllegalArgumentException("Easting and northing need the same precision: " + mgrs);
            digits = east + northPart;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < parts.length - 2; i++) sb.append(parts[i]);
            head = sb.toString();
        } else {
            // Compact form: the leading digits are the zone, the next three characters are band,
            // column and row, and the rest are digits. "47PPV1234567890" gives head "47PPV" and
            // digits "1234567890".
            s = s.replace(" ", "");
            int i = 0;
            while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
            head = s.substring(0, i + 3);
            digits = s.substring(i + 3);
        }
        int i = 0;
        while (i < head.length() && Character.isDigit(head.charAt(i))) i++;
        // The head must be zone digits plus exactly three characters, and the digits must split
        // evenly into at most 5 per axis.
        if (i == 0 || head.length() != i + 3 || digits.length() % 2 != 0 || digits.length() > 10)
            throw new IllegalArgumentException("Not an MGRS coordinate: " + mgrs);
        int zone = Integer.parseInt(head.substring(0, i));
        char band = head.charAt(i);
        char colLetter = head.charAt(i + 1);
        char rowLetter = head.charAt(i + 2);
        if (zone < 1 || zone > 60 || BANDS.indexOf(band) < 0) throw new IllegalArgumentException("Bad MGRS zone: " + mgrs);
        int col = COLUMN_SETS[(zone - 1) % 3].indexOf(colLetter);
        int row = ROWS.indexOf(rowLetter);
        if (col < 0 || row < 0) throw new IllegalArgumentException("Bad MGRS 100 km square: " + mgrs);
        // precision is the digits per axis, and scale expands them to metres. "12" with "34" gives
        // precision 2, scale 1000, so the easting offset is 12000 m.
        int precision = digits.length() / 2;
        double scale = Math.pow(10, 5 - precision);
        // Inverse of the column pick in latLon2MGRSModel: col index 4 gives 500,000 m before the
        // offset.
        double easting = (col + 1) * 100000.0 + (precision == 0 ? 0 : Long.parseLong(digits.substring(0, precision)) * scale);
        // Undoes the even-zone shift; adding 20 before % keeps the row non-negative. Row 'R' in
        // zone 47 gives 1,500,000 m within the 2,000 km cycle.
        double northingInSet = ((row - (zone % 2 == 0 ? 5 : 0) + 20) % 20) * 100000.0
                + (precision == 0 ? 0 : Long.parseLong(digits.substring(precision)) * scale);
        boolean north = band >= 'N';
        // The row letters repeat every 2,000 km: take the repeat whose latitude falls in the band.
        double bandLow = -80 + BANDS.indexOf(band) * 8;
        double bandHigh = band == 'X' ? 84 : bandLow + 8;
        // k = 0..5 tries northings up to 10,000 km above the in-cycle value. The first candidate
        // within 0.5° of the band is returned, e.g. 47P with row R matches at k = 0 near 13.5°N.
        for (int k = 0; k < 6; k++) {
            double[] latLon = fromUtm(zone, north, easting, northingInSet + k * 2000000.0);
            if (latLon[0] >= bandLow - 0.5 && latLon[0] <= bandHigh + 0.5) return latLon;
        }
        // Reached when no repeat falls inside the band's latitude range.
        throw new IllegalArgumentException("MGRS square does not lie in band " + band + ": " + mgrs);
    }
}
