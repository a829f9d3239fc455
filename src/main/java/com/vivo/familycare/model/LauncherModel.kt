package com.vivo.familycare.model

import d.m.c.b.h_2

/**
 * Adds no members of its own; everything comes from h_2.
 */
class LauncherModel : h_2 {


}
