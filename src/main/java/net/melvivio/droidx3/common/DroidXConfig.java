package net.melvivio.droidx3.common;

import java.util.HashMap;

/**
 * 서비스 동작 설정
 */
public class DroidXConfig {

	/**
	 * The detected items a result reports: 1 malware packages, 2 malware files,
	 * 3 suspicious packages, 4 suspicious files (a copy of Config's list).
	 */
	public static HashMap getResultInfo(int code) {
		// A copy, so the result stays as it was when later detections are added. The
		// DetectionResult objects inside are shared with Config. An unseen code yields an empty
		// map and also creates that list in Config.
		return new HashMap(Config.getDetectedItems(code));
	}

	/** Delay, in ms, between the service's checks on a running scan */
	public static long getHandlerDelay() {
		// 1000 ms, so a running scan is checked once a second.
		return 1000L;
	}

	public static boolean isPackageMonitorEnabled() {
		return true;
	}

	public static boolean isMediaMonitorEnabled() {
		return true;
	}
}
