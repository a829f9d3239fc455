package host;

import com.torviria.widget.blank.VBlankView;

/** The empty-state view's listener: told each time the view shows. */
public final class BlankShowListener implements VBlankView.BlankViewListener {

    /** What is told that the empty-state view shows. */
    public interface Target {
        void onBlankShow();
    }

    public final Target target;

    public BlankShowListener(Target target) {
        this.target = target;
    }
}
