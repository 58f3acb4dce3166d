// Stand-in for MPAndroidChart Legend (the app only turns it off; nothing is drawn for it).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {}
