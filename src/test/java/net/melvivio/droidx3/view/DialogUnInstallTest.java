/*
 * Tests the uninstall dialog. Two packages are installed on the shadow package manager and
 * detected under type 1, and the dialog asks about each by its label. Confirming the first starts
 * an ACTION_DELETE request for a result. The test plays the system's part: it removes that package
 * and returns RESULT_OK, then declines the second. One report must then hold only the package
 * still installed, and the activity must finish.
 */
package net.melvivio.droidx3.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.melvivio.droidx3.common.Config;
import net.melvivio.droidx3.engine.DetectionResult;
import net.melvivio.droidx3.library.com.lorredex.mbs.ghavamin.DroidXLibraryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUnInstallTest {

    /**
     * The label goes in nonLocalizedLabel so the dialog text can show it. The package is also
     * recorded as a type 1 detection keyed by its package name.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Config.getDetectedItems(1).put(pkg, new DetectionResult(1, pkg, pkg));
    }

    @Test
    public void asksPerPackageAndReportsWhatIsLeft() {
        // Cleared so only the two packages below are asked about.
        Config.getDetectedItems(1).clear();
        install("com.example.evil", "Evil");
        install("com.example.adware", "Adware");
        Intent start = new Intent();
        DroidXLibraryService service = Robolectric.buildService(DroidXLibraryService.class, start).create().get();
        List<HashMap> reports = new ArrayList<>();
        ((DroidXLibraryService.ServiceBinder) service.onBind(start)).setResultCallback((type, result, info) -> reports.add(info));

        Activity activity = Robolectric.buildActivity(DialogUnInstall.class,
                new Intent().putExtra("dx_malware_remove_type", true)).setup().get();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(first).getMessage().toString().contains("Evil"));
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        // Confirming shows up as an activity started for a result, aimed at the package: URI of
        // the first package.
        Intent delete = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.evil", delete.getDataString());
        // Removing the package before delivering RESULT_OK mimics a finished uninstall, so the
        // activity finds it gone when it handles the result.
        shadowOf(activity.getPackageManager()).removePackage("com.example.evil");
        shadow.receiveResult(delete, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(second).getMessage().toString().contains("Adware"));
        // Declining leaves com.example.adware installed, and it becomes the only key in the single
        // report.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, reports.size());
        assertEquals(Collections.singleton("com.example.adware"), reports.get(0).keySet());
        assertTrue(activity.isFinishing());
    }
}
