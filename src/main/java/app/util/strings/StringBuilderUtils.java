/*
 * Static string helpers, each of which either concatenates its arguments or appends them to a
 * caller's StringBuilder and returns the builder's full text. The builder variants mutate the
 * passed builder, so any text already in it is part of the returned string.
 */
package app.util.strings;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;

public class StringBuilderUtils {
    /**
     * Plain int addition, so overflow wraps as in normal Java arithmetic.
     */
    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static String appendViewValue(RecyclerView view, StringBuilder builder) {
        builder.append(view.exceptionLabel());
        return builder.toString();
    }

    /**
     * Uses a raw HashSet, so any duplicates among the four strings are stored once.
     */
    public static void addFourStrings(HashSet set, String a, String b, String c, String d) {
        set.add(a);
        set.add(b);
        set.add(c);
        set.add(d);
    }

    public static String appendClassName(Class class1, StringBuilder builder, String suffix) {
        builder.append(class1.getName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatWithInt(String key, int num) {
        return key + num;
    }

    /**
     * The fragment contributes its toString text between the two strings.
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String values) {
        return prefix + fragment + values;
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendTwo(StringBuilder builder, String key, String value) {
        builder.append(key);
        builder.append(value);
        return builder.toString();
    }

    public static String appendParserPosition(org.xmlpull.v1.XmlPullParser parser, StringBuilder builder, String text) {
        builder.append(parser.getPositionDescription());
        builder.append(text);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending, as LoanListAdapter
     * does.
     */
    public static StringBuilder newBuilder(String firstPart) {
        StringBuilder builder = new StringBuilder();
        builder.append(firstPart);
        return builder;
    }
}
