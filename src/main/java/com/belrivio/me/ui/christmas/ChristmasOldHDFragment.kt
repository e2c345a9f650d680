/*
 * Reuses OldHDFragment unchanged under this package, with an empty companion.
 */
package com.belrivio.me.ui.christmas

import com.belrivio.me.ui.oldhd.OldHDFragment

class ChristmasOldHDFragment: OldHDFragment() {

    companion object {

    }
}
