/*
 * A plain holder for a third-party SDK's name, type and package-name list, with public fields and
 * a toString that prints all three.
 */
package com.vivo.ic.crashcollector.model;

import java.util.List;

public final class SdkInfo {
	
	/** 三方sdk名称 */
    public String sdkName;
    /** 三方sdk类型 */
    public String sdkType;

    /** SDK包名集合 */
    public List pkgNameList;

    /**
     * The list prints through its own toString, and any null field prints as "null".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SDKInfo{");
        sb.append("SDKName='");
        sb.append(this.sdkName);
        sb.append('\'');
        sb.append(", ");
        sb.append("SDKType='");
        sb.append(this.sdkType);
        sb.append('\'');
        sb.append(", ");
        sb.append("pkgNameList=");
        sb.append(this.pkgNameList);
        sb.append('}');
        return sb.toString();
    }
}
