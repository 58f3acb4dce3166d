// Stand-in for the Pollfish SurveyNotAvailable listener.
package com.pollfish.interfaces;

public interface PollfishSurveyNotAvailableListener {
    void onPollfishSurveyNotAvailable();
}
