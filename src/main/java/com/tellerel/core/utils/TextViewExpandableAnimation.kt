package com.tellerel.core.utils

import android.content.Context
import android.util.AttributeSet
import com.zhangws.ExtendTextView

/** A fold text whose fold can be reset, for rows that are bound again. */
class TextViewExpandableAnimation(context: Context, attrs: AttributeSet? = null) : ExtendTextView(context, attrs) {
    fun resetState(folded: Boolean) {
        textView.maxLines = if (folded) FOLDED else Int.MAX_VALUE
    }
}
