/*
 * Sends a package-scan request to the running DroidXLibraryService for any broadcast it receives,
 * as a bundle whose dx_action is ACTION_SCAN_PACKAGES; the intent's action is never checked.
 */
package net.melvivio.droidx3.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.melvivio.droidx3.library.com.lorredex.mbs.ghavamin.DroidXLibraryService;

/**
 * 새 패키지가 설치되면 패키지 검사를 요청하는 수신기
 */
public class PackageAddedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DroidXLibraryService service = DroidXLibraryService.getInstance();
		// With no service instance the broadcast is dropped, and no request is queued for later.
		if (service != null) {
			Bundle data = new Bundle();
			data.putInt("dx_action", DroidXLibraryService.ServiceHandler.ACTION_SCAN_PACKAGES);
			service.sendAction(data);
		}
	}
}
