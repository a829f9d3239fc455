/*
 * Keeps a single signed-in account and its extra key/value data. All reads and writes go through
 * the app's ContentResolver, using the content URIs held by AccountPersistenceContract instead of
 * opening the database directly. One shared instance comes from getInstance(), and its constructor
 * fills in the contract's URIs on first use. addAccounts replaces whatever is stored, getAccounts
 * reads the first id/token pair, updateAccounts refreshes the token, and getAccountInfo and
 * updateAccountInfo read or upsert one extra for the current account. When stored data is missing
 * or incomplete, methods call removeAccount, so callers then see no account at all.
 */
package com.evmerel.account.base.passport.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.utils.VPLog;

public class AccountPassportOperator {
    public final static String TAG = "AccountPassportOperator";

    public volatile static AccountPassportOperator sInstance;
    public Context mContext;

    public ContentResolver mContentResolver;

    /**
     * Double-checked locking on the volatile field makes concurrent first calls build a single
     * instance.
     */
    public static AccountPassportOperator getInstance() {
        if (sInstance == null) {
            synchronized (AccountPassportOperator.class) {
                if (sInstance == null) {
                    sInstance = new AccountPassportOperator();
                }
            }
        }
        return sInstance;
    }

    /**
     * Requires AccountBaseLib.getContext() to return a Context; the contract is initialized only
     * while its accounts URI is still null, so later constructions keep the existing URIs.
     */
    public AccountPassportOperator() {
        mContentResolver = AccountBaseLib.getContext().getContentResolver();
        Uri insertUri =AccountPersistenceContract.getInstance().mAccountEntryContentUri;
        VPLog.i(TAG,"new AccountPassportOperator uri is:"+insertUri);
        if(insertUri == null) {
            AccountPersistenceContract.getInstance().init(AccountBaseLib.getContext());
            VPLog.i(TAG,"getAccounts context is:"+AccountBaseLib.getContext());
        }
    }

    /**
     * Returns false without touching storage when the id or token is empty. Otherwise any stored
     * account is removed first, so at most one account row is kept. Extras are written only after
     * the account insert returns a URI. Each extra is stored as its String.valueOf text, so an int
     * 30 becomes "30", and empty text is skipped. accountExtras must not be null.
     */
    public boolean addAccounts(String openid, String vivoToken, Bundle accountExtras) {
        if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(vivoToken)) {
            return false;
        }

        // getAccounts itself clears storage when it finds a row missing its id or token, so
        // removeAccount runs here only for a complete stored account.
        Bundle accounts = getAccounts();
        if (accounts != null) {
            removeAccount();
        }

