// Stand-in for AdColony AdColonyZone: an ad zone, known by its id.
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) { this.zoneId = zoneId; }
}
