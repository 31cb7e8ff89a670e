// Stand-in for android.support.v7.widget.LinearLayoutManager (Android support library
// recyclerview-v7, not served on Maven Central): tells the RecyclerView stand-in to place its rows
// in one column (VERTICAL) or one row (HORIZONTAL).
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Any value is kept; the library throws for others.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    int orientation() {
        return orientation;
    }
}
