package com.evmerel.account.base.utils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A string map that can travel in a Bundle as one Serializable value.
 */
public class SerializableHashMap implements Serializable {
    private HashMap<String, String> stringHashMap;

    public HashMap<String, String> getStringHashMap() {
        return stringHashMap;
    }

    public void setStringHashMap(HashMap<String, String> stringHashMap) {
        this.stringHashMap = stringHashMap;
    }
}
