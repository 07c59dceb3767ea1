/*
 * Robolectric matches this shadow to the hidden class by its name string, because that class
 * cannot be referenced as a type; the static method is replaced, so every caller always gets
 * false.
 */
package com.garraren.lashou;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * 测试宿主的补丁：SDK 35上LocalActivityManager.startActivity会问这个静态方法，
 * 而Robolectric的包管理器答不了，这里一律答false（不是沙箱Activity）。
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
