/*
 * Builds a NetworkUser by looking up each of six properties by the field's fieldName. A missing
 * name leaves that property null, and if a name repeats, the first match wins. For example, a list
 * holding only study_code "AB1" gives studyCode "AB1" and null for the other five. The names must
 * match those the factory assigns.
 */
package com.norlevio.cdi.research.registration.account.domain

import com.norlevio.cdi.research.core.model.FieldValue
import com.norlevio.cdi.research.core.model.NetworkUser
import com.norlevio.cdi.research.core.utils.Mapper

class NetworkUserMapper : Mapper<List<FieldValue>, NetworkUser> {

    override fun map(from: List<FieldValue>): NetworkUser {
        return NetworkUser().apply {
            studyCode = from.firstOrNull { fieldValue ->
                fieldValue.fieldName == "study_code"
            }?.value
            firstName = from.firstOrNull { fieldValue ->
                fieldValue.fieldName == "first_name"
            }?.value
            lastName = from.firstOrNull { fieldValue ->
                fieldValue.fieldName == "last_name"
            }?.value
            email = from.firstOrNull { fieldValue ->
                fieldValue.fieldName == "email"
            }?.value
            phone = from.firstOrNull { fieldValue ->
                fieldValue.fieldName == "phone"
            }?.value
            clinicName = from.firstOrNull { fieldValue ->
                fieldValue.fieldName == "clinic_name"
            }?.value
        }
    }

}
