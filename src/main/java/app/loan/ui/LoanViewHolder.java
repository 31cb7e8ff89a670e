/*
 * Holds the four text views of one loan row and opens LoanPayActivity when the row is tapped. The
 * tap looks up the LoanDetails at the holder's current adapter position in the shared list. It
 * treats the listener as the launching LoanListActivity and passes the loan under
 * "ExtraDataResult" and the activity's depositNumber under "depositNumber".
 */
package app.loan.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.loan.LoanListActivity;
import com.lorredex.mbs.ghavamin.activity.loan.LoanPayActivity;
import com.lorredex.mbs.ghavamin.widget.TextView;

import app.statement.LoanDetails;

import java.util.ArrayList;

public class LoanViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView numberView;
    public TextView amountView;
    public TextView remainAmountView;
    public ArrayList<LoanDetails> loans;
    public LoanListAdapter.LoanClickListener listener;

    public LoanViewHolder(View itemView, ArrayList<LoanDetails> loans, LoanListAdapter.LoanClickListener listener) {
        super(itemView);
        this.loans = loans;
        this.listener = listener;
        titleView = (TextView) itemView.findViewById(R.id.loanDetailsTitle);
        numberView = (TextView) itemView.findViewById(R.id.loanNumber);
        amountView = (TextView) itemView.findViewById(R.id.amount);
        remainAmountView = (TextView) itemView.findViewById(R.id.remainAmount);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than fixed at bind, so it follows
                // later inserts and removals.
                LoanDetails loan = LoanViewHolder.this.loans.get(getAdapterPosition());
                // Precondition: the listener must be a LoanListActivity, and any other
                // implementation fails this cast.
                LoanListActivity activity = (LoanListActivity) LoanViewHolder.this.listener;
                Intent intent = new Intent(activity, LoanPayActivity.class);
                // Passing LoanDetails as an extra requires it to be Serializable or Parcelable.
                intent.putExtra("ExtraDataResult", loan);
                intent.putExtra("depositNumber", activity.depositNumber);
                activity.startActivity(intent);
            }
        });
    }
}
