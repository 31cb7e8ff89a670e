package net.melvivio.droidx3.common;

/**
 * Droid-X 라이브러리 버전 정보 (정보 화면에 표시)
 */
public class BuildInfo {

	/**
	 * Shown on the info screen while Config.getVersionInfoMode() returns 0.
	 */
	public static String version = "3.0.0";
	public static String build = "1";
}
