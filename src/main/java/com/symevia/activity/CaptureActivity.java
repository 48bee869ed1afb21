/*
 * Scans QR codes from the camera preview. The camera opens and starts previewing when the surface
 * is created, and each one-shot preview frame is decoded with ZXing's QRCodeReader. A frame that
 * yields a hierarchical URI plays a beep, opens the screen URLUtil maps it to, and finishes this
 * one. Frames that fail to decode re-arm the one-shot callback, and the camera is released when
 * the surface is destroyed.
 */
package com.symevia.activity;

import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.symevia.R;
import com.symevia.util.URLUtil;

import java.io.IOException;

/**
 * 扫一扫：从相机预览帧中识别二维码，打开其链接对应的界面
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SoundPool soundPool;
	private int beepId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		((TextView) findViewById(R.id.title)).setText(R.string.scan_text);
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The sound is loaded once; beepId is played on a successful scan, and the pool is
		// released in onDestroy.
		beepId = soundPool.load(this, R.raw.beep, 1);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A one-shot callback delivers a single frame; onPreviewFrame re-registers it after each
		// miss, so frames are decoded one at a time.
		camera.setOneShotPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 识别一帧（NV21，前面是亮度），未识别则等下一帧 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Wraps the whole frame as luminance with no crop, using the current preview width and
		// height both as the data size and as the crop size.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		Uri uri;
		try {
			uri = Uri.parse(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
		} catch (ReaderException e) {
			uri = null;
		}
		// 不是链接（如 mailto:）读不出参数，同未识别
		if (uri == null || uri.isOpaque()) {
			camera.setOneShotPreviewCallback(this);
			return;
		}
		soundPool.play(beepId, 1f, 1f, 1, 0, 1f);
		startActivity(URLUtil.getIntentByUri(this, uri));
		finish();
	}

	@Override
	protected void onDestroy() {
		soundPool.release();
		super.onDestroy();
	}
}
