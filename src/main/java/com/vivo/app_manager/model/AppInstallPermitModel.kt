/*
 * Empty model that implements IBaseModel; AppInstallPermitPresenter creates one as its default
 * model.
 */
package com.vivo.app_manager.model

import com.vivo.app_manager.contract.IBaseModel


class AppInstallPermitModel : IBaseModel
