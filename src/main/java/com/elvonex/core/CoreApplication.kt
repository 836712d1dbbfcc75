/*
 * Keeps the running Application in a static field and starts MMKV storage in onCreate.
 */
package com.elvonex.core

import android.app.Application
import com.tencent.mmkv.MMKV

class CoreApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
    }

    companion object {
        lateinit var instance: CoreApplication
    }
}
