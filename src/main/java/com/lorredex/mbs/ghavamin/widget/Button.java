/*
 * A Button that applies the shared app typeface through TextView.setAppFont, both when built in
 * code and when inflated from layout attributes.
 */
package com.lorredex.mbs.ghavamin.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A button in the app font.
 */
public class Button extends android.widget.Button {

    public Button(Context context) {
        super(context);
        TextView.setAppFont(this);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView.setAppFont(this);
    }
}
