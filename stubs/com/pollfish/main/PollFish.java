// Stand-in for the Pollfish SDK (5.x API): there is never a survey, listeners hear "not available".
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;

public class PollFish {
    private PollFish() {}

    /** No survey panel is reached from here: the "not available" listener is called on the main looper. */
    public static void initWith(Activity activity, ParamsBuilder params) {
        PollfishSurveyNotAvailableListener l = params.notAvailable;
        if (l != null) new Handler(Looper.getMainLooper()).post(l::onPollfishSurveyNotAvailable);
    }

    /** There is no survey to show. */
    public static void show() {}

    public static class ParamsBuilder {
        PollfishSurveyNotAvailableListener notAvailable;

        public ParamsBuilder(String apiKey) {}

        public ParamsBuilder releaseMode(boolean release) { return this; }

        public ParamsBuilder rewardMode(boolean reward) { return this; }

        public ParamsBuilder pollfishSurveyReceivedListener(PollfishSurveyReceivedListener l) { return this; }

        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener l) { notAvailable = l; return this; }

        public ParamsBuilder pollfishSurveyCompletedListener(PollfishSurveyCompletedListener l) { return this; }

        public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener l) { return this; }

        public ParamsBuilder build() { return this; }
    }
}
