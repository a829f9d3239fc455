package support;

import android.text.Layout;

/**
 * A text layout that stands in a TextView for the one the view made: it keeps that layout and
 * answers every line query from it, so the text lays out and draws as before, while a subclass
 * may change how it is drawn.
 */
public class DialogHolder extends Layout {
    protected final Layout mLayout;

    public DialogHolder(Layout layout) {
        super(layout.getText(), layout.getPaint(), layout.getWidth(), layout.getAlignment(),
                layout.getSpacingMultiplier(), layout.getSpacingAdd());
        mLayout = layout;
    }

    public Layout getWrappedLayout() {
        return mLayout;
    }

    @Override
    public int getLineCount() {
        return mLayout.getLineCount();
    }

    @Override
    public int getLineTop(int line) {
        return mLayout.getLineTop(line);
    }

    @Override
    public int getLineDescent(int line) {
        return mLayout.getLineDescent(line);
    }

    @Override
    public int getLineStart(int line) {
        return mLayout.getLineStart(line);
    }

    @Override
    public int getParagraphDirection(int line) {
        return mLayout.getParagraphDirection(line);
    }

    @Override
    public boolean getLineContainsTab(int line) {
        return mLayout.getLineContainsTab(line);
    }

    @Override
    public Directions getLineDirections(int line) {
        return mLayout.getLineDirections(line);
    }

    @Override
    public int getTopPadding() {
        return mLayout.getTopPadding();
    }

    @Override
    public int getBottomPadding() {
        return mLayout.getBottomPadding();
    }

    @Override
    public int getEllipsisStart(int line) {
        return mLayout.getEllipsisStart(line);
    }

    @Override
    public int getEllipsisCount(int line) {
        return mLayout.getEllipsisCount(line);
    }

    @Override
    public int getEllipsizedWidth() {
        return mLayout.getEllipsizedWidth();
    }
}
