/*
 * An EditText that applies the shared app typeface through TextView.setAppFont, both when built in
 * code and when inflated from layout attributes.
 */
package com.lorredex.mbs.ghavamin.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An input field in the app font.
 */
public class EditText extends android.widget.EditText {

    public EditText(Context context) {
        super(context);
        TextView.setAppFont(this);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView.setAppFont(this);
    }
}
