package com.dranotro.android.utils

//TODO: Migrate people using this class to io.dranotro.log.L
object L {
    @JvmStatic
    fun d(msg: String){
        io.dranotro.log.L.d(msg)
    }

    @JvmStatic
    fun i(msg: String){
        io.dranotro.log.L.i(msg)
    }

    @JvmStatic
    fun w(msg: String){
        io.dranotro.log.L.w(msg)
    }

    @JvmStatic
    fun e(msg: String){
        io.dranotro.log.L.e(msg)
    }

    //TODO: Remove me (use other method)
    @JvmStatic
    fun e(msg: String, e: Throwable?){
        io.dranotro.log.L.e(msg, e)
    }

    @JvmStatic
    fun d(msg: String, e: Throwable?) {
        io.dranotro.log.L.d(msg, e)
    }
}
