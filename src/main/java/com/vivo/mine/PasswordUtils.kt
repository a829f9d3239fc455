package com.vivo.mine

import com.vivo.common.util.FCLogUtil

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object PasswordUtils {
    private const val TAG = "PasswordUtils"

    const val CURRENT_PROBLEM_TEXT = "current_problem_text"
    const val PIN_LENGTH_FOUR = 4

    const val RESULT_FINISH = 99

    fun SecureEncryption(plainText: String?): String? {
        return DigestString(plainText, "SHA-256")
    }

    private fun DigestString(plainText: String?, algorithm: String): String {
        // On failure the plain text itself is returned upper-cased
        var str = plainText
        try {
            val digest =
                MessageDigest.getInstance(algorithm)  //Create a digest object
            digest.update(plainText!!.toByteArray()) //Set the plaintext to be dealt in
            val digestBytes = digest.digest()  //Compute the Cryptographic Hash Value

            //Convert to String,return the result
            val hexBuffer = StringBuffer("")
            var iter: Int
            for (digestByte in digestBytes) {
                iter = digestByte.toInt()
                if (iter < 0) {
                    iter += 256
                }
                if (iter < 16) {
                    hexBuffer.append("0")
                }
                hexBuffer.append(Integer.toHexString(iter))
            }
            str = hexBuffer.toString()
        } catch (e: NoSuchAlgorithmException) {
            FCLogUtil.e(TAG, "NoSuchAlgorithmException: " + e.message)
        }
        return str!!.uppercase(Locale.getDefault())
    }
}
