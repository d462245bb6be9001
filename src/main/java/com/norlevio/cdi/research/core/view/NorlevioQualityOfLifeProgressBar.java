/*
 * Shows a titled pair of bars on a 0 to 70 scale: setProgress sizes a current bar and a previous
 * bar as a share of this layout's width. A bar whose width works out to zero or less is hidden,
 * and the previous bar is removed when no previous value is given. The child views come from one
 * layout inflated in init.
 */
package com.norlevio.cdi.research.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norlevio.cdi.research.core.R;

public class NorlevioQualityOfLifeProgressBar extends ConstraintLayout {

    private View mCurrentProgress;
    private View mPreviousProgress;
    private TextView mTitle;

    public NorlevioQualityOfLifeProgressBar(Context context) {
        super(context);
        init(context);
    }

    public NorlevioQualityOfLifeProgressBar(Context context,
                                          AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NorlevioQualityOfLifeProgressBar(Context context, AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.norlevio_quality_of_life_progress_bar, this);
        mCurrentProgress = findViewById(R.id.quality_of_life_current_progress);
        mPreviousProgress = findViewById(R.id.quality_of_life_previous_progress);
        mTitle = findViewById(R.id.qol_title);
    }

    public void setTitle(String text) {
        mTitle.setText(text);
    }

    public void setTitle(int id) {
        mTitle.setText(id);
    }

    public void setProgress(Float currentValue, Float prevProgress) {
        // Posting runs the sizing later on the UI thread, when getWidth can hold the laid-out
        // width rather than 0.
        post(() -> {
            if (currentValue < 0) {
                setProgressWidth(0);
            } else if (currentValue > 70) {
                setProgressWidth(getWidth());
            } else {
                // With a width of 350, a value of 35 gives ceil(350 * 35 / 70) = 175 pixels, and
                // 0.1 gives ceil(0.5) = 1, so any positive value shows at least one pixel.
                setProgressWidth((int) Math.ceil(getWidth() * currentValue / 70));
            }
            if (prevProgress == null) {
                mPreviousProgress.setVisibility(View.GONE);
            } else if (prevProgress > 70) {
                setPreviousProgressWidth(getWidth());
            } else {
                // Negative previous values are not clamped here: -7 on a width of 350 gives -35,
                // which setPreviousProgressWidth hides.
                setPreviousProgressWidth((int) Math.ceil(getWidth() * prevProgress / 70));
            }
        });
    }

    private void setProgressWidth(int width) {
        // Zero comes from a value of 0 or below, or from a width not yet measured; a non-zero
        // width also makes a hidden bar visible again.
        if (width == 0) {
            mCurrentProgress.setVisibility(View.INVISIBLE);
        } else {
            LayoutParams layoutParams = (LayoutParams) mCurrentProgress.getLayoutParams();
            layoutParams.width = width;
            mCurrentProgress.setLayoutParams(layoutParams);
            mCurrentProgress.setVisibility(View.VISIBLE);
        }
    }

    private void setPreviousProgressWidth(int width) {
        // As for the current bar, a width of 0 or below (match constraint, match parent) hides it.
        if (width <= 0) {
            mPreviousProgress.setVisibility(View.INVISIBLE);
        } else {
            LayoutParams layoutParams = (LayoutParams) mPreviousProgress.getLayoutParams();
            layoutParams.width = width;
            mPreviousProgress.setLayoutParams(layoutParams);
            mPreviousProgress.setVisibility(View.VISIBLE);
        }
    }
}
