package com.lorredex.mbs.ghavamin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, not a test: starts the stand-in bank and points the app at it, runs the
 * launcher activity that the manifest's MAIN/LAUNCHER intent names in its host (Robolectric),
 * prints the screen's visible texts and saves a PNG of it under target/. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The stand-in bank on 127.0.0.1; the app is pointed at it before it starts. */
    @Rule
    public BankRule bank = new BankRule();

    @Test
    public void start() throws Exception {
        // On a first run the launcher hands over to registration; once the phone is registered
        // (the seed customer's mobile, the code the bank texts, the key exchange) it shows login.
        show(bank.launch());
        // A second pass from first launch, following registration through to the login screen.
        show(bank.loginScreen(true));
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen: " + name);
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("PNG: " + savePng(activity, new File("target/start-" + name + ".png")));
    }

    /** The texts of the shown TextViews (buttons included), in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, so that subtree is skipped.
        if (!view.isShown()) {
            return texts;
        }
        // Empty texts are skipped, leaving only what a user would read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** Draws the activity's window into a PNG file and returns its path. */
    public static String savePng(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects zero sizes, and the decor can be 0 by 0 before a layout pass.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Made absolute first, so a bare file name still has a parent directory to create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
