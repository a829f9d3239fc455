/*
 * Serializable holder for a feature's name, icon and introduction text, with plain accessors and a
 * one-line text form.
 */
package com.vivo.tipssdk.data.bean;

import java.io.Serializable;

/**
 * 功能介绍Bean
 */
public class Function implements Serializable {

    private String funName;
    private String funIcon;
    private String funIntroduction;

    /**
     * The order is name, intro, icon rather than field order. For example, name A, intro B and
     * icon C give "name = A,intro = B,icon = C;", and unset fields print as null.
     */
    @Override
    public String toString() {
        return "name = " + funName + ",intro = " + funIntroduction + ",icon = " + funIcon + ";";
    }

    public String getFunIcon() {
        return funIcon;
    }

    public String getFunIntroduction() {
        return funIntroduction;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunIcon(String funIcon) {
        this.funIcon = funIcon;
    }

    public void setFunIntroduction(String funIntroduction) {
        this.funIntroduction = funIntroduction;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }
}
