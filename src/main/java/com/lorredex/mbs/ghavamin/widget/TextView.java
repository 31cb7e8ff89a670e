package com.lorredex.mbs.ghavamin.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * A text view in the app font.
 */
public class TextView extends android.widget.TextView {

    public static Typeface font;
    public static boolean fontLoaded;

    public TextView(Context context) {
        super(context);
        setAppFont(this);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAppFont(this);
    }

    /**
     * Sets assets/fonts/BRoyaBold.ttf on the view, loaded once; without the font the view keeps
     * the system one.
     */
    public static void setAppFont(android.widget.TextView view) {
        // The flag is set before the attempt. A missing or unreadable asset is therefore tried
        // only once, and every later view keeps the system font.
        if (!fontLoaded) {
            fontLoaded = true;
            try {
                // createFromAsset throws a RuntimeException when the asset cannot be read. That is
                // caught and the view keeps the system font.
                font = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/BRoyaBold.ttf");
            } catch (RuntimeException e) {
                font = null;
            }
        }
        if (font != null) {
            view.setTypeface(font);
        }
    }
}
