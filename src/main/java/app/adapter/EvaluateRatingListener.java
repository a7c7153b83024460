/*
 * Writes a RatingBar change back into the ContactInfo2 it was created for, cutting the float
 * rating down to an int, so 3.5 stars is stored as 3.
 */
package app.adapter;

import android.widget.RatingBar;

import app.model.ContactInfo2;

class EvaluateRatingListener implements RatingBar.OnRatingBarChangeListener {
    private final ContactInfo2 evaluation;
    final EvaluateAdapter outer;

    EvaluateRatingListener(EvaluateAdapter outer, ContactInfo2 evaluation) {
        this.outer = outer;
        this.evaluation = evaluation;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        evaluation.setRating((int) rating);
    }
}
