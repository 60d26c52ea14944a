/*
 * Decides whether to turn the system keyguard off or back on, and reads the status bar height. A
 * lazily built single instance keeps the Context from the first getInstance call. The
 * KeyguardManager and KeyguardLock live in static fields shared by every caller. setLockGuard runs
 * the sequence: initKeyguardService builds a fresh lock, isStandardKeyguardState asks whether the
 * device lock is secure, and setStandardKeyguardState then disables the keyguard when it is secure
 * or re-enables it when it is not.
 */
package com.zentelin.icontact.dialerios13.other;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zentelin.icontact.dialerios13.preferences.SharedPreferencesUtilID12;

public class LockscreenID12Util {

	private Context mContext;

	private static LockscreenID12Util mLockscreenID12UtilInstance = null;
	private static KeyguardManager mKeyManager = null;
	private static KeyguardManager.KeyguardLock mKeyLock = null;


	private LockscreenID12Util() {
		mContext = null;
	}

	private LockscreenID12Util(Context context) {
		mContext = context;
	}

	/**
	 * Later calls return the first instance even if they pass a different Context; if the first
	 * call passes null, instance methods that read mContext throw NullPointerException.
	 */
	public static LockscreenID12Util getInstance(Context context) {
		if (mLockscreenID12UtilInstance == null) {
			if (context != null) {
				mLockscreenID12UtilInstance = new LockscreenID12Util(context);
			} else {
				mLockscreenID12UtilInstance = new LockscreenID12Util();
			}
		}
		return mLockscreenID12UtilInstance;
	}

	/**
	 * On API 16 and later this asks the system whether a PIN, pattern or password secures the
	 * device. Below that it reads the stored ISLOCK flag, which defaults to true. It returns false
	 * when the service is unavailable.
	 */
	private boolean isStandardKeyguardState() {
		boolean isStandardKeyguard = false;
		final KeyguardManager keyManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);

		if (keyManager != null) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				isStandardKeyguard = keyManager.isKeyguardSecure();
			} else {
				isStandardKeyguard = SharedPreferencesUtilID12.isKeyguardSecure(mContext);
			}
		}

		return isStandardKeyguard;
	}

	private boolean isSoftKeyAvail(Context context) {
		final boolean[] isSoftkey = {false};
		final View activityRootView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
				if (heightDiff > 100) {
					isSoftkey[0] = true;
				}
			}
		});

		return isSoftkey[0];
	}

	public int getStatusBarHeight() {
		int result = 0;
		// The framework dimen is found by name at runtime; getIdentifier returns 0 on a miss, so
		// the method then returns 0 pixels.
		int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = mContext.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Each call replaces the static manager and lock with new ones, and the lock is created only
	 * when the keyguard service is available.
	 */
	public static void initKeyguardService(Context context) {


		if (mKeyManager != null) {
			mKeyManager = null;
		}


		mKeyManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

		if (mKeyManager != null) {
			if (mKeyLock != null) {
				mKeyLock = null;
			}
			mKeyLock = mKeyManager.newKeyguardLock("IN");
		}
	}

	/**
	 * true re-enables the keyguard through the stored lock and false disables it, so
	 * initKeyguardService must run before either branch.
	 */
	public static void setStandardKeyguardState(final boolean isStart) {
		if (isStart) {

			if (mKeyLock != null) {
				mKeyLock.reenableKeyguard();
			}
		} else {

			if (mKeyManager != null) {
				mKeyLock.disableKeyguard();
			}
		}
	}

	public void setLockGuard(Context context) {
		initKeyguardService(context);
		if (LockscreenID12Util.getInstance(mContext).isStandardKeyguardState()) {
			setStandardKeyguardState(false);
		} else {
			setStandardKeyguardState(true);
		}
	}
}
