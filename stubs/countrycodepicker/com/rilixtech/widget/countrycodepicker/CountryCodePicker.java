// Stand-in for the rilixtech CountryCodePicker (a country calling-code picker no registry serves here):
// one fixed country, India, with no list to pick from; it shows "+91".
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountryCodePicker extends TextView {

    private static final String DEFAULT_PHONE_CODE = "91";

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(getFullNumberWithPlus());
    }

    /** "+" and the calling code; no number field is registered, so no number follows. */
    public String getFullNumberWithPlus() {
        return "+" + DEFAULT_PHONE_CODE;
    }
}
