/*
 * Stand-in for the phone maker's system search control (a ROM framework class, not served). The
 * UI kit only names it and its animation listener type, in setters that do nothing on this host.
 */
package com.vivo.common.animation;

public class SearchControl {
    public interface AnimationListener {
    }
}
