/*
 * Limits an Android text field to numbers within two bounds and at most two decimal places. Each
 * edit is judged on the text it would produce: returning null keeps the edit, and returning an
 * empty string drops the inserted characters.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private Float min,max;

    public InputFilterMinMax(Float min, Float max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Float.parseFloat(min);
        this.max = Float.parseFloat(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text as it would read after the edit: with dest "1.2" and "5" inserted at
            // 3..3, this gives "1.25".
            String strInput = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
            Float input = Float.parseFloat(strInput);
            if (isInRange(min, max, input,strInput))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(Float min, Float max, Float value, String str) {

        //Check decimal places
        if(str.contains(".")&&str.split("\\.").length>1) {
            // "1.255" has three decimals and fails, while "1." splits into one part and takes the
            // else branch. The bounds may be given in either order.
            return max > min ? value >= min && value <= max && str.split("\\.")[1].length()<3 : value >= max && value <= min && str.split("\\.")[1].length()<3;

        }else{
            return max > min ? value >= min && value <= max : value >= max && value <= min;
        }

    }
}
