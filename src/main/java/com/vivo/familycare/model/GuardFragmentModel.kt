package com.vivo.familycare.model

import mvp.DialogHolder

/**
 * The model adds nothing to DialogHolder.
 */
class GuardFragmentModel : DialogHolder
