package net.melvivio.droidx3.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.melvivio.droidx3.engine.DetectionResult;

/**
 * 탐지 목록과 정보 화면 설정
 */
public class Config {

	/**
	 * Detected items by type: 1 malware packages, 2 malware files, 3 suspicious packages,
	 * 4 suspicious files. Package maps are keyed by package name, file maps by file path.
	 */
	private static final Map<Integer, Map<String, DetectionResult>> detectedItems = new LinkedHashMap<Integer, Map<String, DetectionResult>>();

	/**
	 * Never returns null. The first request for any type, even one outside 1 to 4, stores and
	 * returns an empty map. Callers get the live map, so what they put into it stays in the list.
	 */
	public static synchronized Map<String, DetectionResult> getDetectedItems(int type) {
		Map<String, DetectionResult> items = detectedItems.get(type);
		if (items == null) {
			items = new LinkedHashMap<String, DetectionResult>();
			detectedItems.put(type, items);
		}
		return items;
	}

	/** 0: engine version, 1: pattern version */
	public static int getEngineMode() {
		// 0 means the engine version is the one shown.
		return 0;
	}

	/** The engine version comes with libBengine.so, which this build does not carry. */
	public static String getEngineVersion() {
		return "-";
	}

	/** 0: BuildInfo, 1: the host package's version */
	public static int getVersionInfoMode() {
		return 0;
	}

	public static boolean isAdditionalEngineEnabled() {
		return false;
	}

	public static boolean isCustomUiEnabled() {
		return false;
	}
}
