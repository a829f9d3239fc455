/*
 * Copies OkHttpUtils.cipher into OkHttpUtils.mCipher when invoked, ignoring the coroutine scope.
 */
package com.vivo.common.net

import kotlinx.coroutines.CoroutineScope

internal class OkHttpUtilsInitClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        OkHttpUtils.mCipher = OkHttpUtils.cipher
    }
}
