/*
 * Runs the validators registered for plain text fields, custom text fields and custom spinners,
 * marks each failing field with its validator's error, and reports whether every check passed. On
 * failure, if a scroll view was given, it scrolls to the failing text field with the smallest top,
 * less the toolbar height, and focuses that field. The maps are set only in setup, which the
 * builder calls, so validate needs setup to have run first.
 */
package com.norlevio.cdi.research.core.utils.validators.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ScrollView;

import com.norlevio.cdi.research.core.R;
import com.norlevio.cdi.research.core.view.NorlevioEditText;
import com.norlevio.cdi.research.core.view.NorlevioSpinner;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Validator {
	private static final Logger LOG = LoggerFactory.getLogger(Validator.class.getSimpleName());

    private Context context;
    private ScrollView mScrollView;
    /**
     * Plain fields keyed to their validators; like the other two maps, it is the builder's own
     * map, held by reference.
     */
    private Map<EditText, ValidatorObject> validationMap;
    private Map<NorlevioEditText, ValidatorObject> mNorlevioEditTextValidatorMap;
    private Map<NorlevioSpinner, ValidatorObject> mNorlevioSpinnerValidatorMap;
    
    public Validator(Context context) {
        this.context = context;
     }

	protected Validator setup(ScrollView scrollView, Map<EditText,
            ValidatorObject> map, final Map<NorlevioEditText, ValidatorObject> mNorlevioEditTextValidatorMap,
                              final Map<NorlevioSpinner, ValidatorObject> mNorlevioSpinnerValidatorMap) {
	    this.mScrollView = scrollView;
        this.validationMap = map;
        this.mNorlevioEditTextValidatorMap = mNorlevioEditTextValidatorMap;
        this.mNorlevioSpinnerValidatorMap = mNorlevioSpinnerValidatorMap;
        return this;
    }

    public boolean validate() {
        boolean isValid = true;
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);

        // Old Element validation
        for (EditText et : validationMap.keySet()) {
             // Every validator runs without stopping, so a field that fails several gets setError
             // once per failure and keeps the last message set.
             for (IValidator  v : validationMap.get(et).getValidators()) {
                 if (!v.isValid(et.getText().toString())) {
                     setError(shake, et, v);
                     isValid = false;
                 }
             }
        }

        // New element validation
        for (NorlevioEditText et : mNorlevioEditTextValidatorMap.keySet()) {
            for (IValidator  v : mNorlevioEditTextValidatorMap.get(et).getValidators()) {
                if (!et.isValid(v)) {
                    setError(shake, et, v);
                    isValid = false;
                    // Custom fields stop at their first failing validator, so they show the first
                    // failing message in list order.
                    break;
                }
            }
        }

       // Spinners validation
        for (NorlevioSpinner et : mNorlevioSpinnerValidatorMap.keySet()) {
            for (IValidator  v : mNorlevioSpinnerValidatorMap.get(et).getValidators()) {
                if (!et.isValid(v)) {
                    setError(shake, et, v);
                    isValid = false;
                    break;
                }
            }
        }

        // The scroll is posted to a Handler on the calling thread's looper, so it runs after
        // validate returns; a Handler made this way needs a thread with a looper, normally the
        // main thread.
        if (!isValid && mScrollView != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0, getFirstItemPositionForScrolling());
                }
            });
        }
        return isValid;
    }

    void setError(Animation shake, EditText field, IValidator validator) {
        field.setError(validator.getError(context));
    }
    void setError(Animation shake, NorlevioEditText field, IValidator validator) {
        field.setError(validator.getError(context));
    }
    void setError(Animation shake, NorlevioSpinner field, IValidator validator) {
        field.setError(validator.getError(context));
    }

    /**
     * Runs the validators again for plain and custom text fields, keeps the failing one with the
     * smallest top within its parent, focuses it and returns its top minus the toolbar height;
     * with no failure it returns 0. For example, a field at top 300 under a 56-pixel toolbar gives
     * 244.
     */
    private int getFirstItemPositionForScrolling () {
	    View firstItem = null;
        // Old Element validation
        for (EditText et : validationMap.keySet()) {
            for (IValidator  v : validationMap.get(et).getValidators()) {
                if (!v.isValid(et.getText().toString())) {
                    if (firstItem == null || firstItem.getTop() > et.getTop()) {
                        firstItem = et;
                    }
                }
            }
        }
        // New elemen validation
        for (NorlevioEditText et : mNorlevioEditTextValidatorMap.keySet()) {
            for (IValidator  v : mNorlevioEditTextValidatorMap.get(et).getValidators()) {
                if (!et.isValid(v)) {
                    if (firstItem == null || firstItem.getTop() > et.getTop()) {
                        firstItem = et;
                    }
                }
            }
        }
        if (firstItem == null) {
	        return 0;
        } else {
            int position = firstItem.getTop() - getToolbarHeight();
            if (firstItem instanceof EditText) {
                ((EditText)firstItem).requestFocus();
            } else if (firstItem instanceof NorlevioEditText) {
                ((NorlevioEditText)firstItem).requestEditTextFocus();
            }
            return position;
        }
    }

    /**
     * Reads the theme's action bar size as the toolbar height, using 0 when the theme does not
     * define it; the attribute array is recycled after the read.
     */
    private int getToolbarHeight() {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize });
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return toolbarHeight;
    }
}
