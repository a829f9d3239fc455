/*
 * Decodes QR codes from one grey-scale camera frame with ZXing's MultiFormatReader, which the
 * constructor sets up once to look only for QR codes, try harder and read text as UTF-8. analyze
 * wraps the frame's luminance plane as a full-frame source, binarizes it with HybridBinarizer and
 * decodes it. A found code comes back in an AnalyzeResult together with the frame size, and a
 * frame with no readable code gives null. Every call on one instance uses the same reader, which
 * is reset after each decode.
 */
package zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes QR codes in camera frames with ZXing.
 */
public class QRCodeAnalyzer {

    /**
     * decodeWithState decodes with the hints already set here, so they are set once and not
     * rebuilt for each frame.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    public QRCodeAnalyzer() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
    }

    /**
     * Decodes one frame (its luminance plane); returns null when the frame holds no QR code.
     */
    public AnalyzeResult<Result> analyze(byte[] luminance, int width, int height) {
        // The crop covers the whole frame from the corner (0, 0), and false means no horizontal
        // flip; luminance is read as rows of width bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return new AnalyzeResult<>(width, height, result);
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs both after a successful decode and after a throw, so the next frame never
            // starts with state left by this one.
            mReader.reset();
        }
    }

    /** One decoded frame. */
    public static class AnalyzeResult<T> {
        /**
         * The result's points are in this frame's pixel space, so its width and height are kept
         * next to them.
         */
        private final int mImageWidth;
        private final int mImageHeight;
        private final T mResult;

        public AnalyzeResult(int imageWidth, int imageHeight, T result) {
            mImageWidth = imageWidth;
            mImageHeight = imageHeight;
            mResult = result;
        }

        public int getImageWidth() {
            return mImageWidth;
        }

        public int getImageHeight() {
            return mImageHeight;
        }

        public T getResult() {
            return mResult;
        }
    }
}
