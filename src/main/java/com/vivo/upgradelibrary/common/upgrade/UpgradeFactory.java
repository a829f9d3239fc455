/*
 * Creates BaseUpgrade subclasses by reflection from a level-to-class map given on first use.
 * getInstance keeps one factory, and createUpgrade looks up the Builder's level, finds a
 * constructor taking a Builder and invokes it.
 */
package com.vivo.upgradelibrary.common.upgrade;

import com.vivo.upgradelibrary.common.logging.Logger;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The type Upgrade factory.
 */
public class UpgradeFactory {
    private Map<Integer, Class<? extends BaseUpgrade>> upgradeClasses;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built factory to
     * other threads.
     */
    private volatile static UpgradeFactory instance;

    private UpgradeFactory(HashMap<Integer, Class<? extends BaseUpgrade>> classes) {
        this.upgradeClasses = classes;
    }

    /**
     * Gets instance.
     *
     * @param map the map
     * @return the instance
     */
    public static UpgradeFactory getInstance(HashMap<Integer, Class<? extends BaseUpgrade>> map) {
        // Only the first call's map is kept; maps passed later are ignored.
        if (instance == null) {
            synchronized (UpgradeFactory.class) {
                if (instance == null) {
                    instance = new UpgradeFactory(map);
                }
            }
        }
        return instance;
    }

    /**
     * Create upgrade base upgrade.
     *
     * @param builder the builder
     * @return the base upgrade
     */
    public final BaseUpgrade createUpgrade(BaseUpgrade.Builder builder) {
        String tag;
        // A null map passed on first use disables creation, and callers get null.
        if (null == this.upgradeClasses) {
            tag = "maybe not call method init!";
            Logger.error("UpgradeFactory", tag);
            return null;
        }
        Logger.debug("UpgradeFactory", "getUpgrade:" + builder.getLevel());
        try {
            // An unmapped level gives a null class, whose NullPointerException is caught below
            // like any reflection failure, so callers get null.
            Class<? extends BaseUpgrade> baseClass = this.upgradeClasses.get(builder.getLevel());
            Constructor<? extends BaseUpgrade> constructor = baseClass.getDeclaredConstructor(BaseUpgrade.Builder.class);
            Logger.debug("UpgradeFactory", "createNewInstance " + baseClass.getSimpleName());
            return constructor.newInstance(builder);
        } catch (Exception exception) {
            Logger.error("UpgradeFactory", "Exception:" + exception);
            return null;
        }
    }
}
