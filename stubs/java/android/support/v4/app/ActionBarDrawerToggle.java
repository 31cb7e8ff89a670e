// Stand-in for android.support.v4.app.ActionBarDrawerToggle (Android support library v4, not
// served on Maven Central; the served support-v4 r7 jar predates it). Own small version: it puts a
// drawer glyph in the action bar's home slot (when the activity has an action bar), slides the
// glyph with the drawer and sets the slot's description to "open" or "close" to match the drawer.
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    public final Activity activity;
    public final DrawerLayout drawerLayout;
    /**
     * Turning this off leaves the drawer glyph in the action bar. The library's
     * setDrawerIndicatorEnabled(false) puts the theme's up indicator back.
     */
    public boolean drawerIndicatorEnabled = true;
    public Drawable drawerImage;
    public final int drawerImageResource;
    public final int openDrawerContentDescRes;
    public final int closeDrawerContentDescRes;
    public SlideDrawable slider;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerImageResource = drawerImageRes;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
        drawerImage = activity.getDrawable(drawerImageRes);
        slider = new SlideDrawable(drawerImage);
    }

    /** Matches the glyph and the description to whether a drawer is open now. */
    public void syncState() {
        if (slider.wrapped != drawerImage) {
            slider = new SlideDrawable(drawerImage);
        }
        // A drawer open at either edge counts here. The library checks only the start drawer.
        boolean open = drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(Gravity.END);
        slider.position = open ? 1 : 0;
        slider.invalidateSelf();
        if (drawerIndicatorEnabled) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(slider);
            }
            setActionBarDescription(open ? closeDrawerContentDescRes : openDrawerContentDescRes);
        }
    }

    /** The theme's own up indicator, the one shown when the drawer glyph is not. */
    public Drawable getThemeUpIndicator() {
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        Drawable indicator = a.getDrawable(0);
        a.recycle();
        return indicator;
    }

    public void setActionBarDescription(int contentDescRes) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // The glyph follows the offset one to one, unlike the library, which moves it by a
        // reshaped offset.
        slider.position = Math.min(1f, Math.max(0f, slideOffset));
        slider.invalidateSelf();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        slider.position = 1;
        slider.invalidateSelf();
        if (drawerIndicatorEnabled) {
            setActionBarDescription(closeDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        slider.position = 0;
        slider.invalidateSelf();
        if (drawerIndicatorEnabled) {
            setActionBarDescription(openDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /** Draws the drawer glyph shifted sideways by a third of its width times position (0 to 1). */
    public static class SlideDrawable extends Drawable {
        final Drawable wrapped;
        public float position;

        SlideDrawable(Drawable wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void draw(Canvas canvas) {
            if (wrapped == null) {
                return;
            }
            Rect bounds = getBounds();
            boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            canvas.save();
            canvas.translate((rtl ? 1 : -1) * bounds.width() / 3f * position, 0);
            wrapped.draw(canvas);
            canvas.restore();
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            if (wrapped != null) {
                wrapped.setBounds(bounds);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return wrapped == null ? -1 : wrapped.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return wrapped == null ? -1 : wrapped.getIntrinsicHeight();
        }

        @Override
        public void setAlpha(int alpha) {
            if (wrapped != null) {
                wrapped.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (wrapped != null) {
                wrapped.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
