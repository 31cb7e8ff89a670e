/*
 * RecyclerView adapter that lists LoanDetails, showing each loan's title, number, amount and
 * remaining amount. It hands the same list and click listener to every LoanViewHolder it creates,
 * and that holder handles row taps itself.
 */
package app.loan.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorredex.mbs.ghavamin.R;

import app.statement.LoanDetails;
import app.util.FormatUtils;
import app.util.strings.StringBuilderUtils;

import java.util.ArrayList;

public class LoanListAdapter extends RecyclerView.Adapter {

    public ArrayList<LoanDetails> loans;
    public LoanClickListener listener;

    public LoanListAdapter(LoanClickListener listener, ArrayList<LoanDetails> loans) {
        this.listener = listener;
        this.loans = loans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loan_list_item, parent, false);
        // Each holder keeps a reference to the same list, so a click reads the current list
        // contents at the clicked position.
        return new LoanViewHolder(view, loans, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoanViewHolder loanViewHolder = (LoanViewHolder) holder;
        loanViewHolder.titleView.setText(loans.get(position).loanDetailsTitle);
        loanViewHolder.numberView.setText(loans.get(position).loanNumber);
        // Both amounts are formatted by FormatUtils.toDisplay and wrapped between a fixed prefix
        // and a fixed suffix built through StringBuilderUtils.newBuilder.
        loanViewHolder.amountView.setText(StringBuilderUtils.newBuilder("\u200F")
                .append(FormatUtils.toDisplay(loans.get(position).amount)).append("\u200f \u0631\u06cc\u0627\u0644").toString());
        loanViewHolder.remainAmountView.setText(StringBuilderUtils.newBuilder("\u200F")
                .append(FormatUtils.toDisplay(loans.get(position).remainAmount)).append("\u200f \u0631\u06cc\u0627\u0644").toString());
    }

    @Override
    public int getItemCount() {
        return loans.size();
    }

    /**
     * Declares no methods. LoanViewHolder casts the listener to LoanListActivity instead.
     */
    public interface LoanClickListener {
    }
}
