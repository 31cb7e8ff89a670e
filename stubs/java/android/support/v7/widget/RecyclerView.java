// Stand-in for android.support.v7.widget.RecyclerView (Android support library recyclerview-v7,
// not served on Maven Central). Own small version: a scrolling list that, whenever an adapter is
// set or reports a change, makes and binds one view holder per item and lays the rows out one
// after another (vertically unless a LinearLayoutManager says otherwise). Rows are not recycled.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    public static final int NO_POSITION = -1;

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layout;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        // A ScrollView scrolls only vertically, so a horizontal list here does not scroll sideways
        // as the library's does.
        rows.setOrientation(layoutManager != null ? layoutManager.orientation() : LinearLayout.VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attached.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attached.add(this);
        }
        rebuild();
    }

    /** Names this list in error messages. */
    public String exceptionLabel() {
        return " list with adapter " + adapter;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        rows.removeAllViews();
        rows.setOrientation(layout != null ? layout.orientation() : LinearLayout.VERTICAL);
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // Always asks for view type 0, unlike the library, which passes
            // getItemViewType(position).
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            rows.addView(holder.itemView);
        }
    }

    /** Supplies the rows: how many there are, a holder for a row, and the row's data. */
    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> attached = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Shows the adapter's items again, from the first to the last. */
        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(attached)) {
                // Rebuilds at once; the library only marks the data changed and requests a layout.
                view.rebuild();
            }
        }
    }

    /** One row's view, and the row it shows. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The adapter position this holder shows, or NO_POSITION once the list was rebuilt. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Says how the rows are placed. */
    public abstract static class LayoutManager {
        int orientation() {
            return LinearLayout.VERTICAL;
        }
    }
}
