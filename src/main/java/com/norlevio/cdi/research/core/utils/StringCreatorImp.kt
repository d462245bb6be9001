/*
 * Resolves string resource ids through the given Resources, and can format one string argument
 * into the resource's placeholder.
 */
package com.norlevio.cdi.research.core.utils

import android.content.res.Resources

/**
 * [StringCreator] implementation which use [Resources.getString]
 */
class StringCreatorImp constructor(
        private val resources: Resources
) : StringCreator {

    override fun createString(id: Int): String = resources.getString(id)

    override fun createString(id: Int, param: String): String = resources.getString(id, param)
}
