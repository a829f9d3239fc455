/*
 * A LinearLayout that asks VBlurUtils for a blurred material background and passes the outcome on
 * to its children and listeners. The blur is requested on attach, on a handled configuration
 * change and whenever blur is switched on or off. applyBlurResult is the static entry that records
 * whether the material is active, makes this layout's background transparent and walks the child
 * tree to tag or clear child materials. BlurLayoutParams on the children control how deep that
 * walk goes, as decided by shouldBlurView. Changes to blur alpha, divider alpha and background are
 * sent to one internal listener and then to an external list, and dispatchDraw can draw a divider
 * line over the children.
 */
package com.torviria.core.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import app.blur.BlurEffectConfig;
import app.blur.CustomBlurCallback;
import app.blur.GradientBlurParams;
import app.blur.Helpers;
import app.blur.ViewBlurCallback;

import com.torviria.core.R;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @decs: 模糊的LinearLayout视图
 */
public class VBlurLinearLayout extends LinearLayout {

    private static final String TAG = "VBlurLinearLayout";

    /**
     * Kept so resource lookups can be repeated on later configuration changes.
     */
    public final Context context;
    /**
     * Read once at construction; it decides whether dividerDrawable is loaded and drawn instead of
     * the paint rectangle.
     */
    public final boolean applyGlobalTheme;
    /**
     * The uiMode at construction or at the last handled change, compared in onConfigurationChanged
     * to detect a mode switch.
     */
    public int lastUiMode;

    /**
     * Used only by the non-custom path of applyBlurEffect, so a new value takes effect on the next
     * apply.
     */
    public int material = 2;
    public int materialNightMode = 0;
    /**
     * Written only by applyBlurResult.
     */
    public boolean materialActive;
    public float blurAlpha;
    /**
     * Filled with each direct child's background on attach and emptied on both attach and detach;
     * a child without a background maps to null.
     */
    public final HashMap<View, Drawable> savedBackgrounds = new HashMap<>();
    /**
     * -1 means no group; setMaterialGroupId makes no VBlurUtils call for it.
     */
    public int materialGroupId = -1;
    public int blurSource;
    /**
     * Notified before every entry of blurResultCallbacks.
     */
    public BlurStateListener blurResultCallback;
    /**
     * When true, shouldBlurView returns true for any view, so the child walks recurse through the
     * whole subtree.
     */
    public boolean clearAllChildBackground = false;
    /**
     * Entries that are null are skipped during notification.
     */
    public final ArrayList<BlurStateListener> blurResultCallbacks = new ArrayList<>();
    public boolean showDivider;
    /**
     * Its alpha is kept at the colour's own alpha times dividerAlpha. It starts at 0, so the
     * divider is invisible until the divider alpha is raised.
     */
    public final Paint dividerPaint;
    /**
     * These bounds are recomputed from the measured size on every draw.
     */
    public int dividerTop;
    @SuppressWarnings("CanBeFinal")
    public int dividerRight;
    public int dividerBottomEdge;
    public boolean dividerAtBottom = true;
    public int dividerHeight;
    public int dividerColor;
    /**
     * Loaded only under the global theme; when present it is drawn in place of dividerPaint.
     */
    public Drawable dividerDrawable = null;
    /**
     * Resource ids chosen in the constructor; the colour is reloaded from them when the UI mode
     * changes.
     */
    public int dividerColorRes;
    public int dividerHeightRes;

    /**
     * Clamped to 0..1 by setDividerAlpha.
     */
    public float dividerAlpha = 0;
    /**
     * 0 means no custom colour, so dividerColor is used instead and a custom value of exactly 0
     * cannot be told apart from unset.
     */
    public int customDividerColor;
    public boolean blurEnabled;
    /**
     * 是否使用自定义模糊效果
     */
    public boolean needCustomMaterial = false;

    /**
     * A single instance shared by both blur paths and returned by reference from getBlurParams.
     */
    public final BlurEffectConfig blurParams;

    /**
     * When true, every configuration change reloads the divider and reapplies blur even if uiMode
     * did not change.
     */
    public boolean judgeNightModeBySettings = false;

