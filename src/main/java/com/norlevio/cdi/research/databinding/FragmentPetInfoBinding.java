/*
 * Wraps an inflated fragment_pet_info layout and holds typed references to its ConstraintLayout
 * root and twenty-six child views. Both inflate overloads inflate the layout, optionally add it to
 * a parent, and hand the root to bind. bind looks up every required child by id in a fixed order
 * and calls the private constructor only once all of them are found. If any child is missing, no
 * binding is created and bind throws a NullPointerException naming that id. Every field is final,
 * so the references never change after construction.
 */
package com.norlevio.cdi.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.research.R;
import com.norlevio.cdi.research.core.view.PetDialogCheckBox;

/**
 * A view binding for the {@code fragment_pet_info.xml} layout.
 */
public final class FragmentPetInfoBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. It is private and reachable only through
     * getRoot, while the child references below are public.
     */
    private final ConstraintLayout rootView;
    /**
     * bind assigns the found view to this type, so if the layout declares a different class for
     * this id, bind fails with a ClassCastException at that assignment.
     */
    public final PetDialogCheckBox acceptSurvey;
    /**
     * A ConstraintLayout helper view, like the four paragraph barriers below. bind treats it as
     * required in the same way as the visible views.
     */
    public final Barrier barrier;
    public final Button buttonGoToPet;
    public final TextView errorAcceptPrivacyPolicy;
    public final TextView firstParagraph;
    public final Barrier firstParagraphBarrier;
    public final TextView fourthParagraph;
    public final Barrier fourthParagraphBarrier;
    public final ImageView icClock;
    public final ImageView icEmail;
    public final ImageView icHuman;
    public final ImageView idBell;
    public final TextView number;
    public final TextView number2;
    public final TextView secondParagraph;
    public final Barrier secondParagraphBarrier;
    public final TextView square2Subtitle;
    public final TextView square2Title;
    /**
     * A nested ConstraintLayout inside the root, found by id like any other child, so it is a
     * separate object from rootView.
     */
    public final ConstraintLayout squareLeft;
    public final ConstraintLayout squareRight;
    public final TextView squareSubtitle;
    public final TextView squareTitle;
    public final TextView studyTitle;
    public final TextView studysubTitle;
    public final TextView thirdParagraph;
    public final Barrier thirdParagraphBarrier;

    /**
     * Private, so the only way to get an instance is through bind, which passes no null argument.
     * The parameters follow the same order as the fields and as the lookups in bind.
     */
    private FragmentPetInfoBinding(ConstraintLayout rootView, PetDialogCheckBox acceptSurvey,
            Barrier barrier, Button buttonGoToPet, TextView errorAcceptPrivacyPolicy,
            TextView firstParagraph, Barrier firstParagraphBarrier, TextView fourthParagraph,
            Barrier fourthParagraphBarrier, ImageView icClock, ImageView icEmail,
            ImageView icHuman, ImageView idBell, TextView number, TextView number2,
            TextView secondParagraph, Barrier secondParagraphBarrier, TextView square2Subtitle,
            TextView square2Title, ConstraintLayout squareLeft, ConstraintLayout squareRight,
            TextView squareSubtitle, TextView squareTitle, TextView studyTitle,
            TextView studysubTitle, TextView thirdParagraph, Barrier thirdParagraphBarrier) {
        this.rootView = rootView;
        this.acceptSurvey = acceptSurvey;
        this.barrier = barrier;
        this.buttonGoToPet = buttonGoToPet;
        this.errorAcceptPrivacyPolicy = errorAcceptPrivacyPolicy;
        this.firstParagraph = firstParagraph;
        this.firstParagraphBarrier = firstParagraphBarrier;
        this.fourthParagraph = fourthParagraph;
        this.fourthParagraphBarrier = fourthParagraphBarrier;
        this.icClock = icClock;
        this.icEmail = icEmail;
        this.icHuman = icHuman;
        this.idBell = idBell;
        this.number = number;
        this.number2 = number2;
        this.secondParagraph = secondParagraph;
        this.secondParagraphBarrier = secondParagraphBarrier;
        this.square2Subtitle = square2Subtitle;
        this.square2Title = square2Title;
        this.squareLeft = squareLeft;
        this.squareRight = squareRight;
        this.squareSubtitle = squareSubtitle;
        this.squareTitle = squareTitle;
        this.studyTitle = studyTitle;
        this.studysubTitle = studysubTitle;
        this.thirdParagraph = thirdParagraph;
        this.thirdParagraphBarrier = thirdParagraphBarrier;
    }

    /**
     * Returns the view that was given to bind, now typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the layout parameters on the XML root are not resolved against any
     * container, and the root is left detached for the caller to add.
     */
    @NonNull
    public static FragmentPetInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. When
     * attachToParent is false, inflate still uses parent to build layout params, but nothing is
     * added to it.
     */
    @NonNull
    public static FragmentPetInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, so inflate returns the layout root itself rather
        // than the parent. This keeps the view handed to bind the ConstraintLayout the binding
        // expects.
        View root = inflater.inflate(R.layout.fragment_pet_info, parent, false);
        // Adding the view by hand after inflation has the same end result as attaching during
        // inflation, while still letting bind receive the layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Validates a view tree inflated from this layout by any route, not only through inflate. The
     * cast of the root to ConstraintLayout happens only after all 26 child lookups succeed, so a
     * wrong root type surfaces as a ClassCastException at the end.
     */
    @NonNull
    public static FragmentPetInfoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // The block ends in a return, so control reaches the code after it only through a break.
        // At that point id still holds the value assigned just before the failed lookup.
        missingId: {
            // Each step assigns id before its lookup. Keeping that order matters because the error
            // message reads id after the break, and would otherwise name the previous view.
            id = R.id.acceptSurvey;
            PetDialogCheckBox acceptSurvey = ViewBindings.findChildViewById(rootView, id);
            if (acceptSurvey == null) {
                break missingId;
            }
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }
            id = R.id.buttonGoToPet;
            Button buttonGoToPet = ViewBindings.findChildViewById(rootView, id);
            if (buttonGoToPet == null) {
                break missingId;
            }
            id = R.id.error_accept_privacy_policy;
            TextView errorAcceptPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (errorAcceptPrivacyPolicy == null) {
                break missingId;
            }
            // For example, if both firstParagraph and squareTitle were absent, the break happens
            // here with id set to R.id.firstParagraph. Only that name appears in the message, and
            // squareTitle is never checked.
            id = R.id.firstParagraph;
            TextView firstParagraph = ViewBindings.findChildViewById(rootView, id);
            if (firstParagraph == null) {
                break missingId;
            }
            id = R.id.firstParagraphBarrier;
            Barrier firstParagraphBarrier = ViewBindings.findChildViewById(rootView, id);
            if (firstParagraphBarrier == null) {
                break missingId;
            }
            id = R.id.fourthParagraph;
            TextView fourthParagraph = ViewBindings.findChildViewById(rootView, id);
            if (fourthParagraph == null) {
                break missingId;
            }
            id = R.id.fourthParagraphBarrier;
            Barrier fourthParagraphBarrier = ViewBindings.findChildViewById(rootView, id);
            if (fourthParagraphBarrier == null) {
                break missingId;
            }
            id = R.id.icClock;
            ImageView icClock = ViewBindings.findChildViewById(rootView, id);
            if (icClock == null) {
                break missingId;
            }
            id = R.id.icEmail;
            ImageView icEmail = ViewBindings.findChildViewById(rootView, id);
            if (icEmail == null) {
                break missingId;
            }
            id = R.id.icHuman;
            ImageView icHuman = ViewBindings.findChildViewById(rootView, id);
            if (icHuman == null) {
                break missingId;
            }
            id = R.id.idBell;
            ImageView idBell = ViewBindings.findChildViewById(rootView, id);
            if (idBell == null) {
                break missingId;
            }
            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }
            id = R.id.number2;
            TextView number2 = ViewBindings.findChildViewById(rootView, id);
            if (number2 == null) {
                break missingId;
            }
            id = R.id.secondParagraph;
            TextView secondParagraph = ViewBindings.findChildViewById(rootView, id);
            if (secondParagraph == null) {
                break missingId;
            }
            id = R.id.secondParagraphBarrier;
            Barrier secondParagraphBarrier = ViewBindings.findChildViewById(rootView, id);
            if (secondParagraphBarrier == null) {
                break missingId;
            }
            id = R.id.square2Subtitle;
            TextView square2Subtitle = ViewBindings.findChildViewById(rootView, id);
            if (square2Subtitle == null) {
                break missingId;
            }
            id = R.id.square2Title;
            TextView square2Title = ViewBindings.findChildViewById(rootView, id);
            if (square2Title == null) {
                break missingId;
            }
            id = R.id.squareLeft;
            ConstraintLayout squareLeft = ViewBindings.findChildViewById(rootView, id);
            if (squareLeft == null) {
                break missingId;
            }
            id = R.id.squareRight;
            ConstraintLayout squareRight = ViewBindings.findChildViewById(rootView, id);
            if (squareRight == null) {
                break missingId;
            }
            id = R.id.squareSubtitle;
            TextView squareSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (squareSubtitle == null) {
                break missingId;
            }
            id = R.id.squareTitle;
            TextView squareTitle = ViewBindings.findChildViewById(rootView, id);
            if (squareTitle == null) {
                break missingId;
            }
            id = R.id.studyTitle;
            TextView studyTitle = ViewBindings.findChildViewById(rootView, id);
            if (studyTitle == null) {
                break missingId;
            }
            id = R.id.studysubTitle;
            TextView studysubTitle = ViewBindings.findChildViewById(rootView, id);
            if (studysubTitle == null) {
                break missingId;
            }
            id = R.id.thirdParagraph;
            TextView thirdParagraph = ViewBindings.findChildViewById(rootView, id);
            if (thirdParagraph == null) {
                break missingId;
            }
            id = R.id.thirdParagraphBarrier;
            Barrier thirdParagraphBarrier = ViewBindings.findChildViewById(rootView, id);
            if (thirdParagraphBarrier == null) {
                break missingId;
            }

            // Reached only when all 26 lookups returned non-null views, so every public field of
            // the new binding is non-null.
            return new FragmentPetInfoBinding((ConstraintLayout) rootView, acceptSurvey, barrier,
                    buttonGoToPet, errorAcceptPrivacyPolicy, firstParagraph, firstParagraphBarrier,
                    fourthParagraph, fourthParagraphBarrier, icClock, icEmail, icHuman, idBell,
                    number, number2, secondParagraph, secondParagraphBarrier, square2Subtitle,
                    square2Title, squareLeft, squareRight, squareSubtitle, squareTitle, studyTitle,
                    studysubTitle, thirdParagraph, thirdParagraphBarrier);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message shows the XML id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning a partial binding, so callers never receive a binding that
        // has a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
