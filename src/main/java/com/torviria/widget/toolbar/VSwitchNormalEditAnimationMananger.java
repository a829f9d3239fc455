/*
 * Cross-fades two groups of content between a normal state and an edit state using four
 * ValueAnimators that have no target. Each animates a float property named "alpha", and callers
 * apply that value to their views through listeners supplied in a VSwitchAnimatiorInfo.
 * switchEditModeAnim fades the edit side from 0 to 1 and the normal side from 1 to 0, and
 * switchNormalMode does the reverse. When one switch interrupts the other, it reads the current
 * alpha of the animator it replaces and cancels it, so the fade continues from that point instead
 * of jumping.
 */
package com.torviria.widget.toolbar;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class VSwitchNormalEditAnimationMananger {
	 /**
	  * Both edit-mode animators are created together on the first switchEditModeAnim call, so they
	  * are either both null or both set.
	  */
	 private ValueAnimator mEditModeAnimator_showEdit;
	 private ValueAnimator	mEditModeAnimator_hideNormal;
	 /**
	  * Both normal-mode animators are created together on the first switchNormalMode call and stay
	  * null until then.
	  */
	 private ValueAnimator	mNormalModeAnimator_hideEdit;
	 private ValueAnimator	mNormalModeAnimator_showNormal;
	 /**
	  * Shared by reference with the caller, so later changes to delays, durations or listeners
	  * apply to the next switch; interpolators are read only when the animators are first created.
	  */
	 private final VSwitchAnimatiorInfo mVSwitchAnimatiorInfo;
	/**
	 * Holds delays and durations in milliseconds, plus interpolators and listeners, and each
	 * append method returns this so calls chain. With the defaults each side fades for 150 ms and
	 * the appearing side waits 100 ms: hide runs 0–150 ms and show runs 100–250 ms, so the two
	 * fades overlap for 50 ms.
	 */
	public static class VSwitchAnimatiorInfo {

		 private long mEditMode_ShowEditDelay = 100L;
		 private long mEditMode_HideNormalDelay = 0L;
		 private long mEditMode_ShowEditDuration = 150L;
		 private long mEditMode_hideNormalDuration = 150L;

		 private long mNormalMode_HideEditDelay = 0L;
		 private long mNormalMode_ShowNormalDelay = 100L;
		 private long mNormalMode_HideEditDuration = 150L;
		 private long mNormalMode_ShowNormalDuration = 150L;


		 private Interpolator mEditMode_showEditInterPolator;
		 private Interpolator mEditMode_hideNormalInterPolator;
		 private Interpolator mNormalMode_showNormalInterPolator;
		 private Interpolator mNormalMode_hideEditInterPolator;

		 private VAnimatorListenerAdapter mEditMode_showEditListener;
		 private VAnimatorListenerAdapter mEditMode_hideNormalListener;
		 private VAnimatorListenerAdapter mNormalMode_showNormalListener;
		 private VAnimatorListenerAdapter mNormalMode_hideEditListener;

		 /**
		  * The show-edit values come first, then hide-normal; both durations are ignored when
		  * switchEditModeAnim is called with appendDuration false.
		  */
		 public VSwitchAnimatiorInfo appendEditMode_Time(long editMode_ShowEditDelay,long editMode_HideNormalDelay,long editMode_ShowEditDuration, long editMode_hideNormalDuration)
		 {
			 mEditMode_ShowEditDelay = editMode_ShowEditDelay;
			 mEditMode_HideNormalDelay = editMode_HideNormalDelay;
			 mEditMode_ShowEditDuration = editMode_ShowEditDuration;
			 mEditMode_hideNormalDuration = editMode_hideNormalDuration;
			 return this;
		 }

		 public VSwitchAnimatiorInfo appendNormalMode_Time(long normalMode_HideEditDelay,long normalMode_ShowNormalDelay,long normalMode_HideEditDuration, long normalMode_ShowNormalDuration)
		 {
			 mNormalMode_HideEditDelay = normalMode_HideEditDelay;
			 mNormalMode_ShowNormalDelay = normalMode_ShowNormalDelay;
			 mNormalMode_HideEditDuration = normalMode_HideEditDuration;
			 mNormalMode_ShowNormalDuration = normalMode_ShowNormalDuration;
			 return this;
		 }

		 /**
		  * Unlike the time setter, the hide-normal interpolator comes first; a null interpolator
		  * makes ValueAnimator fall back to linear interpolation.
		  */
		 public VSwitchAnimatiorInfo appendEditMode_interpolator(Interpolator editMode_hideNormalInterPolator,Interpolator editMode_showEditInterPolator)
		 {
			 mEditMode_hideNormalInterPolator = editMode_hideNormalInterPolator;
			 mEditMode_showEditInterPolator= editMode_showEditInterPolator;
			 return this;
		 }

		 /**
		  * Show-normal comes first here, the reverse of the edit-mode interpolator pair.
		  */
		 public VSwitchAnimatiorInfo appendNormalMode_interpolator(Interpolator normalMode_showNormalInterPolator,Interpolator normalMode_hideEditInterPolator)
		 {
			 mNormalMode_showNormalInterPolator = normalMode_showNormalInterPolator;
			 mNormalMode_hideEditInterPolator= normalMode_hideEditInterPolator;
			 return this;
		 }

		 public VSwitchAnimatiorInfo appendEditMode_listener(VAnimatorListenerAdapter editMode_hideNormalListener,VAnimatorListenerAdapter editMode_showEditListener)
		 {
			 mEditMode_hideNormalListener = editMode_hideNormalListener;
			 mEditMode_showEditListener = editMode_showEditListener;
			 return this;
		 }

		 public VSwitchAnimatiorInfo appendNormalMode_listener(VAnimatorListenerAdapter normalMode_showNormalListener,VAnimatorListenerAdapter normalMode_hideEditListener)
		 {
			 mNormalMode_showNormalListener = normalMode_showNormalListener;
			 mNormalMode_hideEditListener= normalMode_hideEditListener;
			 return this;
		 }

	}
	/**
	 * Merges lifecycle, pause and update callbacks with empty defaults, so one object can be
	 * registered for all three and override only what it needs, such as onAnimationUpdate to read
	 * "alpha".
	 */
	public interface VAnimatorListenerAdapter extends Animator.AnimatorListener,Animator.AnimatorPauseListener,ValueAnimator.AnimatorUpdateListener{
		/**
		 * {@inheritDoc}
		 */
		default public void onAnimationStart(Animator animation) {}

		/**
		 * {@inheritDoc}
		 */
		default public void onAnimationEnd(Animator animation){}

		/**
		 * {@inheritDoc}
		 */
		default public void onAnimationCancel(Animator animation) {}

		/**
		 * {@inheritDoc}
		 */
		default public void onAnimationRepeat(Animator animation) {}

		/**
		 * {@inheritDoc}
		 */
		default @Override
		public void onAnimationPause(Animator animation) {}

		/**
		 * {@inheritDoc}
		 */
		default @Override
		public void onAnimationResume(Animator animation) {}

		/**
		 * {@inheritDoc}
		 */
		default public void onAnimationUpdate(ValueAnimator animation) {}


	}

	public VSwitchNormalEditAnimationMananger(VSwitchAnimatiorInfo animatiorInfo)
	{
		mVSwitchAnimatiorInfo  = animatiorInfo;
	}

	public void switchEditModeAnim()
	{
		switchEditModeAnim(true,true,true);
	}

	/**
	 * Writes into the shared info; the new listeners take effect when the next switch re-registers
	 * them.
	 */
	public VSwitchAnimatiorInfo setEditMode_listener(VAnimatorListenerAdapter  editMode_hideNormalListener,VAnimatorListenerAdapter editMode_showEditListener)
	{
		mVSwitchAnimatiorInfo.mEditMode_hideNormalListener = editMode_hideNormalListener;
		mVSwitchAnimatiorInfo.mEditMode_showEditListener =editMode_showEditListener;
		return mVSwitchAnimatiorInfo;
	}

	public VSwitchAnimatiorInfo setNormalMode_listener(VAnimatorListenerAdapter  normalMode_showNormalListener,VAnimatorListenerAdapter normalMode_hideEditListener)
	{
		mVSwitchAnimatiorInfo.mNormalMode_showNormalListener = normalMode_showNormalListener;
		mVSwitchAnimatiorInfo.mNormalMode_hideEditListener =normalMode_hideEditListener;
		return mVSwitchAnimatiorInfo;
	}

	/**
	 * switchNormalMode has no duration flag, so both durations always apply.
	 */
	public void switchNormalMode()
	{
		switchNormalMode(true,true);
	}

	/**
	 * A false flag replaces that delay, or both durations, with 0; with zero duration the fades
	 * finish at their end values at once.
	 */
	public void switchEditModeAnim(boolean appendShowEditDelay,boolean appendHideNormalDelay,boolean appendDuration)
	{
		if(mEditModeAnimator_showEdit == null) {
			mEditModeAnimator_showEdit = new ValueAnimator();
			mEditModeAnimator_showEdit.setInterpolator(mVSwitchAnimatiorInfo.mEditMode_showEditInterPolator);
			mEditModeAnimator_hideNormal = new ValueAnimator();
			mEditModeAnimator_hideNormal.setInterpolator(mVSwitchAnimatiorInfo.mEditMode_hideNormalInterPolator);
		}
		mEditModeAnimator_showEdit.setStartDelay(appendShowEditDelay?mVSwitchAnimatiorInfo.mEditMode_ShowEditDelay:0);
		mEditModeAnimator_showEdit.setDuration(appendDuration?mVSwitchAnimatiorInfo.mEditMode_ShowEditDuration:0);
		addVAnimationListener(mEditModeAnimator_showEdit,mVSwitchAnimatiorInfo.mEditMode_showEditListener);
		mEditModeAnimator_hideNormal.setStartDelay(appendHideNormalDelay?mVSwitchAnimatiorInfo.mEditMode_HideNormalDelay:0);
		mEditModeAnimator_hideNormal.setDuration(appendDuration?mVSwitchAnimatiorInfo.mEditMode_hideNormalDuration:0);
		addVAnimationListener(mEditModeAnimator_hideNormal,mVSwitchAnimatiorInfo.mEditMode_hideNormalListener);

		// Starts at 0 unless the hide-edit fade is running; for example, if it has reached 0.4 the
		// edit side fades from 0.4 to 1. The value is read before cancel, which fires that
		// animator's cancel and end callbacks.
		float showEditStartAlpha = 0;
		if(mNormalModeAnimator_hideEdit != null && mNormalModeAnimator_hideEdit.isRunning())
		{
			showEditStartAlpha = (float)mNormalModeAnimator_hideEdit.getAnimatedValue("alpha");
			mNormalModeAnimator_hideEdit.cancel();
		}
		mEditModeAnimator_showEdit.setValues(PropertyValuesHolder.ofFloat("alpha", showEditStartAlpha, 1));
		mEditModeAnimator_showEdit.start();

		float hideNormalStartAlpha = 1;
		// isStarted also covers an animator still waiting out its start delay: that animator is
		// cancelled as well, but because it has not moved yet, the fade starts from 1.
		if(mNormalModeAnimator_showNormal != null && mNormalModeAnimator_showNormal.isStarted())
		{
			if(mNormalModeAnimator_showNormal.isRunning())
				hideNormalStartAlpha = (float)mNormalModeAnimator_showNormal.getAnimatedValue("alpha");
			mNormalModeAnimator_showNormal.cancel();
		}
		mEditModeAnimator_hideNormal.setValues(PropertyValuesHolder.ofFloat("alpha",hideNormalStartAlpha, 0));
		mEditModeAnimator_hideNormal.start();
	}

	/**
	 * Mirror of switchEditModeAnim: hides edit content from 1 to 0 and shows normal content from 0
	 * to 1.
	 */
	public void switchNormalMode(boolean appendHideEditDelay,boolean appendShowNormalDelay)
	{

		// Only the show-normal animator is tested, because both normal-mode animators are created
		// here together.
		if(mNormalModeAnimator_showNormal == null) {
			mNormalModeAnimator_hideEdit = new ValueAnimator();
			mNormalModeAnimator_hideEdit.setInterpolator(mVSwitchAnimatiorInfo.mNormalMode_hideEditInterPolator);
			mNormalModeAnimator_showNormal = new ValueAnimator();
			mNormalModeAnimator_showNormal.setInterpolator(mVSwitchAnimatiorInfo.mNormalMode_showNormalInterPolator);
		}

		mNormalModeAnimator_hideEdit.setStartDelay(appendHideEditDelay?mVSwitchAnimatiorInfo.mNormalMode_HideEditDelay:0);
		mNormalModeAnimator_hideEdit.setDuration(mVSwitchAnimatiorInfo.mNormalMode_HideEditDuration);
		addVAnimationListener(mNormalModeAnimator_hideEdit,mVSwitchAnimatiorInfo.mNormalMode_hideEditListener);
		mNormalModeAnimator_showNormal.setStartDelay(appendShowNormalDelay?mVSwitchAnimatiorInfo.mNormalMode_ShowNormalDelay:0);
		mNormalModeAnimator_showNormal.setDuration(mVSwitchAnimatiorInfo.mNormalMode_ShowNormalDuration);
		addVAnimationListener(mNormalModeAnimator_showNormal,mVSwitchAnimatiorInfo.mNormalMode_showNormalListener);

		float hideEditStartAlpha = 1;
		// A show-edit fade that has started is cancelled even if it is still in its delay; its
		// alpha is used only once it is running, otherwise hide-edit starts from 1.
		if(mEditModeAnimator_showEdit != null && mEditModeAnimator_showEdit.isStarted())
		{
			if(mEditModeAnimator_showEdit.isRunning())
				hideEditStartAlpha = (float)mEditModeAnimator_showEdit.getAnimatedValue("alpha");
			mEditModeAnimator_showEdit.cancel();
		}
		mNormalModeAnimator_hideEdit.setValues(PropertyValuesHolder.ofFloat("alpha", hideEditStartAlpha, 0));
		mNormalModeAnimator_hideEdit.start();

		float showNormalStartAlpha =0;
		// Continues from the alpha the hide-normal fade had reached, read before cancelling it; a
		// value of 0.7 gives a 0.7-to-1 fade.
		if(mEditModeAnimator_hideNormal != null && mEditModeAnimator_hideNormal.isRunning())
		{
			showNormalStartAlpha = (float)mEditModeAnimator_hideNormal.getAnimatedValue("alpha");
			mEditModeAnimator_hideNormal.cancel();
		}
		mNormalModeAnimator_showNormal.setValues(PropertyValuesHolder.ofFloat("alpha", showNormalStartAlpha, 1));
		mNormalModeAnimator_showNormal.start();
	}


	/**
	 * Clearing before adding keeps only the current listener registered even though this runs on
	 * every switch; a null animator is skipped and a null listener leaves none registered.
	 */
	private void addVAnimationListener(ValueAnimator animator, VAnimatorListenerAdapter animationListener) {
		if (animator != null) {
			animator.removeAllListeners();
			animator.removeAllUpdateListeners();
			if (animationListener == null) return;

			animator.addListener(animationListener);
			animator.addUpdateListener(animationListener);
			animator.addPauseListener(animationListener);
		}
	}

	/**
	 * Returns false before either switch has run, because the animators are still null.
	 */
	public boolean isSwitchAnimationRunning()
	{
		return isSwitchEditModeAnimationRunning()||isSwitchNormaModeAnimationRunning();
	}

	/**
	 * Uses isRunning, so this returns false while an animator is only waiting out its start delay.
	 */
	public boolean isSwitchEditModeAnimationRunning()
	{
		return mEditModeAnimator_showEdit != null && mEditModeAnimator_hideNormal != null &&
				(mEditModeAnimator_showEdit.isRunning()||mEditModeAnimator_hideNormal.isRunning());
	}

	public boolean isSwitchNormaModeAnimationRunning()
	{
		return   mNormalModeAnimator_showNormal != null && mNormalModeAnimator_hideEdit != null &&
				(mNormalModeAnimator_showNormal.isRunning()||mNormalModeAnimator_hideEdit.isRunning());
	}
}
