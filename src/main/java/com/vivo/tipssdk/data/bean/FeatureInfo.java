/*
 * Holds a type, a type id and a list of functions as a plain bean. The list is kept as it was
 * handed in and stays null until set. toString prints the list through the list's own toString.
 */
package com.vivo.tipssdk.data.bean;

import java.util.List;

/** The features that the tips server gives for the host's features dialog. */
public class FeatureInfo {
    private int type;
    private int typeId;
    private List<Function> functions;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public List<Function> getFunctions() {
        return functions;
    }

    public void setFunctions(List<Function> functions) {
        this.functions = functions;
    }

    @Override
    public String toString() {
        return "FeatureInfo{type=" + type + ", typeId=" + typeId + ", functions=" + functions + "}";
    }
}
