package com.torviria.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogCheckBoxTest {
    @Test
    public void checkBoxMessageKeepsItsColourAfterTheTextAppearance() {
        // As the dialog builder makes its "don't ask again" box: colour first, then the appearance.
        Context context = RuntimeEnvironment.getApplication();
        CustomCheckBox custom = CustomCheckBox.createCheckBox(context);
        CheckBox box = (CheckBox) custom.getView();
        assertTrue(box instanceof VDialogCustomCheckBox);
        assertFalse(custom.isShowSysCheckBox(box));

        ((VDialogCustomCheckBox) box).setTextColorResId(R.color.torviria_dialog_content_description_rom13_5);
        box.setTextAppearance(context, R.style.VTextAppearance_Vigour_MainItem);
        assertEquals(context.getColor(R.color.torviria_dialog_content_description_rom13_5), box.getCurrentTextColor());
    }
}
