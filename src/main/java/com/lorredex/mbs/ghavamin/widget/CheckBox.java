/*
 * A CheckBox that applies the shared app typeface through TextView.setAppFont, both when built in
 * code and when inflated from layout attributes.
 */
package com.lorredex.mbs.ghavamin.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A check box in the app font.
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
        TextView.setAppFont(this);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView.setAppFont(this);
    }
}
