/*
 * Serves authority-grant records through a content provider. Query returns every stored row as a
 * cursor from the repository. Insert stores a new granted record on an IO coroutine and then
 * notifies observers of the inserted uri. Both fetch the repository lazily through
 * checkRepositoryIsNull, so the database is first touched on first access rather than in onCreate.
 * Delete and update report zero rows, and getType returns null.
 */
package com.vivo.app_manager.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.AuthorityGrantDO
import com.vivo.common.database.repository.AuthorityGrantRepository
import com.vivo.common.util.LogUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AuthorityGrantProvider: ContentProvider(), CoroutineScope by MainScope() {
    private var mContext : Context? = null
    private var mAuthorityGrantRepository: AuthorityGrantRepository? = null

    companion object {
        const val AUTHORITY = "com.vivo.familycare.authority.grant"
        const val TAG = "AuthorityGrantProvider"
        const val NETWORKING_GRANT = 1
    }

    override fun onCreate(): Boolean {
        mContext = context
        // Registers the "networking" path as code 1. Query and insert do not consult the matcher,
        // so every uri sent to this provider is handled the same way.
        mUriMatcher.addURI(AUTHORITY, "networking",NETWORKING_GRANT)
        return true
    }

    /**
     * This is set up when the object is constructed, before onCreate runs, so the addURI call
     * there always finds an instance.
     */
    private val mUriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        checkRepositoryIsNull()
        return mAuthorityGrantRepository?.getAllData()
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        LogUtil.d(TAG, "insert, uri is: $uri")
        // The passed values are not read, so every insert stores a record built with true.
        val authorityGrantDO = AuthorityGrantDO(true)
        checkRepositoryIsNull()
        // Insert returns the uri before the write has happened. Observers hear of the change only
        // after the repository call completes on the IO dispatcher.
        launch(Dispatchers.IO) {
            mAuthorityGrantRepository?.insertAuthorityGrantInfo(authorityGrantDO)
            mContext?.contentResolver?.notifyChange(uri, null)
        }
        return uri
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    /**
     * Fills the repository on the first call, and later calls reuse the same instance.
     */
    private fun checkRepositoryIsNull() {
        if (mAuthorityGrantRepository == null) {
            mAuthorityGrantRepository = AuthorityGrantRepository.getInstance(AppDatabase.getInstance().authorityGrantDao())
        }
    }
}
