/*
 * Item type that SpinnerItemClickListener skips when one of its rows is clicked.
 */
package app.spinner.api;

public final class PlaceholderItem {}
