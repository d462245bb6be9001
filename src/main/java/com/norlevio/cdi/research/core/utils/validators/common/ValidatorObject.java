/*
 * Pairs a view with the list of validators run for it; the builder makes one per registered field,
 * and the list is held as given.
 */
package com.norlevio.cdi.research.core.utils.validators.common;

import android.view.View;

import java.util.List;

public class ValidatorObject {

    private View mAnimatedView;
    private List<IValidator> mValidators;

    protected ValidatorObject(View animatedView, List<IValidator> validators) {
        this.mAnimatedView = animatedView;
        this.mValidators = validators;
    }

    public View getAnimatedView() {
        return mAnimatedView;
    }

    public List<IValidator> getValidators() {
        return mValidators;
    }

}
