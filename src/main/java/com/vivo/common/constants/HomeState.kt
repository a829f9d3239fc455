/*
 * Lets this package refer to the family-care model's HomeState directly.
 */
package com.vivo.common.constants

typealias HomeState = com.vivo.familycare.model.HomeState
