package com.lorredex.mbs.ghavamin.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Rule
    public BankRule bank = new BankRule();

    @Test
    public void launcherOpensLoginAndTheChannelToggleSurvivesARestart() throws Exception {
        bank.loginScreen(false);
        LoginActivity login = bank.launch();
        List<String> texts = StartApp.visibleTexts(login.getWindow().getDecorView());
        // The message is the whole list of visible texts, so a failure shows what the screen did
        // display.
        assertTrue(texts.toString(), texts.contains(login.getString(R.string.title_activity_branch_list))
                && texts.contains(login.getString(R.string.title_activity_sheba_generator)));

        // The checkbox starts unchecked. It is flipped by a click on the surrounding layout, not
        // on the box itself.
        CheckBox internet = login.findViewById(R.id.checkbox_activity_login);
        assertFalse(internet.isChecked());
        login.findViewById(R.id.relativeLayout_activity_man_internet).performClick();
        assertTrue(internet.isChecked());

        // A second launch builds a new activity instance, so a checked box there means the choice
        // was kept outside the first one.
        LoginActivity restarted = bank.launch();
        assertTrue(((CheckBox) restarted.findViewById(R.id.checkbox_activity_login)).isChecked());
    }
}
