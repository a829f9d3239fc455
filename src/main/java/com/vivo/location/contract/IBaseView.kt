package com.vivo.location.contract

/** What every location screen is to its presenter. */
interface IBaseView
