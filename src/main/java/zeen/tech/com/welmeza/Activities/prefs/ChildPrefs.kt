/*
 * A Kotlin object, so one instance serves the whole process. Every read and write opens the same
 * private file by name. @JvmStatic lets Java callers use the helpers as static methods. Writes use
 * apply, so readers see a new value at once while the disk write happens later.
 */
package zeen.tech.com.welmeza.Activities.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * One preference store for the setup flags and pairing codes.
 */
object ChildPrefs {

    /**
     * A different file from DataManager's "data_manager", so the two stores never see each other's
     * keys.
     */
    private const val PREFS_NAME = "child_prefs"

    /**
     * How the device was last paired: "qr_code_value" or "pin_code". Held in memory only, and ""
     * until a pairing screen sets it, so registration without a code takes the direct route.
     */
    var lastValue: String = ""

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A null value removes the key, so a later getString returns the default passed to it.
     */
    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    /**
     * Kotlin treats the result of the platform getString as nullable. The elvis makes the return
     * non-null by falling back to defValue.
     */
    @JvmStatic
    fun getString(context: Context, key: String, defValue: String): String =
        prefs(context).getString(key, defValue) ?: defValue

    @JvmStatic
    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defValue)

    @JvmStatic
    fun getInt(context: Context, key: String, defValue: Int): Int =
        prefs(context).getInt(key, defValue)
}
