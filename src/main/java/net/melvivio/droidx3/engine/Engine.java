package net.melvivio.droidx3.engine;

import android.content.Context;

/**
 * Droid-X 검사 엔진
 */
public interface Engine {

	/**
	 * Scans installed packages (scanType 1) or files on external storage (scanType 2) and
	 * reports through callback on the calling thread.
	 */
	void scan(Context context, EngineCallback callback, int scanType);
}
