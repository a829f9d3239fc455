/*
 * Activity that only displays the activity_linear_gradient_text_view layout, launched from
 * MainActivity.LinearGradientTextView.
 */
package com.evmerel.bbkmoveboolbutton;

import android.app.Activity;
import android.os.Bundle;

public class LinearGradientTextViewActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linear_gradient_text_view);

    }
}
