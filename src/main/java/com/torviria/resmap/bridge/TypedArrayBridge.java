/*
 * Wraps a TypedArray so that any attribute holding a resource reference is resolved through the
 * ContextBridge's mapped Resources. mappedId reads the raw reference from the wrapped array and
 * passes it through ResourcesBridge.getMapId. The typed getters then load that mapped id with the
 * bridge's resources and the context's theme. An attribute without a reference, such as a literal
 * colour or an absent attribute, yields 0 and is read from the wrapped array as it stands. Value
 * kinds that are never mapped, and the array's bookkeeping, pass straight through.
 */
package com.torviria.resmap.bridge;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

/**
 * A TypedArray whose resource references are read through a ContextBridge's mapped Resources;
 * plain values and everything else come from the wrapped array.
 */
public class TypedArrayBridge extends TypedArray {
    private final ContextBridge context;
    private final TypedArray base;

    public TypedArrayBridge(ContextBridge context, TypedArray base, Resources resources) {
        super(resources);
        this.context = context;
        this.base = base;
    }

    private int mappedId(int index) {
        int id = base.getResourceId(index, 0);
        return id == 0 ? 0 : ((ResourcesBridge) context.getResources()).getMapId(id);
    }

    @Override
    public int getResourceId(int index, int defValue) {
        int id = mappedId(index);
        return id == 0 ? defValue : id;
    }

    @Override
    public int getColor(int index, int defValue) {
        int id = mappedId(index);
        // Example: textColor="#ff0000" has no reference, so the wrapped array reads it with
        // defValue. textColor="@color/accent" is read from the mapped colour with this context's
        // theme, so theme attributes inside it resolve against this context.
        return id == 0 ? base.getColor(index, defValue) : context.getResources().getColor(id, context.getTheme());
    }

    @Override
    public ColorStateList getColorStateList(int index) {
        int id = mappedId(index);
        return id == 0 ? base.getColorStateList(index) : context.getResources().getColorStateList(id, context.getTheme());
    }

    @Override
    public float getDimension(int index, float defValue) {
        int id = mappedId(index);
        return id == 0 ? base.getDimension(index, defValue) : context.getResources().getDimension(id);
    }

    @Override
    public int getDimensionPixelSize(int index, int defValue) {
        int id = mappedId(index);
        return id == 0 ? base.getDimensionPixelSize(index, defValue) : context.getResources().getDimensionPixelSize(id);
    }

    @Override
    public int getDimensionPixelOffset(int index, int defValue) {
        int id = mappedId(index);
        return id == 0 ? base.getDimensionPixelOffset(index, defValue) : context.getResources().getDimensionPixelOffset(id);
    }

    @Override
    public int getLayoutDimension(int index, int defValue) {
        int id = mappedId(index);
        // A mapped reference is always read as a pixel size, so a mapped layout dimension has to
        // point at a dimension resource. match_parent and wrap_content are literals, not
        // references, so they stay on the wrapped path.
        return id == 0 ? base.getLayoutDimension(index, defValue) : context.getResources().getDimensionPixelSize(id);
    }

    @Override
    public int getLayoutDimension(int index, String name) {
        int id = mappedId(index);
        return id == 0 ? base.getLayoutDimension(index, name) : context.getResources().getDimensionPixelSize(id);
    }

    @Override
    public Drawable getDrawable(int index) {
        int id = mappedId(index);
        return id == 0 ? base.getDrawable(index) : context.getResources().getDrawable(id, context.getTheme());
    }

    @Override
    public CharSequence getText(int index) {
        int id = mappedId(index);
        return id == 0 ? base.getText(index) : context.getResources().getText(id);
    }

    @Override
    public String getString(int index) {
        int id = mappedId(index);
        return id == 0 ? base.getString(index) : context.getResources().getString(id);
    }

    /**
     * Booleans, integers, floats, text arrays, fractions, fonts and raw values all come from the
     * wrapped array, so references of these kinds keep their original ids.
     */
    @Override
    public boolean getBoolean(int index, boolean defValue) {
        return base.getBoolean(index, defValue);
    }

    @Override
    public int getInt(int index, int defValue) {
        return base.getInt(index, defValue);
    }

    @Override
    public int getInteger(int index, int defValue) {
        return base.getInteger(index, defValue);
    }

    @Override
    public float getFloat(int index, float defValue) {
        return base.getFloat(index, defValue);
    }

    @Override
    public CharSequence[] getTextArray(int index) {
        return base.getTextArray(index);
    }

    @Override
    public String getNonResourceString(int index) {
        return base.getNonResourceString(index);
    }

    @Override
    public float getFraction(int index, int base, int pbase, float defValue) {
        // The parameter named base hides the field, which is why the field is reached through
        // this.base.
        return this.base.getFraction(index, base, pbase, defValue);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public Typeface getFont(int index) {
        return base.getFont(index);
    }

    @Override
    public int getType(int index) {
        return base.getType(index);
    }

    @Override
    public boolean hasValueOrEmpty(int index) {
        return base.hasValueOrEmpty(index);
    }

    @Override
    public int getChangingConfigurations() {
        return base.getChangingConfigurations();
    }

    @Override
    public String getPositionDescription() {
        return base.getPositionDescription();
    }

    @Override
    public boolean hasValue(int index) {
        return base.hasValue(index);
    }

    @Override
    public boolean getValue(int index, TypedValue outValue) {
        return base.getValue(index, outValue);
    }

    @Override
    public TypedValue peekValue(int index) {
        return base.peekValue(index);
    }

    @Override
    public int getIndexCount() {
        return base.getIndexCount();
    }

    @Override
    public int getIndex(int at) {
        return base.getIndex(at);
    }

    @Override
    public int length() {
        return base.length();
    }

    @Override
    public void recycle() {
        // Only the wrapped array is returned to the pool, so any later call on this wrapper
        // reaches a recycled array.
        base.recycle();
    }
}
