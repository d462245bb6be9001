/*
 * Wraps a labelled Spinner with an error line, backed by its own string list and an adapter that
 * can put an empty item first when the emptyDefaultValue attribute is set. In that mode
 * getSelection and the adapter shift positions by one. setError shows and shakes the error, and
 * any selection callback hides it again after forwarding to the listener the caller set. isValid
 * lets Validator run an IValidator against the selected item's text.
 */
package com.norlevio.cdi.research.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.norlevio.cdi.research.core.R;
import com.norlevio.cdi.research.core.utils.validators.common.IValidator;

import java.util.ArrayList;
import java.util.List;

public class NorlevioSpinner extends LinearLayout {

    private TextView mLabel;
    private Spinner mSpinner;
    private TextView mError;
    private BaseAdapter mAdapter;
    /**
     * Owned copy of the entries; the adapter reads it directly, so it should change only through
     * setEntries, which notifies the adapter.
     */
    private List<String> mEntries = new ArrayList<>();
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    private int mSpinnerDropdownHeight;
    /**
     * Set only from XML and false by default; when true, adapter position 0 is an empty-string
     * placeholder.
     */
    private boolean mEmptyDefaultValue;

    public NorlevioSpinner(Context context) {
        super(context);
        init(null);
    }

    public NorlevioSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NorlevioSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        inflate(getContext(), R.layout.norlevio_spinner, this);
        mLabel = findViewById(R.id.label);
        mSpinner = findViewById(R.id.spinner);
        mError = findViewById(R.id.error);
        mSpinnerDropdownHeight = getResources().getDimensionPixelSize(R.dimen.spinner_dropdown_height);
        // Attributes are read only when the view is inflated with an AttributeSet; otherwise the
        // label keeps its layout state and the empty item is off.
        if (attributeSet != null) {
            String labelField;
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.NorlevioSpinner, 0, 0);
            try {
                labelField = ta.getString(R.styleable.NorlevioSpinner_label);
                mEmptyDefaultValue = ta.getBoolean(R.styleable.NorlevioSpinner_emptyDefaultValue, false);
            } finally {
                ta.recycle();
            }
            setLabelField(labelField);
        }

        mAdapter = new Adapter();
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(adapterView, view, i, l);
                }
                // Any selection change clears a shown error, so picking again after a failed
                // validate removes the message.
                mError.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onNothingSelected(adapterView);
                }
                mError.setVisibility(View.GONE);
            }
        });
    }

    private void setLabelField(String labelField) {
        // Hides the label when no text was given in XML, so it takes no space.
        if (TextUtils.isEmpty(labelField)) {
            mLabel.setVisibility(View.GONE);
        } else {
            mLabel.setVisibility(View.VISIBLE);
        }
        mLabel.setText(labelField);
    }

    public boolean hasError() {
        return mError.getVisibility() == View.VISIBLE;
    }

    public void setError(String errorMessage) {
        // An empty message returns early and leaves any error already shown in place.
        if (TextUtils.isEmpty(errorMessage)) {
            return;
        }

        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);

        mError.setText(errorMessage);
        mError.setVisibility(View.VISIBLE);
        mSpinner.startAnimation(shake);
        mError.startAnimation(shake);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The inner Spinner is enabled separately because enabling this layout does not pass down
        // to its children.
        super.setEnabled(enabled);
        mSpinner.setEnabled(enabled);
    }

    public void setLabel(String labelField) {
        // Unlike setLabel(int), this does not make a hidden label visible.
        mLabel.setText(labelField);
    }

    public void setLabel(int id) {
        mLabel.setVisibility(View.VISIBLE);
        mLabel.setText(id);
    }

    public void setEntries(List<String> entries) {
        mEntries.clear();
        if (entries != null) {
            mEntries.addAll(entries);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    public void setSelection(int position) {
        mSpinner.setSelection(position);
    }

    public int getSelection() {
        // With the empty item, adapter position 0 maps to -1 and entry k sits at position k + 1;
        // for entries [A, B], selecting B gives 1. setSelection takes the raw adapter position, so
        // setSelection(2) selects B.
        if (mEmptyDefaultValue) {
            return mSpinner.getSelectedItemPosition() - 1;
        } else {
            return mSpinner.getSelectedItemPosition();
        }
    }

    public boolean isValid(IValidator validator) {
        // Validates the selected item's text, which is "" for the empty placeholder, so a
        // RequiredValidator fails until a real entry is chosen.
        return validator.isValid(mSpinner.getSelectedItem().toString());
    }

    private class Adapter extends BaseAdapter implements SpinnerAdapter {

        @Override
        public int getCount() {
            if (mEmptyDefaultValue) {
                return mEntries.size() + 1; // one empty first item
            } else {
                return mEntries.size();
            }
        }

        @Override
        public String getItem(int i) {
            if (mEmptyDefaultValue) {
                return i == 0 ? "" : mEntries.get(i - 1);
            } else {
                return mEntries.get(i);
            }

        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0, so the id passed to listeners carries no information.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView;
            // A recycled view is reused, and only its text is reset.
            if (view == null) {
                textView = (TextView) inflate(getContext(), R.layout.spinner_item, null);
            } else {
                textView = (TextView) view;
            }

            textView.setText(getItem(i));
            return textView;
        }

        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            TextView textView;
            if (view == null) {
                textView = (TextView) inflate(getContext(), R.layout.spinner_item_dropdown, null);

            } else {
                textView = (TextView) view;
            }
            // Remove first item that is empty
            if (mEmptyDefaultValue && i == 0) {
                // The placeholder row is collapsed to zero height rather than removed, which keeps
                // positions aligned with getCount.
                textView.setHeight(0);
            } else {
                // The height is set on every other row because a recycled view may be the
                // collapsed placeholder row.
                textView.setHeight(mSpinnerDropdownHeight);
                textView.setText(getItem(i));
            }
            return textView;
        }
    }
}
