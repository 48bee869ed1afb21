/*
 * Checks a version endpoint for a newer build, shows an update prompt, then downloads and launches
 * the new APK. checkUpdate sends a GET through HttpUtil's cache, optionally wrapped in the shared
 * loading dialog from toggleProgressDialog. It parses the JSON reply and compares the server's
 * version code with the installed one from VersionUtil. Accepting the prompt calls showDownDialog,
 * which fills the reusable AlertDialog field and hands an UpdateRunnable to HttpUtil's thread
 * pool. The runnable streams the file into DirUtils.appFileDir and reports progress through a
 * Handler, which updates that same dialog and finally reveals the install button.
 * CheckUpdateListener hears the comparison result and several paths where the update is abandoned.
 */
package com.symevia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.service.HttpCache;

import com.symevia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: UpdateUtils
 * @Description: 更新工具类
 * 
 */
public class UpdateUtils {
	private String TAG = "UpdateUtils";
	/**
	 * Download dialog, created once per UpdateUtils instance; the download Handler and the failure
	 * runnable also reach it to change or dismiss it.
	 */
	private AlertDialog dialog;
	/**
	 * Static loading dialog shared by all instances; it is null before first use and after each
	 * dismissal, so the next toggle builds a fresh one.
	 */
	private static Dialog dialog2;
    /**
     * Counter behind getCallId, shared by all instances and separate from the counter in Utils.
     */
    private static int call_id = 0;
	/**
	 * 检测更新
	 * 
	 * @param context
	 */
	public  void checkUpdate(final Context context,final boolean flag,String versionCode,final CheckUpdateListener onCheckUpdateListener) {
		String url = "http://int.app-server.example/interface/version";
		int VersionsType=3;
		// Query carries a fresh call id, client type 3 and the caller's version code; e.g. with
		// two ids already issued and version "12" it appends ?call_id=3&client=3&VersionsCode=12.
		url+=("?call_id=" + getCallId()+"&client="+VersionsType+"&VersionsCode=" + versionCode);
		Log.i(TAG, "[url]" + url);

		HttpUtil.getHttpCache(context).httpGet(url, new HttpCache.HttpCacheListener() {

			// When flag is true, onPreGet and onPostGet each toggle the loading dialog once, so
			// the first call shows it and the second hides it; the two calls must stay paired or
			// the dialog is left on screen.
			@Override
			protected void onPreGet() {
				super.onPreGet();
				if(flag){
					toggleProgressDialog(context);
				}
			}

			@Override
			protected void onPostGet(HttpResponse httpResponse, boolean fromCache) {
				super.onPostGet(httpResponse, fromCache);
				if(flag){
					toggleProgressDialog(context);
				}
				if (httpResponse != null) {
					switch (httpResponse.getResponseCode()) {
					case HttpURLConnection.HTTP_OK:
						// 如果获得http请求
						String resultStr = httpResponse.getResponseBody();
						Log.i(TAG, resultStr);
						try {
							JSONObject resultObj = new JSONObject(resultStr);
							final int ret = resultObj.getInt("error");
							final String msg = resultObj.getString("msg");
							// A non-zero error code only toasts the server's msg; the listener is
							// not called on this path, nor when parsing throws JSONException.
							if (ret == 0) {
								
								// Re-parsing from the string form accepts tabAppVersionsInfo
								// whether the server sends a nested object or a string holding
								// JSON.
								JSONObject tabAppVersionsInfo = new JSONObject(resultObj.get("tabAppVersionsInfo").toString());
								int FVersionsCode= tabAppVersionsInfo.getInt("FVersionsCode");
								int FForcedUpdate= tabAppVersionsInfo.getInt("FForcedUpdate");
								Log.v("SettingFragment", "FForcedUpdate="+FForcedUpdate);
								
								int FVersionsType= tabAppVersionsInfo.getInt("FVersionsType");
								Log.v("SettingFragment", "FVersionsType="+FVersionsType);
								
								String FVersionsState= tabAppVersionsInfo.getString("FVersionsState");
								Log.v("SettingFragment", "FVersionsState="+FVersionsState);
								
								String FVersionsId= tabAppVersionsInfo.getString("FVersionsId");
								Log.v("SettingFragment", "FVersionsId="+FVersionsId);
								
								String FVersionsNumber= tabAppVersionsInfo.getString("FVersionsNumber");
								Log.v("SettingFragment", "FVersionsNumber="+FVersionsNumber);
								
								String FUpdateTime= tabAppVersionsInfo.getString("FUpdateTime");
								Log.v("SettingFragment", "FUpdateTime="+FUpdateTime);
								
								String FDownloadUrl=tabAppVersionsInfo.getString("FDownloadUrl");
								VersionUtil versionUtil = new VersionUtil(context);
								Map<String, String> versionMap = versionUtil.getCurrentVersion();
								String versionCode = versionMap.get("versionCode");
								String curVersionName = versionMap.get("curVersionName");
								// Integer.valueOf throws NumberFormatException for a missing or
								// non-numeric installed code, and the JSONException handler below
								// does not catch it.
								int currversionCode = Integer.valueOf(versionCode);
								if (onCheckUpdateListener != null) {
									// The listener learns the result before any dialog appears,
									// e.g. server 15 against installed 14 gives true, while 14
									// against 14 gives false and leads to the no-update branch.
									onCheckUpdateListener.hasUpdate(FVersionsCode> currversionCode);
								}
								if(FVersionsCode> currversionCode){
									// 加载升级对话框的布局
									LayoutInflater inflater = LayoutInflater.from(context);
									View updateDialogView = inflater.inflate(R.layout.update_dialog_layout, null);
									Button update_next_button = (Button) updateDialogView.findViewById(R.id.update_next_button);
									Button update_button = (Button) updateDialogView.findViewById(R.id.update_button);
									// 强制升级的提示框体
									TextView update_dialog_forced_update_info_tv = (TextView) updateDialogView.findViewById(R.id.update_dialog_forced_update_info_tv);
									// 弹出升级的对话框
									TextView  update_dialog_vn_tv= (TextView) updateDialogView.findViewById(R.id.update_dialog_vn_tv);
									
									// Labels are filled from the server's version number prefixed
									// with "V", its numeric code and its state text.
									update_dialog_vn_tv.setText(String.format( context.getString(R.string.update_dialog_vn_lable),"V"+FVersionsNumber));
									TextView  update_dialog_vc_tv= (TextView) updateDialogView.findViewById(R.id.update_dialog_vc_tv);
									update_dialog_vc_tv.setText(String.format( context.getString(R.string.update_dialog_vc_lable),FVersionsCode));
									TextView  update_dialog_vi_tv= (TextView) updateDialogView.findViewById(R.id.update_dialog_vi_tv);
									update_dialog_vi_tv.setText(String.format( context.getString(R.string.update_dialog_vi_lable),FVersionsState));
									final	Dialog updateDialog = new Dialog(context, R.style.updateDialog);
									
									
									
									// 强制更新
									if (FForcedUpdate==1) {
										// Forced update: the later button is disabled and the
										// notice shown, and the back key finishes the host, so
										// context must be an Activity here or the cast throws.
										update_next_button.setEnabled(false);
										update_dialog_forced_update_info_tv.setVisibility(View.VISIBLE);
										updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
											@Override
											public boolean onKey(
													DialogInterface dialog,
													int keyCode, KeyEvent event) {
												if (keyCode == KeyEvent.KEYCODE_BACK) {
													((Activity) context).finish();
												}
												// Returning false leaves the key to the dialog's
												// normal handling as well.
												return false;
											}
										});
									} else {
										updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
											@Override
											public boolean onKey(
													DialogInterface dialog,
													int keyCode, KeyEvent event) {
												// For an optional update, back reports a cancel to
												// the listener.
												if (keyCode == KeyEvent.KEYCODE_BACK) {
													if (onCheckUpdateListener != null) {
														onCheckUpdateListener.cancelUpdate();
													}
												}
												return false;
											}
										});
									}

									if (!updateDialog.isShowing()) {
										updateDialog.show();
									}
									// The content view is set after show, on every call, so the
									// dialog always displays this freshly inflated layout.
									updateDialog.setContentView(updateDialogView);
									// 选择何时更新
									update_next_button.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {
											// 取消更新
											if (onCheckUpdateListener != null) {
												onCheckUpdateListener.cancelUpdate();
											}
											updateDialog.dismiss();
										}
									});

								
									// 确定更新
									update_button.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {
											// The later button's enabled state doubles as the
											// background flag: it is false for a forced update, so
											// that download cannot be sent to the background.
											showDownDialog(context, FDownloadUrl, update_next_button.isEnabled(), onCheckUpdateListener);
											updateDialog.dismiss();
										}
									});
								}else{
									if(flag){
										// The no-update toast appears only for checks started with
										// flag true.
										Toast.makeText(context,context.getString(R.string.no_update_tips), Toast.LENGTH_SHORT).show();
									}
								}
							} else {
								Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;

					// A timeout only toasts and leaves the listener uncalled, unlike the default
					// branch.
					case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
						Toast.makeText(context,context.getString(R.string.request_timeout), Toast.LENGTH_SHORT).show();
						break;
					default:
						// Any other status code abandons the update through the listener before
						// telling the user.
						if (onCheckUpdateListener != null) {
							onCheckUpdateListener.cancelUpdate();
						}
						Toast.makeText(context,context.getString(R.string.connet_fail_tips), Toast.LENGTH_SHORT).show();
						break;
					}
				} else {
					// 如果httpResponse为null，说明链接超时或者无网络，取消更新，跳到下一步
					if (onCheckUpdateListener != null) {
						// A null response is handled like a failed status: the listener cancels
						// and the user is told the connection failed.
						onCheckUpdateListener.cancelUpdate();
					}
					Toast.makeText(context,context.getString(R.string.connet_fail_tips), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 显示更新对话框
	 * 
	 * @param context
	 */
	private void showDownDialog(final Context context, String downUrl, boolean canBackground, final CheckUpdateListener onCheckUpdateListener) {
		View updateView = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);
		ProgressBar _updateProgressBar = (ProgressBar) updateView.findViewById(R.id.update_dialog_pb);
		TextView _updateaProgressTv = (TextView) updateView.findViewById(R.id.update_dialog_pb_tv);
		Button update_dialog_background_btn = (Button) updateView.findViewById(R.id.update_dialog_background_btn);
		Button update_dialog_install_btn = (Button) updateView.findViewById(R.id.update_dialog_install_btn);
		// The tag carries canBackground to the Handler, which reads it after the download to
		// decide whether the finished dialog may be cancelled.
		update_dialog_install_btn.setTag(canBackground);
		update_dialog_install_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 安装下载好的apk
				Uri uri = Uri.fromFile(new File(DirUtils.appFileDir, "chinahrt.apk"));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		});
		// Reused on later calls on this instance, which then only swap in the new content view and
		// listeners.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
		}
		// Not cancelable, so the back key and outside touches do not dismiss it by themselves.
		dialog.setCancelable(false);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		dialog.setContentView(updateView);
		if (canBackground) {
			update_dialog_background_btn.setVisibility(View.VISIBLE);
			update_dialog_background_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 取消更新
					if (onCheckUpdateListener != null) {
						onCheckUpdateListener.cancelUpdate();
					}
					dialog.dismiss();
				}
			});
			// Back reports a cancel but returns false; the dialog itself stays open because it is
			// not cancelable.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (onCheckUpdateListener != null) {
							onCheckUpdateListener.cancelUpdate();
						}
					}
					return false;
				}
			});
		} else {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// Consuming back here leaves a forced download with no way to close the
						// dialog until it finishes.
						return true;
					}
					return false;
				}
			});
		}
		// 启动下载
		HttpUtil.getThreadPoolExecutor().execute(new UpdateRunnable(context, downUrl, _updateProgressBar, _updateaProgressTv));
	}

	/**
	 * hasUpdate is called once for each successfully parsed reply with the comparison result;
	 * cancelUpdate is called from the prompt, the download dialog and failure paths.
	 */
	public interface CheckUpdateListener {
		void hasUpdate(boolean hasUpdate);

		void cancelUpdate();
	}

	/**
	 * Downloads the APK on a pool thread, passing progress and completion back through a Handler
	 * so that dialog and notification work happens off the download thread.
	 */
	@SuppressLint("NewApi")
	class UpdateRunnable implements Runnable {
		/**
		 * The no-argument Handler binds to the looper of the thread that constructs this runnable,
		 * which is the thread running showDownDialog, not the pool thread.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 更新进度 handler
				if (updateProgressBar != null) {
					// arg1 is bytes read so far and arg2 the content length; obj is the
					// "read/total" text shown under the bar.
					updateProgressBar.setProgress(msg.arg1);
					updateProgressBar.setMax(msg.arg2);
				}
				if (updateaProgressTv != null) {
					updateaProgressTv.setText(msg.obj.toString());
				}
				// 下载结束出现通知提示
				if (msg.arg1 == msg.arg2) {
					// Completion is detected when bytes read equal the content length, e.g. 8192
					// bytes read in two 4096-byte chunks matches on the second message; with an
					// unknown length of -1 it never matches.
					NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification notification = new Notification(R.drawable.ic_launcher, context.getString(R.string.downapk_finished_notify), System.currentTimeMillis());
					notification.defaults |= Notification.DEFAULT_SOUND;
					notification.defaults |= Notification.DEFAULT_VIBRATE;
					notification.defaults |= Notification.DEFAULT_LIGHTS;
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					Uri uri = Uri.fromFile(updateFile);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
					PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
					notification.setLatestEventInfo(context, context.getString(R.string.app_name), context.getString(R.string.downapk_finished_notify), pendingintent);
					// Notification id 0 replaces any earlier one with the same id; tapping it
					// opens the installer for the downloaded file.
					manager.notify(0, notification);
					if (dialog != null && dialog.isShowing()) {
						Button update_dialog_install_btn = (Button) dialog.findViewById(R.id.update_dialog_install_btn);
						update_dialog_install_btn.setVisibility(View.VISIBLE);
						((Button) dialog.findViewById(R.id.update_dialog_background_btn)).setVisibility(View.GONE);
						// A background-capable download becomes cancelable once finished; a forced
						// one stays uncancelable.
						if ((Boolean)update_dialog_install_btn.getTag()) {
							dialog.setCancelable(true);
						}
						 
					}
				}
			}
		};

		// 下载失败: 关闭下载框并提示
		Runnable failed = new Runnable() {
			// Posted through the handler so the dismiss and toast run on the handler's thread
			// rather than the pool thread.
			public void run() {
				dialog.dismiss();
				Toast.makeText(context,context.getString(R.string.connet_fail_tips), Toast.LENGTH_SHORT).show();
			}
		};

		ProgressBar updateProgressBar;
		TextView updateaProgressTv;
		String downloadUrl;
		Context context;
		File updateDir;
		File updateFile;

		public UpdateRunnable() {
			super();
		}

		public UpdateRunnable(Context _context, String _downloadUrl, ProgressBar _updateProgressBar, TextView _updateaProgressTv) {
			super();
			downloadUrl = _downloadUrl;
			updateProgressBar = _updateProgressBar;
			updateaProgressTv = _updateaProgressTv;
			context = _context;
			// Same directory and file name as the install button in showDownDialog, so both point
			// at this download.
			updateDir = DirUtils.appFileDir;
			updateFile = new File(updateDir, "chinahrt.apk");
		}

		@Override
		public void run() {
			// Kept as a long but cast to int for each progress message.
			long downLoadSize = 0;
			int updateTotalSize = 0;
			HttpURLConnection cn = null;
			int currentSize = 0;
			FileOutputStream fileOutPutStream = null;// 文件写入流
			InputStream inputStream = null;// 输入流
			try {
				if (!updateDir.exists()) {
					updateDir.mkdirs();
				}
				if (!updateFile.exists()) {
					updateFile.createNewFile();
				}
				URL url = new URL(downloadUrl);
				cn = (HttpURLConnection) url.openConnection();
				// 设置数据传输的格式
				cn.setRequestProperty("User-Agent","PacificHttpClient");
				// 设置开始的位置
				if (currentSize > 0)
					cn.setRequestProperty("RANGE","bytes=" + currentSize + "-");
				// Connect timeout is 10 s and read timeout 20 s; either expiry surfaces as an
				// IOException and takes the failure path.
				cn.setConnectTimeout(10000);
				cn.setReadTimeout(20000);
				// getContentLength returns -1 when the server sends no length.
				updateTotalSize = cn.getContentLength();
				// A 404 is turned into an exception to reach the failure path; other error
				// statuses make getInputStream throw IOException instead.
				if (cn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
					throw new Exception("fail!");
				}
				inputStream = cn.getInputStream();// 获取自服务器返回过来的流
				// Opened with append false, so any earlier download in the same file is
				// overwritten from the start.
				fileOutPutStream = new FileOutputStream(updateFile, false);// 获取文件输出流
				byte buffer[] = new byte[4096];// 缓冲数组，每次读取最多4096byte
				int readsize = 0;// 读取大小
				// Each read of up to 4096 bytes sends one progress message, so a 1 MB file posts
				// about 256 messages.
				while ((readsize = inputStream.read(buffer)) > 0) {
					fileOutPutStream.write(buffer, 0, readsize);// 写入文件
					downLoadSize += readsize;// 累加下载大小
					Message message = new Message();
					message.arg1 = (int) downLoadSize;
					message.arg2 = updateTotalSize;
					message.obj = downLoadSize + "/" + updateTotalSize;
					handler.sendMessage(message);
				}
				// 离开循环则不再下载，也就是下载已完成，安装apk
				Uri uri = Uri.fromFile(updateFile);
				// The installer is started from the pool thread as soon as the stream ends, in
				// addition to the completion notification.
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
				context.startActivity(installIntent);
			} catch (IOException e) {
				e.printStackTrace();
				handler.post(failed);
			} catch (Exception e) {
				e.printStackTrace();
				handler.post(failed);
			} finally {
				// Resources are released whether the download succeeded or failed.
				if (cn != null) {
					cn.disconnect();
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fileOutPutStream != null) {
					try {
						fileOutPutStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * 控制显示或隐藏弹出对话框
	 * 
	 * @param context
	 */
	public void toggleProgressDialog(Context context) {
		// The first call builds the dialog with its context; while it is showing, later calls
		// reuse it even with another context, and the call that dismisses it clears the field.
		if (dialog2 == null) {
			dialog2 = new Dialog(context, R.style.dialog);
		}
		dialog2.setContentView(R.layout.load_dialog);
		dialog2.setCancelable(false);
		if (dialog2.isShowing()) {
			dialog2.dismiss();
			dialog2 = null;
		}else{
			dialog2.show();
		}
	}
    /**
     * Synchronized so concurrent callers never get the same id; the first call returns 1.
     */
    public static synchronized int getCallId() {
        call_id++;
        return call_id;
    }
    
}
