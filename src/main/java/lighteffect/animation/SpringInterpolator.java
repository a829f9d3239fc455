/*
 * Maps progress to the position of a critically damped spring by stepping an androidx
 * SpringAnimation by hand instead of letting it run on frames. The constructor aims the spring at
 * 1, derives stiffness from a 0.8 s duration and uses reflection to reach private members.
 * getInterpolation turns each rise in progress into elapsed spring time, steps the spring and
 * reads its value. The state lives in the instance, so progress should rise between calls, and
 * sharing one instance among tasks would mix their steps.
 */
package lighteffect.animation;

import android.util.Log;
import android.view.animation.Interpolator;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util2.AppUtils;

/** 弹簧插值器 */
public final class SpringInterpolator implements Interpolator {
    public SpringAnimation mSpringAnimation = null;
    public Method mUpdateValueAndVelocityMethod = null;
    public Field mValueField = null;
    public boolean mIsFinished = false;
    public float mLastFraction = 0;
    public SpringInterpolator() {
        float duration = 0.8f;
        // A damping ratio of 1 is critical damping, so the value approaches 1 without overshoot.
        float damp = 1.0f;
        // 2π / (ln 2 × 0.8) is about 11.33, so stiffness is about 128.
        float frequency = (float) (2 * Math.PI / (Math.log(2) * duration));
        float mStiffness = frequency * frequency;
        AppUtils.logDebug("SpringInterpolator", "mDuration:" + duration + "mDampingRatio: " + damp + " mStiffness: " + mStiffness);
        SpringForce springForce = new SpringForce();
        springForce.setDampingRatio(damp);
        springForce.setStiffness(mStiffness);
        springForce.setFinalPosition(1f);
        //初始化弹簧
        mSpringAnimation = new SpringAnimation(new FloatValueHolder());
        mSpringAnimation.setSpring(springForce);
        // 0.002 per step; the value threshold is set separately below.
        mSpringAnimation.setMinimumVisibleChange(2f / 1000f);

        //设置初始状态
        mSpringAnimation.setStartValue(0f);
        mSpringAnimation.setStartVelocity(0f);

        try {
            //mPendingPosition通过反射修改
            Field pendingPositionField = SpringAnimation.class.getDeclaredField("mPendingPosition");
            pendingPositionField.setAccessible(true);
            pendingPositionField.setFloat(mSpringAnimation, 1f);

            //反射执行updateValueAndVelocity，更新value/velocity
            mUpdateValueAndVelocityMethod = SpringAnimation.class.getDeclaredMethod("updateValueAndVelocity", long.class);
            mUpdateValueAndVelocityMethod.setAccessible(true);

            //获取父类DynamicAnimation私有变量mValue
            Field superField = SpringAnimation.class.getSuperclass().getDeclaredField("mValue");
            mValueField = superField;
            superField.setAccessible(true);

            //修改mValueThreshold
            Method method = SpringForce.class.getDeclaredMethod("setValueThreshold", double.class);
            method.setAccessible(true);
            // The float 0.0015 is widened to the method's double parameter.
            method.invoke(springForce, 1.5f / 1000);

        } catch (Exception e) {
            Log.e(AppUtils.buildTag("SpringInterpolator"), "error:", e);
        }
    }

    @Override
    public float getInterpolation(float progress) {
        try {
            SpringAnimation animation = mSpringAnimation;
            // progress 变小时重置弹簧状态
            if (progress < mLastFraction) {
                mIsFinished = false;
                mLastFraction = 0;
                animation.setStartValue(0);
                animation.setStartVelocity(0.f);
            }
            if (!mIsFinished) {
                // Example: a rise from 0.25 to 0.5 steps 0.25 × 0.8 × 1000 = 200 ms. A full 0-to-1
                // pass always spans 800 ms of spring time, whatever the task's duration.
                long frameTime = (long)(((progress - mLastFraction ) * 0.8f ) * 1000f);
                mLastFraction = progress;
                // Once finished, later calls return 1 without stepping, until progress drops.
                mIsFinished = (Boolean) mUpdateValueAndVelocityMethod.invoke(animation, frameTime);
                // Reads the private mValue field inherited from DynamicAnimation.
                return (Float) mValueField.get(animation);
            } else {
                return 1.0f;
            }
        } catch (Exception e) {
            Log.e(AppUtils.buildTag("SpringInterpolator"), "error:", e);
        }
        // Reached after any exception in reflection or in the calls above.
        return 1.0f;
    }
}
