/*
 * Contract for a component with a readiness flag, a compatibility check and a prepare step.
 */
package com.vivo.upgradelibrary.common.install;

public interface Installable {
    boolean isCompatible();

    boolean isReady();

    void prepare();

    void setReady(boolean ready);
}
