package com.tellerel.core.uis

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A title bar: a back button that finishes the activity, and the title given as android:text. */
class TitleView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        gravity = Gravity.CENTER_VERTICAL
        val title = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run { getText(0).also { recycle() } }
        addView(TextView(context).apply {
            text = "<"
            textSize = 20f
            setPadding(32, 0, 32, 0)
            setOnClickListener { (context as? Activity)?.finish() }
        })
        addView(TextView(context).apply { text = title; textSize = 18f })
    }
}
