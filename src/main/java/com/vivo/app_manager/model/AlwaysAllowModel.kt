/*
 * Empty model that implements AlwaysAllowContract.Model and adds no members of its own.
 */
package com.vivo.app_manager.model

import com.vivo.app_manager.contract.AlwaysAllowContract

class AlwaysAllowModel : AlwaysAllowContract.Model
