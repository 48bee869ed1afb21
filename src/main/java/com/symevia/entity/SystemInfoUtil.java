/*
 * Gathers device facts as readable strings or numbers: maker and model, processor name, core
 * count, total RAM, internal storage size and screen resolution. Nothing is kept between calls,
 * and each call reads the system again. The RAM and resolution methods need an Activity for its
 * system service and resources.
 */
package com.symevia.entity;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备信息，随意见反馈提交
 */
public class SystemInfoUtil {

	/** 型号和系统版本 */
	public String getMobileInfo() {
		// The result is the maker, a space, the model, then ", Android " with the release name,
		// and the SDK level in parentheses.
		return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (SDK "
				+ Build.VERSION.SDK_INT + ")";
	}

	/** /proc/cpuinfo中的处理器名称 */
	public String getCpuName() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// The first line that begins with either key decides the answer, and any later
					// matches are ignored.
					if (line.startsWith("Hardware") || line.startsWith("model name")) {
						// Takes everything after the first colon, trimmed. A line with no colon
						// gives indexOf -1, so the whole line comes back trimmed.
						return line.substring(line.indexOf(':') + 1).trim();
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when no line matches or reading fails, so callers get an empty string rather
		// than null.
		return "";
	}

	public int getNumCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	/** 总内存 */
	public String getRamMemory(Activity activity) {
		ActivityManager am = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// Fills the MemoryInfo from the system service, and its totalMem bytes are then formatted
		// as a readable size string.
		am.getMemoryInfo(info);
		return Formatter.formatFileSize(activity, info.totalMem);
	}

	/** 内部存储总大小，字节 */
	public long getTotalInternalMemorySize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// Block count times block size gives the total bytes of the data partition, used space
		// included. The long getters keep large storage from overflowing an int.
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	/** 宽*高 */
	public String getScreenResolution(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Pixels in the current orientation, so rotating swaps the two numbers, e.g. 1080*1920
		// versus 1920*1080.
		return dm.widthPixels + "*" + dm.heightPixels;
	}
}
