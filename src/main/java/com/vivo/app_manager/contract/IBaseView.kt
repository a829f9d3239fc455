/*
 * Empty marker type that each contract's View extends.
 */
package com.vivo.app_manager.contract

interface IBaseView {
}
