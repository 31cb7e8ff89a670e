package net.melvivio.droidx3.engine.bengine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.melvivio.droidx3.engine.DetectionResult;
import net.melvivio.droidx3.engine.Engine;
import net.melvivio.droidx3.engine.EngineCallback;

/**
 * libBengine.so 기반 기본 엔진
 */
public class DefaultEngine implements Engine {

	/** key this engine reports under */
	public static final int ENGINE_KEY = 1;
	/** libBengine.so is missing or its signature does not verify */
	public static final int ERROR_NOT_VERIFIED = 1;

	@Override
	public void scan(Context context, EngineCallback callback, int scanType) {
		// Start is reported before verification, so an onEngineError always follows an
		// onEngineStart.
		callback.onEngineStart(ENGINE_KEY);

		// init() must run before isVerified(), which waits for it. Natives are called only
		// for a verified library.
		BEngineJNI.init(context);
		if (!BEngineJNI.isVerified()) {
			callback.onEngineError(ENGINE_KEY, ERROR_NOT_VERIFIED);
			return;
		}

		List<String> targets = new ArrayList<String>();
		// Any scanType other than 1 scans files.
		if (scanType == 1) {
			for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
				// The host app's own package is never scanned.
				if (!app.packageName.equals(callback.getHostPackageName())) {
					targets.add(app.packageName);
				}
			}
		} else {
			listFiles(Environment.getExternalStorageDirectory(), targets);
		}

		List<DetectionResult> detected = new ArrayList<DetectionResult>();
		// Checked before each target. An interrupted scan stops early but still sends
		// onCompleteReport with what it found so far.
		for (int i = 0; i < targets.size() && !Thread.currentThread().isInterrupted(); i++) {
			String target = targets.get(i);
			// The engine answers with the detection name, or nothing for a clean target.
			String name = BEngineJNI.ScanPackage(target, scanType);
			// A null or blank name counts as clean.
			if (name != null && name.trim().length() > 0) {
				// Package results carry the package name. File results carry null.
				DetectionResult result = new DetectionResult(scanType, target, scanType == 1 ? target : null);
				detected.add(result);
				List<DetectionResult> one = new ArrayList<DetectionResult>();
				one.add(result);
				callback.onDetectReport(one);
			}
			// Integer percentage. With 3 targets it runs 33, 66, 100. With no targets the loop
			// never runs, so there is no division by zero and only an empty complete report is
			// sent.
			callback.onProgress(ENGINE_KEY, (i + 1) * 100 / targets.size(), target);
		}
		callback.onCompleteReport(detected);
	}

	private static void listFiles(File dir, List<String> out) {
		// A null directory, such as no external storage, adds nothing. listFiles returns null for
		// an unreadable directory, which is skipped.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				listFiles(f, out);
			} else {
				out.add(f.getAbsolutePath());
			}
		}
	}
}
