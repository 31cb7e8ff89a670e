package net.melvivio.droidx3.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 검사에 필요한 권한이 없을 때 보여주는 안내 (shown from the service, so a toast rather than
 * a window of its own)
 */
public class NoticeDialog {

	private final Context context;

	public NoticeDialog(Context context) {
		this.context = context;
	}

	public void show() {
		// Looked up by name in the host package. If the string is missing, getIdentifier gives 0
		// and getString throws.
		String text = context.getString(context.getResources().getIdentifier("notice_message", "string", context.getPackageName()));
		// A toast needs no activity window, so it can be shown from the service.
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
