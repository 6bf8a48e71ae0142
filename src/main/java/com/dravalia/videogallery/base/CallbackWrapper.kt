package com.dravalia.videogallery.base

/** code 5 reports success to the caller. */
class CallbackWrapper(private val code: Int, private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        if (code == 5) callback(true)
    }
}
