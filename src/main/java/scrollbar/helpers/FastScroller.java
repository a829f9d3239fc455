/*
 * Draws a thin scroll bar and a wider draggable handle in the host's overlay, and sizes and places
 * them from the host's scroll range, extent and offset. Scroll reports call onContentScrolled: it
 * attaches the views once, lays them out, fades in the active bar and posts a delayed hide. A drag
 * on the handle lays the handle out under the finger and asks the host to scroll to match. While
 * dragging, it shows the host's popup text beside the handle. The handle takes the place of the
 * thin bar whenever useHandleView is set.
 */
package scrollbar.helpers;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.TextView;

/**
 * The scroll bar (a thin thumb that shows while the content scrolls) and the fast-scroll handle
 * (a wider thumb that can be dragged, with an optional popup of the host's section text), drawn
 * in the host's overlay.
 */
public class FastScroller {

    /** The scrolling view as the scroller sees it. */
    public interface Host {
        CharSequence getPopupText();

        int getScrollExtent();

        void addTouchController(BaseTouchController touchController);

        int getHorizontalOffset();

        void addScrollListener(ScrollRunnable scrollRunnable);

        ViewGroupOverlay getOverlay();

        int getVerticalOffset();

        int getItemCount();

        int getHorizontalExtent();

        /** Scrolls so that the thumb's top stands at offset (in the view's coordinates). */
        void scrollToOffset(int offset);

        int getVerticalRange();

        void fling(int velocity);

        int getHorizontalRange();
    }

    /** Shows and hides one part of the scroller. */
    public interface Action {
        void slideOutView(View view);

        void fadeOutView(View view);

        void fadeInView(View view);

        void fadeInAnimated(View view);
    }

    /**
     * Milliseconds after the last scroll, or after a drag ends, before both bars slide out.
     */
    private static final long HIDE_DELAY = 1500L;

    public final ViewGroup view;
    public final Host host;
    public final View thumbView;
    public final View handleView;
    public final TextView popupView;
    public final Action thumbAction;
    public final Action handleAction;

    /**
     * When both flags are set, onContentScrolled fades in only the handle, since both bars are
     * laid out at the same top.
     */
    public boolean useThumbView = true;
    public boolean useHandleView = true;
    public boolean textPopupViewEnabled = true;
    public boolean editingMode;
    public boolean enabled = true;
    public int popupViewAnimationDelta;
    public int lastScrollDy;
    public int paddingTop;
    public int paddingBottom;
    public int topInset;
    public int bottomInset;

    /**
     * Pixel sizes filled in by reloadResources; they are zero until the constructor calls it.
     */
    private int thumbWidth;
    private int handleWidth;
    private int minThumbLength;
    private int touchWidth;
    /**
     * Translucent black by default; setScrollBarColor makes the handle the same colour but fully
     * opaque.
     */
    private int scrollBarColor = 0x66000000;
    /**
     * Non-zero only during onOverScroll, so later layouts ignore the pull.
     */
    private int overScroll;
    private boolean attached;
    private boolean dragging;
    /**
     * Distance from the touch to the handle's top at ACTION_DOWN, so the handle keeps its grip
     * point instead of jumping to the finger.
     */
    private int dragOffset;
    /**
     * A single instance, so removeCallbacks can cancel a hide that is already posted.
     */
    private final Runnable hideRunnable = this::hide;

    public FastScroller(ViewGroup view, Host host, Rect padding, Action thumbAction, Action handleAction) {
        this.view = view;
        this.host = host;
        if (padding != null) {
            paddingTop = padding.top;
            paddingBottom = padding.bottom;
        }
        this.thumbAction = thumbAction;
        this.handleAction = handleAction;
        thumbView = new View(view.getContext());
        handleView = new View(view.getContext());
        popupView = new TextView(view.getContext());
        popupView.setTextColor(0xFFFFFFFF);
        popupView.setTextSize(16);
        popupView.setBackground(FastScrollUtils.createPopupBackground(view.getContext(), view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? 0 : 1, 0xCC000000));
        // Hidden until showPopup gives it text during a drag.
        popupView.setAlpha(0F);
        reloadResources();
        // Both registrations go to the host; ScrollViewHost ignores them because its view forwards
        // scrolls and touches itself.
        host.addTouchController(new BaseTouchController(this));
        host.addScrollListener(new ScrollRunnable(this));
    }

