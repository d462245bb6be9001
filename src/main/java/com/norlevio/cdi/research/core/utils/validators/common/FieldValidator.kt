/*
 * A one-method contract for checking a value of any type, nullable included.
 */
package com.norlevio.cdi.research.core.utils.validators.common

interface FieldValidator <T:Any?>{
    fun isValid(field: T):Boolean
}
