/*
 * Interface that adds no members of its own to IBaseView.
 */
package ui.marker;

public interface ExtendedMarker extends com.vivo.app_manager.contract.IBaseView {}
