/*
 * Builds a time-selection dialog around a VTimePicker inflated from a layout, with OK and Cancel
 * buttons. A positive click reports the picked hour and minute to an OnTimeSetListener. On
 * overseas devices whose merged ROM version is below 7, the constructor instead builds a
 * VLegacyTimePickerDialog delegate and stops early. Most public and lifecycle methods then forward
 * to that delegate, while the layout callbacks just return. Otherwise initLayoutParams sizes the
 * hour, minute and AM/PM columns, adaptiveOneThirdDisplay reapplies it with other values, picker
 * changes refresh the title through onTimeChanged, and show() styles the buttons and places the
 * window.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.dialog.VDialog;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as the click listener for both buttons, as the picker's time-changed listener and as the
 * adaptive-layout listener.
 */
public class VTimePickerDialog extends VDialog implements DialogInterface.OnClickListener,
		VTimePicker.OnTimeChangedListener, VTimePickerUtils.AdaptiveLayoutListener {
	/**
	 * Bundle keys written by onSaveInstanceState and read back by onRestoreInstanceState.
	 */
	private static final String HOUR = "hour";

	private static final String MINUTE = "minute";

	private static final String IS_24_HOUR = "is24hour";

	private VTimePicker mTimePicker = null;

	private OnTimeSetListener mCallback = null;

	private Calendar mCalendar = null;

	private DateFormat mDateFormat = null;

	/**
	 * Read only in show(): when true on ROM version 13 or later, the positive and negative buttons
	 * get font weights 70 and 60.
	 */
	private boolean mDefaultButtonStyle = true;

	/**
	 * When false, onTimeChanged leaves the title alone, so a title set by the caller survives
	 * scrolling the picker.
	 */
	private boolean mDefaultTitle = true;

	/**
	 * Last mode passed to adaptiveOneThirdDisplay. It starts false, so a first call with false
	 * changes nothing; the constructor has already applied the full-width parameters.
	 */
	private boolean mIsOneThirdDisplay = false;
	private int mInitialHourOfDay;

	private int mInitialMinute;

	private boolean mIs24HourView;

	private Context mContext;

	/**
	 * Created on the first attach and then kept, so the same instance is added on attach and
	 * removed on detach.
	 */
	private DialogChangeListener vDialogChangeListener = null;
	private float mRomVersion; // 调整后的ROM版本
	/**
	 * Decided once in the constructor and checked first by most methods below.
	 */
	private boolean isVos6OrBelow = false;
	/**
	 * Assigned only when isVos6OrBelow is true and null otherwise.
	 */
	private VLegacyTimePickerDialog mTimePickerDialogEx;

	/**
	 * The callback interface used to indicate the user is done filling in the
	 * time they want to set.
	 */
	public interface OnTimeSetListener {
		/**
		 * @param view The view associated with this listener.
		 * @param hourOfDay The hour that was set.
		 * @param minute The minute that was set.
		 */
		void onTimeSet(VTimePicker view, int hourOfDay, int minute);
	}

	public VTimePickerDialog(Context context, int theme,
			OnTimeSetListener callBack, int hourOfDay, int minute,
			boolean is24HourView) {
		super(context, theme);
		// Uses the raw merged version rather than getAdjustedRomVersion, so the clamping and the
		// max-value fallback in that helper play no part in this choice.
		isVos6OrBelow = VReflectionUtils.isOverSeas()
				&& VRomVersionUtils.getMergedRomVersion(context) < 7;
		// Both buttons are set before the legacy early return, so on both paths clicks reach this
		// dialog's onClick.
		setButton(DialogInterface.BUTTON_POSITIVE,
				context.getText(android.R.string.ok), this);
		setButton(DialogInterface.BUTTON_NEGATIVE,
				context.getText(android.R.string.cancel), this);
		setIcon(0);
		if (isVos6OrBelow) {
			mTimePickerDialogEx = new VLegacyTimePickerDialog(context,
					callBack, hourOfDay, minute, is24HourView, 0);
			// Returning here leaves mTimePicker, mCallback, mCalendar and mDateFormat null, which
			// is why the methods below test isVos6OrBelow before using them.
			return;
		}
		// Must be assigned before initLayoutParams runs, because that method compares it against
		// 14 and 15.
		mRomVersion = VTimePickerUtils.getAdjustedRomVersion(context);

		mContext = context;
		mCallback = callBack;
		mInitialHourOfDay = hourOfDay;
		mInitialMinute = minute;
		mIs24HourView = is24HourView;
		mDateFormat = android.text.format.DateFormat.getTimeFormat(context);
		mCalendar = Calendar.getInstance();
		// Runs only after mDateFormat and mCalendar are assigned, since updateTitle uses both;
		// getTimeFormat follows the system's 12- or 24-hour setting.
		updateTitle(mInitialHourOfDay, mInitialMinute);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.torviria_timepicker_time_picker_dialog_rom13_5, null);

		setView(view);
		mTimePicker = view.findViewById(R.id.bbktimePicker);
		// Set before the layout pass below, because initLayoutParams receives is24HourView() to
		// choose between the two-column and three-column weights.
		mTimePicker.setIs24HourView(mIs24HourView);
		boolean pad;
		if (VDeviceUtils.isPad()) {
			pad = mTimePicker.is24HourView();
			initLayoutParams(pad, 0, 0.507f,
					0.493f, VPixelUtils.dp2Px(mContext, 15f),
					VPixelUtils.dp2Px(mContext, 42f), 0.22f, 0.44f, 0.34f,
					VPixelUtils.dp2Px(mContext, 29f),
					VPixelUtils.dp2Px(mContext, 39f));
		} else {
			pad = mTimePicker.is24HourView();
			initLayoutParams(pad, 0, 0.485f,
					0.515f, VPixelUtils.dp2Px(mContext, 27f),
					VPixelUtils.dp2Px(mContext, 46f), 0.26f, 0.41f, 0.33f,
					VPixelUtils.dp2Px(mContext, 33f),
					VPixelUtils.dp2Px(mContext, 44f));
		}

		// The initial time is applied before this dialog registers as listener, so these two
		// setters cannot reach onTimeChanged.
		mTimePicker.setCurrentHour(mInitialHourOfDay);
		mTimePicker.setCurrentMinute(mInitialMinute);
		mTimePicker.setOnTimeChangedListener(this);
	}

	public VTimePickerDialog(Context context, OnTimeSetListener callBack,
			int hourOfDay, int minute, boolean is24HourView) {
		this(context, R.style.Vigour_VDialog_Alert_Mark_TimeChooser, callBack,
				hourOfDay, minute, is24HourView);
	}

	/**
	 * 供旧版实现使用，仅创建基础对话框
	 */
	public VTimePickerDialog(Context context, OnTimeSetListener callBack,
			int hourOfDay, int minute, boolean is24HourView, int legacy) {
		// Creates only the base dialog: no buttons, picker or fields are set here, and
		// isVos6OrBelow keeps its default of false.
		super(context);
	}
	/**
	 * Changes column sizes only when the device is overseas, or when the ROM version is 14 or more
	 * and the default language is Chinese; other devices keep the sizes from the layout. Overseas
	 * devices with an adjusted version above 6 get fixed weights and return early, using no
	 * argument but is24HoursView. Otherwise each column's width becomes 0 so that its weight alone
	 * divides the row, and the difference between two margin arguments becomes the row's side
	 * padding.
	 */
	private void initLayoutParams(boolean is24HoursView, int myWidth1,
			float amPmWeight, float hourWeight, int hourLeftMarg,
			int minLeftMarg, float amPmWeight12, float hourWeight12,
			float minuteWeight12, int hourLeftMarg12, int minLeftMarg12) {
		if (VReflectionUtils.isOverSeas()
				|| (mRomVersion >= 14
						&& VStringUtils.equals("zh",
								Locale.getDefault().getLanguage()))) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTimePicker
					.getLayoutParams();
			// 26dp converted to pixels with the current display density.
			int layoutMarginV = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 26,
					mContext.getResources().getDisplayMetrics());
			layoutParams.topMargin = layoutMarginV;
			mTimePicker.setLayoutParams(layoutParams);

			LinearLayout amPmparent = (LinearLayout) mTimePicker
					.findViewById(R.id.ampm_parent);
			LinearLayout myPicker = (LinearLayout) mTimePicker
					.findViewById(R.id.hour_parent);
			LinearLayout myPicker1 = (LinearLayout) mTimePicker
					.findViewById(R.id.minute_parent);
			LinearLayout myPicker3 = (LinearLayout) mTimePicker
					.findViewById(R.id.vtimepicker_parent);
			LinearLayout.LayoutParams layoutParamsamPm = (LinearLayout.LayoutParams) amPmparent
					.getLayoutParams();
			LinearLayout.LayoutParams layoutParamsHour = (LinearLayout.LayoutParams) myPicker
					.getLayoutParams();
			LinearLayout.LayoutParams layoutParamsMin = (LinearLayout.LayoutParams) myPicker1
					.getLayoutParams();

			// 国内rom15及以上：顶部间距改为各选择器上下各一半的内边距
			int layoutMarginVQyq = 0;
			if (!VReflectionUtils.isOverSeas() && mRomVersion >= 15) {
				// With 26dp this gives 13dp above and below each picker column in place of a
				// single top margin.
				layoutMarginVQyq = layoutParams.topMargin / 2;
				layoutParams.topMargin = 0;
				mTimePicker.setLayoutParams(layoutParams);
			}

			if (VReflectionUtils.isOverSeas() && VTimePickerUtils
					.getAdjustedRomVersion(getContext()) > 6) {

				// 海外从vos7开始才使用新样式

				LinearLayout separatorParent = (LinearLayout) mTimePicker
						.findViewById(R.id.separator_parent);
				LinearLayout.LayoutParams layoutParamsSeparator = (LinearLayout.LayoutParams) separatorParent
						.getLayoutParams();

				// The 24-hour weights 0.368421 + 0.263158 + 0.368421 sum to 1, and the AM/PM
				// column is hidden.
				if (is24HoursView) {
					layoutParams.topMargin = VPixelUtils.dp2Px(getContext(), 10f);
					layoutParams.bottomMargin = VPixelUtils.dp2Px(getContext(), 12f);
					mTimePicker.setLayoutParams(layoutParams);
					amPmparent.setVisibility(View.GONE);
					myPicker3.setPaddingRelative(VPixelUtils.dp2Px(getContext(), 54f), 0, VPixelUtils.dp2Px(getContext(), 54f), 0);
					layoutParamsHour.weight = 0.368421f;
					layoutParamsSeparator.weight = 0.263158f;
					layoutParamsMin.weight = 0.368421f;
				} else {
					layoutParams.topMargin = VPixelUtils.dp2Px(getContext(), 11f);
					layoutParams.bottomMargin = VPixelUtils.dp2Px(getContext(), 11f);
					mTimePicker.setLayoutParams(layoutParams);
					amPmparent.setVisibility(View.VISIBLE);
					myPicker3.setPaddingRelative(VPixelUtils.dp2Px(getContext(), 14f), 0, VPixelUtils.dp2Px(getContext(), 26f), 0);
					// The 12-hour weights 0.3307 + 0.3010 + 0.0411 + 0.3272 also sum to 1.
					layoutParamsamPm.weight = 0.3307f;
					layoutParamsHour.weight = 0.3010f;
					layoutParamsSeparator.weight = 0.0411f;
					layoutParamsMin.weight = 0.3272f;
				}
				return;
			}

			if (is24HoursView) {
				mTimePicker.getHourPicker().setPaddingRelative(myWidth1, layoutMarginVQyq, 0, layoutMarginVQyq);
				mTimePicker.getMinutePicker().setPaddingRelative(0, layoutMarginVQyq, myWidth1, layoutMarginVQyq);
				layoutParamsHour.width = 0;
				layoutParamsMin.width = 0;
				// In 24-hour mode the first two weight arguments size the hour and minute columns,
				// for example 0.485 and 0.515 on a phone.
				layoutParamsHour.weight = amPmWeight;
				layoutParamsMin.weight = hourWeight;
				// The end padding is the difference of the two margins: on a phone dp2Px(46) -
				// dp2Px(27), about 19dp; in one-third mode 11dp - 11dp gives 0.
				myPicker3.setPaddingRelative(0, 0, minLeftMarg - hourLeftMarg, 0);
			} else {

				mTimePicker.getAmPmPicker().setPaddingRelative(0, layoutMarginVQyq, 0, layoutMarginVQyq);
				mTimePicker.getHourPicker().setPaddingRelative(0, layoutMarginVQyq, 0, layoutMarginVQyq);
				mTimePicker.getMinutePicker().setPaddingRelative(0, layoutMarginVQyq, 0, layoutMarginVQyq);
				layoutParamsamPm.width = 0;
				layoutParamsHour.width = 0;
				layoutParamsMin.width = 0;
				layoutParamsamPm.weight = amPmWeight12;
				layoutParamsHour.weight = hourWeight12;
				layoutParamsMin.weight = minuteWeight12;
				// The start padding comes from the 12-hour margins: on a phone dp2Px(44) -
				// dp2Px(33), about 11dp.
				myPicker3.setPaddingRelative(minLeftMarg12 - hourLeftMarg12, 0, 0, 0);

				amPmparent.setLayoutParams(layoutParamsamPm);
			}
			// The hour and minute params are reassigned on both paths; the AM/PM params are
			// reassigned only on the 12-hour path above.
			myPicker.setLayoutParams(layoutParamsHour);
			myPicker1.setLayoutParams(layoutParamsMin);
		}
	}

	private void setVivoDialogGravity(Window window, Context ctx) {
		// 全局设置dialog的背景蒙层 ，取值：0~1
		window.setDimAmount(VNightModeUtils.isNightMode(ctx) ? 0.6f : 0.3f);
		// Pads center the window with the centered animation; phones anchor it to the bottom and
		// switch animation only from adjusted version 14.
		if (VDeviceUtils.isPad()) {
			window.setWindowAnimations(
					com.torviria.widget.dialog.R.style.VAnimation_Dialog_Center);
			window.setGravity(Gravity.CENTER);
		} else {
			window.setGravity(Gravity.BOTTOM);
			if (VTimePickerUtils.getAdjustedRomVersion(ctx) >= 14) {
				window.setWindowAnimations(
						com.torviria.widget.dialog.R.style.VAnimation_Dialog_Menu_Rom14);
			}
		}
	}

	/**
	 * Only the hour and minute of the shared Calendar change, so its date part stays as
	 * getInstance() left it; only the formatted time is shown.
	 */
	private void updateTitle(int hour, int minute) {
		mCalendar.set(Calendar.HOUR_OF_DAY, hour);
		mCalendar.set(Calendar.MINUTE, minute);
		this.setTitle(mDateFormat.format(mCalendar.getTime()));
		getWindow().setTitle(" ");
	}

	// AdaptiveLayoutListener
	// BEGIN------------------------------------------------------
	@Override
	public void adaptiveOneThirdDisplay(boolean isOneThirdDisplay) {
		// The legacy path has no picker here, so the callback is ignored.
		if (isVos6OrBelow) {
			return;
		}
		// Repeated notifications are skipped, so the layout parameters are rebuilt only when the
		// mode actually flips.
		if (mIsOneThirdDisplay == isOneThirdDisplay) {
			return;
		}
		mIsOneThirdDisplay = isOneThirdDisplay;
		boolean pad;
		if (mIsOneThirdDisplay) {
			pad = mTimePicker.is24HourView();
			// One-third mode gives every column weight 1 and equal margins, so the side-padding
			// differences are 0, and in 24-hour mode 11dp pads the outer edges of the hour and
			// minute columns.
			initLayoutParams(pad, VPixelUtils.dp2Px(mContext, 11f), 1f, 1f,
					VPixelUtils.dp2Px(mContext, 11f),
					VPixelUtils.dp2Px(mContext, 11f), 1f, 1f, 1f,
					VPixelUtils.dp2Px(mContext, 6f),
					VPixelUtils.dp2Px(mContext, 6f));

		} else {
			if (VDeviceUtils.isPad()) {
				pad = mTimePicker.is24HourView();
				initLayoutParams(pad, 0,
						0.507f, 0.493f,
						VPixelUtils.dp2Px(mContext, 15f),
						VPixelUtils.dp2Px(mContext, 42f), 0.22f, 0.44f,
						0.34f, VPixelUtils.dp2Px(mContext, 29f),
						VPixelUtils.dp2Px(mContext, 39f));
			} else {
				pad = mTimePicker.is24HourView();
				initLayoutParams(pad, 0,
						0.485f, 0.515f,
						VPixelUtils.dp2Px(mContext, 27f),
						VPixelUtils.dp2Px(mContext, 46f), 0.26f, 0.41f,
						0.33f, VPixelUtils.dp2Px(mContext, 33f),
						VPixelUtils.dp2Px(mContext, 44f));
			}
		}
	}

	@Override
	public void adaptiveSlidePostion(boolean isRtl) {
		if (isVos6OrBelow) {
			return;
		}
		// All three pickers get the same flag, the AM/PM picker included, even in 24-hour mode.
		mTimePicker.getAmPmPicker().setSlidePosition(isRtl);
		mTimePicker.getHourPicker().setSlidePosition(isRtl);;
		mTimePicker.getMinutePicker().setSlidePosition(isRtl);
	}
	// AdaptiveLayoutListener
	// END------------------------------------------------------

	public VTimePicker getTimePicker() {
		// Returns null on the legacy path, where the constructor never assigns the picker.
		return mTimePicker;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (isVos6OrBelow) {
			mTimePickerDialogEx.onClick(dialog, which);
			return;
		}
		// Only the positive button reports a time; the cancel button or a missing listener does
		// nothing here. Focus is cleared before the values are read.
		if (mCallback != null && which == DialogInterface.BUTTON_POSITIVE) {
			mTimePicker.clearFocus();
			mCallback.onTimeSet(mTimePicker, mTimePicker.getCurrentHour(),
					mTimePicker.getCurrentMinute());
		}
	}

	@Override
	public void onAttachedToWindow() {
		if (isVos6OrBelow) {
			mTimePickerDialogEx.onAttachedToWindow();
			return;
		}
		super.onAttachedToWindow();
		
		// The listener is built once per dialog, so a later attach reuses it rather than stacking
		// a second instance; its fontScale field receives the adjusted ROM version.
		if (vDialogChangeListener == null) {
			View pickerView = mTimePicker;
			DialogChangeListener listener = new DialogChangeListener();
			listener.dialog = this;
			listener.picker = pickerView;
			listener.context = pickerView.getContext();
			listener.fontScale = VTimePickerUtils.getAdjustedRomVersion(listener.context);
			vDialogChangeListener = listener;
		}
		final View childView = getBackgroundView();
		final DialogChangeListener changeListener = vDialogChangeListener;
		// If getBackgroundView() returns null, no listener is registered and the detach has
		// nothing to remove.
		if (childView != null && changeListener != null) {
			childView.addOnLayoutChangeListener(changeListener);
		}

		final Context context = getContext();
		final TextView titleView = getTitleView();
		if (titleView != null) {
			if (VTimePickerUtils.getAdjustedRomVersion(context) >= 14) {
				// From adjusted version 14 on, the title's text size is passed through the
				// font-size limit helper with the value 5.
				VFontSizeLimitUtils.resetFontsizeIfneeded(context, titleView, 5);
			}
		}
	}

	@Override
	public void onDetachedFromWindow() {
		if (isVos6OrBelow) {
			mTimePickerDialogEx.onDetachedFromWindow();
			return;
		}
		super.onDetachedFromWindow();
		final View childView = getBackgroundView();
		final DialogChangeListener changeListener = vDialogChangeListener;
		// Removes the same instance that onAttachedToWindow added.
		if (childView != null && changeListener != null) {
			childView.removeOnLayoutChangeListener(changeListener);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (isVos6OrBelow) {
			mTimePickerDialogEx.onRestoreInstanceState(savedInstanceState);
			return;
		}
		super.onRestoreInstanceState(savedInstanceState);
		// getInt and getBoolean return 0 and false when a key is absent.
		final int hour = savedInstanceState.getInt(HOUR);
		final int minute = savedInstanceState.getInt(MINUTE);
		// The 24-hour flag is restored before the hour and minute, the same order the constructor
		// uses.
		mTimePicker.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR));
		mTimePicker.setCurrentHour(hour);
		mTimePicker.setCurrentMinute(minute);
	}

	@Override
	public Bundle onSaveInstanceState() {
		if (isVos6OrBelow) {
			return mTimePickerDialogEx.onSaveInstanceState();
		}
		Bundle state = super.onSaveInstanceState();
		// Saves the picker's current values rather than the initial ones, so a recreated dialog
		// keeps what the user scrolled to.
		state.putInt(HOUR, mTimePicker.getCurrentHour());
		state.putInt(MINUTE, mTimePicker.getCurrentMinute());
		state.putBoolean(IS_24_HOUR, mTimePicker.is24HourView());
		return state;
	}

	@Override
	public void onTimeChanged(VTimePicker view, int hourOfDay, int minute) {
		if (isVos6OrBelow) {
			mTimePickerDialogEx.onTimeChanged(view, hourOfDay, minute);
			return;
		}
		// Reformats the title with the system time format on every change unless
		// setDefaultTitle(false) was called.
		if (mDefaultTitle) {
			updateTitle(hourOfDay, minute);
		}
	}

	public void setDefaultButtonStyle(boolean defaultButtonStyle) {
		if (isVos6OrBelow) {
			mTimePickerDialogEx.setDefaultButtonStyle(defaultButtonStyle);
			return;
		}
		// Takes effect at the next show(), which is the only place this flag is read.
		mDefaultButtonStyle = defaultButtonStyle;
	}

	/**
	 * 自动生成DefaultTimeTitle
	 */
	public void setDefaultTitle(boolean defaultTitle) {
		if (isVos6OrBelow) {
			mTimePickerDialogEx.setDefaultTitle(defaultTitle);
			return;
		}
		mDefaultTitle = defaultTitle;
	}

	@Override
	public void show() {
		if (isVos6OrBelow) {
			mTimePickerDialogEx.show();
			return;
		}
		// create() is called first so that getButton returns the buttons whose font weights are
		// set; below version 13, or with the flag cleared, the default weights stay.
		if (mRomVersion >= 13 && mDefaultButtonStyle) {
			super.create();

			getButton(DialogInterface.BUTTON_POSITIVE).setFontWeight(70);
			getButton(DialogInterface.BUTTON_NEGATIVE).setFontWeight(60);
		}
		final Window window = getWindow();
		setVivoDialogGravity(window, mContext);
		// Runs on every show(), so an earlier setCanceledOnTouchOutside(false) is overridden.
		this.setCanceledOnTouchOutside(true);
		super.show();
	}

	/**
	 * Sets the current time.
	 *
	 * @param hourOfDay The current hour within the day.
	 * @param minuteOfHour The current minute within the hour.
	 */
	public void updateTime(int hourOfDay, int minuteOfHour) {
		if (isVos6OrBelow) {
			mTimePickerDialogEx.updateTime(hourOfDay, minuteOfHour);
			return;
		}
		// Sets the picker directly; the title follows only if the picker reports the change
		// through onTimeChanged.
		mTimePicker.setCurrentHour(hourOfDay);
		mTimePicker.setCurrentMinute(minuteOfHour);
	}
}
