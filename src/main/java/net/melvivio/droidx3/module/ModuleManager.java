package net.melvivio.droidx3.module;

import android.content.Context;

/**
 * 서비스에 연결된 모듈 관리자 (the service only creates it; modules register through
 * ModuleRegistry)
 */
public class ModuleManager {

	/**
	 * The context is not kept.
	 */
	public ModuleManager(Context context) {
	}
}
