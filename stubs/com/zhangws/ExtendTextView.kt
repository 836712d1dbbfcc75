// Stand-in for a fold text view that no registry serves: text folded to three lines, a tap unfolds or folds it.
package com.zhangws

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class ExtendTextView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val text = TextView(context).apply { maxLines = FOLDED }

    var textSize: Int = 14
        set(value) {
            field = value
            text.textSize = value.toFloat()
        }

    init {
        addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { text.maxLines = if (text.maxLines == FOLDED) Int.MAX_VALUE else FOLDED }
    }

    fun setText(content: CharSequence) { text.text = content }

    fun setTextPadding(left: Int, top: Int, right: Int, bottom: Int) = text.setPadding(left, top, right, bottom)

    private companion object { const val FOLDED = 3 }
}
