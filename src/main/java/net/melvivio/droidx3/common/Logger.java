/*
 * Passes the tag and message straight to android.util.Log at debug or error level.
 */
package net.melvivio.droidx3.common;

import android.util.Log;

/**
 * Droid-X 로그 출력
 */
public class Logger {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
