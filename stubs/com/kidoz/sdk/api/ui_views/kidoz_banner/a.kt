// Stand-in for the Kidoz SDK's banner listener (an ad service, not served here), under the SDK's
// own obfuscated names.
package com.kidoz.sdk.api.ui_views.kidoz_banner

interface a {
    /** No fill. */
    fun a()
    /** Load failed, with a message. */
    fun a(msg: String?)
    /** Shown. */
    fun b()
    /** Loaded. */
    fun c()
    /** Closed internally. */
    fun d()
}
