// Stand-in for Pollfish SurveyInfo: what a survey pays (CPA, in US cents).
package com.pollfish.classes;

public class SurveyInfo {
    private final int surveyCPA;

    public SurveyInfo(int surveyCPA) { this.surveyCPA = surveyCPA; }

    public int getSurveyCPA() { return surveyCPA; }
}
