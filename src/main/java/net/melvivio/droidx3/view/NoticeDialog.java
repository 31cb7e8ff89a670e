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
		String text;
		try {
			text = context.getString(context.getResources().getIdentifier("notice_message", "string", context.getPackageName()));
		} catch (Exception e) {
			text = "";
		}
		if (text == null || text.trim().equals("")) {
			text = "\uc77c\ubd80 \uad8c\ud55c\uc774 \uc5c6\uc5b4 \uac80\uc0ac\uac00 \uc81c\ud55c\ub429\ub2c8\ub2e4.";
		}
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
