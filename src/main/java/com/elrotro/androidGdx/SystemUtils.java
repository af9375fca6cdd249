/*
 * Static helpers over Android system services, the package manager and this app's manifest
 * metadata. They cover foreground/background checks, version lookups, an installed-package map,
 * launching another app, metadata flags and keys, network addresses, permissions and a few
 * settings values. The methods share no state and do not call each other except for the MAC,
 * channel and device-ID lookups. Most of them catch a lookup failure and return a fixed default
 * instead of throwing.
 */
package com.elrotro.androidGdx;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemUtils {
	/**
	 * * 检查当前应用程序是否在后台运行 *
	 */
	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// The first process whose name equals the package decides the result: only
		// `IMPORTANCE_BACKGROUND` counts as background, so every other importance level returns
		// false, and no matching process also returns false.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * 获得版本号
	 */
	public static int getAppVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				return pi.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// 1 is returned when the package manager is missing or the lookup fails, so it cannot be
		// told apart from a real version code of 1.
		return 1;
	}

	public static int getAppVersionCode(Context context, String pkName) {
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				PackageInfo pi = pm.getPackageInfo(pkName, 0);
				return pi.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	/**
	 * 获得版本名称
	 */
	public static String getAppVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				return pi.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return "V1.0";
	}

	public static Map<String, Integer> getSystemInstalledApps(Context context) {
		Map<String, Integer> versionCodes = new HashMap<String, Integer>();
		// `GET_UNINSTALLED_PACKAGES` also lists packages that were removed but kept their data;
		// each entry maps a package name to its version code.
		List<PackageInfo> mApps = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo info : mApps) {
			versionCodes.put(info.packageName, info.versionCode);
		}
		return versionCodes;
	}

	public static void RunApp(Context context, String packageName) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.setPackage(pi.packageName);
			List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
			// Takes the first `ACTION_MAIN` activity the package declares; if it has none, nothing
			// is launched and no message is shown.
			ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
			if (ri != null ) {
				String activityPackageName = ri.activityInfo.packageName;
				String className = ri.activityInfo.name;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				// `FLAG_ACTIVITY_NEW_TASK` is needed when `context` is not an `Activity`.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ComponentName cn = new ComponentName(activityPackageName, className);
				intent.setComponent(cn);
				context.startActivity(intent);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(context, "应用未安装！", Toast.LENGTH_LONG).show();
		}
	}

	public static boolean isFreeVersion(Context context) {
		boolean isFree = false;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Missing key defaults to 1, so the app counts as free unless the metadata sets
			// another value; for example, `FREE_TYPE=0` gives false.
			int ret = appInfo.metaData.getInt("FREE_TYPE", 1);
			isFree = 1 == ret;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isFree;
	}

	public static String getCurProcessName(Context context) {
		// Matches processes by this process's pid; returns "" if the activity service or the
		// process list is unavailable, or if nothing matches.
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager == null) {
			return "";
		}
		List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
		if (appProcessInfos != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		}
		return "";
	}

	public static boolean isMountedTCard(Context context){
		// `TextUtils.equals` tolerates a null storage state and returns false for it; the
		// `context` argument is not used.
		return TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
	}

	public static String getWX_APP_ID(Context context) {
		String wxAppId = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Missing key yields "", which is also the result when the lookup fails.
			wxAppId = appInfo.metaData.getString("WX_APP_ID", "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return wxAppId;
	}

	public static String getChannel(Context context) {
		// This default is returned both when the key is missing and when the package lookup fails.
		String channel = "examplechannel";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("UMENG_CHANNEL", "examplechannel");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

	public static boolean isFirstIssue(Context context) {
		boolean isFirst = false;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			isFirst = appInfo.metaData.getBoolean("first_issue", false);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isFirst;
	}

	public static boolean isHuaweiChannel(Context context) {
		// Case-insensitive match on the metadata channel value.
		return getChannel(context).equalsIgnoreCase("huawei");
	}

	public static String getHuaweiRsaKeyPublic(Context context) {
		String wxAppId = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			wxAppId = appInfo.metaData.getString("HUA_WEI_PAY_RSA_KEY_PUBLIC", "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return wxAppId;
	}

	public static String getMacAddress() {
		String mac = "";
		try {
			// Chain: first non-loopback IP, then the interface bound to it, then its hardware
			// address, then hex text; any exception along the way leaves `mac` as "".
			String mobileIpAddr = SystemUtils.getLocalIPAddress();
			InetAddress in = InetAddress.getByName(mobileIpAddr);
			NetworkInterface network = NetworkInterface.getByInetAddress(in);
			mac = byte2Mac(network.getHardwareAddress());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac == null ? "" : mac;
	}

	/**
	 * Formats bytes as lowercase two-digit hex joined by colons; for example, {0x0A, 0xFF} becomes
	 * "0a:ff", and null or empty input gives "".
	 */
	static String byte2Mac(byte[] bytes) {
		StringBuilder macAddress = new StringBuilder();
		if (bytes != null && bytes.length > 0) {
			for (byte i = 0; i < bytes.length; i++) {
				// `& 0xff` turns a negative byte into 0–255 before formatting; for example, (byte)
				// 0xFF is -1 but yields "ff".
				String str = Integer.toHexString(bytes[i] & 0xff);
				// Single-digit values get a leading zero; for example, 0x0A gives "a", so "0" is
				// added first to make "0a".
				if (1 == str.length()) {
					macAddress.append(0);
				}
				macAddress.append(str);
				if (i < bytes.length - 1) {
					macAddress.append(":");
				}
			}
		}
		return macAddress.toString();
	}

	public static String getLocalIPAddress() {
		try {
			// Returns the first non-loopback address in enumeration order, which may be IPv4 or
			// IPv6; null if there is none or the enumeration throws.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static boolean checkPermission(Context context, String permissionName) {
		boolean hasPermission = false;
		// On API 23 and later the runtime grant is checked on the context; on earlier versions the
		// package manager's install-time grant is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			hasPermission = context.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
		} else {
			PackageManager pm = context.getPackageManager();
			hasPermission = pm.checkPermission(permissionName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		}
		return hasPermission;
	}

	public static String getDeviceId(Context context) {
		String deviceId = "";
		// Without a `context` or the `READ_PHONE_STATE` grant, the result stays "".
		if (context != null && SystemUtils.checkPermission(context,
				Manifest.permission.READ_PHONE_STATE)) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null)
				deviceId = telephonyManager.getDeviceId();
		}
		// Normalizes a null ID to "" so callers never receive null.
		return deviceId == null ? "" : deviceId;
	}

	public static String getDefaultInputMethod(Context context) {
		String method = "";
		if (context != null) {
			try {
				// Any exception from the settings lookup is logged and the result stays "".
				method = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return method;
	}
}
