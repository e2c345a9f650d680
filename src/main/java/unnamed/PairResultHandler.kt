/*
 * A coroutine body that fills the pairing result screen from the fragment's loaded pair. It stops
 * quietly when the binding or the pair is null, otherwise looks up both signs through CommonUtils
 * and writes their images, names, the three indices and the texts.
 */
package unnamed

import com.belrivio.me.ui.horoscope.HoroscopeResultFragment
import com.belrivio.me.util.CommonUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the loaded pair on the result screen; zodiac id n is the n-th sign of the picker.
 */
class PairResultHandler(private val fragment: HoroscopeResultFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = fragment.binding ?: return
        val pair = fragment.pair ?: return
        // Ids are 1-based: id 1 maps to SIGNS[0], Aquarius, and id 12 to Capricorn; an id of 0 or
        // above 12 throws IndexOutOfBoundsException.
        val first = CommonUtils.getHoroscopeBean(SIGNS[pair.firstZodiacId - 1])
        val second = CommonUtils.getHoroscopeBean(SIGNS[pair.secondZodiacId - 1])
        binding.firstImage.setImageResource(first.imagePic)
        binding.firstName.text = first.translationName
        binding.secondImage.setImageResource(second.imagePic)
        binding.secondName.text = second.translationName
        binding.allIndex.text = "${pair.allIndex}%"
        binding.loveEachOtherIndex.text = "${pair.loveEachOtherIndex}%"
        binding.longLifeIndex.text = "${pair.longLifeIndex}%"
        binding.weights.text = "${pair.firstWeight} : ${pair.secondWeight}"
        binding.loveAdvice.text = pair.loveAdvice
        binding.matterAttention.text = pair.matterAttention
    }

    companion object {
        val SIGNS = listOf(
            "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
            "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"
        )
    }
}
