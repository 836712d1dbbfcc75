package com.tellerel.core.uis

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/** Stars that show a grade out of five. */
class GradeBar(context: Context, attrs: AttributeSet? = null) : AppCompatRatingBar(context, attrs, android.R.attr.ratingBarStyleSmall) {
    var grade: Float
        get() = rating
        set(value) {
            rating = value
        }
}
