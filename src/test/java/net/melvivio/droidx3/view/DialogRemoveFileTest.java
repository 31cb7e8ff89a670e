/*
 * Tests the file-removal dialog. Two real files are recorded as type 2 detections, and the dialog
 * activity asks about each in turn. Only the confirmed file is deleted. The service's callback
 * must then get one report keyed by the path still present, and the activity must finish.
 */
package net.melvivio.droidx3.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogRemoveFileTest {

    /**
     * Creates a real empty file in the app's files dir and records it under type 2, keyed by its
     * path. A leftover file makes createNewFile return false and fails the test.
     */
    private File detect(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        assertTrue(file.createNewFile());
        Config.getDetectedItems(2).put(file.getPath(), new DetectionResult(2, file.getPath(), null));
        return file;
    }

    @Test
    public void deletesConfirmedFilesAndReportsWhatIsLeft() throws Exception {
        // Cleared first so entries left under type 2 don't add dialogs of their own.
        Config.getDetectedItems(2).clear();
        File bad = detect("bad.apk");
        File kept = detect("kept.apk");
        Intent start = new Intent();
        // The service is only created, not started; its binder's callback collects the info map of
        // each report.
        DroidXLibraryService service = Robolectric.buildService(DroidXLibraryService.class, start).create().get();
        List<HashMap> reports = new ArrayList<>();
        ((DroidXLibraryService.ServiceBinder) service.onBind(start)).setResultCallback((type, result, info) -> reports.add(info));

        Activity activity = Robolectric.buildActivity(DialogRemoveFile.class,
                new Intent().putExtra("dx_malware_remove_type", true)).setup().get();
        // The test expects bad.apk in the first dialog and kept.apk in the second, the order in
        // which they were detected.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(first).getMessage().toString().contains(bad.getPath()));
        // Positive removes the shown file; idling the looper lets the next dialog appear.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(second).getMessage().toString().contains(kept.getPath()));
        // Negative keeps the file, so it is the only key left in the report.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(bad.exists());
        assertTrue(kept.exists());
        assertEquals(1, reports.size());
        assertEquals(Collections.singleton(kept.getPath()), reports.get(0).keySet());
        assertTrue(activity.isFinishing());
    }
}
