/*
 * Wraps an Android Resources object so that most id-based lookups first pass the id through a
 * MapInterface helper, then read the resulting id from the base Resources. If that read throws,
 * the getter logs the entry names of both ids and retries with the caller's original id. getValue,
 * getValueForDensity and getQuantityText skip this step and pass the id through unchanged. The
 * static factory picks a superclass constructor by SDK level and ResMapManager.isFitClassLoad().
 * Every constructor then runs checkImpl, which copies the base's hidden mResourcesImpl into this
 * wrapper so inherited methods read from the same implementation. The helper and the
 * demestic-pattern flag are set after construction through resMapHelper and setDemesticPattern.
 */
package com.torviria.resmap.bridge;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import com.torviria.core.utils.VLogUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.map.MapInterface;

import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Resources wrapper that relocates resource ids through a {@link MapInterface} before delegating to the base Resources.
 */
public class ResourcesBridge extends Resources {
    static final String TAG = "ResourcesBridge";
    private final Resources mBase;
    /**
     * Starts as the shared empty helper, so getMapId always has a helper to call even before
     * resMapHelper runs.
     */
    private MapInterface mapHelper = ContextBridge.EmptyResHelper.INSTANCE;
    /**
     * A static reflective handle shared by all instances; the first checkImpl call resolves it,
     * and later calls reuse it.
     */
    private static Field mResourcesImplField = null;
    /**
     * Pushed into mapHelper on every getMapId call, so a helper installed after setDemesticPattern
     * still sees the current value.
     */
    private boolean mIsDemesticPattern;

    /**
     * Passes null to the one-argument superclass constructor; the impl the superclass reads from
     * is only set once checkImpl copies it from the base.
     */
    public ResourcesBridge(Resources resource) {
        super(null);
        mBase = resource;
        checkImpl();
    }

