package com.torviria.resmap.attr;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.resmap.R;
import com.torviria.resmap.bridge.ResourcesBridge;

/**
 * Helpers of the attribute parsers: the BaseViewAttr kept in a view's tag, resource id checks and
 * paddings given as dimension resource ids.
 */
public class ParserUtil {

    /** Resource ids of the four sides, the relative sides, or one id for all (edge). */
    public static class EdgeParam {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int start;
        public int end;
        public int edge;
        public boolean useEdge;
        public boolean fitRtl;

        public EdgeParam copy() {
            EdgeParam p = new EdgeParam();
            p.left = left;
            p.top = top;
            p.right = right;
            p.bottom = bottom;
            p.start = start;
            p.end = end;
            p.edge = edge;
            p.useEdge = useEdge;
            p.fitRtl = fitRtl;
            return p;
        }
    }

    /** A dimension id resolved through the bridge: it changes the value only where the bridge maps the id. */
    public static class MapVal {
        private final ResourcesBridge resources;
        private final int resId;
        private boolean changed;

        public MapVal(ResourcesBridge resources, int resId) {
            this.resources = resources;
            this.resId = resId;
        }

        public int getMapDimen(int defaultValue) {
            changed = isValidResId(resId) && resources.hasMapId(resId);
            return changed ? resources.getDimensionPixelSize(resId) : defaultValue;
        }

        public boolean changed() {
            return changed;
        }
    }

    public static boolean isValidResId(int resId) {
        return (resId >>> 24) != 0 && resId != -1;
    }

    public static BaseViewAttr getBaseViewAttr(View view) {
        Object tag = view == null ? null : view.getTag(R.id.tag_origin_res_map_view_attrs);
        return tag instanceof BaseViewAttr ? (BaseViewAttr) tag : null;
    }

    public static BaseViewAttr getOrCreateViewAttr(View view) {
        BaseViewAttr attr = getBaseViewAttr(view);
        if (attr == null) {
            attr = view instanceof TextView ? new TextViewAttr() : view instanceof ImageView ? new ImageViewAttr() : new BaseViewAttr();
            view.setTag(R.id.tag_origin_res_map_view_attrs, attr);
        }
        return attr;
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Sets the view's padding from dimension resource ids (0 keeps that side) and keeps the ids,
     * so that a configuration change applies them again.
     */
    public static void setViewPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        EdgeParam paddings = new EdgeParam();
        paddings.left = left;
        paddings.top = top;
        paddings.right = right;
        paddings.bottom = bottom;
        getOrCreateViewAttr(view).setPaddings(paddings);
        view.setPadding(dimen(view, left, view.getPaddingLeft()), dimen(view, top, view.getPaddingTop()),
                dimen(view, right, view.getPaddingRight()), dimen(view, bottom, view.getPaddingBottom()));
    }

    private static int dimen(View view, int resId, int defaultValue) {
        return isValidResId(resId) ? view.getResources().getDimensionPixelSize(resId) : defaultValue;
    }
}
