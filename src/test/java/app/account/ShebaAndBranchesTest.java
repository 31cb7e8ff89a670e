/*
 * Robolectric tests of the sheba generator and the branch screens, before and after login. The
 * sheba helper types a deposit number, presses the button and returns the sheba from the reply
 * screen, or null when no reply screen opens. The branch tests change the bank's branch data or
 * insert rows into the BRANCH table, then check list counts, the detail screen and its map, the
 * full map, and the search filter.
 */
package app.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MapActivityFullScreen;
import com.lorredex.mbs.ghavamin.activity.beforeLogin.sheba.ShebaGeneratorActivity;
import com.lorredex.mbs.ghavamin.activity.branches.BranchDetailActivity;
import com.lorredex.mbs.ghavamin.activity.branches.BranchListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.AppDatabaseHelper;

/** The sheba generator and the branches, before and after login. */
@RunWith(RobolectricTestRunner.class)
public class ShebaAndBranchesTest {

    @Rule
    public BankRule bank = new BankRule();

    String sheba(Activity generator, String depositNo) throws Exception {
        BankRule.type(generator, R.id.depositNo, depositNo);
        BankRule.tap(generator, R.string.acc_btn_get_sheba);
        Activity result = bank.reply();
        // A missing reply screen gives null, which the refused case below expects.
        return result == null ? null : BankRule.text(result, R.id.sheba);
    }

    @Test
    public void shebaBeforeAndAfterLogin() throws Exception {
        Activity login = bank.loginScreen(true);
        BankRule.tap(login, R.string.title_activity_sheba_generator);
        // Before login, deposit 201500000001234 must give IR560520000201500000001234.
        assertEquals("IR560520000201500000001234", sheba(bank.next(), "201500000001234"));
        bank.login(login, bank.user, bank.password);
        // No screen opens the generator after login; it is started as the login screen does, without preActivity.
        Activity generator = Robolectric.buildActivity(ShebaGeneratorActivity.class).setup().get();
        // After login, deposit 201500000000000 must open no result screen and show the
        // invalid-deposit message, while the valid deposit still works.
        assertEquals(null, sheba(generator, "201500000000000"));
        assertEquals(generator.getString(R.string.msg_invalid_data_deposit), BankRule.dialogMessage());
        assertEquals("IR560520000201500000001234", sheba(generator, "201500000001234"));
    }

    @Test
    public void branchesRefreshDetailAndMap() throws Exception {
        // the branch opened below has no fax
        ((ObjectNode) bank.bank.data.path("branches").get(1)).put("fax", "");
        // The list opens with one branch; refresh must load three from the bank.
        BankRule.tap(bank.loginScreen(true), R.string.title_activity_branch_list);
        Activity list = bank.next();
        ListView rows = list.findViewById(R.id.listViewBranches);
        assertEquals(1, rows.getAdapter().getCount());
        list.findViewById(R.id.refresh_button).performClick();
        bank.settle();
        // After the refresh the rows are read from the screen returned by bank.next, not from the
        // earlier one.
        list = bank.next();
        rows = list.findViewById(R.id.listViewBranches);
        assertEquals(3, rows.getAdapter().getCount());

        // Row 1 opens the detail screen of the branch whose fax was cleared above.
        rows.getChildAt(1).findViewById(R.id.branch_item_layout).performClick();
        BranchDetailActivity detail = bank.next();
        assertEquals("شعبه ونک", BankRule.text(detail, R.id.branch_detail_title));
        LinearLayout tel = detail.findViewById(R.id.tel_layout);
        // The first child of the phone layout must show the branch's telephone number.
        assertEquals("021-88776655", BankRule.text(tel.getChildAt(0)));
        MarkerOptions marker = detail.googleMap.getMarkers().get(0);
        // The first marker must sit at the branch's latitude, and the camera must use zoom level
        // 14.
        assertEquals(35.7575, marker.getPosition().latitude, 1e-4);
        assertEquals(14f, detail.googleMap.getCameraPosition().zoom, 0);

        list.findViewById(R.id.imageView_fullmap).performClick();
        MapActivityFullScreen map = bank.next();
        // The full map must show one marker for each of the three branches.
        assertEquals(3, map.map.getMarkers().size());
    }

    @Test
    public void theBranchSearch() throws Exception {
        // Two branches go straight into the table, so the search runs on known rows with no
        // refresh.
        AppDatabaseHelper.getInstance(BankRule.app()).getWritableDatabase().execSQL("INSERT INTO BRANCH (BRANCH_CODE, NAME, "
                + "ADDRESS, PROVINCE, PROVINCE_CODE) VALUES ('0123', 'شعبه ونک', 'میدان ونک', 'تهران', '23'), "
                + "('0456', 'شعبه چهارباغ', 'خیابان چهارباغ', 'اصفهان', '10')");
        Activity list = Robolectric.buildActivity(BranchListActivity.class).setup().get();
        // Each case is a search text and the codes expected, joined by spaces: a name, a province,
        // the code typed in Persian digits, 23 giving 001 and then 0123 (001 being a row the table
        // already held), and a city that matches nothing.
        String[][] cases = {{"ونک", "0123"}, {"اصفهان", "0456"}, {"۰۱۲۳", "0123"}, {"23", "001 0123"}, {"قم", ""}};
        for (String[] search : cases) {
            BankRule.type(list, R.id.editText_branch_search, search[0]);
            ListView rows = list.findViewById(R.id.listViewBranches);
            StringBuilder codes = new StringBuilder();
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                codes.append(i == 0 ? "" : " ").append(((app.bank.model.response.BranchResponse) rows.getAdapter().getItem(i)).branchCode);
            }
            // The search text is the assertion message, so a failure names its case.
            assertEquals(search[0], search[1], codes.toString());
        }
    }
}
