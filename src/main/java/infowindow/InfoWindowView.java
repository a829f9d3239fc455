/*
 * Builds and styles a map info-window bubble whose sizes and backgrounds depend on the integer
 * state of its VInfoWindowInfo: states 0, 1 and 3 share one sizing set, while 2 and 4 each have
 * their own. The constructor lays out the child views and then calls updateBackground, which must
 * come last because it paints the container, arrow and close view. Text, icon and corner badge are
 * applied later through setText, setIconSrc and setTips. onConfigurationChanged repaints
 * backgrounds and text colour and, for state 2, registers a fresh SystemColorListener that
 * recolours the badge.
 */
package infowindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vmapview.gaode.R;
import com.torviria.vmapview.gaode.infowindow.VInfoWindowInfo;

import app.map.ui.MapUtils;

import badge.BadgeUtils;

/**
 * 地图气泡view
 */
@SuppressLint("ViewConstructor")
public final class InfoWindowView extends RelativeLayout {

    /**
     * 外面的容器
     */
    public final RelativeLayout container;
    /**
     * 箭头
     */
    public final View arrow;
    /**
     * 具体显示的文字
     */
    public final TextView textView;
    /**
     * 关闭按钮
     */
    public View closeView;

    /**
     * 外层容器的宽度
     */
    public int containerWidth;
    /**
     * 外层容器的高度
     */
    public int containerHeight;
    /**
     * 箭头的宽度
     */
    public int arrowWidth;
    /**
     * 箭头的高度
     */
    public int arrowHeight;
    /**
     * 箭头距离顶部margin高度
     */
    public int arrowMarginTop;
    /**
     * 关闭按钮的View的id
     */
    public final int closeId;
    /**
     * 具体显示的文字的View的id
     */
    public final int textId;
    /**
     * 外层容器的View的id
     */
    public final int containerId;
    /**
     * 箭头View的id
     */
    public final int arrowId;
    /**
     * 具体显示的View的显示行数,文字类型的picType有用
     */
    public int maxLines;
    /**
     * 具体显示的View的字体颜色类型,文字类型的picType有用
     */
    public int textColor;
    /**
     * 具体显示的View的宽高
     */
    public int textBoxSize;
    /**
     * 具体显示的View的文字大小
     */
    public int textSizeRes;
    /**
     * 具体显示的View的内部文字位置控制
     */
    public int gravity = Gravity.CENTER;
    /**
     * 具体显示的View的内部文字粗细控制
     */
    public int textWeight = 50;
    /**
     * 关闭按钮的宽高
     */
    public int closeSize;
    /**
     * 图标宽高
     */
    public int iconSize;
    /**
     * 行为信息
     */
    public final VInfoWindowInfo info;
    /**
     * 角标最多显示的字符数
     */
    public int maxCharacterCount = 3;
    /**
     * badgeDrawable控制
     */
    public com.torviria.widget.vbadgedrawable.VBadgeDrawable badgeDrawable;

    public int getMaxCharacterCount() {
        return maxCharacterCount;
    }

    /**
     * The limit is read only when setTips creates a new badge, so changing it later does not alter
     * a badge that already exists.
     */
    public void setMaxCharacterCount(int maxCharacterCount) {
        this.maxCharacterCount = maxCharacterCount;
    }

