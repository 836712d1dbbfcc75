/*
 * A RatingBar in the platform's small style whose grade accessors read and write the rating.
 */
package com.tellerel.core.uis;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatRatingBar;

/** Stars that show a grade out of five. */
public class GradeBar extends AppCompatRatingBar {
    public GradeBar(Context context, AttributeSet attrs) {
        // Passes ratingBarStyleSmall as the default style, so XML gets small stars unless it sets
        // its own style.
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public float getGrade() { return getRating(); }

    public void setGrade(float grade) { setRating(grade); }
}
