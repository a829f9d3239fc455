package dimen;

/** Handed to a grid view's setGridIndentListener; the grid delegate refreshes the indent when asked. */
public interface GridIndentListener {
}
