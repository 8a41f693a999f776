/*
 * Stand-in for com.kyant.m3color's ColorSpec, which no registry serves: only the SpecVersion
 * choice the app names. Each version hands the colour work on to the served
 * com.materialkolor material-color-utilities, whose spec of the same name builds the schemes.
 */
package com.kyant.m3color.dynamiccolor

import com.materialkolor.dynamiccolor.ColorSpec as MaterialKolorSpec

interface ColorSpec {
    enum class SpecVersion(val materialKolor: MaterialKolorSpec.SpecVersion) {
        SPEC_2021(MaterialKolorSpec.SpecVersion.SPEC_2021),
        SPEC_2025(MaterialKolorSpec.SpecVersion.SPEC_2025),
    }
}
