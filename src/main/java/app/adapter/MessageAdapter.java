/*
 * Shows AccountPeriod items as message-style rows and caches each row's views in a ViewHolder tag.
 * Archived items get a date header. It reads "today" or "yesterday" when closedDate falls on that
 * day, judged by comparing JalaliDateUtils start-of-day timestamps, and otherwise shows a Jalali
 * weekday and date. Every row shows the title, the opened date and time, and the closed time. An
 * active flag of false makes a marker view visible.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.TextView;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.bank.model.AccountPeriod;
import app.util.JalaliDateUtils;

/**
 * Custom Adapter which follows ViewHolder pattern in order to optimize getView() callback
 *
 */
public class MessageAdapter extends ArrayAdapter<AccountPeriod> {

    public Context context;
    public int layoutId;

    public static class ViewHolder {
        public RelativeLayout dateLayout;
        public TextView groupDateText;
        public TextView messageBodyText;
        public TextView sentDateText;
        public TextView receivedDateText;
        public View newMessageView;
    }

    public MessageAdapter(Context context, int layoutId, List<AccountPeriod> accountPeriods) {
        super(context, layoutId, accountPeriods);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // The item comes from the list passed to the ArrayAdapter constructor.
        AccountPeriod accountPeriod = getItem(position);
        ViewHolder mViewHolder = null;

        if (convertView == null) {
            mViewHolder = new ViewHolder();
            LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
            convertView = mLayoutInflater.inflate(layoutId, parent, false);

            mViewHolder.dateLayout = (RelativeLayout) convertView.findViewById(R.id.date_layout);

            LinearLayout mainLayout = (LinearLayout) convertView.findViewById(R.id.message_body_layout);
            ImageView cornerImageView = (ImageView) convertView.findViewById(R.id.cornerImageView);
            mViewHolder.groupDateText = (TextView) convertView.findViewById(R.id.groupDateTextView);
            mViewHolder.messageBodyText = (TextView) convertView.findViewById(R.id.messageBodyTextView);
            mViewHolder.sentDateText = (TextView) convertView.findViewById(R.id.sentDateTextView);
            mViewHolder.receivedDateText = (TextView) convertView.findViewById(R.id.receivedDateTextView);
            mViewHolder.newMessageView = convertView.findViewById(R.id.new_message_view);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // the group date header is shown only for items flagged as archived

        if (!accountPeriod.archived) {
            // Non-archived rows collapse the header to zero height, so only archived rows show a
            // group date.
            mViewHolder.dateLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 0));

        } else {

            mViewHolder.dateLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));


            if (JalaliDateUtils.startOfDay(new Timestamp(new Date().getTime())).equals(
                JalaliDateUtils.startOfDay(accountPeriod.closedDate))) {
                mViewHolder.groupDateText.setText(context.getString(R.string.lbl_today));
            } else {

                // "Yesterday" is found by subtracting one calendar day from the start of today. It
                // is then compared with the start of the closed day.
                Timestamp timestamp = JalaliDateUtils.startOfDay(new Timestamp(new Date().getTime()));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(timestamp);
                calendar.add(Calendar.DATE, -1);
                Date yesterday = calendar.getTime();

                if (!yesterday.equals(JalaliDateUtils.startOfDay(accountPeriod.closedDate))) {

                    Date myDate = new Date(accountPeriod.closedDate.getTime());

                    String dateText = "";
                    Locale locale = new Locale("en_US");

                    JalaliDateUtils jalaliDateUtils = new JalaliDateUtils();
                    JalaliDateUtils.JalaliDateParts jalaliDateParts = jalaliDateUtils.new JalaliDateParts(myDate, false);

                    dateText += jalaliDateParts.weekday;
                    dateText += " ";
                    dateText += jalaliDateParts.year;
                    dateText += "/";
                    // Month and day are zero-padded to two digits. Month 7 and day 5 give text
                    // like "weekday year/07/05".
                    dateText += String.format(locale, "%02d", jalaliDateParts.month);
                    dateText += "/";
                    dateText += String.format(locale, "%02d", jalaliDateParts.day);

                    mViewHolder.groupDateText.setText(dateText);
                } else {
                    mViewHolder.groupDateText.setText(context.getString(R.string.lbl_yesterday));
                }

            }
        }

        mViewHolder.messageBodyText.setText(accountPeriod.title);
        // Timestamp.toString has the form "date time", so split(" ")[0] keeps only the date part.
        // The formatted opening time is then appended.
        mViewHolder.sentDateText.setText(JalaliDateUtils.startOfDay(accountPeriod.openedDate).toString().split(" ")[0] + " " + JalaliDateUtils.formatTime(accountPeriod.openedDate, true));
        mViewHolder.receivedDateText.setText(JalaliDateUtils.formatTime(accountPeriod.closedDate, false));

        // INVISIBLE hides the marker but keeps its space, so the row layout does not shift between
        // active and inactive items.
        if (accountPeriod.active) {
            mViewHolder.newMessageView.setVisibility(View.INVISIBLE);
        } else {
            mViewHolder.newMessageView.setVisibility(View.VISIBLE);
        }

        return convertView;

    }
}
