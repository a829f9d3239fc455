package androidx.fragment.app;

/**
 * Build-time only (see build/app/pom.xml, route-tables): arouter-compiler 1.5.2 knows fragments as
 * android.support.v4.app.Fragment, which an Android build's Jetifier rewrites to AndroidX. This
 * stands before AndroidX on the route step's class path alone, so that AndroidX fragments are seen
 * as fragments; it is never compiled into the app.
 */
public class Fragment extends android.support.v4.app.Fragment {
}
