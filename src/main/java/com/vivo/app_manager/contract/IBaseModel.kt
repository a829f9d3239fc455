/*
 * Empty marker type that each contract's Model extends.
 */
package com.vivo.app_manager.contract

interface IBaseModel {

}
