package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatUtilsTest {

    @Test
    public void insertSeparatorGroupsAmountsFromTheRightAndCardsFromTheLeft() {
        assertEquals("1,500,000", FormatUtils.insertSeparator("1500000", ",", 3, 0));
        assertEquals("12,345", FormatUtils.insertSeparator("12345", ",", 3, 0));
        assertEquals("6037-9912-3456-7890", FormatUtils.insertSeparator("6037991234567890", "-", 4, 1));
        assertEquals("1234-5", FormatUtils.insertSeparator("12345", "-", 4, 1));
        // A value that already carries separators is grouped again, not doubled.
        assertEquals("6037-9912-3456-7890", FormatUtils.insertSeparator("6037-9912-3456-7890", "-", 4, 1));
    }
}
