/*
 * Stand-in for the phone maker's system search view (a ROM framework class, not served). The UI
 * kit only names it and its listener types in its system-search setters, which do nothing where
 * the system has no such view, as on this host.
 */
package com.vivo.common.animation;

public class SearchView {
    public interface SearchLinstener {
    }

    public interface IScrollLock {
    }
}
