package com.elvonex.core.requests

object VideoRequest {
    /** Likes a discussion post, or takes the like back. */
    fun gameDiscussZan(id: String, listener: () -> Unit) = api("game", "discusszan").add("id", id).send<String> { listener() }
}
