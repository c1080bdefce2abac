package com.evsanor.pressreader.android.core

/** The tabs of the app's sections, by their ids in saved state. */
enum class Tab(val id: Int) {
    HOME(0), MY_LIBRARY(1), MORE(2);

    companion object {
        @JvmStatic
        fun fromID(id: Int): Tab? = values().firstOrNull { it.id == id }
    }
}
