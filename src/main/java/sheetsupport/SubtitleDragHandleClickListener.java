package sheetsupport;

import android.view.View;

import com.torviria.widget.sheet.VBottomSheet;

/** The drag handle above a subtitle view: a tap expands or lowers the sheet like the title's handle. */
public final class SubtitleDragHandleClickListener implements View.OnClickListener {
    public final VBottomSheet sheet;

    public SubtitleDragHandleClickListener(VBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        DragHandleClickListener.toggle(sheet.getBehavior());
    }
}
