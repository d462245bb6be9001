/*
 * Checks that the trimmed input matches the platform's email-address pattern, and reports either a
 * message the caller gave or a default one.
 */
package com.norlevio.cdi.research.core.utils.validators;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.norlevio.cdi.research.core.R;
import com.norlevio.cdi.research.core.utils.validators.common.IValidator;

public class EmailSimpleValidator implements IValidator {

    /**
     * Optional custom error; when it is null or empty, getError falls back to the default
     * invalid-address string.
     */
    private String mErrorMessage;


    /**
     * Leaves the message null, so the default string is used.
     */
    public EmailSimpleValidator() {

    }

    public EmailSimpleValidator(String message) {
        mErrorMessage = message;
    }
    @Override
    public boolean isValid(String t) {
        // The whole entry, surrounding spaces aside, must be the address.
        return Patterns.EMAIL_ADDRESS.matcher(t.trim()).matches();
    }

    @Override
    public String getError(Context context) {
       return TextUtils.isEmpty(mErrorMessage) ? context.getString(R.string.error_invalid_email_address) : mErrorMessage;
    }
}