    /**
     * Builds the bubble: a container with a centred text view, an arrow below it, and a close
     * button only when info.isShowing() is true. Sizes are taken from the picType resources before any
     * child is created.
     */
    public InfoWindowView(Context context, VInfoWindowInfo info) {
        super(context);
        // 文字的边距(尺寸资源id)
        Rect rect = new Rect();
        // 关闭按钮的边距(尺寸资源id)
        Rect closeMargin = new Rect();
        // info must be stored before the switch reads its state; updateBackground, setTips and
        // onConfigurationChanged read it again later.
        this.info = info;
        // Each view in the bubble gets a fixed id, and the relative layout rules below refer to
        // containerId and textId.
        setId(R.id.torviria_vmapviewgaode_infowindow_containerid_0_rom_16_0);
        setBackgroundColor(Color.TRANSPARENT);
        // A state outside 0 to 4 matches no case, so every size keeps its zero default while
        // gravity and textWeight keep their field defaults of CENTER and 50.
        int picType = this.info.getState();
        // text1 is a platform id; setText and setIconSrc use it with findViewById to reach this
        // same TextView.
        textId = android.R.id.text1;
        containerId = R.id.torviria_vmapviewgaode_infowindow_containerid_1_rom_16_0;
        arrowId = R.id.torviria_vmapviewgaode_infowindow_containerid_1_arrowview_rom_16_0;
        closeId = R.id.torviria_vmapviewgaode_infowindow_containerid_1_closeiv_rom_16_0;
        //根据type进行调整属性
        switch (picType) {
            // The three circle-style states share all sizes here and differ only in the background
            // drawables picked in updateBackground (0 blue, 1 white, 3 red).
            case 0:
            case 1:
            case 3:
                this.containerWidth = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_cirle_container_width_rom16_0);
                this.containerHeight = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_cirle_container_height_rom16_0);
                this.arrowWidth = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_cirle_container_arrorview_width_rom16_0);
                this.arrowHeight = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_cirle_container_arrorview_height_rom16_0);
                this.arrowMarginTop = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_cirle_container_arrorview_margintop_rom16_0);
                // maxLines and textColor hold resource ids, not values. They are resolved when the
                // TextView is configured, and textColor is applied again on configuration change.
                this.maxLines =
                        R.integer.torviria_vmapviewgaode_infowindow_cirle_childtxt_maxlines_rom16_0;
                this.textColor =
                        R.color.torviria_vmapviewgaode_infowindow_cirle_child_textcolor_rom16_0;
                this.gravity = Gravity.CENTER;
                this.textWeight = 60;
                this.textBoxSize = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_cirle_childtxt_widthheight_rom16_0);
                this.textSizeRes =
                        R.dimen.torviria_vmapviewgaode_infowindow_cirle_childtxt_textsize_rom16_0;
                // rect carries dimension resource ids rather than pixels. Each side is converted
                // with getDimensionPixelSize only when the text view's margins are set.
                int margins = R.dimen.torviria_vmapviewgaode_infowindow_cirle_childtxt_margins_rom16_0;
                rect.set(margins, margins, margins, margins);
                this.iconSize = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_cirle_childtxt_icon_widthheight_rom16_0);
                break;
            // The pop state is the only one that sizes a close view and sets a close margin, and
            // its text starts at the leading edge instead of the centre.
            case 4:
                this.containerWidth = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_container_width_rom16_0);
                this.containerHeight = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_container_height_rom16_0);
                this.arrowWidth = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_container_arrorview_width_rom16_0);
                this.arrowHeight = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_container_arrorview_height_rom16_0);
                this.arrowMarginTop = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_container_arrorview_margintop_rom16_0);
                // closeSize reuses the arrow-width dimension and is assigned only in this case, so
                // for every other state it stays 0 and a close view created for them has zero
                // width and height.
                this.closeSize = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_container_arrorview_width_rom16_0);
                // Only the end side gets a resource id. The other sides stay 0 and go through the
                // same conversion when the close view's margins are set.
                closeMargin.set(0, 0,
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_closeview_marginend_rom16_0, 0);
                this.arrowMarginTop = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_container_arrorview_margintop_rom16_0);
                this.maxLines =
                        R.integer.torviria_vmapviewgaode_infowindow_pop_childtxt_maxlines_rom16_0;
                this.textColor =
                        R.color.torviria_vmapviewgaode_infowindow_pop_child_textcolor_rom16_0;
                // Pop text uses START gravity and weight 50, against CENTER and weight 60 for the
                // circle and square states.
                this.gravity = Gravity.START;
                this.textWeight = 50;
                this.textBoxSize = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_childtxt_widthheight_rom16_0);
                this.textSizeRes =
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_childtxt_textsize_rom16_0;
                // Unlike the circle and square cases, each side here has its own margin resource.
                rect.set(R.dimen.torviria_vmapviewgaode_infowindow_pop_childtxt_marginstart_rom16_0,
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_childtxt_margintop_rom16_0,
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_childtxt_marginend_rom16_0,
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_childtxt_marginbottom_rom16_0);
                this.iconSize = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_pop_child_icon_widthheight_rom16_0);
                break;
            case 2:
                this.containerWidth = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_square_container_width_rom16_0);
                this.containerHeight = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_square_container_height_rom16_0);
                this.arrowWidth = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_square_container_arrorview_width_rom16_0);
                this.arrowHeight = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_square_container_arrorview_height_rom16_0);
                this.arrowMarginTop = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_square_container_arrorview_margintop_rom16_0);
                this.maxLines =
                        R.integer.torviria_vmapviewgaode_infowindow_square_childtxt_maxlines_rom16_0;
                this.textColor =
                        R.color.torviria_vmapviewgaode_infowindow_square_child_textcolor_rom16_0;
                this.gravity = Gravity.CENTER;
                this.textWeight = 60;
                this.textBoxSize = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_square_childtxt_widthheight_rom16_0);
                this.textSizeRes =
                        R.dimen.torviria_vmapviewgaode_infowindow_square_childtxt_textsize_rom16_0;
                // One top-margin resource is reused for all four sides of the square text view.
                int margin = R.dimen.torviria_vmapviewgaode_infowindow_square_childtxt_margintop_rom16_0;
                rect.set(margin, margin, margin, margin);
                this.iconSize = VResUtils.getDimensionPixelSize(mContext,
                        R.dimen.torviria_vmapviewgaode_infowindow_square_childtxt_icon_widthheight_rom16_0);
                break;
        }
        // The container is exactly containerWidth by containerHeight and holds the text and close
        // views. The arrow is its sibling in this outer layout, not its child.
        container = new RelativeLayout(mContext);
        container.setId(containerId);
        addView(container, new RelativeLayout.LayoutParams(containerWidth, containerHeight));
        // The arrow sits BELOW the container by id, is centred horizontally in the outer view, and
        // is pushed down by arrowMarginTop. For example, a container height of 48 and a margin of
        // 4 put the arrow's top at 52.
        LayoutParams arrowParams = new LayoutParams(arrowWidth, arrowHeight);
        arrowParams.addRule(RelativeLayout.BELOW, containerId);
        arrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        arrowParams.topMargin = arrowMarginTop;
        arrow = new View(mContext);
        arrow.setId(arrowId);
        addView(arrow, arrowParams);
        //内容
        textView = new TextView(mContext);
        textView.setId(textId);
        // Size and colour are passed as resource ids for VViewUtils to resolve.
        VViewUtils.setTextSize(textView, textSizeRes);
        VViewUtils.setTextColorResId(textView, textColor);
        VTextWeightUtils.setTextWeightRom14(textView, textWeight);
        // The line limit is resolved from the integer resource at this point, and longer text is
        // cut with an ellipsis at its end.
        textView.setMaxLines(VResUtils.getInteger(mContext, maxLines));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(gravity);
        // The text view is a textBoxSize square centred in the container. Its relative margins are
        // the pixel values of the resource ids stored in rect.
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(textBoxSize, textBoxSize);
        textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
        textViewParams.setMarginsRelative(
                VResUtils.getDimensionPixelSize(mContext, rect.left),
                VResUtils.getDimensionPixelSize(mContext, rect.top),
                VResUtils.getDimensionPixelSize(mContext, rect.right),
                VResUtils.getDimensionPixelSize(mContext, rect.bottom)
        );
        container.addView(textView, textViewParams);
        // The close view exists only if info reports showing at construction time; otherwise
        // closeView stays null for the life of this view.
        if (this.info.isShowing()) {
            //关闭按钮
            closeView = new View(mContext);
            closeView.setId(closeId);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
            // Both rules name textId, so the close view must share the text view's container; it
            // is pinned to the text view's top end corner.
            closeParams.addRule(RelativeLayout.ALIGN_END, textId);
            closeParams.addRule(RelativeLayout.ALIGN_TOP, textId);
            closeParams.setMarginsRelative(
                    VResUtils.getDimensionPixelSize(mContext, closeMargin.left),
                    VResUtils.getDimensionPixelSize(mContext, closeMargin.top),
                    VResUtils.getDimensionPixelSize(mContext, closeMargin.right),
                    VResUtils.getDimensionPixelSize(mContext, closeMargin.bottom)
            );
            container.addView(closeView, closeParams);
            //必须减去关闭按钮地宽度
            VViewUtils.setPaddingRelativeStartEnd(textView, 0, VResUtils.getDimensionPixelSize(mContext,
                    R.dimen.torviria_vmapviewgaode_infowindow_pop_childtxt_closeview_paddingend_rom16_0));
            // Touch click feedback is attached to the container only in the branch that creates a
            // close view.
            VViewUtils.setClickAnimByTouchListener(this.container, 2, false);
        }
        // This paints the initial look; onConfigurationChanged calls it again to repaint after
        // theme changes.
        updateBackground();
    }

    /**
     * All three accessors return this view's own context, so SystemColorListener's light, night
     * and default lookups all resolve against the same context and its current configuration.
     */
    public static Context getAppContext(InfoWindowView view) {
        return view.mContext;
    }

    public static Context getLightContext(InfoWindowView view) {
        return view.mContext;
    }

    public static Context getNightContext(InfoWindowView view) {
        return view.mContext;
    }

    /**
     * 更新背景ui
     */
    public final void updateBackground() {
        // The state is read again on each call, but the sizes used below were fixed by the
        // constructor for the state it saw.
        int picType = info.getState();
        Drawable drawable;
        Drawable aDrawable;
        Drawable closeImg = null;
        int conerRadius = 0;
        // 文字的G2圆角,只有方形类型设置
        int textCornerRadius = 0;
        //根据不同类型设置不同背景
        switch (picType) {
            // Circle states use the larger container side as the corner radius; for example, a 40
            // by 48 container gets radius 48, which is more than half of either side.
            case 1:
                conerRadius = Math.max(containerWidth, containerHeight);
                drawable = VResUtils.getDrawable(mContext,
                        R.drawable.torviria_vmapviewgaode_infowindow_bg_circle_white_rom_16_0);
                aDrawable = VResUtils.getDrawable(mContext,
                        R.drawable.torviria_vmapviewgaode_infowindow_bg_circle_white_anchor_rom_16_0);
                break;
            case 3:
                conerRadius = Math.max(containerWidth, containerHeight);
                drawable = VResUtils.getDrawable(mContext,
                        R.drawable.torviria_vmapviewgaode_infowindow_bg_circle_red_rom_16_0);
                aDrawable = VResUtils.getDrawable(mContext,
                        R.drawable.torviria_vmapviewgaode_infowindow_bg_circle_red_anchor_rom_16_0);
                break;
            case 0:
                conerRadius = Math.max(containerWidth, containerHeight);
                drawable = VResUtils.getDrawable(mContext,
                        R.drawable.torviria_vmapviewgaode_infowindow_bg_circle_blue_rom_16_0);
                aDrawable = VResUtils.getDrawable(mContext,
                        R.drawable.torviria_vmapviewgaode_infowindow_bg_circle_blue_anchor_rom_16_0);
                break;
            // The square body is a rounded rectangle filled from its own colour resource, and its
            // arrow image is tinted through a colour state list. textCornerRadius takes the same
            // radius so the text view's outline follows the body's corners.
            case 2:
                conerRadius =
                        VResUtils.getDimensionPixelSize(mContext,
                                R.dimen.torviria_vmapviewgaode_infowindow_square_container_radius_rom16_0);
                textCornerRadius = conerRadius;
                VRoundedCornerDrawable rectShape = new VRoundedCornerDrawable();
                rectShape.setRadius(conerRadius);
                int squareBgColor = VResUtils.getColor(mContext,
                        R.color.torviria_vmapviewgaode_infowindow_square_bg_color_rom16_0);
                rectShape.setColor(squareBgColor);
                drawable = rectShape;
                ColorStateList colorStateList =
                        VViewUtils.generateStateListColorsByColorResId(mContext,
                                R.color.torviria_vmapviewgaode_infowindow_pop_bg_color_rom16_0);
                Drawable arrowDrawable = VResUtils.getDrawable(mContext,
                        R.drawable.torviria_vmapviewgaode_infowindow_bg_square_white_anchor_rom_16_0);
                aDrawable = VViewUtils.tintDrawableColor(arrowDrawable, colorStateList);
                break;
            // The pop body is built the same way from its own radius and colour, and the close
            // icon is tinted from the tool-control icon colour list.
            case 4:
                conerRadius =
                        VResUtils.getDimensionPixelSize(mContext,
                                R.dimen.torviria_vmapviewgaode_infowindow_pop_container_txt_radius_rom16_0);
                VRoundedCornerDrawable polyShape = new VRoundedCornerDrawable();
                polyShape.setRadius(conerRadius);
                polyShape.setColor(VResUtils.getColor(mContext,
                        R.color.torviria_vmapviewgaode_infowindow_pop_bg_color_rom16_0));
                drawable = polyShape;
                ColorStateList colorStateCloseList =
                        VViewUtils.generateStateListColorsByColorResId(mContext,
                                R.color.torviria_vmapviewgaode_toolcontrol_icon_rom16_0);
                ColorStateList colorStateList2 =
                        VViewUtils.generateStateListColorsByColorResId(mContext,
                                R.color.torviria_vmapviewgaode_infowindow_pop_bg_color_rom16_0);
                Drawable arrowDrawable2 = VResUtils.getDrawable(mContext,
                        R.drawable.torviria_vmapviewgaode_infowindow_bg_pop_white_anchor_rom_16_0);
                aDrawable = VViewUtils.tintDrawableColor(arrowDrawable2, colorStateList2);
                Drawable crossDrawable =
                        VResUtils.getDrawable(mContext, R.drawable.torviria_vmapviewgaode_infowindow_icon_close_rom_16_0);
                closeImg = VViewUtils.tintDrawableColor(crossDrawable, colorStateCloseList);
                break;
            // An unknown state returns before any view is touched, so whatever backgrounds were
            // set before stay in place.
            default:
                return;
        }
        VViewUtils.setBackground(container, drawable);
        // closeView is null when info.isShowing() is false; closeImg is null for every type except 4.
        VViewUtils.setBackground(closeView, closeImg);
        VViewUtils.setBackground(arrow, aDrawable);
        VViewUtils.setViewRadius(container, conerRadius);
        G2CornerUtil.setViewOutLineG2RoundRect(textView, textCornerRadius);
        // Shadows are applied again on every call, including repaints after configuration changes.
        MapUtils.applyDefaultShadow(container);
        MapUtils.applyDefaultShadow(arrow);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs each time the bubble is attached to a window, after the superclass has handled the
        // attach.
        MapUtils.disableClipChildren(textView, 6);
    }

    /**
     * 设置Icon
     *
     * @param id 资源id
     */
    public void setIconSrc(@DrawableRes int id) {
        // The drawable is resolved from the resource id and passed to the Drawable overload, which
        // does nothing when it is null.
        setIconSrc(VResUtils.getDrawable(mContext, id));
    }

    /**
     * 布局文字
     *
     * @param str 文字
     */
    public void setText(CharSequence str) {
        // The view is found by textId rather than through the field. Both give the same TextView
        // because the constructor assigned it that id.
        TextView text = findViewById(textId);
        VViewUtils.setText(text, str);
    }

    /**
     * Returns null when info was not showing at construction time.
     */
    public View getCloseView() {
        return closeView;
    }

    /**
     * 设置图标
     *
     * @param drawable drawable
     */
    public void setIconSrc(Drawable drawable) {
        // Bounds are set to an iconSize square before the drawable becomes the text view's
        // background. A missing view or a null drawable leaves everything unchanged.
        View shapeDrawable = findViewById(textId);
        if (shapeDrawable != null && drawable != null) {
            drawable.setBounds(0, 0, iconSize, iconSize);
            VViewUtils.setBackground(shapeDrawable, drawable);
        }
    }

    /**
     * 设置角标文字
     *
     * @param str str
     */
    public void setTips(CharSequence str) {
        // The field is refreshed from the badge already anchored at the top end of this view, so
        // later calls reuse that badge instead of creating another.
        badgeDrawable = BadgeUtils.getBadge(Gravity.END|Gravity.TOP,this);
        // A null or empty string hides the badge at once.
        if (str == null || VStringUtils.isEmpty(str + "")) {
            BadgeUtils.hideImmediately(this, badgeDrawable);
            return;
        }
        // A badge is created only when none is found. The character limit is copied at creation,
        // and for state 2 the listener is registered after badgeDrawable is assigned, because
        // every listener callback reads owner.badgeDrawable.
        if (badgeDrawable == null) {
            badgeDrawable = BadgeUtils.create(10, mContext);
            badgeDrawable.setMaxCharacterCount(getMaxCharacterCount());
            int state = info.getState();
            if (state == 2) {
                boolean isFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
                VThemeIconUtils.setSystemColorOS4(mContext, isFollowSystemColor, new SystemColorListener(this));
            }
        }
        // The text is converted to a String before it becomes the badge number.
        badgeDrawable.setNumber(str + "");
        // Attaching only when the badge has no anchor keeps repeated calls from attaching the same
        // badge twice.
        if (badgeDrawable.getAnchorView() == null) {
            BadgeUtils.attach(this, badgeDrawable);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Backgrounds are repainted and the text colour is reset from its resource id so both pick
        // up resources for the new configuration. The badge colour is refreshed only for state 2
        // and only when a badge exists, because the listener writes straight to badgeDrawable.
        super.onConfigurationChanged(newConfig);
        updateBackground();
        VViewUtils.setTextColorResId(textView, textColor);
        if (badgeDrawable!=null) {
            int state = info.state;
            if (state == 2) {
                boolean isFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
                VThemeIconUtils
                        .setSystemColorOS4(mContext, isFollowSystemColor, new SystemColorListener(this));
            }
        }
    }
}
