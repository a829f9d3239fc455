package com.vivo.familycare.model

import d.m.c.b.b

/**
 * Describe : 授权页Model
 */
class AuthOrizationFragmentModel: b {
}
