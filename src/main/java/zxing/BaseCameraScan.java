package zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.camera.view.PreviewView;

import com.google.zxing.Result;

/**
 * Scans QR codes from the camera preview: each frame that the camera hands to the PreviewView is
 * decoded by the analyzer while analysis is on, and the result is posted to the callback on the
 * main thread. Pinching the preview zooms.
 */
public class BaseCameraScan {

    /** Receives what the scan finds. */
    public interface OnScanResultCallback<T> {
        void onScanResultCallback(QRCodeAnalyzer.AnalyzeResult<T> result);

        /** A frame was analyzed and held no code. */
        default void onScanResultFailure() {
        }
    }

    private static final float MAX_ZOOM_RATIO = 8f;

    private final Activity mActivity;
    private final PreviewView mPreviewView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector mScaleGestureDetector;
    private QRCodeAnalyzer mAnalyzer;
    private OnScanResultCallback<Result> mOnScanResultCallback;
    private volatile boolean mAnalyzeImage = true;
    private boolean mStarted;
    private float mZoomRatio = 1f;

    public BaseCameraScan(Activity activity, PreviewView previewView) {
        mActivity = activity;
        mPreviewView = previewView;
        mScaleGestureDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mZoomRatio = Math.max(1f, Math.min(MAX_ZOOM_RATIO, mZoomRatio * detector.getScaleFactor()));
                return true;
            }
        });
    }

    public BaseCameraScan setAnalyzer(QRCodeAnalyzer analyzer) {
        mAnalyzer = analyzer;
        return this;
    }

    public BaseCameraScan setOnScanResultCallback(OnScanResultCallback<Result> callback) {
        mOnScanResultCallback = callback;
        return this;
    }

    public BaseCameraScan setAnalyzeImage(boolean analyze) {
        mAnalyzeImage = analyze;
        return this;
    }

    /** Opens the camera: frames reach the analyzer from now on, and analysis is on again. */
    public void startCamera() {
        mAnalyzeImage = true;
        mStarted = true;
        mPreviewView.setOnTouchListener((v, event) -> onPreviewTouch(this, mScaleGestureDetector, v, event));
        mPreviewView.setFrameListener(this::onFrame);
    }

    /** Closes the camera: no more frames are analyzed. */
    public void release() {
        mStarted = false;
        mAnalyzeImage = false;
        mMainHandler.removeCallbacksAndMessages(null);
        mPreviewView.setFrameListener(null);
        mPreviewView.setOnTouchListener(null);
    }

    public float getZoomRatio() {
        return mZoomRatio;
    }

    private void onFrame(byte[] luminance, int width, int height) {
        if (!mStarted || !mAnalyzeImage || mAnalyzer == null || mActivity.isFinishing()) {
            return;
        }
        QRCodeAnalyzer.AnalyzeResult<Result> result = mAnalyzer.analyze(luminance, width, height);
        mMainHandler.post(() -> {
            OnScanResultCallback<Result> callback = mOnScanResultCallback;
            if (callback == null || !mAnalyzeImage) {
                return;
            }
            if (result != null) {
                callback.onScanResultCallback(result);
            } else {
                callback.onScanResultFailure();
            }
        });
    }

    /** The preview's touch listener: pinches go to the zoom detector. */
    public static boolean onPreviewTouch(BaseCameraScan scan, ScaleGestureDetector detector, View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
