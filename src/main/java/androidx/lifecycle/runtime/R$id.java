/*
 * Resource identifier for the view tree lifecycle owner, set once at class load.
 */
package androidx.lifecycle.runtime;

public final class R$id {

    public static final int view_tree_lifecycle_owner;

    private R$id() {
    }

    static  {
        view_tree_lifecycle_owner = 0x7f090884;
    }
}
