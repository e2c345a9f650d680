package unnamed

import com.belrivio.me.util.CommonUtils
import kotlin.random.Random

/**
 * One of the twelve signs, drawn at random each time; nothing is cached.
 */
suspend fun computeAffinityName() = CommonUtils.getRundowHoroscopeName(Random.nextInt(12))
