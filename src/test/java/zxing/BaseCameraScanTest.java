/*
 * Robolectric tests that push luminance frames through the PreviewView stub into BaseCameraScan
 * with a QRCodeAnalyzer and check which results reach the callback. Results arrive through the
 * main looper, so each check idles it first. Frames sent before startCamera give nothing, and once
 * the callback switches analysis off no further results arrive. Release followed by startCamera
 * resumes analysis, and a decode made just before release is dropped.
 */
package zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.camera.view.PreviewView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The scan page's camera path: frames handed in by the camera are decoded by ZXing. */
@RunWith(RobolectricTestRunner.class)
public class BaseCameraScanTest {

    /**
     * Renders text as a size-by-size QR code into a row-major luminance plane, with dark modules 0
     * and light modules 255; BitMatrix.get takes x then y, hence col before row.
     */
    private static byte[] frame(String text, int size) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] y = new byte[size * size];
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                y[row * size + col] = (byte) (m.get(col, row) ? 0 : 255);
            }
        }
        return y;
    }

    @Test
    public void decodesTheFirstCodeAndStopsUntilStartedAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewView preview = new PreviewView(activity);
        BaseCameraScan scan = new BaseCameraScan(activity, preview);
        List<String> found = new ArrayList<>();
        int[] failures = {0};
        scan.setAnalyzer(new QRCodeAnalyzer()).setOnScanResultCallback(new BaseCameraScan.OnScanResultCallback<Result>() {
            @Override
            public void onScanResultCallback(QRCodeAnalyzer.AnalyzeResult<Result> result) {
                found.add(result.getResult().getText());
                // Switching analysis off after the first hit is why the "second" frame yields
                // nothing.
                scan.setAnalyzeImage(false);
            }

            @Override
            public void onScanResultFailure() {
                failures[0]++;
            }
        });
        String code = "https://bind.example/qr?authid=A1B2&is_login=true&device_name=Pad";
        // Sent before startCamera, so no result is expected.
        preview.deliverFrame(frame(code, 240), 240, 240);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<String>(), found);

        scan.startCamera();
        // A blank frame with no code counts as the one failure asserted below.
        preview.deliverFrame(new byte[240 * 240], 240, 240);
        preview.deliverFrame(frame(code, 240), 240, 240);
        preview.deliverFrame(frame("second", 240), 240, 240);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(code), found);
        assertEquals(1, failures[0]);

        scan.release();
        // A restart after release analyses again even though the callback had turned analysis off.
        scan.startCamera();
        preview.deliverFrame(frame("after restart", 240), 240, 240);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(code, "after restart"), found);
    }

    @Test
    public void aCodeDecodedJustBeforeReleaseDoesNotReachTheCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewView preview = new PreviewView(activity);
        BaseCameraScan scan = new BaseCameraScan(activity, preview);
        List<String> found = new ArrayList<>();
        scan.setAnalyzer(new QRCodeAnalyzer()).setOnScanResultCallback(result -> found.add(result.getResult().getText()));
        scan.startCamera();
        preview.deliverFrame(frame("before release", 240), 240, 240);
        // Release comes before the main looper is idled, so the test requires that nothing decoded
        // from this frame is delivered.
        scan.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<String>(), found);
    }

    @Test
    public void aFrameWithoutCodeGivesNoResult() {
        // Analysis of a blank 100x100 frame returns null, not a result.
        assertNull(new QRCodeAnalyzer().analyze(new byte[100 * 100], 100, 100));
    }
}
