/*
 * Follows a deposit's cheque books through the cheque screens: requesting a book at a chosen
 * branch, listing the books and opening one book's status report, both online and over SMS, and
 * looking up a single cheque. ChequeFlow supplies the menu and the DEPOSIT fixture. bank.reply()
 * yields the screen the bank's answer opens, or null when the answer comes as a dialog.
 * bank.bank.data is the JSON the bank works from, read here to see what a request left behind. The
 * same counts of 22 blank, 1 used and 1 returned are expected on both report paths.
 */
package app.cheque;

import static com.lorredex.mbs.ghavamin.BankRule.all;
import static com.lorredex.mbs.ghavamin.BankRule.dialogMessage;
import static com.lorredex.mbs.ghavamin.BankRule.tap;
import static com.lorredex.mbs.ghavamin.BankRule.text;
import static com.lorredex.mbs.ghavamin.BankRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.branches.BranchListActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeRequestActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.AccountChequeBooksResultActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeRequestResultActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeStatusReportResultActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.detail.ChequeDetailActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.detail.ChequeDetailResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.cheque2.ChequeBookList;

/** The deposit's cheque books: request one, list them, a book's status report, a cheque's detail. */
@RunWith(RobolectricTestRunner.class)
public class ChequeBookTest extends ChequeFlow {

    @Test
    public void bookRequestGetsAReferenceWhoseStatusCanBeFollowed() throws Exception {
        bank.chooseRow(menu(), R.string.title_activity_cheque_request, DEPOSIT);
        ChequeRequestActivity request = bank.next();
        ((Spinner) request.findViewById(R.id.spinner_cheque)).setSelection(1);
        // The branch picker opens from the request screen, and its choice only reaches the request
        // once returnResult hands it back.
        tap(request, R.string.cheque_btn_branches);
        BranchListActivity branches = bank.next();
        ListView list = branches.findViewById(R.id.listViewBranches);
        // populateItems lays out the rows so getChildCount and getChildAt can see them; only the
        // row whose branch code reads 001 is clicked.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("001".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.branch_code)).getText())) {
                list.getChildAt(i).findViewById(R.id.branch_item_layout).performClick();
            }
        }
        BankRule.returnResult(request, branches);
        assertEquals("001", text(request, R.id.branch));
        tap(request, R.string.cheque_btn_send);

        ChequeRequestResultActivity result = bank.reply();
        assertEquals(DEPOSIT, text(result, R.id.account_no));
        // With the spinner set to its second entry, the result reports 25 leaves.
        assertEquals("25", text(result, R.id.leaf_count_cheque_result));
        assertEquals("001", text(result, R.id.branch_cheque_result));
        String reference = text(result, R.id.referenceNo);
        // The bank's data must hold this request as its first entry, typed CHEQUE and carrying the
        // same reference the screen shows.
        assertEquals("CHEQUE", bank.bank.data.path("requests").get(0).path("type").asText());
        assertEquals(reference, bank.bank.data.path("requests").get(0).path("reference").asText());

        // Followed up from the history's requests page.
        ChequeRequestResultActivity followed = bank.reopenFromHistory(4);
        assertEquals(reference, text(followed, R.id.referenceNo));
        tap(followed, R.string.msg_request_tracking);
        // Tracking opens no new screen. The status arrives as a dialog whose message must contain
        // the created-status text.
        assertNull(bank.reply());
        assertTrue(dialogMessage().contains("ایجاد شده"));
    }

    @Test
    public void booksListLeadsToABooksStatusReport() throws Exception {
        bank.chooseRow(menu(), R.string.title_activity_cheque_status_report, DEPOSIT);
        AccountChequeBooksResultActivity books = bank.reply();
        // The screen's intent carries the list as a ChequeBookList under result. Its map is keyed
        // by string resource ids, and the first row's blank count is 22.
        Map<?, ?> row = (Map<?, ?>) ((List<?>) ((ChequeBookList) books.getIntent().getSerializableExtra("result")).map.get(R.string.lbl_list)).get(0);
        assertEquals("22", row.get(R.string.cheque_lbl_blank_count));
        Button book = all(books.findViewById(R.id.content), Button.class).get(0);
        // The first book's button names the range of its cheques, from 720101 to 720125.
        assertTrue(book.getText().toString().contains("720101"));
        assertTrue(book.getText().toString().contains("720125"));
        book.performClick();

        ChequeStatusReportResultActivity report = bank.reply();
        assertEquals("22", text(report, R.id.blankCount));
        assertEquals("1", text(report, R.id.usedCount));
        assertEquals("1", text(report, R.id.returnedCount));
        List<String> shown = new ArrayList<>();
        for (TextView view : all(report.findViewById(R.id.content), TextView.class)) {
            shown.add(view.getText().toString());
        }
        // The report's text views must include the first cheque's number, beneficiary and amount
        // and both status texts, in any order.
        assertTrue(shown.containsAll(Arrays.asList("720101", "رضا کریمی", "12,000,000", "ارائه شده", "بلاک شده")));
    }

    @Test
    public void overSmsABooksStatusReportShowsItsOwnCounts() throws Exception {
        // bank.login(false) starts the SMS path the test name refers to. After settle(), the
        // screen that opens is taken with next(), and deliver() comes before the books list is
        // taken.
        tap(bank.login(false), R.string.title_activity_cheque_sub_menu);
        bank.chooseRow(bank.next(), R.string.title_activity_cheque_status_report, DEPOSIT);
        bank.settle();
        bank.next();
        bank.deliver();
        AccountChequeBooksResultActivity books = bank.next();
        all(books.findViewById(R.id.content), Button.class).get(0).performClick();
        ChequeStatusReportResultActivity report = bank.next();
        // Over SMS the report must show the same 22, 1 and 1 as online.
        assertEquals("22", text(report, R.id.blankCount));
        assertEquals("1", text(report, R.id.usedCount));
        assertEquals("1", text(report, R.id.returnedCount));
    }

    @Test
    public void chequeDetailShowsTheChequeOrTellsItIsUnknown() throws Exception {
        bank.chooseRow(menu(), R.string.title_activity_cheque_detail, DEPOSIT);
        ChequeDetailActivity ask = bank.next();
        type(ask, R.id.chequeNo, "720199");
        tap(ask, R.string.cheque_btn_inquiry);
        // 720199 lies outside the book's range of 720101 to 720125. The inquiry therefore opens no
        // screen and shows the invalid cheque detail message.
        assertNull(bank.reply());
        assertEquals(ask.getString(R.string.msg_invalid_data_cheque_detail), dialogMessage());

        type(ask, R.id.chequeNo, "720101");
        tap(ask, R.string.cheque_btn_inquiry);
        // A cheque in the book shows its status, beneficiary, date and an amount with thousands
        // separators.
        ChequeDetailResultActivity detail = bank.reply();
        assertEquals("ارائه شده", text(detail, R.id.chequeStatus));
        assertEquals("رضا کریمی", text(detail, R.id.chequeBeneficiary));
        assertEquals("1403/02/10", text(detail, R.id.chequeDate));
        assertEquals("12,000,000", text(detail, R.id.chequeAmount));
    }
}
