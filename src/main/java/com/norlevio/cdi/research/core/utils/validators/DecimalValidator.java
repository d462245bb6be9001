/*
 * Accepts text that parses as a non-zero decimal; empty input, unparseable text and zero fail, and
 * a failure reports the generic required-input message.
 */
package com.norlevio.cdi.research.core.utils.validators;

import android.content.Context;
import android.text.TextUtils;

import com.norlevio.cdi.research.core.R;
import com.norlevio.cdi.research.core.utils.validators.common.IValidator;

public class DecimalValidator implements IValidator {

    @Override
    public boolean isValid(String t) {
        if (TextUtils.isEmpty(t)) {
            return false;
        }
        try {
            // "1,5" becomes "1.5" and passes, while "0,0" parses to zero and fails.
            double number = Double.parseDouble(t.replace(",", "."));
            return 0 != number;
        } catch (NumberFormatException nfe) {
            // Do nothing, pass through
        }
        return false;
    }

    @Override
    public String getError(Context context) { return context.getString(R.string.error_input_required); }
}
