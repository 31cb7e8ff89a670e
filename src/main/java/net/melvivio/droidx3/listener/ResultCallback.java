package net.melvivio.droidx3.listener;

import java.util.HashMap;

/**
 * 서비스 결과를 호스트 앱에 전달하는 리스너
 */
public interface ResultCallback {

	/**
	 * @param type   callback type of the service
	 * @param result 0 when the job finished, else the engine's error code
	 * @param info   detected items of the reported kind, keyed by package name or file path
	 */
	void onResult(int type, int result, HashMap info);
}
