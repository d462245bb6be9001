/*
 * Passes any non-empty text, and takes its error from a given string first, then a positive
 * resource id, then the default required-input string.
 */
package com.norlevio.cdi.research.core.utils.validators;

import android.content.Context;
import android.text.TextUtils;

import com.norlevio.cdi.research.core.R;
import com.norlevio.cdi.research.core.utils.validators.common.IValidator;

public class RequiredValidator implements IValidator {

	private String error;
	private int mErrorResId;

	public RequiredValidator() {
	}

	public RequiredValidator(String error) {
		this.error = error;
	}

	public RequiredValidator(int errorResId) {
		mErrorResId = errorResId;
	}

	@Override
	public boolean isValid(String t) {
		return !TextUtils.isEmpty(t);
	}

	@Override
	public String getError(Context context) {
		// A non-null string wins even when it is empty; an id of zero or below falls through to
		// the default.
		if (this.error != null) {
			return this.error;
		} else if (mErrorResId > 0) {
			return context.getString(mErrorResId);
		}
		return context.getString(R.string.error_input_required);
	}

}