    public VBlurLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBlurLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Blur is enabled only when the device supports it and the global view-blur switch is on.
        blurEnabled = VBlurUtils.isTorviRiaSupportBlur(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        lastUiMode = context.getResources().getConfiguration().uiMode;
        VBlurUtils.getSystemBlurSwitchByConfig(context);

        //处理全局主题
        this.applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // Group id defaults to -1 and blur source to 0 when the XML does not set them.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VBlurLinearLayout);
        materialGroupId = ta.getResourceId(R.styleable.VBlurLinearLayout_vmaterialGroupId, -1);
        blurSource = ta.getInt(R.styleable.VBlurLinearLayout_vblurSource, 0);
        // 回收TypedArray
        ta.recycle();

        VViewUtils.setOnClickListener(this, new NoOpClickListener());
        blurParams = new BlurEffectConfig();
        // 初始化默认分割线资源
        dividerColorRes = R.color.torviria_vblur_linearlayout_divider_color_rom13_0;
        dividerHeightRes = R.dimen.torviria_vblur_linearlayout_divider_height_rom13_0;
        // OS15_0 适配15分割线颜色和粗细
        if (VRomVersionUtils.isDomesticStyle15(context)) {
            dividerColorRes = R.color.torviria_vblur_linearlayout_divider_color_rom15_0;
            dividerHeightRes = R.dimen.torviria_vblur_linearlayout_divider_height_rom15_0;
        }
        if (applyGlobalTheme) {
            dividerDrawable = VResUtils.getDrawable(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_linear_view_divider_light", "drawable", "vivo"));
        }
        dividerColor = VResUtils.getColor(context, dividerColorRes);
        dividerHeight = VResUtils.getDimensionPixelSize(context, dividerHeightRes);
        // The divider is drawn with drawRect in FILL style, so its thickness comes from the
        // rectangle bounds, not the stroke width.
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(dividerHeight);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setAlpha(0);

    }

    /**
     * 模糊处理结果回调：更新材质状态、子视图处理并通知监听者
     */
    public static void applyBlurResult(VBlurLinearLayout layout, boolean materialActive) {
        // When active, the current alpha is applied to the new material and the background is
        // replaced with a transparent ColorDrawable. View.setBackground goes through the
        // overridden setBackgroundDrawable, so listeners also get onBackgroundChanged.
        layout.materialActive = materialActive;
        if (materialActive) {
            VBlurUtils.setMaterialAlpha(layout, layout.blurAlpha);
            layout.notifyBlurAlpha(layout.blurAlpha);
            layout.setBackground(new ColorDrawable(0));
        }
        // Runs in both cases: true clears the descendants' materials, false resets their tags to
        // false.
        layout.setChildrenMaterial(layout, materialActive);
        //通知到内部
        if (layout.blurResultCallback != null) {
            layout.blurResultCallback.onBlurApplied();
        }
        //通知到外部
        for (int i = 0; i < VCollectionUtils.size(layout.blurResultCallbacks); i++) {
            if (VCollectionUtils.getItem(layout.blurResultCallbacks, i) != null) {
                layout.blurResultCallbacks.get(i).onBlurApplied();
            }
        }
    }

    /**
     * 添加子视图前先标记其内部子视图需要清除材质
     *
     * @param child  需要添加的子view
     * @param index  子view需要添加添加到的位置
     * @param params 子view的布局参数
     */
    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // 对子视图设置新的状态并根据需求递归处理内部的子视图
        clearChildMaterial(child);
        // Children added by inflation or by any addView overload arrive here. Only the child's own
        // descendants are tagged, not the child itself, and this happens before it is attached.
        super.addView(child, index, params);
    }

