package com.norlevio.cdi.research.petinfo

/**
 * Argument key for openRegisterPet. If the key is absent, the value is false.
 */
const val REGISTER_KEY = "fromRegister"
