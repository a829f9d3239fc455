package app.lorvovio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torviria.widget.tipspopupwindow.VTipsContainer;
import com.torviria.widget.tipspopupwindow.VTipsLayout;

/**
 * The tips popup window: a bubble (VTipsContainer) with an arrow pointing at an anchor view,
 * scaled and faded in when its window attaches and out when it is dismissed.
 */
public class DisplayUtils extends PopupWindow {
    /** How far the arrow of a corner gravity stands from the bubble's edge, in px. */
    public static final int EDGE_MARGIN = (int) (28 * Resources.getSystem().getDisplayMetrics().density);

    public final ContextThemeWrapper context;
    public final VTipsContainer container;
    public final VTipsLayout tipsLayout;
    public View contentView;
    public View popupRootView;
    public View backgroundView;
    public TipsViewHolder viewHolder;
    /** 1: the attach and show animations run their extra steps (outline, accessibility focus). */
    public int mode;
    public int gravity = Gravity.TOP;
    /** The arrow's shift from its place, in px. */
    public int offset;
    /** Caps the system fillet level the corner radius is picked by. */
    public int maxFilletLevel = 3;
    public int customRadius = -1;
    public boolean followSystemFillet = true;
    public boolean showAnimating;
    public boolean dismissAnimating;
    public boolean releaseOnDetach = true;
    public final TipsWindowAttachListener attachListener = new TipsWindowAttachListener(this);
    public final ButtonGravityLayoutListener layoutChangeListener = new ButtonGravityLayoutListener(this);
    private TextView tipTextView;
    private ImageView closeView;

    public DisplayUtils(Context context) {
        super(context);
        this.context = context instanceof ContextThemeWrapper ? (ContextThemeWrapper) context : new ContextThemeWrapper(context, 0);
        container = new VTipsContainer(this.context);
        tipsLayout = container.getVTips();
        backgroundView = container;
        container.setBackground(new TransparentDrawable(0));
        contentView = container;
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new TransparentDrawable(0));
        setOutsideTouchable(true);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Puts the view in the bubble. */
    public void applyContentView(View view) {
        container.getVTipsContent().removeAllViews();
        container.getVTipsContent().addView(view);
        container.setViewWrap(viewHolder);
        container.setMaxFilletLevel(maxFilletLevel);
    }

    /** Shows the text in the bubble, with a close button beside it. */
    public void setTipText(CharSequence text) {
        if (tipTextView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dpToPx(context, 12);
            row.setPadding(padding, padding, padding, padding);
            tipTextView = new TextView(context);
            tipTextView.setTextColor(0xFFFFFFFF);
            tipTextView.setMaxWidth(dpToPx(context, 240));
            closeView = new ImageView(context);
            TipsIconHelper.applyExitIcon(context, closeView, 0, 7);
            closeView.setOnClickListener(v -> dismiss());
            row.addView(tipTextView);
            row.addView(closeView, new LinearLayout.LayoutParams(dpToPx(context, 24), dpToPx(context, 24)));
            viewHolder = new TipsViewHolder();
            viewHolder.titleView = tipTextView;
            viewHolder.iconView = closeView;
            applyContentView(row);
        }
        tipTextView.setText(text);
    }

    /** The bubble's close icon (the text row's, or the built help bubble's) tells the listener. */
    public void setCloseClickListener(View.OnClickListener listener) {
        if (viewHolder != null && viewHolder.iconView != null) {
            viewHolder.iconView.setOnClickListener(listener);
        }
    }

    /** Where the arrow stands on the bubble (Gravity.TOP: the bubble shows below its anchor). */
    public void setArrowGravity(int gravity) {
        this.gravity = Gravity.getAbsoluteGravity(gravity, contentView.getLayoutDirection());
        tipsLayout.setArrowGravity(this.gravity);
    }

    public int getArrowHeight() {
        return tipsLayout.getArrowHeight();
    }

    /** Shows the bubble with its arrow at the anchor's middle edge. */
    public void showAtAnchor(View anchor) {
        if (anchor == null || isShowing()) {
            return;
        }
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int xOffset = anchor.getWidth() / 2 - (horizontal == Gravity.LEFT ? EDGE_MARGIN
                : horizontal == Gravity.RIGHT ? width - EDGE_MARGIN : width / 2) + offset;
        int yOffset = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -(anchor.getHeight() + height) : 0;
        contentView.getViewTreeObserver().addOnWindowAttachListener(attachListener);
        showAsDropDown(anchor, xOffset, yOffset);
    }

    public void hideTips() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** Scales and fades the bubble out, then closes the window. */
    @Override
    public void dismiss() {
        if (dismissAnimating) {
            return;
        }
        if (popupRootView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        dismissAnimating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(200L);
        animator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        animator.addUpdateListener(new DismissAnimationUpdateListener(this));
        animator.addListener(new DismissAnimationListener(this));
        animator.start();
    }

    public static void onDismissAnimationEnd(DisplayUtils popup) {
        popup.closeWindow();
    }

    public static void onDismissAnimationCancel(DisplayUtils popup) {
        popup.closeWindow();
    }

    private void closeWindow() {
        super.dismiss();
    }

    /** The bubble is in: its text is read out. */
    public void onShowFinished() {
        if (viewHolder != null && viewHolder.getTitleView() != null) {
            contentView.announceForAccessibility(viewHolder.getTitleView().getText());
        }
    }

    /** Lets go of the listeners once the window is gone. */
    public void release() {
        if (popupRootView != null) {
            popupRootView.removeOnLayoutChangeListener(layoutChangeListener);
        }
        popupRootView = null;
    }

    public static void buildArrowPath(DisplayUtils popup, Path path, PointF arrowPoint, View view) {
        VTipsContainer.drawArrow(popup.container, path, arrowPoint, view);
    }
}
