/*
 * Starts the library service with the scan-packages action where no native engine library is
 * present. It checks that the result callback then gets exactly one report: type 1, the
 * not-verified error code and an empty info map.
 */
package net.melvivio.droidx3.library.com.lorredex.mbs.ghavamin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.melvivio.droidx3.common.DroidXConfig;
import net.melvivio.droidx3.engine.bengine.DefaultEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DroidXLibraryServiceTest {

    @Test
    public void scanActionReportsEngineErrorWithoutVerifiedLibrary() throws Exception {
        Intent intent = new Intent().putExtra("dx_action", DroidXLibraryService.ServiceHandler.ACTION_SCAN_PACKAGES);
        ServiceController<DroidXLibraryService> controller = Robolectric.buildService(DroidXLibraryService.class, intent).create();
        List<int[]> results = new ArrayList<>();
        ((DroidXLibraryService.ServiceBinder) controller.get().onBind(intent))
                .setResultCallback((type, result, info) -> results.add(new int[] {type, result, info.size()}));

        controller.startCommand(0, 1);
        // Polls at most 200 times and stops at the first report. Each pass sleeps 10 ms, then
        // advances the main looper by the configured handler delay so delayed posts come due.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DroidXConfig.getHandlerDelay()));
        }

        // No libBengine.so here: the signature check fails, no native runs, one error report.
        assertEquals(1, results.size());
        assertEquals(1, results.get(0)[0]);
        assertEquals(DefaultEngine.ERROR_NOT_VERIFIED, results.get(0)[1]);
        assertEquals(0, results.get(0)[2]);
    }
}
