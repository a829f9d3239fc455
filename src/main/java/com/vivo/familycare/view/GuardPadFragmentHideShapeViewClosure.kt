package com.vivo.familycare.view

import com.airbnb.lottie.LottieAnimationView
import com.vivo.common.util.CommonUtil
import com.vivo.familycare.R
import kotlinx.coroutines.CoroutineScope

/**
 * Shows or hides the blank placeholder; when it is shown, the blank icon animation
 * is played in the variant that matches the current day/night mode.
 */
internal class GuardPadFragmentHideShapeViewClosure(
    private val hideShapeView: Boolean,
    private val fragment: GuardPadFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (hideShapeView) {
            // A true flag hides the placeholder; the flag's meaning is the reverse of
            // showBlankView's argument.
            fragment.showBlankView(false)
        } else {
            fragment.showBlankView(true)
            // Skipped when the fragment is detached, since requireContext and requireView would
            // throw.
            if (fragment.isAdded) {
                if (CommonUtil.isDarkMode(fragment.requireContext())) {
                    fragment.requireView().findViewById<LottieAnimationView>(R.id.mBlankIcon)
                        .setAnimation("blank_night.json")
                } else {
                    fragment.requireView().findViewById<LottieAnimationView>(R.id.mBlankIcon)
                        .setAnimation("blank.json")
                }
                // Runs after setAnimation in either branch, so the file picked for the current
                // mode is the one played.
                fragment.requireView().findViewById<LottieAnimationView>(R.id.mBlankIcon).playAnimation()
            }
        }
    }
}
