package app.indexbar;

import android.content.Context;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;

/**
 * <pre>
 *     desc  :  인덱스 썸바 구성
 * </pre>
 */
public class ThumbConfiguration {
    /**
     * 치수에 곱하는 스케일
     */
    public float scale;
    public Context context;
    public float thumbSize;

    /**
     * 치수 리소스 값에 스케일을 곱해 반환합니다.
     *
     * @param dimensionId 치수 리소스 id
     * @return 스케일이 적용된 값, 실패하면 0
     */
    public final float getScaledDimension(final int dimensionId) {
        float value = 0.0f;
        try {
            // The resource is read without display metrics and then multiplied by scale; any
            // exception is logged and the result is 0.
            value = VResUtils.getDimensionNoMetrics(context, dimensionId) * scale;
        } catch (Exception e) {
            VLogUtils.e("vindexbar_6.1.0.1_VBaseThumbConfiguration", "getDimension", e);
        }

        return value;
    }
}
