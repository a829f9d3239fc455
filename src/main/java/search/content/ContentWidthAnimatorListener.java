/*
 * Start and end listener for the content width-and-margin animation. It drives SearchContentHelper
 * between startSize and endSize in the expanding or collapsing direction. On start it removes one
 * RelativeLayout rule, applies progress 0 and notifies the delegate. On end it applies progress 1,
 * sets accessibility importance, adds the final layout rule, notifies the delegate and, after a
 * collapse, reapplies the default width.
 */
package search.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.search.R;
import com.torviria.widget.search.SearchViewHost;

public final class ContentWidthAnimatorListener extends AnimatorListenerAdapter {
    public final Animator.AnimatorListener delegate;
    public final SearchContentHelper contentHelper;
    public final boolean expanding;
    public final int startSize;
    public final int endSize;

    public ContentWidthAnimatorListener(SearchContentHelper contentHelper, boolean expanding, int startSize, int endSize, SearchViewHost.AnimatorCallback delegate) {
        this.contentHelper = contentHelper;
        this.expanding = expanding;
        this.startSize = startSize;
        this.endSize = endSize;
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchViewSearchContentHelper", "executeSearchContentWidthAndMarginAnim onAnimationEnd");
        }

        // The final progress of 1 is applied before any layout rule is added back.
        contentHelper.updateWidthAndMarginStart(1.0f, startSize, endSize, expanding);

        // Expanding ends with the content hidden from accessibility and anchored to the start of
        // the right button. Collapsing makes the content important for accessibility again, and in
        // search mode 0 aligns it to the parent's end; in other modes no rule is added.
        if (expanding) {
            if (contentHelper.isViewAvailable()) {
                // Expanded content is hidden from accessibility; collapsing makes it important again.
                contentHelper.view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            // Every rule change requires RelativeLayout params; any other params type is skipped
            // without error.
            if (contentHelper.isViewAvailable()
                    && contentHelper.view.getLayoutParams() != null
                    && contentHelper.view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) contentHelper.view.getLayoutParams())
                        .addRule(RelativeLayout.START_OF, R.id.vigour_search_right_btn);
            }
        } else {
            if (contentHelper.isViewAvailable()) {
                contentHelper.view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (contentHelper.searchMode == 0
                    && contentHelper.isViewAvailable()
                    && contentHelper.view.getLayoutParams() != null
                    && contentHelper.view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) contentHelper.view.getLayoutParams())
                        .addRule(RelativeLayout.ALIGN_PARENT_END);
            }
        }

        Animator.AnimatorListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAnimationEnd(animator);
        }

        // After a collapse, and only after the delegate has run, a positive defaultContentWidth is
        // reapplied with a start margin of 0, since Math.max(-1, 0) is 0. A width of 0 or less
        // keeps the animated size.
        if (!expanding && contentHelper.isReady()) {
            int width = contentHelper.defaultContentWidth;
            if (width > 0) {
                contentHelper.setWidthAndMarginStart(width, Math.max(-1, 0));
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchViewSearchContentHelper", "executeSearchContentWidthAndMarginAnim onAnimationStart");
        }

        // Before the first frame, the rule that is not the one added back at the end is removed. A
        // collapse in mode 0 drops START_OF. Every other case, including a collapse in another
        // mode, drops ALIGN_PARENT_END.
        if (!expanding && contentHelper.searchMode == 0) {
            if (contentHelper.isViewAvailable()
                    && contentHelper.view.getLayoutParams() != null
                    && contentHelper.view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) contentHelper.view.getLayoutParams())
                        .removeRule(RelativeLayout.START_OF);
            }
        } else {
            if (contentHelper.isViewAvailable()
                    && contentHelper.view.getLayoutParams() != null
                    && contentHelper.view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) contentHelper.view.getLayoutParams())
                        .removeRule(RelativeLayout.ALIGN_PARENT_END);
            }
        }

        // Progress 0 is applied after the rule change and before the delegate's onAnimationStart.
        contentHelper.updateWidthAndMarginStart(0.0f, startSize, endSize, expanding);

        Animator.AnimatorListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAnimationStart(animator);
        }
    }
}
