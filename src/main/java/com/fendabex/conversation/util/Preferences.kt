/*
 * Persists one Long setting in its own named preference file through Kotpref.
 */
package com.fendabex.conversation.util

import com.chibatching.kotpref.KotprefModel

object Preferences: KotprefModel() {

    override val kotprefName: String = "conversation_prefs"

    /**
     * Every get or set of timeInApp passes through this delegate to the stored value.
     */
    private var _timeInApp: Long by this.longPref()
    var timeInApp: Long
        get() = _timeInApp
        set(value) {
            _timeInApp = value
        }

}
