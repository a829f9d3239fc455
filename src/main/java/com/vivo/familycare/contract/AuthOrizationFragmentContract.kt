package com.vivo.familycare.contract

import mvp.BlankIcon
import mvp.JobManager

/**
 * Presenter contract for the authorization fragment; it adds no members of its own.
 */
interface AuthOrizationFragmentContract {
    interface Presenter : IBasePresenter<JobManager, BlankIcon>
}
