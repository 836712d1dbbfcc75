/*
 * Web pages of the backend, each a BrowserActivity subclass that fixes its title resource and page
 * name. AnswerActivity and RecoverActivity also have start helpers that pass no extras.
 * BrowserActivity therefore falls back to the built-in title and loads the backend page of that
 * name.
 */
package com.tellerel.core.activities

import android.content.Context
import com.tellerel.core.R
import com.tellerel.core.utils.internalStartActivity

/** The welfare quiz. */
class AnswerActivity : BrowserActivity(R.string.answer, "answer") {
    companion object {
        fun start(context: Context) = internalStartActivity(context, AnswerActivity::class.java, emptyArray())
    }
}

/** Recovering a lost account's points. */
class RecoverActivity : BrowserActivity(R.string.recover, "recover") {
    companion object {
        fun start(context: Context) = internalStartActivity(context, RecoverActivity::class.java, emptyArray())
    }
}

class TaskCenterActivity : BrowserActivity(R.string.taskCenter, "task")

/** The points mall. */
class PointsMallActivity : BrowserActivity(R.string.pointsMall, "mall")
