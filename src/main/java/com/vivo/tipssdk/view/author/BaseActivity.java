/*
 * Inflates the layout whose id the subclass returns from getLayoutId when created, so that id must
 * be valid before onCreate runs.
 */
package com.vivo.tipssdk.view.author;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }


    /**
     * @描述 获取布局id
     */
    public abstract int getLayoutId();

}
