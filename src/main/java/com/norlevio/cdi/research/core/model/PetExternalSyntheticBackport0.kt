/*
 * Declares an empty class with no fields or methods.
 */
package com.norlevio.cdi.research.core.model

class PetExternalSyntheticBackport0 {
}