    /**
     * 对指定视图进行模糊处理，若是viewGroup类型则递归处理
     *
     * @param parent 需要去除这边効果的目标视图或其父布局视图
     */
    public final void setChildrenMaterial(View parent, boolean clearEffect) {
        // Only descendants are changed; the view passed in is left untouched.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        final ViewGroup vg = (ViewGroup) parent;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A child whose BlurLayoutParams keeps its background is left untouched, but its own
            // children are still visited when shouldBlurView allows.
            if (!(params instanceof BlurLayoutParams)
                    || !((BlurLayoutParams) params).keepBackground) {//添加背景透明属性判断
                if (clearEffect) {
                    VViewUtils.setTag(child, R.id.tag_child_view_clear_material, true);
                    // 尝试用公开的方法清除老化效果
                    VBlurUtils.clearMaterial(child);
                } else {
                    // 将子视图的 VIEW_CLEAR_MATERIAL 标签设置为 false
                    VViewUtils.setTag(child, R.id.tag_child_view_clear_material, false);
                }
                // 设置背景着色
                VViewUtils.setBackgroundTintList(child, clearEffect ? ColorStateList.valueOf(0) : null);
                // The alpha tag is written whether clearing or restoring.
                VViewUtils.setTag(child, R.id.tag_child_view_material_blur_alpha, blurAlpha);
            }
            // 递归调用自身，确保对子视图的子视图进行模糊处理
            if (child instanceof ViewGroup && shouldBlurView(child)) {
                setChildrenMaterial(child, clearEffect);
            }
        }
    }

    /**
     * 模糊子布局自定义布局参数
     */
    @Override
    public BlurLayoutParams generateLayoutParams(AttributeSet attrs) {
        // Every inflated child therefore gets BlurLayoutParams, and its keepBackground and level
        // attributes are read.
        return new BlurLayoutParams(getContext(), attrs);
    }

    /**
     * 背景设置回调通知
     */
    public final void notifyBackgroundChanged(Drawable drawable) {
        //通知到内部
        if (blurResultCallback != null) {
            blurResultCallback.onBackgroundChanged(drawable);
        }

        //通知到外部
        for (int i = 0; i < VCollectionUtils.size(blurResultCallbacks); i++) {
            if (VCollectionUtils.getItem(blurResultCallbacks, i) != null) {
                blurResultCallbacks.get(i).onBackgroundChanged(drawable);
            }
        }

    }

    /**
     * 透明度回调通知
     */
    public final void notifyBlurAlpha(float blurAlpha) {
        //通知到内部
        if (blurResultCallback != null) {
            blurResultCallback.onBlurAlphaChanged(blurAlpha);
        }

        //通知到外部
        for (int i = 0; i < VCollectionUtils.size(blurResultCallbacks); i++) {
            if (VCollectionUtils.getItem(blurResultCallbacks, i) != null) {
                blurResultCallbacks.get(i).onBlurAlphaChanged(blurAlpha);
            }
        }
    }

    /**
     * 判断子视图是否需要设置处理
     *
     * @param view 判断的视图对象
     */
    public final boolean shouldBlurView(View view) {
        //如果设置了全部相关子视图背景清除，则直接返回true
        if (clearAllChildBackground) {
            return true;
        }
        BlurLayoutParams blurParams = null;
        int level = -1;//定义层级变量
        int MAX_LEVEL = 5;//最大层级
        // The view itself is level 1, its parent level 2, and so on up to 5. The first
        // BlurLayoutParams found wins.
        for (int i = 1; i <= MAX_LEVEL; i++) {
            //遍历获取Layout参数，若存在获取到相关参数并中断循环
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof BlurLayoutParams) {
                blurParams = (BlurLayoutParams) params;
                level = i;
                break;
            }
            //无参数设置则获取父布局再递归，若父布局不是视图，则中断循环
            ViewParent parent = view.getParent();
            // The walk ends at a parent that is not a View, such as the view root, and level stays
            // -1 if nothing was found.
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                break;
            }
        }

        //不存在参数配置信息返回false
        if (level < 0) {
            return false;
        }
        //如果设置的存在但不是BlurLayoutParams类型则也返回false
        if (!(blurParams instanceof BlurLayoutParams)) {
            return false;
        }
        int clearLevel = ((BlurLayoutParams) blurParams).clearBackgroundLevel;
        if (clearLevel == 0) {//如果层级为0，则表示终身不起作用
            return false;
        } else if (clearLevel < 0) {//如果为负数，则表示终身起作用
            return true;
        }
        //若层级为正数，则判断当前遍历层级是否在控制范围内
        return level <= clearLevel;
    }

    /**
     * 清除子布局模糊效果
     */
    public final void clearChildMaterial(View parent) {
        // Unlike setChildrenMaterial, this only sets the clear tag. It does not call
        // VBlurUtils.clearMaterial or change tint or alpha.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        final ViewGroup vg = (ViewGroup) parent;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            //先判断是否需要进行背景清除处理
            if (params instanceof BlurLayoutParams && ((BlurLayoutParams) params).keepBackground) {//添加背景透明属性判断
                // Skipping here also skips that child's whole subtree, while setChildrenMaterial
                // still descends into such children.
                continue;
            }
            // 标记子视图需要清除材质
            VViewUtils.setTag(child, R.id.tag_child_view_clear_material, true);
            // 递归调用自身，确保对子视图的子视图进行模糊处理
            if (child instanceof ViewGroup && shouldBlurView(child)) {
                clearChildMaterial(vg.getChildAt(i));
            }
        }
    }

    public BlurEffectConfig getBlurParams() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "getBlurParams");
        }
        // The shared config object is returned, so changes made by a caller are used by the next
        // applyBlurEffect.
        return this.blurParams;
    }

    public final void updateBlurAlpha(float blurAlpha, boolean forceUpdate) {
        // Not immediate, so an unchanged alpha returns early. forceUpdate also moves the divider
        // alpha.
        applyBlurAlpha(blurAlpha, false, forceUpdate);
    }

    public final void applyBlurAlpha(float blurAlpha, boolean immediate, boolean force) {
        // The divider is updated before the equality check, so a forced call with an unchanged
        // alpha still sets the divider.
        if (force) {
            setDividerAlpha(blurAlpha);
        }

        // immediate skips the exact-equality short cut and re-applies the same alpha.
        if (!immediate && this.blurAlpha == blurAlpha) {
            return;
        }

        this.blurAlpha = blurAlpha;

        //监听alpha
        VBlurUtils.setMaterialAlpha(this, this.blurAlpha);
        notifyBlurAlpha(blurAlpha);

        //update material group id
        setMaterialGroupId(materialGroupId);

        // Only direct children get the alpha tag here, while setChildrenMaterial tags every
        // descendant it visits.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, R.id.tag_child_view_material_blur_alpha, this.blurAlpha);
        }
    }

    /**
     * 应用模糊效果
     */
    public final void applyBlurEffect() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setBlurEffect-mNeedCustomMaterial:" + needCustomMaterial);
        }
        // The custom path ignores material and materialNightMode. Both paths query the global
        // theme again instead of using applyGlobalTheme.
        if (needCustomMaterial) {
            VBlurUtils.setBlurEffectCustomized(this,
                    getBlurParams(),
                    blurEnabled,
                    VGlobalThemeUtils.isApplyGlobalTheme(context),
                    false,
                    blurSource,
                    new CustomBlurCallback(this));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "BlurLinearLayout-blurBackground-blurEnabled:" + blurEnabled
                        + ",global blur enabled:" + VBlurUtils.getGlobalBlurEnabled()
                        + ",view blur enabled:" + VBlurUtils.getGlobalViewBlurEnabled());
            }
            VBlurUtils.setBlurEffect(this, material, blurParams, false, blurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(context), false, materialNightMode, blurSource,
                    new ViewBlurCallback(this));
        }

    }

    //region override method
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Cleared first so children removed since an earlier attach leave no entries.
        savedBackgrounds.clear();

        // Remember the current background of each child
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Drawable background = child.getBackground();
            savedBackgrounds.put(child, background);
        }

        // Blur is requested again on every attach.
        applyBlurEffect();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Now that the layout is no longer on screen, we can stop keeping all the backgrounds in memory
        savedBackgrounds.clear();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The divider is drawn after super, so it appears over the children.
        super.dispatchDraw(canvas);

        VReflectionUtils.setCanvasNightMode(canvas, 0);
        if (showDivider) {
            dividerRight = getMeasuredWidth();
            // Example: measured height 100 and divider height 2 give rows 98..100 at the bottom,
            // or 0..2 at the top.
            dividerTop = dividerAtBottom ? getMeasuredHeight() - dividerHeight : 0;
            dividerBottomEdge = dividerAtBottom ? getMeasuredHeight() : dividerHeight;
            if (applyGlobalTheme && dividerDrawable != null) {
                dividerDrawable.setBounds(0, dividerTop, dividerRight, dividerBottomEdge);
                // dividerAlpha 0.5 gives drawable alpha 127.
                dividerDrawable.setAlpha((int) (255 * dividerAlpha));
                dividerDrawable.draw(canvas);
            } else {
                canvas.drawRect(0, dividerTop, dividerRight, dividerBottomEdge, dividerPaint);
            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Reads the background after super so listeners receive the drawable now in place.
        notifyBackgroundChanged(getBackground());
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        notifyBackgroundChanged(d);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder();
            sb.append("BlurLinearLayout-blurBackground-blurEnabled:").append(blurEnabled);
            sb.append(",global blur enabled:").append(VBlurUtils.isTorviRiaSupportBlur(this.getContext()));
            sb.append(",view blur enabled:").append(VBlurUtils.getGlobalViewBlurEnabled());
            VLogUtils.d(TAG, sb.toString());
        }


        int newUiMode = newConfig.uiMode;
        // A change that keeps the same uiMode is ignored unless judgeNightModeBySettings is set.
        if (lastUiMode != newUiMode || judgeNightModeBySettings) {
            lastUiMode = newUiMode;
            //本次模式不同的情况下需要刷新分割线
            dividerColor = VResUtils.getColor(context, dividerColorRes);
            // The resource colour is reloaded for the new mode and set on the paint, then the
            // alpha is recalculated. Example: colour alpha 255 and
            // dividerAlpha 0.5 give 127.
            dividerPaint.setColor(customDividerColor == 0 ? dividerColor : customDividerColor);
            dividerPaint.setAlpha((int) (Color.alpha(customDividerColor == 0 ? dividerColor : customDividerColor) * dividerAlpha));
            // 更新分割线drawable透明度
            if (dividerDrawable != null) {
                dividerDrawable.setAlpha((int) (255 * dividerAlpha));
            }
            // 模式切换后，清除老化处理相关信息，重新设置
            VBlurUtils.clearMaterial(this);
            applyBlurEffect();
        }
    }

    //endregion

    //region subview setting method

    /**
     * 设置背景模糊透明度
     *
     * @param blurAlpha 取值范围 0.0f-1.0f
     */
    public void setBlurAlpha(float blurAlpha) {
        // An exactly equal float returns early without notifying anyone.
        if (this.blurAlpha == blurAlpha) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            String tag = "setBlurAlpha:";
            float value = blurAlpha;
            Helpers.logFloat(tag, value, TAG);
        }
        this.blurAlpha = blurAlpha;

        //监听alpha
        VBlurUtils.setMaterialAlpha(this, this.blurAlpha);
        notifyBlurAlpha(blurAlpha);
        // Unlike applyBlurAlpha, the divider alpha always follows here and the group id is not
        // re-sent.
        setDividerAlpha(blurAlpha);


        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, R.id.tag_child_view_material_blur_alpha, this.blurAlpha);
        }
    }

    /**
     * 设置背景和子布局模糊透明度
     *
     * @param blurAlpha 取值范围 0.0f-1.0f
     */
    public void setBlurAlphaAndMaterialAlpha(float blurAlpha) {
        // Forced, so the divider alpha follows even when the blur alpha is unchanged.
        applyBlurAlpha(blurAlpha, false, true);
    }

    /**
     * 获取父模糊透明度，仅限于整个布局的模糊，而非内部子view,内部子view的透明度获取方式为
     * (float) VViewUtils.getTag(view, R.id.tag_child_view_material_blur_alpha, 0f)
     *
     * @return 父模糊透明度
     */
    public float getBlurAlpha() {
        return blurAlpha;
    }

    /**
     * 设置模糊是否可用，并重新应用模糊效果
     */
    public void setBlurEnabled(boolean enabled) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setBlurEnabled:" + enabled);
        }

        // Blur is reapplied even when the value has not changed.
        blurEnabled = enabled;
        applyBlurEffect();
    }

    /**
     * 设置内部子视图都需要清除背景与模糊处理
     */
    public void setNeedClearAllChildBackground(boolean needClearAllChildBackground) {
        // Only affects child walks that run after this call.
        this.clearAllChildBackground = needClearAllChildBackground;
    }

    /**
     * 设置老化效果
     */
    public void setMaterial(int material) {
        // Stored only; it is used at the next applyBlurEffect from attach, a mode change or
        // setBlurEnabled.
        this.material = material;
    }

    /**
     * 设置老化需要的布局组Id，组等级切换即可切换效果
     */
    public void setMaterialGroupId(int id) {
        this.materialGroupId = id;
        // -1 is stored but nothing is sent to VBlurUtils, so a group already set on the view is
        // not reset here.
        if (id == -1) {
            return;
        }
        VBlurUtils.setMaterialGroupId(this, id);
        VBlurUtils.setMaterialForceUpdateBg(this, false);
    }

    /**
     * 获取老化需要的布局组Id，组等级切换即可切换效果
     */
    public int getMaterialGroupId() {
        return materialGroupId;
    }

    /**
     * 设置材质的夜间模式。
     *
     * @param nightMode 材质的夜间模式
     */
    public void setMaterialNightMode(int nightMode) {
        // Stored only; it is read by the non-custom path of applyBlurEffect.
        this.materialNightMode = nightMode;
    }

    /**
     * 设置模糊背景来源
     *
     * @param source 模糊背景来源
     */
    public void setBlurSource(int source) {
        // Stored only; it is read by both paths of applyBlurEffect.
        this.blurSource = source;
    }

    /**
     * 设置是否自定义模糊背景
     *
     * @param needCustomMaterial true:自定义模糊背景，false,系统默认模糊背景
     */
    public void setNeedCustomMaterial(boolean needCustomMaterial) {
        // Chooses the path at the next applyBlurEffect.
        this.needCustomMaterial = needCustomMaterial;
    }

    public void setGradientBlurParams(GradientBlurParams params) {
    }

    public void setUseGradientBlur(boolean use) {
    }

    /**
     * 设置是否判断昼夜
     *
     * @param judgeNightModeBySettings true 需要判断昼夜，false 不需要判断昼夜
     */
    @SuppressWarnings("unused")
    public void setJudgeNightModeBySettings(boolean judgeNightModeBySettings) {
        this.judgeNightModeBySettings = judgeNightModeBySettings;
    }

    /**
     * 设置分割线可见性
     *
     * @param isShow true 显示分割线，false隐藏分割线
     */
    public final void setShowDivider(boolean isShow) {
        // Each direct child's show-divider tag is set to false whether the divider is shown or
        // hidden.
        showDivider = isShow;
        for (int i = 0; i < getChildCount(); i++) {
            VViewUtils.setTag(getChildAt(i), R.id.tag_child_view_show_divider, false);
        }
        invalidate();
    }

    /**
     * 设置分割线位于顶部/底部
     *
     * @param isAtBottom true 底部,false顶部
     */
    @SuppressWarnings("unused")
    public void setDividerBottom(boolean isAtBottom) {
        this.dividerAtBottom = isAtBottom;
        invalidate();
    }

    /**
     * 设置分割线粗细
     *
     * @param height 像素值
     */
    public void setDividerHeight(int height) {
        // dispatchDraw builds the divider rectangle from this value, so the new thickness shows on
        // the next draw.
        this.dividerHeight = height;
        requestLayout();
        invalidate();
    }

    /**
     * 获取分割线粗细
     */
    public int getDividerHeight() {
        return dividerHeight;
    }

    /**
     * 设置分割线透明度
     *
     * @param alpha 取值范围 0.0f-1.0f
     */
    public void setDividerAlpha(float alpha) {
        // Example: 1.4 becomes 1 and -0.2 becomes 0. The comparison uses the clamped value, so
        // repeated out-of-range calls notify only once.
        float processedAlpha = Math.min(1, Math.max(alpha, 0));
        if (processedAlpha == dividerAlpha) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setDividerAlpha-alpha: " + processedAlpha + ",mDividerAlpha:" + dividerAlpha);
        }
        this.dividerAlpha = processedAlpha;
        // Example: a custom colour with alpha 128 and dividerAlpha 0.5 gives paint alpha 64.
        dividerPaint.setAlpha((int) (Color.alpha(customDividerColor == 0 ? dividerColor : customDividerColor) * processedAlpha));
        invalidate();
        // 向内部回调
        if (blurResultCallback != null) {
            blurResultCallback.onDividerAlphaChanged(processedAlpha);
        }
        // 向外部回调
        for (int i = 0; i < VCollectionUtils.size(blurResultCallbacks); i++) {
            if (VCollectionUtils.getItem(blurResultCallbacks, i) != null) {
                blurResultCallbacks.get(i).onDividerAlphaChanged(processedAlpha);
            }
        }
    }

    /**
     * 获取分割线透明度
     *
     * @return 透明度
     */
    public float getDividerAlpha() {
        return dividerAlpha;
    }


    /**
     * 设置分割线颜色
     *
     * @param color 具体值
     */
    public void setCustomDividerColor(int color) {
        // No listener is notified here. The paint alpha is the new colour's alpha scaled by
        // dividerAlpha, for example 200 times 0.5 gives 100.
        this.customDividerColor = color;
        dividerPaint.setColor(color);
        dividerPaint.setAlpha((int) (dividerAlpha * Color.alpha(customDividerColor)));
        invalidate();
    }
    //endregion

    //region back result callback
    public void setBlurResultCallback(BlurStateListener blurResultCallback) {
        // Replaces the single internal listener; the external list is kept separately.
        this.blurResultCallback = blurResultCallback;
    }

    /**
     * Only onBlurApplied must be implemented; the other callbacks default to doing nothing.
     */
    public interface BlurStateListener {

        /**
         * 背景设置通知
         */
        default void onBackgroundChanged(Drawable drawable) {

        }

        /**
         * 高斯模糊应用
         */
        void onBlurApplied();

        /**
         * 分割线透明度更新
         *
         * @param dividerAlpha 透明度
         */
        default void onDividerAlphaChanged(float dividerAlpha) {

        }

        /**
         * 透明度设置通知
         */
        default void onBlurAlphaChanged(float blurAlpha) {

        }
    }
    //endregion


    /**
     * 子view自定义layoutParams,自定义是否设置背景和层级
     */
    public static class BlurLayoutParams extends LinearLayout.LayoutParams {
        /**
         * 子布局参数是否保留背景设置
         */
        public boolean keepBackground;
        /**
         * 子布局参数需要去除背景的层级，0或不配置此参数表示不去除背景，负数表示总是去除背景，
         * 正数表示向上查找到此参数时所在的层级不超过该值时才去除背景
         */
        public int clearBackgroundLevel;

        /**
         * Missing attributes default to keepBackground false and clearBackgroundLevel 0.
         */
        @SuppressLint("CustomViewStyleable")
        public BlurLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VBlurLinearLayout_LayoutParams);
            keepBackground = ta.getBoolean(R.styleable.VBlurLinearLayout_LayoutParams_vKeepBackground, false);
            clearBackgroundLevel = ta.getInt(R.styleable.VBlurLinearLayout_LayoutParams_vclearInnerChildBackgroundLevel, 0);
            ta.recycle();
        }

        /**
         * This constructor and the copying ones below leave keepBackground false and
         * clearBackgroundLevel 0, so such children never allow recursion unless
         * clearAllChildBackground is set.
         */
        public BlurLayoutParams(int width, int height) {
            super(width, height);
        }

        public BlurLayoutParams(LayoutParams source) {
            super(source);
        }

        public BlurLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public BlurLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }
}
