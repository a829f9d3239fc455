package textutil

import java.text.Normalizer

/**
 * Brings a name to one form before it is compared or indexed: full-width letters and digits
 * become their plain forms (Unicode NFKC).
 */
object TextNormalizer {
    @JvmStatic
    fun normalize(text: String?): String? = text?.let { Normalizer.normalize(it, Normalizer.Form.NFKC) }
}
