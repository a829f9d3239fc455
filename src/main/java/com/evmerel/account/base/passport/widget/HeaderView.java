/*
 * Draws a title bar with a left and a right button, a left text, a main title, a smaller second
 * title and a bottom line, all found by id after inflation. The setters change the text, images,
 * colours, sizes and visibility of those children. Every text change on the two buttons and the
 * two titles, and every measure pass, runs TitleWatcher.updateLayout. It reads the size saved by
 * onMeasure and narrows the buttons when they crowd the title. It then hands the final button
 * widths to LayoutState.applyTitlePadding, which pads the titles so they sit centred or beside the
 * wider button.
 */
package com.evmerel.account.base.passport.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.R;

public class HeaderView extends RelativeLayout {

    /**
     * Set to this view in onFinishInflate; setTitleClickToListViewSelection0 attaches its click
     * listener here, so it needs inflation to have finished.
     */
    public HeaderView rootView;
    public Button leftButton;
    public ViewGroup leftButtonLayout;
    public TextView leftText;
    public Button rightButton;
    public ViewGroup rightButtonLayout;
    public TextView secondTitle;
    public TextView title;
    public View titleBottomLine;
    /**
     * List scrolled to its first row when the header is clicked; kept in a field so the anonymous
     * listener can reach it.
     */
    public ListView listView;

