package scrollbar.helpers;

/**
 * The indent settings (grid indent, split screen, fold page margin) that a fast-scroll view hands
 * on to its helper.
 */
public interface IndentHelper {

    IndentHelper getIndentHelper();

    int getCustomDefaultIndent();

    void setCustomDefaultIndent(int indent);

    int getFoldPageMargin();

    void setFoldPageMargin(int marginPx);

    int getGridIndent();

    void setGridIndent(boolean gridIndent);

    int getIndentType();

    void setIndentType(int type);

    int getOffset();

    void setOffset(int offset);

    void setCardStyle(boolean cardStyle);

    void setSplitScreen(boolean splitScreen);

    void setLeftSplitScreen(boolean leftSplitScreen);

    Object getVGridDelegate();
}
