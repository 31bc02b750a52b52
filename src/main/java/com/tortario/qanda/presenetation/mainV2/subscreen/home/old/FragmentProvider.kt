/*
 * Wraps the fragment in a lambda that returns this same fragment instance each time it is invoked.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import androidx.fragment.app.Fragment

public fun Fragment.fragmentProvider(): () -> Fragment {
    return { this }
}
