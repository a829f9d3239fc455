package com.vivo.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.vivo.mine.R;
import com.vivo.mine.ui.activity.SelectProblemTipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The mine part's screens, opened as the app's own navigation opens them. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    @Test
    public void pickingASecurityQuestionReturnsItsText() {
        Intent open = new Intent().putExtra(SelectProblemTipActivity.CURRENT_PROBLEM_TEXT, "");
        SelectProblemTipActivity pick = Robolectric.buildActivity(SelectProblemTipActivity.class, open).setup().get();
        ListView list = pick.findViewById(R.id.time_manage_app_list);
        String first = (String) list.getAdapter().getItem(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(first, shadowOf(pick).getResultIntent().getStringExtra("problem_text"));
    }
}
