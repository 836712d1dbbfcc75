package com.tellerel.core.fragments.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvonex.core.beans.News
import com.elvonex.core.requests.HomeRequest

/** The news of a find tab, page by page: [p] is the next page to fetch. */
class HomeFindViewModel : ViewModel() {
    val beans = MutableLiveData<ArrayList<News>>()
    var p = 1

    fun refresh(classId: Int) {
        p = 1
        getData(classId)
    }

    fun getData(classId: Int) = HomeRequest.news(classId, p) {
        p++
        beans.value = it
    }
}
