/*
 * Accepts text that parses as a non-zero int; anything else fails and is logged, and a failure
 * reports the generic required-input message.
 */
package com.norlevio.cdi.research.core.utils.validators;

import android.content.Context;
import android.text.TextUtils;

import com.norlevio.cdi.research.core.R;
import com.norlevio.cdi.research.core.utils.validators.common.IValidator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntegerValidator implements IValidator {
    private static final Logger LOG = LoggerFactory.getLogger(IntegerValidator.class.getSimpleName());

    @Override
    public boolean isValid(String t) {
        if (TextUtils.isEmpty(t)) {
            return false;
        }

        try {
            // The text is parsed as is: " 5", "5.0" and "3000000000", which exceeds the int range,
            // all throw and fail, while "-5" passes.
            Integer number = Integer.parseInt(t);
            return !new Integer(0).equals(number);
        } catch (NumberFormatException nfe) {
            LOG.warn("Unable to parse int number", nfe);
            return false;
        }
    }

    @Override
    public String getError(Context context) { return context.getString(R.string.error_input_required); }
}
