package com.vivo.common.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.common.R;

/**
 * The input box of the app's edit dialogs: a one-line edit area with an optional unit and a clear
 * button beside it, and an error tip below that stays in place while hidden.
 */
public class CommonEditView extends LinearLayout {
    private final EditText editArea;
    private final TextView unitView;
    private final ImageView clearBtn;
    private final TextView errorTip;

    public CommonEditView(Context context) {
        this(context, null);
    }

    public CommonEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.common_edit_view, this);
        editArea = findViewById(R.id.editArea);
        unitView = findViewById(R.id.editUnit);
        clearBtn = findViewById(R.id.editClearBtn);
        errorTip = findViewById(R.id.errorTip);
    }

    public EditText getEditArea() {
        return editArea;
    }

    public void setPaddingHorizontal(int padding) {
        setPaddingRelative(padding, getPaddingTop(), padding, getPaddingBottom());
    }

    public void setHint(String hint) {
        editArea.setHint(hint);
    }

    public void setText(String text) {
        editArea.setText(text);
        editArea.setSelection(editArea.length());
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        editArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setInputType(int type) {
        editArea.setInputType(type);
    }

    public void setUnit(String unit) {
        unitView.setText(unit);
        unitView.setVisibility(VISIBLE);
    }

    public void setErrorTip(String tip) {
        errorTip.setText(tip);
    }

    /** Shows the error tip, or hides it keeping its room so the dialog does not jump. */
    public void showError(boolean show) {
        errorTip.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setOnClearClickListener(View.OnClickListener listener) {
        clearBtn.setOnClickListener(listener);
    }

    public void clearEditText() {
        editArea.setText("");
    }

    public void showClearBtn() {
        clearBtn.setVisibility(VISIBLE);
    }

    public void hideClearBtn() {
        clearBtn.setVisibility(GONE);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editArea.addTextChangedListener(watcher);
    }

    public void requestEditAreaFocus() {
        editArea.requestFocus();
    }
}
