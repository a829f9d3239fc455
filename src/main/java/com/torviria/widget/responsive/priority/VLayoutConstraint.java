/*
 * Arranges two or more children in a single left-to-right row with help from a
 * SimpleLayoutDelegate. onMeasure first runs calculate on the delegate's entries. It then finds,
 * for each child, the entry item whose key is "k_" plus the child's hash code, requires one to
 * exist, and measures the child at zero width and the parent's height. onLayout then places the
 * children side by side at their measured sizes. With fewer than two children neither step touches
 * them, and the view always takes the sizes from its measure specs.
 */
package com.torviria.widget.responsive.priority;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Objects;

import app.dimen.GridContainer;
import app.dimen.GridDelegate;
import app.dimen.GridHost;

import breakpoint.BreakPointChangeListener;
import breakpoint.DefaultBreakPointChangeListener;

import app.layout.BaseLayoutDelegate;
import app.layout.LayoutDelegate;
import app.layout.LayoutItem;
import app.layout.SimpleLayoutDelegate;

public class VLayoutConstraint extends FrameLayout implements GridHost {
    public final SimpleLayoutDelegate autoLayout = new SimpleLayoutDelegate(0);
    /**
     * Made with only the host view, so the XML attributes are not passed to it.
     */
    public final GridDelegate gridDelegate = new GridDelegate(this);

    public VLayoutConstraint(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VLayoutConstraint(Context context, AttributeSet attributeSet, int i2) {
        // The field initializers for both delegates run right after this super call.
        super(context, attributeSet, i2, 0);
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return new DefaultBreakPointChangeListener(this);
    }

    @Override // app.dimen.GridHost
    public GridContainer getGridContainer() {
        return this.gridDelegate;
    }

    public LayoutDelegate getIAutoLayout() {
        return this.autoLayout;
    }

    @Override // android.view.View
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.gridDelegate.onConfigurationChanged(configuration);
    }

    @Override // android.widget.FrameLayout, android.view.ViewGroup
    public final void onLayout(boolean z, int i2, int i3, int i4, int i5) {
        int childCount = getChildCount();
        // With zero or one child, nothing is laid out.
        if (childCount >= 2) {
            int i6 = 0;
            for (int i7 = 0; i7 < childCount; i7++) {
                View childAt = getChildAt(i7);
                int measuredWidth = childAt.getMeasuredWidth();
                int measuredHeight = childAt.getMeasuredHeight();
                // Top is always 0 and padding is ignored: widths 100 and 200 give spans 0–100 and
                // 100–300.
                childAt.layout(i6, 0, measuredWidth + i6, measuredHeight);
                i6 += measuredWidth;
            }
        }
    }

    @Override // android.widget.FrameLayout, android.view.View
    public final void onMeasure(int i2, int i3) {
        LayoutItem layoutItemImpl;
        int size = View.MeasureSpec.getSize(i2);
        int size2 = View.MeasureSpec.getSize(i3);
        int childCount = getChildCount();
        if (childCount >= 2) {
            float f2 = size;
            SimpleLayoutDelegate simpleLayoutDelegate = this.autoLayout;
            LayoutItem layoutItem = null;
            // Entries receive the full width until one has a non-null secondItem, and every entry
            // after that is calculated with 0. With three entries whose first has a secondItem,
            // the calls are calculate(w), calculate(0), calculate(0).
            for (int i4 = 0; i4 <= ((ArrayList) simpleLayoutDelegate.impl).size() - 1; i4++) {
                if (layoutItem != null) {
                    ((BaseLayoutDelegate) ((ArrayList) simpleLayoutDelegate.impl).get(i4)).calculate(0.0f);
                } else {
                    ((BaseLayoutDelegate) ((ArrayList) simpleLayoutDelegate.impl).get(i4)).calculate(f2);
                    layoutItem = ((BaseLayoutDelegate) ((ArrayList) simpleLayoutDelegate.impl).get(i4)).secondItem;
                }
            }
            for (int i5 = 0; i5 < childCount; i5++) {
                View childAt = getChildAt(i5);
                ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                SimpleLayoutDelegate simpleLayoutDelegate2 = this.autoLayout;
                int iHashCode = childAt.hashCode();
                StringBuilder sb = new StringBuilder();
                sb.append("k_");
                sb.append(iHashCode);
                String string = sb.toString();
                // The key always starts with "k_", so it is never empty; only an empty entry list
                // skips the search, e.g. hash 12345 gives "k_12345".
                if (TextUtils.isEmpty(string) || ((ArrayList) simpleLayoutDelegate2.impl).isEmpty()) {
                    layoutItemImpl = null;
                } else {
                    layoutItemImpl = null;
                    for (int i6 = 0; i6 <= ((ArrayList) simpleLayoutDelegate2.impl).size() - 1; i6++) {
                        BaseLayoutDelegate baseLayoutDelegate = (BaseLayoutDelegate) ((ArrayList) simpleLayoutDelegate2.impl).get(i6);
                        if (!TextUtils.isEmpty(string)) {
                            layoutItemImpl = baseLayoutDelegate.firstItem;
                            // The first item is checked before the second, and the first matching
                            // entry ends the search.
                            if (!TextUtils.equals(string, layoutItemImpl.key)) {
                                layoutItemImpl = baseLayoutDelegate.secondItem;
                                if (!TextUtils.equals(string, layoutItemImpl.key)) {
                                    layoutItemImpl = null;
                                }
                            }
                        } else {
                            layoutItemImpl = null;
                        }
                        if (layoutItemImpl != null) {
                            break;
                        }
                    }
                }
                // every child is expected to have a matching layout item
                Objects.requireNonNull(layoutItemImpl);
                // Reached only when a match was found; a child with no matching key has already
                // thrown NullPointerException.
                layoutParams.width = 0;
                layoutParams.height = size2;
                // A width of 0 gives an exact zero-width spec; the height follows the parent's
                // height spec under getChildMeasureSpec's rules.
                childAt.measure(ViewGroup.getChildMeasureSpec(i2, 0, layoutParams.width), ViewGroup.getChildMeasureSpec(i3, 0, layoutParams.height));
            }
        }
        // Runs on every measure pass, whatever the child count.
        filterBreakPoint(-2, null, null, null);
        // The spec sizes are used as they are, whatever the spec modes.
        setMeasuredDimension(size, size2);
    }
}
