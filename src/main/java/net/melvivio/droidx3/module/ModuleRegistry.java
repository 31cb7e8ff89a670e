package net.melvivio.droidx3.module;

import net.melvivio.droidx3.library.com.lorredex.mbs.ghavamin.DroidXLibraryService;

/**
 * 서비스가 등록한 모듈 콜백을 화면들에 전달한다.
 */
public class ModuleRegistry {

	private static DroidXLibraryService.ModuleCallback instance = null;

	public static void register(DroidXLibraryService.ModuleCallback callback) {
		// A later call replaces the earlier callback, and passing null clears it.
		instance = callback;
	}

	/** The registered callback, or null before the service has started. */
	public static DroidXLibraryService.ModuleCallback getInstance() {
		return instance;
	}
}
