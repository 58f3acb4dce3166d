// Stand-in for the Pollfish SurveyCompleted listener.
package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

public interface PollfishSurveyCompletedListener {
    void onPollfishSurveyCompleted(SurveyInfo surveyInfo);
}
