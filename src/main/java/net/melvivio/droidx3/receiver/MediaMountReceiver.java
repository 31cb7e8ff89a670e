/*
 * Sends a file-scan request to the running DroidXLibraryService for any broadcast it receives, as
 * a bundle whose dx_action is ACTION_SCAN_FILES; the intent's action is never checked.
 */
package net.melvivio.droidx3.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.melvivio.droidx3.library.com.lorredex.mbs.ghavamin.DroidXLibraryService;

/**
 * 저장소가 연결되거나 SDCARD_SCAN 요청이 오면 파일 검사를 요청하는 수신기
 */
public class MediaMountReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DroidXLibraryService service = DroidXLibraryService.getInstance();
		// With no service instance the broadcast is dropped, and no request is queued for later.
		if (service != null) {
			Bundle data = new Bundle();
			data.putInt("dx_action", DroidXLibraryService.ServiceHandler.ACTION_SCAN_FILES);
			service.sendAction(data);
		}
	}
}
