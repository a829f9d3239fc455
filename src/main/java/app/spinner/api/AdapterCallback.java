/*
 * Generic interface with no methods; ListCompatEx passes one to VSpinnerAdapter.
 */
package app.spinner.api;

public interface AdapterCallback<T> {}
