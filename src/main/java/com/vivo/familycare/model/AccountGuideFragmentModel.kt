package com.vivo.familycare.model

import d.m.c.b.a

/**
 * Describe : 账号引导页Model
 */
class AccountGuideFragmentModel: a {
}
