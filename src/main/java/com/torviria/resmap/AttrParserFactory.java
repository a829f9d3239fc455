/*
 * Runs the attribute parsers for a newly inflated view. doParser first attaches the view's
 * BaseViewAttr tag and runs a ConfigAttrParser. It then runs every registered parser whose view
 * class matches the view, in registration order. All callers share one registration map, and
 * writes to it are synchronized on the factory. Each parse works on a snapshot of that map, so a
 * registration from another thread never changes a parse already under way.
 */
package com.torviria.resmap;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.resmap.attr.BaseAttrParser;
import com.torviria.resmap.attr.ConfigAttrParser;
import com.torviria.resmap.attr.PaddingAttrParser;
import com.torviria.resmap.attr.ParserUtil;
import com.torviria.resmap.bridge.ResourcesBridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The attribute parsers by view class. Every view gets the padding and config parsers; a parser
 * registered for a class also runs for its subclasses.
 */
class AttrParserFactory {
    private static final String TAG = "AttrParserFactory";
    private static final AttrParserFactory INSTANCE = new AttrParserFactory();
    /**
     * Insertion order is run order, and View.class comes first. Registering a class that is
     * already present replaces its parser but keeps its place in the order.
     */
    private final Map<Class<? extends View>, Class<? extends BaseAttrParser<View>>> parsers = new LinkedHashMap<>();

    static AttrParserFactory get() {
        return INSTANCE;
    }

    private AttrParserFactory() {
        parsers.put(View.class, PaddingAttrParser.class);
    }

    synchronized void registerParser(Class<? extends View> clazz, Class<? extends BaseAttrParser<View>> parserClazz) {
        parsers.put(clazz, parserClazz);
    }

    void doParser(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The view's context must return a ResourcesBridge, as a ContextBridge does; otherwise
        // this cast throws ClassCastException before any parser runs.
        ResourcesBridge resources = (ResourcesBridge) view.getContext().getResources();
        ParserUtil.getOrCreateViewAttr(view);
        parse(view, new ConfigAttrParser(), attrs, defStyleAttr, defStyleRes, resources);
        Map<Class<? extends View>, Class<? extends BaseAttrParser<View>>> copy;
        synchronized (this) {
            copy = new LinkedHashMap<>(parsers);
        }
        for (Map.Entry<Class<? extends View>, Class<? extends BaseAttrParser<View>>> e : copy.entrySet()) {
            if (!e.getKey().isInstance(view)) {
                continue;
            }
            try {
                // Each view gets a fresh parser built by its no-argument constructor. A parser
                // class that cannot be built is logged and skipped, and the remaining parsers
                // still run.
                parse(view, e.getValue().getDeclaredConstructor().newInstance(), attrs, defStyleAttr, defStyleRes, resources);
            } catch (ReflectiveOperationException ex) {
                VLogUtils.e(TAG, "doParser() " + e.getValue(), ex);
            }
        }
    }

    private static void parse(View view, BaseAttrParser<View> parser, AttributeSet attrs, int defStyleAttr, int defStyleRes, ResourcesBridge resources) {
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, parser.getStyleableAttr(), defStyleAttr, defStyleRes);
        try {
            parser.parserAttrIds(view, array, resources);
        } finally {
            // The array is recycled even when the parser throws.
            array.recycle();
        }
    }
}
