package net.melvivio.droidx3.engine;

/**
 * 탐지 결과 한 건
 */
public class DetectionResult {

	private final int type;
	private final String key;
	private final String packageName;

	/**
	 * @param type        Config's detected-item type (1 to 4)
	 * @param key         package name or file path
	 * @param packageName the detected package, or null for a file
	 */
	public DetectionResult(int type, String key, String packageName) {
		// All fields are final, so a result does not change once it has been reported.
		this.type = type;
		this.key = key;
		this.packageName = packageName;
	}

	public int getType() {
		return type;
	}

	public String getKey() {
		return key;
	}

	public String getPackageName() {
		return packageName;
	}
}