    public final Resources resources;
    /**
     * Sizes from the latest measure specs; updateLayout does nothing while either is zero or less.
     */
    public int measuredWidth;
    public int measuredHeight;
    /**
     * One watcher shared by the four text views; its LayoutState keeps its values between runs.
     */
    public TitleWatcher textWatcher = null;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resources = getResources();
        // Created in the constructor because onFinishInflate registers it and onMeasure calls it.
        textWatcher = new TitleWatcher();
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public TextView getSecondTitle() {
        return secondTitle;
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Each id must exist in the inflated layout, because the listener calls below dereference
        // leftButton, rightButton, title and secondTitle without a check.
        this.leftButton = ((Button) findViewById(R.id.left_button));
        this.leftButtonLayout = ((ViewGroup) findViewById(R.id.left_button_layout));
        this.leftText = ((TextView) findViewById(R.id.left_text));
        this.rightButton = ((Button) findViewById(R.id.right_button));
        this.rightButtonLayout = ((ViewGroup) findViewById(R.id.right_button_layout));
        this.title = ((TextView) findViewById(R.id.middle_title));
        this.secondTitle = ((TextView) findViewById(R.id.small_title));
        this.titleBottomLine = findViewById(R.id.title_bottom_line);
        // Any text change on these four views re-runs the header layout, so new button text moves
        // the title padding at once.
        this.leftButton.addTextChangedListener(this.textWatcher);
        this.rightButton.addTextChangedListener(this.textWatcher);
        this.title.addTextChangedListener(this.textWatcher);
        this.secondTitle.addTextChangedListener(this.textWatcher);
        this.rootView = this;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are saved before super.onMeasure so that updateLayout sets button max
        // widths and title padding that this same pass then measures; a spec size of 0 makes
        // updateLayout skip all work.
        this.measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        this.measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        this.textWatcher.updateLayout();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("NewApi")
    public void setLeftButtonBackground(Drawable drawable) {
        // Showing the button first means setting an image also reveals a hidden button; the text
        // is cleared so only the drawable shows.
        setLeftButtonVisibility(View.VISIBLE);
        if (this.leftButton != null) {
            this.leftButton.setText(null);
            this.leftButton.setBackground(drawable);
        }
    }

    public void setLeftButtonBackground(int resId) {
        setLeftButtonVisibility(View.VISIBLE);
        if (this.leftButton != null) {
            this.leftButton.setText(null);
            this.leftButton.setBackgroundResource(resId);
        }
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        // The same listener goes on the button and on its wrapper layout, so taps around the
        // button count too; a null listener leaves any earlier ones in place.
        setLeftButtonVisibility(View.VISIBLE);
        if (listener != null) {
            this.leftButton.setOnClickListener(listener);
            this.leftButtonLayout.setOnClickListener(listener);
        }
    }

    public void setLeftButtonEnable(boolean enabled) {
        if (this.leftButton != null) {
            this.leftButton.setEnabled(enabled);
        }
    }

    public void setLeftButtonText(String text) {
        setLeftButtonVisibility(View.VISIBLE);
        if (this.leftButton != null) {
            // Clearing the background (which also clears the text) makes this a plain text button;
            // the size is then reset to wrap content, which undoes any setLeftButtonWidthHeight.
            setLeftButtonBackground((Drawable) null);
            this.leftButton.setText(text);
            ViewGroup.LayoutParams layoutParams = this.leftButton.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.leftButton.setLayoutParams(layoutParams);
        }
    }

    public void setLeftButtonText(int resId) {
        setLeftButtonText(this.resources.getString(resId));
    }

    public void setLeftButtonTextColor(int color) {
        if (this.leftButton != null) {
            this.leftButton.setTextColor(color);
        }
    }

    /**
     * Unlike most setters this does not check leftButton for null, so it needs a finished
     * inflation.
     */
    public void setLeftButtonVisibility(int visibility) {
        this.leftButton.setVisibility(visibility);
    }

    public void setLeftText(String text) {
        // Null or empty text hides the view with GONE so it takes no room; a string of only spaces
        // still counts as text here.
        if (!TextUtils.isEmpty(text)) {
            leftText.setVisibility(VISIBLE);
            leftText.setText(text);
        } else {
            leftText.setVisibility(GONE);
        }
    }

    public void setLeftText(int resId) {
        String text = getResources().getString(resId);
        if (!TextUtils.isEmpty(text)) {
            leftText.setVisibility(VISIBLE);
            leftText.setText(text);
            PassportLog.debug("HeaderView", "setLeftText11: " + text);
        } else {
            leftText.setVisibility(GONE);
            PassportLog.debug("HeaderView", "setLeftText22: " + text);

        }
    }

    /**
     * Takes a colour resource id, not a colour; if the lookup throws, the exception is logged and
     * colour 0, fully transparent, is applied.
     */
    public void setLeftTextColor(int resId) {
        int color = 0;
        try {
            color = getResources().getColor(resId);
        } catch (Exception e) {
            PassportLog.errorWithThrowable("HeaderView", "",e);
        }
        leftText.setTextColor(color);
    }

    public void hideLine() {
        // INVISIBLE keeps the line's space, so hiding it does not move the other children.
        titleBottomLine.setVisibility(View.INVISIBLE);
    }

    public void setLeftButtonWidthHeight(int width, int height) {
        setButtonSize(leftButton, width, height);
    }

    public void setRightButtonWidthHeight(int width, int height) {
        setButtonSize(rightButton, width, height);
    }

    private static void setButtonSize(View button, int width, int height) {
        // Does nothing when the button or its layout params are null; width and height are pixels
        // or the WRAP_CONTENT and MATCH_PARENT constants.
        if (button != null && button.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            button.setLayoutParams(layoutParams);
        }
    }

    public void setLineBackgroundAlpha(int alpha) {
        if (this.titleBottomLine != null) {
            // Changes the alpha of the line's background drawable in place, on the 0 (clear) to
            // 255 (opaque) scale.
            this.titleBottomLine.getBackground().setAlpha(alpha);
        }
    }

    public void setLineColor(int color) {
        this.titleBottomLine.setBackgroundColor(color);
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        setTitleVisibility(View.VISIBLE);
        if (listener != null) {
            this.title.setOnClickListener(listener);
        }
    }

    @SuppressLint("NewApi")
    public void setRightButtonBackground(Drawable drawable) {
        setRightButtonVisibility(View.VISIBLE);
        if (this.rightButton != null) {
            this.rightButton.setText(null);
            this.rightButton.setBackground(drawable);
            // Unlike the left side, setting an image also re-enables the right button.
            setRightButtonEnable(true);
        }
    }

    public void setRightButtonBackground(int resId) {
        setRightButtonVisibility(View.VISIBLE);
        if (this.rightButton != null) {
            this.rightButton.setText(null);
            this.rightButton.setBackgroundResource(resId);
            setRightButtonEnable(true);
        }
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        // Unlike setLeftButtonClickListener this does not make the button visible.
        if (listener != null) {
            this.rightButton.setOnClickListener(listener);
            this.rightButtonLayout.setOnClickListener(listener);
        }
    }

    public void setRightButtonEnable(boolean enabled) {
        if (this.rightButton != null) {
            this.rightButton.setEnabled(enabled);
        }
    }

    public void setRightButtonText(String text) {
        setRightButtonVisibility(View.VISIBLE);
        if (this.rightButton != null) {
            // The background is cleared first, but unlike setLeftButtonText the button's size is
            // left as it is.
            setRightButtonBackground((Drawable) null);
            this.rightButton.setText(text);
        }
    }

    public void setRightButtonText(int resId) {
        // Resource id 0 means no right button: it is hidden with GONE and disabled so it takes no
        // clicks; any other id enables and shows it with that string.
        if (resId == 0) {
            setRightButtonVisibility(View.GONE);
            setRightButtonEnable(false);
            return;
        }
        setRightButtonEnable(true);
        setRightButtonText(this.resources.getString(resId));
    }

    public void setRightButtonTextColor(int color) {
        if (this.rightButton != null) {
            this.rightButton.setTextColor(color);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        this.rightButton.setVisibility(visibility);
    }

    public void setSecondTitle(CharSequence text) {
        // Showing the second title lets its text count toward titleWidth on the next layout run.
        setSecondTitleVisibility(View.VISIBLE);
        if (this.secondTitle != null) {
            this.secondTitle.setText(text);
        }
    }

    public void setSecondTitle(int resId) {
        setSecondTitleVisibility(View.VISIBLE);
        if (this.secondTitle != null) {
            this.secondTitle.setText(resId);
        }
    }

    public void setSecondTitleColor(int color) {
        if (this.secondTitle != null) {
            this.secondTitle.setTextColor(color);
        }
    }

    public void setSecondTitleVisibility(int visibility) {
        // With the second title gone, the title gets new wrap-width, match-height params so it
        // fills the bar's height; these fresh params drop any rules and margins the title had from
        // the layout.
        if (visibility == View.GONE) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            this.title.setLayoutParams(layoutParams);
        }
        this.secondTitle.setVisibility(visibility);
    }

    public void setTitle(CharSequence title) {
        setTitleVisibility(View.VISIBLE);
        if (this.title != null) {
            this.title.setText(title);
        }
    }

    public void setTitle(int resId) {
        // Id 0 hides the title with GONE instead of setting text.
        if (resId == 0) {
            setTitleVisibility(View.GONE);
            return;
        }
        setTitleVisibility(View.VISIBLE);
        if (this.title != null) {
            this.title.setText(resId);
        }
    }

    public void setTitleAlpha(int alpha) {
        if (this.title != null) {
            // Maps the 0–255 scale to View alpha 0–1; for example, 128 gives about 0.5.
            this.title.setAlpha(alpha / 255.0F);
        }
    }

    public void setTitleClickToListViewSelection0(ListView list) {
        if (list != null) {
            this.listView = list;
            // The listener goes on the whole header, not only the title, so a tap on the bar that
            // no child consumes scrolls the list to its first row; a null list leaves any earlier
            // listener in place.
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listView.setSelection(0);
                }
            });
        }
    }

    public void setTitleColor(int titleColor) {
        if (this.title != null) {
            this.title.setTextColor(titleColor);
        }
    }

    public void setTitleVisibility(int visibility) {
        this.title.setVisibility(visibility);
    }

    /**
     * Runs the layout after every text edit; the other two callbacks stay empty because only the
     * final text matters.
     */
    public final class TitleWatcher implements TextWatcher {
        /**
         * Reused on every run, so any field not reassigned in a run, such as titleWidth or the
         * margin of a null button, keeps its last value.
         */
        public final HeaderView.LayoutState state = new LayoutState();

        @Override
        public final void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            updateLayout();
        }

        // Shrinks the side buttons when they do not fit beside the title, then pads the title around them.
        public final void updateLayout() {
            LayoutState layoutState = this.state;
            int[] size = new int[2];
            size[0] = HeaderView.this.measuredWidth;
            size[1] = HeaderView.this.measuredHeight;

            layoutState.header = HeaderView.this;
            layoutState.totalWidth = size[0];
            int height = size[1];
            // Before the first measure, or with a zero-size spec, there is nothing to fit, so the
            // layout is left alone.
            if ((layoutState.totalWidth <= 0) || (height <= 0)) {
                return;
            }
            layoutState.leftButton = layoutState.header.getLeftButton();
            layoutState.rightButton = layoutState.header.getRightButton();
            layoutState.titleView = layoutState.header.getTitle();
            layoutState.secondTitleView = layoutState.header.getSecondTitle();

            // These widths include padding and margins, so the max widths set later subtract the
            // margin again.
            layoutState.leftButtonWidth = HeaderView.LayoutState.measureButtonWidth(layoutState.leftButton);
            layoutState.rightButtonWidth = HeaderView.LayoutState.measureButtonWidth(layoutState.rightButton);

            if (layoutState.leftButton != null) {
                ViewGroup.MarginLayoutParams leftParams = (ViewGroup.MarginLayoutParams) layoutState.leftButton.getLayoutParams();
                layoutState.leftButtonMargin = (leftParams.leftMargin + leftParams.rightMargin);
            }
            if (layoutState.rightButton != null) {
                ViewGroup.MarginLayoutParams rightParams = (ViewGroup.MarginLayoutParams) layoutState.rightButton.getLayoutParams();
                layoutState.rightButtonMargin = (rightParams.leftMargin + rightParams.rightMargin);
            }
            // titleWidth is the wider of the two title texts, since both titles get the same
            // padding; if the title is hidden or has no text, the previous value stays.
            if ((layoutState.titleView != null) && (layoutState.titleView.getVisibility() == View.VISIBLE) && (layoutState.titleView.getText() != null)) {
                float titleTextWidth = layoutState.titleView.getPaint().measureText(layoutState.titleView.getText().toString());
                float secondTextWidth = 0.0F;
                if ((layoutState.secondTitleView != null) && (layoutState.secondTitleView.getVisibility() == View.VISIBLE) && (layoutState.secondTitleView.getText() != null)) {
                    secondTextWidth = layoutState.secondTitleView.getPaint().measureText(layoutState.secondTitleView.getText().toString());
                }
                int maxWidth = (int) Math.max(titleTextWidth, secondTextWidth);
                layoutState.titleWidth = maxWidth;
            }

            float shortTitleWidth = 0.0F;
            if (LayoutState.hasVisibleText(layoutState.titleView)) {
                // The title must at least fit its first three characters plus "..." (or all of it
                // when it has two or fewer); for example, "Account" is measured as "Acc...".
                shortTitleWidth = layoutState.titleView.getPaint().measureText((layoutState.titleView.getText().toString().length() > 2 ? layoutState.titleView.getText().toString().substring(0, 3) : layoutState.titleView.getText().toString()) + "...");
            }
            // The buttons are squeezed only when the short title and both full buttons together
            // overflow; otherwise each keeps its measured width.
            if (shortTitleWidth + layoutState.leftButtonWidth + layoutState.rightButtonWidth > layoutState.totalWidth) {
                // The buttons share what is left after the short title.
                layoutState.availableWidth = (layoutState.totalWidth - (int) Math.floor(shortTitleWidth));
                HeaderView.LayoutState.LottieParam[] newButtons = new HeaderView.LayoutState.LottieParam[2];

                newButtons[0] = new HeaderView.LayoutState.LottieParam(layoutState.leftButton, layoutState.leftButtonWidth, layoutState.leftButtonMargin);
                newButtons[1] = new HeaderView.LayoutState.LottieParam(layoutState.rightButton, layoutState.rightButtonWidth, layoutState.rightButtonMargin);
                HeaderView.LayoutState.LottieParam[] buttons = newButtons;
                // Sort so that buttons[0] is the wider button; the left and right order is
                // restored at the end by comparing views.
                if (buttons[0].width < buttons[1].width) {
                    HeaderView.LayoutState.LottieParam swapped = buttons[0];
                    buttons[0] = buttons[1];
                    buttons[1] = swapped;
                }
                for (int j = 0; j < 2; j++) {
                    HeaderView.LayoutState.LottieParam button = buttons[j];
                    TextView buttonView = button.view;
                    int k = layoutState.availableWidth;
                    // First pass: each button is offered all of availableWidth and gets the width
                    // that shows its text on about two lines, capped at that space.
                    button.allowedWidth = HeaderView.LayoutState.measureTitleWidth(buttonView, k);
                }
                // If both still overflow, the second button is held to half the space and the
                // first takes the rest; for example, with availableWidth 260 and first-pass widths
                // 180 and 150, the second gets at most 130 and the first at most 260 minus that.
                if (buttons[0].allowedWidth + buttons[1].allowedWidth > layoutState.availableWidth) {
                    buttons[1].allowedWidth = HeaderView.LayoutState.measureTitleWidth(buttons[1].view, layoutState.availableWidth / 2);
                    buttons[0].allowedWidth = HeaderView.LayoutState.measureTitleWidth(buttons[0].view, layoutState.availableWidth - buttons[1].allowedWidth);
                } else if (buttons[1].width < layoutState.availableWidth - buttons[0].allowedWidth) {
                    buttons[1].allowedWidth = buttons[1].width;
                }
                for (int j = 0; j < 2; j++) {
                    HeaderView.LayoutState.LottieParam button = buttons[j];
                    if (button.view != null) {
                        // allowedWidth includes the margins, so the margin is subtracted to get
                        // the view's own max width.
                        button.view.setMaxWidth(button.allowedWidth - button.margin);
                    }
                }
                // Swap back so that applyTitlePadding gets the left width first and the right
                // width second.
                if (buttons[0].view == layoutState.leftButton) {
                    layoutState.applyTitlePadding(buttons[0].allowedWidth, buttons[1].allowedWidth);
                    return;
                }
                layoutState.applyTitlePadding(buttons[1].allowedWidth, buttons[0].allowedWidth);
                return;
            }
            // No squeeze is needed here, so each button is capped at its full measured width
            // without margins; this also lifts any limit left by an earlier squeezed run.
            if (layoutState.leftButton != null) {
                layoutState.leftButton.setMaxWidth(layoutState.leftButtonWidth - layoutState.leftButtonMargin);
            }
            if (layoutState.rightButton != null) {
                layoutState.rightButton.setMaxWidth(layoutState.rightButtonWidth - layoutState.rightButtonMargin);
            }
            layoutState.applyTitlePadding(layoutState.leftButtonWidth, layoutState.rightButtonWidth);
        }
    }

    /**
     * Scratch values for one updateLayout run, plus static measuring helpers; all widths are in
     * pixels.
     */
    public static final class LayoutState {
        public int availableWidth = 0;
        public Button leftButton = null;
        public int leftButtonMargin = 0;
        public int leftButtonWidth = 0;
        public HeaderView header = null;
        public Button rightButton = null;
        public int rightButtonMargin = 0;
        public int rightButtonWidth = 0;
        public TextView secondTitleView = null;
        public TextView titleView = null;
        public int titleWidth = 0;
        public int totalWidth = 0;

        /**
         * Width a view takes in the bar: the text width rounded up and raised to the background's
         * intrinsic width when that is larger. A view with no text uses the background width or 0,
         * and a hidden view counts 0. Padding and margins are then added whenever the view exists,
         * even when it is hidden, and its params must be MarginLayoutParams.
         */
        public static int measureButtonWidth(TextView showView) {
            int width;
            if (showView != null && showView.getVisibility() == View.VISIBLE) {
                if (hasVisibleText(showView)) {
                    width = (int) Math.ceil(showView.getPaint().measureText(showView.getText().toString()));
                    Drawable background = showView.getBackground();
                    if (background != null && width < background.getIntrinsicWidth()) {
                        width = background.getIntrinsicWidth();
                    }
                } else {
                    Drawable background = showView.getBackground();
                    if (background != null) {
                        width = background.getIntrinsicWidth();
                    } else {
                        width = 0;
                    }
                }
            } else {
                width = 0;
            }
            if (showView != null) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) showView.getLayoutParams();
                width += showView.getPaddingLeft() + marginParams.leftMargin + showView.getPaddingRight() + marginParams.rightMargin;
            }
            return width;
        }

        /**
         * Returns the narrowest width that shows the text on about two lines, plus padding and
         * margins, capped at availableWidth; if the full text is at least twice availableWidth,
         * availableWidth is returned at once.
         */
        public static int measureTitleWidth(TextView textViewShow, int availableWidth) {
            String strTitleTxt = textViewShow.getText().toString();
            Paint paint = textViewShow.getPaint();
            int textWidthMax = 0;
            if (hasVisibleText(textViewShow)) {
                if ((int) paint.measureText(strTitleTxt) >= availableWidth * 2) {
                    return availableWidth;
                }
                //以2分割title长度，大致取前后两部分的长度为分割依据
                int i = 0;
                int splitIndex;
                // Walks split points until the prefix is at least as wide as the rest; for
                // example, "abcd" at 10 px per letter gives 10 vs 30 at split 1 and 20 vs 20 at
                // split 2, so the walk stops there and the result is 20 plus padding and margins.
                while (true) {
                    if (i >= strTitleTxt.length()) {
                        splitIndex = 0;
                        break;
                    }
                    splitIndex = i + 1;
                    if ((int) paint.measureText(strTitleTxt.substring(0, splitIndex))
                            >= (int) paint.measureText(strTitleTxt.substring(splitIndex))) {
                        break;
                    }
                    i = splitIndex;
                }
                // When the walk reaches the last character, the split is pinned to length minus 1;
                // a one-character text gives 0, so the whole text is measured as the right part.
                if (i >= strTitleTxt.length() - 1) {
                    splitIndex = strTitleTxt.length() - 1;
                }

                textWidthMax = (int) paint.measureText(strTitleTxt.substring(0, splitIndex));
                int rightWidth = (int) paint.measureText(strTitleTxt.substring(splitIndex));
                if (textWidthMax <= rightWidth) {
                    textWidthMax = rightWidth;
                }
            }
            //加上左（右）边的间距值
            int resultWidth = textViewShow.getPaddingLeft() + textViewShow.getPaddingRight() + textWidthMax;

            ViewGroup.LayoutParams params = textViewShow.getLayoutParams();
            // Margins are added only when the params support them.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                resultWidth += marginParams.leftMargin + marginParams.rightMargin;
            }

            return resultWidth <= availableWidth ? resultWidth : availableWidth;
        }

        /**
         * Only ASCII spaces are removed before the emptiness check, so text made of tabs or
         * newlines counts as visible.
         */
        public static boolean hasVisibleText(TextView textView) {
            if (textView == null) {
                return false;
            }

            if (textView.getVisibility() != View.VISIBLE) {
                return false;
            }

            if (textView.getText() == null) {
                return false;
            }

            if (textView.getText().toString().replaceAll(" ", "").length() <= 0) {
                return false;
            }

            return true;
        }

        @SuppressLint("NewApi")
        public final void applyTitlePadding(int leftWidth, int rightWidth) {
            // blankLeft is the wider button width, the space each side needs for a centred title.
            int blankLeft = leftWidth < rightWidth ? rightWidth : leftWidth;
            if (titleView == null) {
                return;
            }
            // Room left between the two buttons.
            int availableWidth = this.totalWidth - leftWidth - rightWidth;

            // Not enough room for the title, so it is padded by the button widths; padding is
            // start/end, so in right-to-left layouts the left width pads the start on the right.
            if (availableWidth <= titleWidth) {
                titleView.setPaddingRelative(leftWidth, titleView.getPaddingTop(), rightWidth, titleView.getPaddingBottom());
                if (secondTitleView.getVisibility() == View.VISIBLE) {
                    secondTitleView.setPaddingRelative(leftWidth, secondTitleView.getPaddingTop(), rightWidth, secondTitleView.getPaddingBottom());
                }
            } else {
                // Centre the title when each half of the free space covers the wider button; for
                // example, with total 360, title 200 and buttons 60 and 40, (360-200)/2 = 80 ≥ 60,
                // so both sides get 80.
                if ((totalWidth - titleWidth) / 2 >= blankLeft) {
                    titleView.setPaddingRelative((totalWidth - titleWidth) / 2, titleView.getPaddingTop(), (totalWidth - titleWidth) / 2, titleView.getPaddingBottom());
                    if (secondTitleView.getVisibility() == View.VISIBLE) {
                        secondTitleView.setPaddingRelative((totalWidth - titleWidth) / 2, secondTitleView.getPaddingTop(), (totalWidth - titleWidth) / 2, secondTitleView.getPaddingBottom());
                    }
                } else if (leftWidth > rightWidth) {
                    titleView.setPaddingRelative(leftWidth, titleView.getPaddingTop(), totalWidth - leftWidth - titleWidth, titleView.getPaddingBottom());
                    if (secondTitleView.getVisibility() == View.VISIBLE) {
                        secondTitleView.setPaddingRelative(leftWidth, secondTitleView.getPaddingTop(), totalWidth - leftWidth - titleWidth, secondTitleView.getPaddingBottom());
                    }
                } else {
                    // The right button is wider or equal, so the title ends at it and the start
                    // padding takes the rest.
                    titleView.setPaddingRelative(totalWidth - rightWidth - titleWidth, titleView.getPaddingTop(), rightWidth, titleView.getPaddingBottom());
                    if (secondTitleView.getVisibility() == View.VISIBLE) {
                        secondTitleView.setPaddingRelative(totalWidth - rightWidth - titleWidth, secondTitleView.getPaddingTop(), rightWidth, secondTitleView.getPaddingBottom());
                    }
                }
            }
        }

        /**
         * One button's view, full width and margins for the squeeze; updateLayout fills in
         * allowedWidth.
         */
        static class LottieParam {
            final TextView view;
            final int width;
            final int margin;
            int allowedWidth;

            LottieParam(TextView view, int width, int margin) {
                this.view = view;
                this.width = width;
                this.margin = margin;
            }
        }
    }
}
