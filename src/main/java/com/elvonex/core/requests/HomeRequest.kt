package com.elvonex.core.requests

import com.alibaba.fastjson.JSONObject
import com.elvonex.core.beans.HomeRecom
import com.elvonex.core.beans.News

object HomeRequest {
    /** The start-up settings of the app. */
    fun config(listener: (JSONObject) -> Unit) = api("app", "config").send(done = listener)

    fun recom1(listener: HomeRecom.() -> Unit) = api("home", "recom").send<HomeRecom> { it.listener() }

    /** Page [page] of the news of a class; an empty page is past the last. */
    fun news(classId: Int, page: Int, listener: (ArrayList<News>) -> Unit) =
        api("home", "news").add("classid", classId).add("page", page).send(done = listener)
}
