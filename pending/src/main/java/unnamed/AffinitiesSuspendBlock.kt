package unnamed

import com.belrivio.me.util.CommonUtils

/**
 * The name is derived from the stored birthday each time; nothing is cached.
 */
suspend fun computeAffinityName() = CommonUtils.getRundowHoroscopeName(UserProfileHolder.instance.getBirthday())
