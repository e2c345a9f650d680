/*
 * A media view subclass that adds no behaviour, passing each of the three standard Android view
 * constructors straight to LevelPlayMediaView.
 */
package com.ironsource

import android.content.Context
import android.util.AttributeSet

import com.ironsource.mediationsdk.ads.nativead.LevelPlayMediaView

class ll : LevelPlayMediaView {

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	)
}
