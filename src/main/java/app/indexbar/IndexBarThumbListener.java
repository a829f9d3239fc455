package app.indexbar;

import android.graphics.Bitmap;

/**
 * <pre>
 *     desc  : 인덱스 바 썸 상태 리스너
 * </pre>
 */
public interface IndexBarThumbListener {
    /**
     * 썸 이미지 설정
     *
     * @param resId              이미지 리소스 id
     * @param thumbDrawable      이미지 비트맵
     * @param isRotateByIndexBar 인덱스 바에 맞춰 회전할지 여부
     */
    void setThumbImage(int resId, Bitmap thumbDrawable, boolean isRotateByIndexBar);

    /**
     * 썸 텍스트 설정
     *
     * @param text 텍스트
     */
    void setThumbText(CharSequence text);

    /**
     * 썸 텍스트 색상 설정
     *
     * @param color 색상
     */
    void setThumbTextColor(int color);

    /**
     * 썸 배경색 설정
     *
     * @param color 색상
     */
    void setThumbColor(int color);

    /**
     * 썸 투명도 설정
     *
     * @param alpha 투명도
     */
    void setThumbAlpha(float alpha);

    /**
     * Corner radius of the thumb's background; only views that draw one take it.
     */
    default void setThumbRadius(float radius) {
    }
}
