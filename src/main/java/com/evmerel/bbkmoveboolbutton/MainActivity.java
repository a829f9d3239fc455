/*
 * Demo screen that sets four BbkMoveBoolButton views to each pairing of checked and enabled. It
 * toggles an ImageView's drawable between checked and unchecked on click and long click. A button
 * tap plays a scale animation on img and clicks the first switch. Two public methods that take a
 * View start the gradient demo activities.
 */
package com.evmerel.bbkmoveboolbutton;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class MainActivity extends Activity {
    BbkMoveBoolButton enable_checked;
    BbkMoveBoolButton enable_unchecked;
    BbkMoveBoolButton disable_checked;
    BbkMoveBoolButton disable_unchecked;
    Button button;
    MyImageView img;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        button = findViewById(R.id.dialog);


        getResources().getColorStateList(R.color.vigour_switch_ring_begin_color_test);
        getResources().getColorStateList(R.color.vigour_switch_ring_end_color_test);
        getResources().getColorStateList(R.color.vigour_switch_bg_begin_color_test);
        getResources().getColorStateList(R.color.vigour_switch_bg_end_color_test);
        getResources().getColorStateList(R.color.vigour_switch_thumb_begin_color_test);
        getResources().getColorStateList(R.color.vigour_switch_thumb_end_color_test);

        // Of the four switches, only enable_checked gets a listener, and it logs each change of
        // checked state.
        enable_checked = findViewById(R.id.enable_checked);
        enable_checked.setChecked(true);
        enable_checked.setEnabled(true);
        enable_checked.setOnBBKCheckedChangeListener(new BbkMoveBoolButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(BbkMoveBoolButton buttonView, boolean isChecked) {
                Log.d("GGG", "isChecked:"+isChecked);
            }
        });
        enable_unchecked = findViewById(R.id.enable_unchecked);
        enable_unchecked.setChecked(false);
        enable_unchecked.setEnabled(true);
        disable_checked = findViewById(R.id.disable_checked);
        disable_checked.setChecked(true);
        disable_checked.setEnabled(false);
        disable_unchecked = findViewById(R.id.disable_unchecked);
        disable_unchecked.setChecked(false);
        disable_unchecked.setEnabled(false);

        img = findViewById(R.id.img);

        imageView = findViewById(R.id.imageview);
        Drawable drawable = getResources().getDrawable(R.drawable.vigour_btn_radio_light);
        imageView.setImageDrawable(drawable);
        // With merge set to true, the checked state is added to the view's own drawable state, so
        // the selector drawable shows its checked item.
        int[] checked_state = {android.R.attr.state_checked};
        imageView.setImageState(checked_state,true);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The negated attribute stands in place of state_checked, so a selector item that
                // requires checked no longer matches and the unchecked look is drawn.
                int[] un_checked_state = {-android.R.attr.state_checked};
                imageView.setImageState(un_checked_state,true);
                return true;
            }
        });
        // A click restores the checked state that a long click cleared.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] checked_state = {android.R.attr.state_checked};
                imageView.setImageState(checked_state,true);
            }
        });

        // The animator is created for the activity and then retargeted to img, so it drives img's
        // scaleX from 0 to 1 over 300 ms.
        ObjectAnimator scaleX_animator = ObjectAnimator.ofFloat(this,"scaleX",0,1);
        scaleX_animator.setDuration(300);

        scaleX_animator.setTarget(img);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeking to 0.8 before start makes each run begin at scaleX 0.8 and finish the
                // last 20%, about 60 ms of the 300 ms.
                scaleX_animator.setCurrentFraction(0.8f);
                scaleX_animator.start();

                // Simulates a tap on enable_checked, which goes through that view's normal click
                // handling.
                enable_checked.performClick();
            }
        });



    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }


    public void LinearGradientView(View view){
        final Intent intent = new Intent(this,LinearGradientViewActivity.class);
        // With FLAG_ACTIVITY_NEW_TASK, Android places the activity in a task matching its
        // affinity. That task is the current one when the affinities are the same.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    public void LinearGradientTextView(View view){
        final Intent intent = new Intent(this,LinearGradientTextViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
