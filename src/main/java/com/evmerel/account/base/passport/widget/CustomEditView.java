/*
 * Wraps an EditText from an inflated layout with a clear button and a show/hide-password button,
 * keeping their visibility in step with focus, text content and whether the input type is a
 * password variation. Focus changes are passed to an optional FocusCallback and, through
 * showOrDismiss, to an optional ChangePwdHolder together with the fromSetupWizard flag. Callers
 * switch the field to password mode with setPwdEditView and adjust the buttons' margins and
 * backgrounds through the setters.
 */
package com.evmerel.account.base.passport.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.activity.ChangePwdHolder;

public class CustomEditView extends LinearLayout {
	public EditText editText;
	public ImageView cleanBtn;
	public ImageView switchPwdBtn;
	public boolean unusedFlag = false;
	public FocusCallback focusCallback;
	public ChangePwdHolder stateListener;

	public final Context context;
	public boolean fromSetupWizard = false;

	public interface FocusCallback {
		public void onFocusChanged(boolean hasFocus);
	}

	public CustomEditView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public CustomEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public CustomEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public final void initViews() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.accountsdk_account_custom_editview,
				this, true);
		editText = (EditText) findViewById(R.id.edit_Text);
		cleanBtn = (ImageView) findViewById(R.id.custom_delete_btn);
		switchPwdBtn = (ImageView) findViewById(R.id.custom_switch_pwd_btn);

		editText.setOnFocusChangeListener(new FocusChangeForwarder());
		editText.addTextChangedListener(new EditTextWatcher());
		cleanBtn.setOnClickListener(new ClearButtonListener());
		switchPwdBtn.setOnClickListener(new PasswordVisibilityListener());
	}

	private class FocusChangeForwarder implements OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The password toggle is shown only while focused with non-empty text and a password
			// input type; every other path hides it.
			int switchBtnVis = GONE;
			if (hasFocus) {
				if (!TextUtils.isEmpty(editText.getText().toString())) { // 聚焦并且有输入内容
					cleanBtn.setVisibility(VISIBLE);
					switchBtnVis = isPwdInput() ? VISIBLE : GONE;
					if (stateListener != null) {
						// Called only when focus arrives with text present; the second argument is
						// the inverse of isChinaAccount().
						stateListener.showOrDismiss(fromSetupWizard, !stateListener.isChinaAccount());
					}
				} else {
					cleanBtn.setVisibility(GONE);
				}
			} else {
				cleanBtn.setVisibility(GONE);
				if (stateListener != null) {
					// On focus loss the second argument is true only for a China account whose
					// trimmed text is empty.
					stateListener.showOrDismiss(fromSetupWizard, stateListener.isChinaAccount() && TextUtils.isEmpty(getText()));
				}
			}
			switchPwdBtn.setVisibility(switchBtnVis);

			if (focusCallback != null) {
				focusCallback.onFocusChanged(hasFocus);
			}
		}
	}

	public EditText getEditText() {
		return editText;
	}

	public String getText() {
		return editText.getText().toString().trim();
	}

	private boolean isPwdInput() {
		// Masks out the class and flag bits, e.g. CLASS_TEXT 0x01 | VARIATION_PASSWORD 0x80 gives
		// 0x81 & 0xff0 = 0x80, which matches.
		int variation = editText.getInputType() & InputType.TYPE_MASK_VARIATION;
		return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
				|| variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
	}

	private class EditTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// Whitespace-only text counts as empty here, so both buttons hide even though
			// characters remain.
			if (TextUtils.isEmpty(s.toString().trim())) {
				cleanBtn.setVisibility(GONE);
				switchPwdBtn.setVisibility(GONE);
				unusedFlag = true;
			} else {
				cleanBtn.setVisibility(VISIBLE);
				switchPwdBtn.setVisibility(isPwdInput() ? VISIBLE : GONE);
				unusedFlag = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	private class ClearButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			setText("");
		}
	}

	private class PasswordVisibilityListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Compares the whole input type, so a type carrying extra flags matches neither branch
			// and stays unchanged.
			if (editText.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				switchPwdBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.accountsdk_passport_eye_close));
			} else if (editText.getInputType() == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
				editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				switchPwdBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.accountsdk_passport_eye_open));
			}

			// Changing the input type can move the cursor; this puts it back at the previous
			// selection end, clamped to 0 and falling back to the text end if out of range.
			int position = editText.getSelectionEnd();

			if (position < 0) {
				position = 0;
			}
			try {
				editText.setSelection(position);
			} catch (IndexOutOfBoundsException e) {
				position = editText.getText().length();
				editText.setSelection(position);
			}
		}
	}

	public void setText(String text) {
		// Requesting focus first fires the focus listener, and the text change then updates the
		// buttons through EditTextWatcher.
		editText.requestFocus();
		editText.setText(text);
		if (!TextUtils.isEmpty(text)) {
			editText.setSelection(text.length());
		}
	}

	public void setHintText(String text) {
		editText.setHint(text);
	}

	public void setEnable(boolean state) {
		editText.setEnabled(state);
	}

	@SuppressLint("NewApi")
    public void setPwdEditView(boolean isPwdEdit){
		if (isPwdEdit) {
            editText.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            editText.setTypeface(Typeface.DEFAULT);
			// Sets the masking transformation explicitly in addition to the password input type.
			editText.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
    }

	@SuppressLint("NewApi")
    public void setCleanBtnMaginEnd(int marginEnd) {
        // The cast needs the button's parent in the inflated layout to be a LinearLayout,
        // otherwise it throws ClassCastException; the margin takes effect only once the params are
        // set back.
        ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) cleanBtn
                .getLayoutParams();
		if (params != null) {
            params.setMarginEnd(marginEnd);
            cleanBtn.setLayoutParams(params);
		}
    }

	@SuppressLint("NewApi")
	public void setSwitchPwdBtnMaginEnd(int marginEnd) {
		MarginLayoutParams params = (LinearLayout.LayoutParams) switchPwdBtn
				.getLayoutParams();
		if (params != null) {
			params.setMarginEnd(marginEnd);
			switchPwdBtn.setLayoutParams(params);
		}
	}

	public void setCleanBtnBackground(int id) {
		cleanBtn.setBackgroundResource(id);
	}

	public void setSwitchPwdBtnBackground(int id) {
		switchPwdBtn.setBackgroundResource(id);
	}

	/**
	 * Read on each focus change and passed to showOrDismiss, so it should be set before the field
	 * gains focus.
	 */
	public void setFromSetupWizard(boolean fromSetupWizard) {
		this.fromSetupWizard = fromSetupWizard;
	}
}
