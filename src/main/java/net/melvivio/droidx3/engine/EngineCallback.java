/*
 * DefaultEngine calls onEngineStart first, or stops at onEngineError. It then calls onProgress per
 * target, onDetectReport per detection, and finally onCompleteReport with all detections.
 */
package net.melvivio.droidx3.engine;

import java.util.List;

/**
 * 엔진 진행 상황과 결과를 받는 콜백
 */
public interface EngineCallback {

	String getHostPackageName();

	void onEngineStart(int enginekey);

	void onDetectReport(List report);

	void onCompleteReport(List report);

	void onEngineError(int enginekey, int errorCode);

	void onProgress(int enginekey, int progress, String detectedPath);
}
