/*
 * Reads padding attributes from XML into an EdgeParam of resource ids and applies at once any that
 * ResourcesBridge maps. It then stores paddings.copy() on the view's BaseViewAttr, where
 * ConfigAttrParser.onPaddingChanged reads them on a configuration change. A single padding
 * attribute takes precedence over the per-side ones, and the presence of start or end switches to
 * relative padding.
 */
package com.torviria.resmap.attr;

import android.content.res.TypedArray;
import android.view.View;

import com.torviria.resmap.R;
import com.torviria.resmap.bridge.ResourcesBridge;

public class PaddingAttrParser implements BaseAttrParser<View> {
    /**
     * One instance per parser, reused across calls and never cleared, so any field a call does not
     * assign keeps its value from an earlier parse.
     */
    final ParserUtil.EdgeParam paddings = new ParserUtil.EdgeParam();

    @Override
    public int[] getStyleableAttr() {
        return R.styleable.LayoutAttr;
    }

    @Override
    public void parserAttrIds(View view, TypedArray array, ResourcesBridge resources) {
        // edge is read even when the attribute is absent, in which case it is 0; useEdge, not
        // edge, decides which branch runs.
        paddings.edge = array.getResourceId(R.styleable.LayoutAttr_android_padding, 0);
        paddings.useEdge = array.hasValue(R.styleable.LayoutAttr_android_padding);
        if (!paddings.useEdge) {
            paddings.top = array.getResourceId(R.styleable.LayoutAttr_android_paddingTop, 0);
            paddings.bottom = array.getResourceId(R.styleable.LayoutAttr_android_paddingBottom, 0);
            // Either start or end being present selects start/end. fitRtl is only ever set to true
            // here.
            if (array.hasValue(R.styleable.LayoutAttr_android_paddingStart)
                    || array.hasValue(R.styleable.LayoutAttr_android_paddingEnd)) {
                paddings.start = array.getResourceId(R.styleable.LayoutAttr_android_paddingStart, 0);
                paddings.end = array.getResourceId(R.styleable.LayoutAttr_android_paddingEnd, 0);
                paddings.fitRtl = true;
            } else {
                paddings.left = array.getResourceId(R.styleable.LayoutAttr_android_paddingLeft, 0);
                paddings.right = array.getResourceId(R.styleable.LayoutAttr_android_paddingRight, 0);
            }
        }

        // doNewAttrs runs before the attr is stored. It returns true when any side changed, and
        // only then is a new layout requested.
        boolean isApply = doNewAttrs(view, resources);
        if (isApply) {
            view.requestLayout();
        }
        BaseViewAttr attr = ParserUtil.getBaseViewAttr(view);
        if (attr != null) {
            attr.setPaddings(paddings.copy());
        }
    }

    private boolean doNewAttrs(View view, ResourcesBridge resources) {
        boolean isApply = false;
        if (paddings.useEdge) {
            // The edge value is applied only when the bridge reports a mapping for that id.
            // Otherwise nothing changes and false is returned.
            if (resources.hasMapId(paddings.edge)) {
                int padding = resources.getDimensionPixelSize(paddings.edge);
                view.setPadding(padding, padding, padding, padding);
                isApply = true;
            }
        } else {
            ParserUtil.MapVal mapTop = new ParserUtil.MapVal(resources, paddings.top);
            // Each side passes the view's current padding to getMapDimen. The changed() results
            // are OR-ed together, so one changed side is enough to rewrite all four.
            int top = mapTop.getMapDimen(view.getPaddingTop());
            isApply |= mapTop.changed();

            ParserUtil.MapVal mapBottom = new ParserUtil.MapVal(resources, paddings.bottom);
            int bottom = mapBottom.getMapDimen(view.getPaddingBottom());
            isApply |= mapBottom.changed();

            if (paddings.fitRtl) {
                ParserUtil.MapVal mapStart = new ParserUtil.MapVal(resources, paddings.start);
                int start = mapStart.getMapDimen(view.getPaddingStart());
                isApply |= mapStart.changed();

                ParserUtil.MapVal mapEnd = new ParserUtil.MapVal(resources, paddings.end);
                int end = mapEnd.getMapDimen(view.getPaddingEnd());
                isApply |= mapEnd.changed();
                // The relative setter keeps start/end following the layout direction.
                if (isApply) {
                    view.setPaddingRelative(start, top, end, bottom);
                }
            } else {
                ParserUtil.MapVal mapLeft = new ParserUtil.MapVal(resources, paddings.left);
                // Left/right fall back to the current left/right padding.
                int left = mapLeft.getMapDimen(view.getPaddingLeft());
                isApply |= mapLeft.changed();

                ParserUtil.MapVal mapRight = new ParserUtil.MapVal(resources, paddings.right);
                int right = mapRight.getMapDimen(view.getPaddingRight());
                isApply |= mapRight.changed();
                if (isApply) {
                    view.setPadding(left, top, right, bottom);
                }
            }
        }
        return isApply;
    }
}
