package com.evmerel.account.base.passport.data;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.evmerel.account.base.passport.utils.VPLog;

public class AccountPersistenceContract {

    public Uri mBaseContentUri;
    public Uri mAccountEntryContentUri;
    public Uri mAccountExtrasEntryContentUri;
    public String mContentAuthority ;

    public static volatile AccountPersistenceContract INSTANCE;
    /**
     * Double-checked locking on the volatile INSTANCE keeps concurrent first calls to a single
     * object.
     */
    public static AccountPersistenceContract getInstance(){
        if(INSTANCE == null){
            synchronized (AccountPersistenceContract.class){
                if(INSTANCE == null){
                    INSTANCE = new AccountPersistenceContract();
                }
            }
        }
       return INSTANCE;
    }
    /**
     * Each call rebuilds all four fields from the given context's package name, replacing any
     * values set earlier.
     */
    public void init(Context context){
        mContentAuthority = context.getPackageName()+".vivoaccount.passport";
        mBaseContentUri = Uri.parse("content://" + mContentAuthority);
        mAccountEntryContentUri = mBaseContentUri.buildUpon().appendPath(AccountEntry.PATH_ENTRIES).build();
        VPLog.i("AccountPersistenceContract","uri is:"+mAccountEntryContentUri);
        mAccountExtrasEntryContentUri = mBaseContentUri.buildUpon().appendPath(AccountExtrasEntry.PATH_ENTRIES).build();
    }
    /**
     * 账号列表
     */
    public interface AccountEntry extends BaseColumns {
        // 表名
        String TABLE_NAME = "accounts";
        //openid ,唯一标识.
        String COLUMN_ACCOUNT_ID = "openid";
        //账号密钥
        String COLUMN_ACCOUNT_TOKEN = "vivotoken";

        String PATH_ENTRIES = "accounts";
        /**
         * The "dir" MIME type describes a set of rows; CONTENT_ITEM_TYPE below uses "item" for a
         * single row.
         */
        String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.account.entries";

        String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.account.entry";
    }

    /**
     * 账号额外数据,一个账号下有多条数据
     */
    public interface AccountExtrasEntry extends BaseColumns {
        String TABLE_NAME = "extras";
        String PATH_ENTRIES = "extras";
        String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.account.extras.entries";

        String CONTENT_ONE_TYPE = "vnd.android.cursor.dir/vnd.account.extras.entry";

        /**
         * Reuses the accounts table's id column name, so both tables store the account id under
         * "openid".
         */
        String COLUMN_ACCOUNT_ID = AccountEntry.COLUMN_ACCOUNT_ID;
        String COLUMN_ACCOUNT_EXTRAS_KEY = "account_key";
        String COLUMN_ACCOUNT_EXTRAS_VALUE = "account_value";
    }
}