    /** Re-reads the sizes (after a configuration change) and redraws the bars. */
    public void reloadResources() {
        thumbWidth = FastScrollUtils.dpToPx(3, view.getContext());
        handleWidth = FastScrollUtils.dpToPx(6, view.getContext());
        minThumbLength = FastScrollUtils.dpToPx(40, view.getContext());
        touchWidth = FastScrollUtils.dpToPx(24, view.getContext());
        int padding = FastScrollUtils.dpToPx(8, view.getContext());
        popupView.setPadding(padding, padding, padding, padding);
        setScrollBarColor(scrollBarColor);
    }

    public void setScrollBarColor(int color) {
        scrollBarColor = color;
        thumbView.setBackground(bar(color, thumbWidth));
        // OR-ing in 0xFF000000 forces full alpha, so 0x66000000 becomes opaque black for the
        // handle.
        handleView.setBackground(bar(color | 0xFF000000, handleWidth));
    }

    private static GradientDrawable bar(int color, int width) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // A radius of half the width rounds the bar's ends fully.
        drawable.setCornerRadius(width / 2F);
        return drawable;
    }

    public void setScrollBarEnabled(boolean enabled) {
        useThumbView = enabled;
        updateThumb();
    }

    public void setFastScrollBarEnabled(boolean enabled) {
        useHandleView = enabled;
        updateThumb();
    }

    public void setScrollBarShow(boolean show) {
        // A disabled part is always hidden, whatever show asks.
        show(thumbAction, thumbView, show && useThumbView);
    }

    public void setFastScrollBarShow(boolean show) {
        show(handleAction, handleView, show && useHandleView);
    }

    private void show(Action action, View bar, boolean show) {
        // Attaching and laying out first makes the fade act on views already in place.
        attach();
        updateThumb();
        if (show) {
            action.fadeInView(bar);
        } else {
            action.slideOutView(bar);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            // Re-enabling does not attach again; the next content scroll does.
            detach();
        }
    }

    /** The content moved: shows the bars, follows the content and hides them again later. */
    public void onContentScrolled() {
        if (!enabled) {
            return;
        }
        attach();
        updateThumb();
        // When the content fits (range no larger than extent), the bars are laid out but never
        // shown or scheduled to hide.
        if (host.getVerticalRange() <= host.getScrollExtent()) {
            return;
        }
        if (useThumbView && !useHandleView) {
            thumbAction.fadeInView(thumbView);
        }
        if (useHandleView) {
            handleAction.fadeInView(handleView);
        }
        scheduleHide();
    }

    public void refreshState() {
        onContentScrolled();
    }

    public void requestUpdate() {
        // Posting defers the update until the view's current layout has run, so the host reports
        // up-to-date range and offset.
        view.post(this::refreshState);
    }

    /** The content is pulled dy px past its edge; the bars move with it. */
    public void onOverScroll(int dy) {
        // Set only for this one layout and cleared at once, so the bars shift by dy just this
        // time.
        overScroll = dy;
        updateThumb();
        overScroll = 0;
    }

    public void translateY(float translationY) {
        thumbView.setTranslationY(translationY);
        handleView.setTranslationY(translationY);
        popupView.setTranslationY(translationY);
    }

    private void scheduleHide() {
        view.removeCallbacks(hideRunnable);
        // No hide is queued mid-drag; ACTION_UP calls this again to queue it.
        if (!dragging) {
            view.postDelayed(hideRunnable, HIDE_DELAY);
        }
    }

    private void hide() {
        thumbAction.slideOutView(thumbView);
        handleAction.slideOutView(handleView);
    }

    private void attach() {
        // Adds all three views once; the bars start transparent and slid out, so nothing shows
        // until a scroll fades one in.
        if (!attached) {
            ViewGroupOverlay overlay = host.getOverlay();
            overlay.add(thumbView);
            overlay.add(handleView);
            overlay.add(popupView);
            thumbView.setAlpha(0F);
            handleView.setAlpha(0F);
            thumbAction.slideOutView(thumbView);
            handleAction.slideOutView(handleView);
            attached = true;
        }
    }

    public void detach() {
        view.removeCallbacks(hideRunnable);
        if (attached) {
            ViewGroupOverlay overlay = host.getOverlay();
            overlay.remove(thumbView);
            overlay.remove(handleView);
            overlay.remove(popupView);
            attached = false;
        }
    }

    /** The bar being shown: the handle when the fast-scroll bar is on, else the thumb. */
    private View bar() {
        return useHandleView ? handleView : thumbView;
    }

    /**
     * The handle, or any bar with no range, has a fixed length: 40dp capped at the track.
     */
    private int barLength() {
        int range = host.getVerticalRange();
        int track = view.getHeight() - topInset - bottomInset;
        if (useHandleView || range <= 0) {
            return Math.min(minThumbLength, track);
        }
        // The thin bar is proportional: with a 1000 px track, extent 500 and range 4000 it is 125
        // px, raised to 40dp if shorter and capped at the track; the long cast keeps the product
        // from overflowing.
        return Math.min(track, Math.max(minThumbLength, (int) ((long) track * host.getScrollExtent() / range)));
    }

    /** The bar's top in the view for the content's current offset. */
    private int barTop() {
        // Example: range 4000, extent 1000 gives 3000 scrollable px; height 1100, insets 50 and
        // 50, bar 100 leave a 900 px track.
        int scrollable = host.getVerticalRange() - host.getScrollExtent();
        int track = view.getHeight() - topInset - bottomInset - barLength();
        if (scrollable <= 0 || track <= 0) {
            return topInset;
        }
        // Offset 1500 then gives 50 + 900 * 1500 / 3000 = 500; offsets past the scrollable range
        // are clamped to the track's end.
        return topInset + (int) ((long) track * Math.min(host.getVerticalOffset(), scrollable) / scrollable);
    }

    /** Lays the bars out where the content's offset puts them. */
    public void updateThumb() {
        // Recomputed on every layout, so padding changes on the view are picked up.
        topInset = paddingTop + view.getPaddingTop();
        bottomInset = paddingBottom + view.getPaddingBottom();
        // While dragging, the handle keeps its own top so that this layout does not pull it away
        // from the finger.
        int top = dragging ? handleView.getTop() : barTop() + overScroll;
        int length = barLength();
        layoutBar(thumbView, thumbWidth, top, length);
        layoutBar(handleView, handleWidth, top, length);
    }

    private void layoutBar(View bar, int width, int top, int length) {
        // Bars sit 2dp in from the trailing edge: the right edge, or the left in RTL.
        int margin = FastScrollUtils.dpToPx(2, view.getContext());
        if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            bar.layout(margin, top, margin + width, top + length);
        } else {
            bar.layout(view.getWidth() - margin - width, top, view.getWidth() - margin, top + length);
        }
    }

    /** Drags the handle; true while the scroller takes the touch. */
    public boolean handleTouchEvent(MotionEvent event) {
        // Only the handle can be dragged, and not in editing mode.
        if (!enabled || editingMode || !useHandleView) {
            return false;
        }
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The touch must fall within touchWidth of the bar's edge and vertically on the
                // handle, and the handle must be attached and visible.
                boolean atEdge = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                        ? event.getX() < touchWidth : event.getX() > view.getWidth() - touchWidth;
                if (!attached || handleView.getAlpha() == 0F || !atEdge || y < handleView.getTop() || y > handleView.getBottom()) {
                    return false;
                }
                // From here until ACTION_UP or ACTION_CANCEL, updateThumb leaves the handle where
                // the drag puts it.
                dragging = true;
                dragOffset = y - handleView.getTop();
                // Keeps the parent from taking over the drag, and cancels any pending hide so the
                // handle stays while held.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                view.removeCallbacks(hideRunnable);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                int length = barLength();
                // Clamps the top between topInset and the last top that still fits the bar; with
                // height 1100, insets 50 and length 100 that is 50 to 950.
                int top = Math.max(topInset, Math.min(y - dragOffset, view.getHeight() - bottomInset - length));
                layoutBar(handleView, handleWidth, top, length);
                // The host turns this thumb top into a content offset.
                host.scrollToOffset(top);
                showPopup(top);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // The popup fades out over 200 ms.
                popupView.animate().alpha(0F).setDuration(200L).start();
                scheduleHide();
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while a drag is under
                // way.
                return dragging;
        }
    }

    private void showPopup(int top) {
        // With the popup disabled, or no text from the host, the popup is hidden.
        CharSequence text = textPopupViewEnabled ? host.getPopupText() : null;
        if (text == null) {
            popupView.setAlpha(0F);
            return;
        }
        popupView.setText(text);
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();
        int gap = touchWidth + popupViewAnimationDelta;
        // Centres the popup on the bar's middle, never above the view's top, and sets it
        // touchWidth plus popupViewAnimationDelta in from the edge.
        int popupTop = Math.max(0, top + barLength() / 2 - height / 2);
        if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            popupView.layout(gap, popupTop, gap + width, popupTop + height);
        } else {
            popupView.layout(view.getWidth() - gap - width, popupTop, view.getWidth() - gap, popupTop + height);
        }
        popupView.setAlpha(1F);
    }
}
