package android.support.v4.app;

/** Build-time only (see build/app/pom.xml, route-tables): the fragment type that arouter-compiler looks for. */
public class Fragment {
}
