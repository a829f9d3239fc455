package com.vivo.vcode.interf.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules' report settings that the tracker keeps.
 */
public interface IModuleConfig {
    List<String> getPermittedApps();

    boolean hasUpdatedConfigOrIllegal(String moduleId);

    ArrayList<String> getPermittedEventIds(String moduleId);
}
