package listhelper;

/** Handed to VRecyclerView.setGridSpanListener, which keeps none. */
public interface GridSpanListener {
}
