// Stand-in for the Pollfish UserNotEligible listener.
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {
    void onUserNotEligible();
}