    @Override
    public String getQuantityString(int id, int quantity) {
        // Each translating getter follows this pattern: read the mapped id, and on any exception
        // log and retry with the original id. An exception from the retry reaches the caller.
        try {
            return getBase().getQuantityString(getMapId(id), quantity);
        } catch (Exception e) {
            // Logging runs in its own try so that a failure in getResourceEntryName or getMapId
            // cannot hide the fallback read below. getResourceEntryName is not overridden, so it
            // resolves through the impl copied by checkImpl.
            try {
                VLogUtils.i(TAG, id + " getQuantityString exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getQuantityString exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            // Retries with the untranslated id, so an id the helper mapped to a missing resource
            // still resolves when the original exists.
            return getBase().getQuantityString(id, quantity);
        }
    }

    @Override
    public String getString(int id) {
        try {
            return getBase().getString(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getString exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getString exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getString(id);
        }
    }

    @Override
    public CharSequence getText(int id) {
        try {
            return getBase().getText(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getText exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getText exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getText(id);
        }
    }

    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) {
        // Not translated, so TypedValue lookups by id see the caller's original resource rather
        // than the mapped one.
        getBase().getValue(id, outValue, resolveRefs);
    }

    @Override
    public InputStream openRawResource(int id) {
        try {
            // The caller owns the returned stream and must close it.
            return getBase().openRawResource(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " openRawResource exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " openRawResource exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().openRawResource(id);
        }
    }


    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) {
        try {
            return getBase().getQuantityString(getMapId(id), quantity, formatArgs);
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getQuantityString formatArgs exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getQuantityString formatArgs exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getQuantityString(id, quantity, formatArgs);
        }
    }

    @Override
    public String getString(int id, Object... formatArgs) {
        try {
            return getBase().getString(getMapId(id), formatArgs);
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getString formatArgs exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getString formatArgs exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getString(id, formatArgs);
        }
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        try {
            return getBase().getText(getMapId(id), def);
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getText exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getText exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getText(id, def);
        }
    }

    @Override
    public void getValue(String name, TypedValue outValue, boolean resolveRefs) {
        // Lookups by name are never translated, because getMapId only works on integer ids.
        getBase().getValue(name, outValue, resolveRefs);
    }

    @Override
    public InputStream openRawResource(int id, TypedValue value) {
        try {
            return getBase().openRawResource(getMapId(id), value);
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " openRawResource value exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " openRawResource value exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().openRawResource(id, value);
        }
    }

    public ResourcesBridge(Resources resource, boolean notUseExtraClassloader) {
        // The factory's last resort: it builds the superclass from the base's assets, display
        // metrics and configuration.
        super(resource.getAssets(), resource.getDisplayMetrics(), resource.getConfiguration());
        mBase = resource;
        checkImpl();
    }

    public ResourcesBridge(Resources resource, Context context) {
        // Hands the context's class loader to the one-argument superclass constructor.
        super(context.getClassLoader());
        mBase = resource;
        checkImpl();
    }

    /**
     * Example: on an SDK below VANILLA_ICE_CREAM, or when isFitClassLoad() is false, the
     * null-loader constructor is used. On VANILLA_ICE_CREAM or later with isFitClassLoad() true,
     * the context-loader constructor is used. If either throws or raises NoSuchMethodError, the
     * error is logged and control falls through to the three-argument constructor below.
     */
    public static ResourcesBridge from(Resources resource, Context ctxBridge) {
        try {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM)
                    || !ResMapManager.isFitClassLoad()) {
                return new ResourcesBridge(resource);
            } else {
                return new ResourcesBridge(resource, ctxBridge);
            }
        } catch (Exception | NoSuchMethodError e) {
            VLogUtils.e(TAG, "ResourcesBridge init error:",e);
        }
        return new ResourcesBridge(resource, true);
    }

    /**
     * Makes the wrapper share the base's implementation object so that inherited, non-overridden
     * Resources methods return the base's data. Any reflection failure is silently ignored, which
     * leaves whatever impl the superclass constructor set. Because it is public, it can be run
     * again to copy a newer impl.
     */
    public void checkImpl() {
        //to catch issue when mResourcesImpl changed symptom
        try {
            if (mResourcesImplField == null) {
                // Looked up on Resources.class because the field is declared there, not on this
                // subclass.
                mResourcesImplField = Resources.class.getDeclaredField("mResourcesImpl");
                mResourcesImplField.setAccessible(true);
            }
            Object baseImpl = mResourcesImplField.get(mBase);
            Object passImpl = mResourcesImplField.get(this);
            // Compares by reference and writes only when the two objects differ, so repeated calls
            // are cheap once the impls match.
            if (baseImpl != passImpl) {
                mResourcesImplField.set(this, baseImpl);
                VLogUtils.d(TAG, "checkImpl(), impl changed");
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public XmlResourceParser getAnimation(int id) {
        try {
            return getBase().getAnimation(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getAnimation exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getAnimation exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getAnimation(id);
        }
    }

    /**
     * Every override reads through this instance, not through the superclass state.
     */
    public Resources getBase() {
        return mBase;
    }

    @Override
    public boolean getBoolean(int id) {
        try {
            return getBase().getBoolean(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getBoolean exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getBoolean exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getBoolean(id);
        }
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        try {
            return getBase().getColor(getMapId(id), theme);
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getColor exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getColor exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getColor(id, theme);
        }
    }

    @Override
    public ColorStateList getColorStateList(int id, Theme theme) throws NotFoundException {
        try {
            return getBase().getColorStateList(getMapId(id), theme);
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getColorStateList exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getColorStateList exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getColorStateList(id, theme);
        }
    }

    @Override
    public Configuration getConfiguration() {
        // Returns the base's live configuration rather than the copy handed to the three-argument
        // superclass constructor.
        return getBase().getConfiguration();
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        try {
            return getBase().getDimension(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getDimension exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getDimension exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getDimension(id);
        }
    }

    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        try {
            return getBase().getDimensionPixelOffset(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getDimensionPixelOffset exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getDimensionPixelOffset exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getDimensionPixelOffset(id);
        }
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        try {
            return getBase().getDimensionPixelSize(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getDimensionPixelSize exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getDimensionPixelSize exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getDimensionPixelSize(id);
        }
    }

    @Override
    public Drawable getDrawableForDensity(int id, int density, Theme theme)
            throws NotFoundException {
        try {
            return getBase().getDrawableForDensity(getMapId(id), density, theme);
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getDrawableForDensity exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getDrawableForDensity exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getDrawableForDensity(id, density, theme);
        }
    }

    @Override
    public float getFloat(int id) {
        // Resources.getFloat exists from Q onward. Below that, the call goes to the superclass
        // with the untranslated id and no fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                return getBase().getFloat(getMapId(id));
            } catch (Exception e) {
                try {
                    VLogUtils.i(TAG, id + " getFloat exception:" + getResourceEntryName(id));
                    VLogUtils.i(TAG, id + " getFloat exception mapID:" + getResourceEntryName(getMapId(id)));
                }catch (Exception ex){
                }
                return getBase().getFloat(id);
            }
        } else {
            return super.getFloat(id);
        }
    }

    @Override
    public Typeface getFont(int id) throws NotFoundException {
        // Below O the superclass is called with the translated id directly, without the retry on
        // the original id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return getBase().getFont(getMapId(id));
            } catch (Exception e) {
                try {
                    VLogUtils.i(TAG, id + " getFont exception:" + getResourceEntryName(id));
                    VLogUtils.i(TAG, id + " getFont exception mapID:" + getResourceEntryName(getMapId(id)));
                }catch (Exception ex){
                }
                return getBase().getFont(id);
            }
        } else {
            return super.getFont(getMapId(id));
        }
    }

    @Override
    public int[] getIntArray(int id) throws NotFoundException {
        try {
            return getBase().getIntArray(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getIntArray exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getIntArray exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getIntArray(id);
        }
    }

    @Override
    public int getInteger(int id) throws NotFoundException {
        try {
            return getBase().getInteger(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getInteger exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getInteger exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getInteger(id);
        }
    }

    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        try {
            return getBase().getLayout(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getLayout exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getLayout exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getLayout(id);
        }
    }

    /**
     * Refreshes the helper's flag first, then asks it for a replacement of id within the base.
     * Example: if the helper maps id A to B while debug logging is on, it logs the resource names
     * of A and B and returns B. A getResourceName failure here propagates, and inside the getters
     * it triggers their fallback to the original id.
     */
    public int getMapId(int id) {
        mapHelper.setDemesticPattern(mIsDemesticPattern);
        int mapId = mapHelper.getMapId(this.mBase, id);
        // The id comparison and the debug flag are both checked before building the message, so
        // the two getResourceName lookups run only for mapped ids with debugging enabled.
        if (mapId != id && VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "getMapId(), origin:" + this.mBase.getResourceName(id)
                    + ",  dest:" + this.mBase.getResourceName(mapId));
        }
        return mapId;
    }

    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        // Not translated, unlike getQuantityString, so plural text is always read with the
        // caller's id.
        return getBase().getQuantityText(id, quantity);
    }

    @Override
    public String getResourceName(int id) throws NotFoundException {
        try {
            // Translated, so the reported name is that of the mapped resource whenever the helper
            // maps the id.
            return getBase().getResourceName(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getResourceName exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getResourceName exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getResourceName(id);
        }
    }

    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        try {
            return getBase().getStringArray(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getStringArray exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getStringArray exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getStringArray(id);
        }
    }

    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        try {
            return getBase().getTextArray(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getTextArray exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getTextArray exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getTextArray(id);
        }
    }

    @Override
    public void getValueForDensity(int id, int density, TypedValue outValue, boolean resolveRefs)
            throws NotFoundException {
        // Passes the id unchanged, matching getValue(int, …).
        getBase().getValueForDensity(id, density, outValue, resolveRefs);
    }

    @Override
    public XmlResourceParser getXml(int id) throws NotFoundException {
        try {
            // The returned parser reads the mapped resource's XML; the caller should close it when
            // done.
            return getBase().getXml(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " getXml exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " getXml exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().getXml(id);
        }
    }

    /**
     * True only when the helper returns a different id; each call goes through getMapId, including
     * its debug logging.
     */
    public boolean hasMapId(int id) {
        return getMapId(id) != id;
    }

    public void loadIsolateResourceXml(int id) {
        // Hands this wrapper, not the base, to the helper, so the helper works with the
        // translating Resources.
        mapHelper.loadIsolateResourceXml(this, id);
    }

    @Override
    public TypedArray obtainTypedArray(int id) throws NotFoundException {
        try {
            // The caller must recycle the returned TypedArray, whichever id produced it.
            return getBase().obtainTypedArray(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " obtainTypedArray exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " obtainTypedArray exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().obtainTypedArray(id);
        }
    }

    @Override
    public AssetFileDescriptor openRawResourceFd(int id) throws NotFoundException {
        try {
            // The caller must close the returned descriptor.
            return getBase().openRawResourceFd(getMapId(id));
        } catch (Exception e) {
            try {
                VLogUtils.i(TAG, id + " openRawResourceFd value exception:" + getResourceEntryName(id));
                VLogUtils.i(TAG, id + " openRawResourceFd value exception mapID:" + getResourceEntryName(getMapId(id)));
            }catch (Exception ex){
            }
            return getBase().openRawResourceFd(id);
        }
    }

    public ResourcesBridge resMapHelper(MapInterface paramMapInterface) {
        // A null argument restores the empty helper, so mapHelper is never null. The stored flag
        // reaches the new helper at the next getMapId call.
        this.mapHelper = paramMapInterface == null ?
                ContextBridge.EmptyResHelper.INSTANCE : paramMapInterface;
        // Returns this so the call can be chained onto from(...).
        return this;
    }

    /**
     * @param isDemesticPattern 是否国内模式
     */
    public void setDemesticPattern(boolean isDemesticPattern) {
        // Stored for later getMapId calls and also forwarded at once to the current helper.
        mIsDemesticPattern = isDemesticPattern;
        mapHelper.setDemesticPattern(isDemesticPattern);
    }
}