        try {
            ContentValues values = new ContentValues();
            values.put(AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_ID, openid);
            values.put(AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_TOKEN, vivoToken);
            // A null result means the provider did not insert the row; control then reaches the
            // final return false.
            Uri insertedUri = mContentResolver.insert(AccountPersistenceContract.getInstance().mAccountEntryContentUri, values);
            if (insertedUri != null) {//insert success
                //存储额外数据
                for (String userDataKey : accountExtras.keySet()) {
                    // A null Bundle value is treated as empty and so is not stored.
                    String userDataVal = accountExtras.get(userDataKey) == null ? null : String.valueOf(accountExtras.get(userDataKey));
                    if(!TextUtils.isEmpty(userDataVal)) {
                        ContentValues values2 = new ContentValues();
                        values2.put(AccountPersistenceContract.AccountExtrasEntry.COLUMN_ACCOUNT_ID, openid);
                        values2.put(AccountPersistenceContract.AccountExtrasEntry.COLUMN_ACCOUNT_EXTRAS_KEY, userDataKey);
                        values2.put(AccountPersistenceContract.AccountExtrasEntry.COLUMN_ACCOUNT_EXTRAS_VALUE, userDataVal);
                        Uri insertedUri2 = mContentResolver.insert(AccountPersistenceContract.getInstance().mAccountExtrasEntryContentUri, values2);
                        if (insertedUri2 == null) {
                            VPLog.e(TAG, "Insert account user data error :" + userDataKey);
                            // The account row and any extras already written are removed.
                            removeAccount();
                            return false;
                        }
                    }
                }
                // Reached once every non-empty extra has been inserted, including when the Bundle
                // has no keys.
                return true;
            }
        } catch (Exception e) {
            VPLog.e(TAG, "", e);
        }
        return false;
    }

    /**
     * @return 账号 返回Bundle[openid,vivoToken],获取失败返回null
     */
    public Bundle getAccounts() {
        // The query passes no selection or sort order, and only the first returned row is read.
        Cursor c = null;
        try {
            VPLog.i(TAG,"getAccounts uri is:"+AccountPersistenceContract.getInstance().mAccountEntryContentUri);
            c = mContentResolver.query(AccountPersistenceContract.getInstance().mAccountEntryContentUri, new String[]{
                            AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_ID,
                            AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_TOKEN}
                    , null, null, null);
            if (null != c && c.moveToNext()) {
                String openid = c.getString(0);
                String vivoToken = c.getString(1);
                // An incomplete row empties both tables, then control falls through to the final
                // return null.
                if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(vivoToken)) {
                    removeAccount();
                } else {
                    Bundle accountsBundle = new Bundle();
                    accountsBundle.putString(AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_ID, openid);
                    accountsBundle.putString(AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_TOKEN, vivoToken);
                    return accountsBundle;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            VPLog.e(TAG, "", e);
            return null;
        } finally {
            // Because this runs in finally, it closes the cursor on the in-try returns and on the
            // exception path alike.
            if (null != c && !c.isClosed()) {
                c.close();
            }
        }
        return null;
    }

    /**
     * 删除账号
     */
    public boolean removeAccount() {
        // Issues a delete with no selection on the accounts URI and then on the extras URI;
        // returns true whenever neither call throws, however many rows were affected.
        try{
            VPLog.i(TAG,"removeAccount start");
            mContentResolver.delete(AccountPersistenceContract.getInstance().mAccountEntryContentUri, null, null);
            mContentResolver.delete(AccountPersistenceContract.getInstance().mAccountExtrasEntryContentUri, null, null);
            VPLog.i(TAG,"removeAccount end");
            return true;
        }catch (Exception e){
            VPLog.e(TAG, "", e);
        }
        return false;
    }

    /**
     * Upserts one extra for the stored account and returns at once on an empty key or value. When
     * there is no account, the extras are cleared and nothing is written. For example, key
     * "nickname" with no stored value gets a new extras row, while a "nickname" that already has a
     * value gets only its value column updated.
     */
    public void updateAccountInfo(String key, String value) {
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
            return;
        }

        Bundle accounts = getAccounts();
        if (accounts == null) {
            removeAccount();
            return;
        }

        String openid = accounts.getString(AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_ID);
        // Whether a row already exists is judged by an empty lookup result, which matches
        // addAccounts never storing empty values.
        String valueTemp = getAccountInfo(openid,key);
        if(TextUtils.isEmpty(valueTemp)){
            ContentValues values = new ContentValues();
            // AccountEntry.COLUMN_ACCOUNT_ID is the same "openid" text as
            // AccountExtrasEntry.COLUMN_ACCOUNT_ID, so this fills the extras row's id column.
            values.put(AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_ID, openid);
            values.put(AccountPersistenceContract.AccountExtrasEntry.COLUMN_ACCOUNT_EXTRAS_KEY, key);
            values.put(AccountPersistenceContract.AccountExtrasEntry.COLUMN_ACCOUNT_EXTRAS_VALUE, value);

            mContentResolver.insert(AccountPersistenceContract.getInstance().mAccountExtrasEntryContentUri, values);
        }else{
            ContentValues values = new ContentValues();
            values.put(AccountPersistenceContract.AccountExtrasEntry.COLUMN_ACCOUNT_EXTRAS_VALUE, value);
            // Appends the openid as a path segment, the same URI form that getAccountInfo queries,
            // while the selection matches the key.
            Uri updateUri = AccountPersistenceContract.getInstance().mAccountExtrasEntryContentUri.buildUpon()
                    .appendPath(openid).build();
            mContentResolver.update(updateUri,values,AccountPersistenceContract.AccountExtrasEntry.COLUMN_ACCOUNT_EXTRAS_KEY+"=?",
                    new String[]{key});
        }
    }

    /**
     * Reads an extra of the account that getAccounts returns; with no stored account it clears
     * storage and returns null.
     */
    public String getAccountInfo(String key) {
        Bundle bundle = getAccounts();
        if (bundle == null) {
            removeAccount();
            return  null;
        } else {
            String uniqueId = bundle.getString(AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_ID);
            return getAccountInfo(uniqueId, key);
        }
    }

    /**
     * Returns null for an empty openid or key, on any query exception, or when nothing matches;
     * otherwise it returns the value column of the first matching row.
     */
    public String getAccountInfo(String openid,String key){
        if(TextUtils.isEmpty(openid) || TextUtils.isEmpty(key)){
            return null;
        }else{
            Cursor cursor = null;
            try{
                // Built by string joining: ".../extras" plus "/" plus "abc" gives
                // ".../extras/abc"; a "/" inside the openid would add further path segments.
                Uri queryUri = Uri.parse(AccountPersistenceContract.getInstance().mAccountExtrasEntryContentUri+"/"+openid);
                cursor = mContentResolver.query(queryUri, new String[]{AccountPersistenceContract.AccountExtrasEntry.COLUMN_ACCOUNT_EXTRAS_VALUE}
                        , AccountPersistenceContract.AccountExtrasEntry.COLUMN_ACCOUNT_EXTRAS_KEY+"=?",
                        new String[]{key}, null);
                if (null != cursor && cursor.moveToNext()) {
                    return cursor.getString(0);
                }
            }catch (Exception e){
                VPLog.e(TAG, "", e);
            }finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * An empty token returns false. With no stored account, a new row is inserted with openid
     * exactly as given. Otherwise only the token of the row whose id equals openid is updated. If
     * the stored account has a different openid, nothing matches and false is returned.
     */
    public boolean updateAccounts(String openid, String vivoToken) {
        if (!TextUtils.isEmpty(vivoToken)) {
            Bundle accounts = getAccounts();
            if (accounts == null) { //add
                try {
                    ContentValues values = new ContentValues();
                    values.put(AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_ID, openid);
                    values.put(AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_TOKEN, vivoToken);
                    Uri insertedUri = mContentResolver.insert(AccountPersistenceContract.getInstance().mAccountEntryContentUri, values);
                    return insertedUri != null;
                }catch (Exception e){
                    VPLog.e(TAG, "", e);
                    return false;
                }
            } else { //update token
                try {
                    ContentValues values = new ContentValues();
                    values.put(AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_TOKEN, vivoToken);

                    // Uses the same path form as updateAccountInfo, and the selection also matches
                    // the id column.
                    Uri updateUri = AccountPersistenceContract.getInstance().mAccountEntryContentUri.buildUpon()
                            .appendPath(openid).build();
                    int updated = mContentResolver.update(updateUri, values, AccountPersistenceContract.AccountEntry.COLUMN_ACCOUNT_ID + "=?"
                            , new String[]{openid});
                    // Returns true only when a row matched the update.
                    return updated > 0;
                }catch (Exception e){
                    VPLog.e(TAG, "", e);
                    return false;
                }
            }
        }
        return false;
    }

}
