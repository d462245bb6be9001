/*
 * Collects fields and their validators into three maps, one per field type, plus an optional
 * scroll view, and hands them to a new Validator in build. Each add call that takes a single
 * validator wraps it in a list and passes it to the list form. Adding a custom text field or
 * spinner again appends validators, while adding a plain field again replaces its earlier list.
 */
package com.norlevio.cdi.research.core.utils.validators.common;

import android.content.Context;
import android.widget.EditText;
import android.widget.ScrollView;

import com.norlevio.cdi.research.core.view.NorlevioEditText;
import com.norlevio.cdi.research.core.view.NorlevioSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidatorBuilder {
    
    private Context builderContext;
    private ScrollView mScrollView;
    protected final Map<EditText,ValidatorObject> map;
    private final Map<NorlevioEditText,ValidatorObject> mNorlevioEditTextMap;
    private final Map<NorlevioSpinner,ValidatorObject> mNorlevioSpinnerMap;

    public ValidatorBuilder(Context context) {
        this.builderContext = context;
        // Hash maps keep no fixed field order, so the order in which validate marks fields does
        // not follow the order of the add calls.
        this.map = new HashMap<>();
        this.mNorlevioEditTextMap = new HashMap<>();
        this.mNorlevioSpinnerMap = new HashMap<>();
    }

    public static ValidatorBuilder get(Context context) {
        return new ValidatorBuilder(context);
    }

    /**
     * Optional; without a scroll view, validate still marks errors but does not scroll.
     */
    public ValidatorBuilder add(ScrollView scrollView) {
        this.mScrollView = scrollView;
        return this;
    }

    public ValidatorBuilder add(NorlevioEditText et, IValidator validator) {
        List<IValidator> validators = new ArrayList<IValidator>();
        validators.add(validator);
        return this.add(et, validators);
    }

    public ValidatorBuilder add(NorlevioSpinner et, IValidator validator) {
        List<IValidator> validators = new ArrayList<IValidator>();
        validators.add(validator);
        return this.add(et, validators);
    }

    public ValidatorBuilder add(NorlevioEditText et, List<IValidator> validators) {

        // A fresh list merges the earlier and the new validators, so the caller's list is left
        // unchanged and the earlier validators run first.
        List<IValidator> allValidators = new ArrayList<IValidator>();
        if (mNorlevioEditTextMap.containsKey(et)) {
            ValidatorObject vt = mNorlevioEditTextMap.get(et);
            allValidators.addAll(vt.getValidators());
        }
        allValidators.addAll(validators);
        mNorlevioEditTextMap.put(et, new ValidatorObject(et, allValidators));
        return this;
    }

    public ValidatorBuilder add(NorlevioSpinner et, List<IValidator> validators) {

        List<IValidator> allValidators = new ArrayList<IValidator>();
        if (mNorlevioSpinnerMap.containsKey(et)) {
            ValidatorObject vt = mNorlevioSpinnerMap.get(et);
            allValidators.addAll(vt.getValidators());
        }
        allValidators.addAll(validators);
        mNorlevioSpinnerMap.put(et, new ValidatorObject(et, allValidators));
        return this;
    }

    public ValidatorBuilder add(EditText et, IValidator validator) {
        List<IValidator> validators = new ArrayList<IValidator>();
        validators.add(validator);
        return this.add(et, validators);
    }

    public ValidatorBuilder add(EditText et, List<IValidator> validators) {
        // The caller's list is stored as given, so changing it later changes what runs for this
        // field.
        map.put(et, new ValidatorObject(et, validators));
        return this;    
    }  
     
    public Validator build(){
    	// The maps are passed by reference, so add calls made after build also affect the built
    	// Validator.
    	return new Validator(builderContext).setup(mScrollView, map, mNorlevioEditTextMap, mNorlevioSpinnerMap);
    }
      
}
