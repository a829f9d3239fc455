package listhelper;

/** Told when a back-to-top scroll of a VRecyclerView comes near the top. */
public interface ScrollTopExpandListener {
    void onScrollTopExpand();
}
