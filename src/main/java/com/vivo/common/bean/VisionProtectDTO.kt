/*
 * Holds a user's vision-protection settings as mutable flags plus a nested rest-time setting, and
 * converts them to and from the VisionProtectDO database entity. fromVisionProtectDO builds an
 * instance from a stored row, and transformVisionProtectDO turns the settings back into an entity
 * stamped with an update time and account id. copy gives an independent instance, and
 * hasSameSettingsValue compares two instances value by value. setVisionProtectSwitchState writes a
 * single flag derived from the reminder switches to preferences.
 */
package com.vivo.common.bean

import com.vivo.common.RestTimeSettingDTO
import com.vivo.common.database.entity.VisionProtectDO
import com.vivo.common.util.PreferenceModel

data class VisionProtectDTO(
    var eyeSwitch: Boolean,
    var lightRemindSwitch: Boolean,
    var restRemindSetting: RestTimeSettingDTO,
    var walkRemindSwitch: Boolean,
    var shakeRemindSwitch: Boolean,
    var distanceRemindSwitch: Boolean,
    var lyingRemindSwitch: Boolean,
    var sittingRemindSwitch: Boolean
) {
    companion object {
        /**
         * The entity stores the rest setting as three flat columns, which are regrouped here into
         * one RestTimeSettingDTO. The argument order must match RestTimeSettingDTO's constructor
         * parameters.
         */
        fun fromVisionProtectDO(visionProtectDO: VisionProtectDO): VisionProtectDTO {
            val restTimeSettingDTO = RestTimeSettingDTO(
                visionProtectDO.restRemindSwitch,
                visionProtectDO.restRemindValue,
                visionProtectDO.singleRestValue
            )
            return VisionProtectDTO(
                visionProtectDO.eyeSwitch,
                visionProtectDO.lightRemindSwitch,
                restTimeSettingDTO,
                visionProtectDO.walkRemindSwitch,
                visionProtectDO.shakeRemindSwitch,
                visionProtectDO.distanceRemindSwitch,
                visionProtectDO.lyingRemindSwitch,
                visionProtectDO.sittingRemindSwitch,
            )
        }
    }

    /**
     * Unlike a shallow copy, this builds a new RestTimeSettingDTO, so the two instances never
     * share one rest-setting object.
     */
    fun copy(): VisionProtectDTO {
        return VisionProtectDTO(
            eyeSwitch,
            lightRemindSwitch,
            RestTimeSettingDTO(
                restRemindSetting.isOpened,
                restRemindSetting.restRemindValue,
                restRemindSetting.singleRestValue
            ),
            walkRemindSwitch,
            shakeRemindSwitch,
            distanceRemindSwitch,
            lyingRemindSwitch,
            sittingRemindSwitch
        )
    }

    /**
     * Compares the rest setting through its three values rather than by reference. This way two
     * instances built from the same entity compare equal, even though each holds its own
     * RestTimeSettingDTO.
     */
    fun hasSameSettingsValue(visionProtectDTO: VisionProtectDTO): Boolean {
        return this.eyeSwitch == visionProtectDTO.eyeSwitch &&
                this.lightRemindSwitch == visionProtectDTO.lightRemindSwitch &&
                this.restRemindSetting.isOpened == visionProtectDTO.restRemindSetting.isOpened &&
                this.restRemindSetting.restRemindValue == visionProtectDTO.restRemindSetting.restRemindValue &&
                this.restRemindSetting.singleRestValue == visionProtectDTO.restRemindSetting.singleRestValue &&
                this.walkRemindSwitch == visionProtectDTO.walkRemindSwitch &&
                this.shakeRemindSwitch == visionProtectDTO.shakeRemindSwitch &&
                this.distanceRemindSwitch == visionProtectDTO.distanceRemindSwitch &&
                this.lyingRemindSwitch == visionProtectDTO.lyingRemindSwitch &&
                this.sittingRemindSwitch == visionProtectDTO.sittingRemindSwitch
    }

    /**
     * The stored flag is true when at least one reminder is on. For example, only walkRemindSwitch
     * true gives true, and all seven reminders off gives false.
     */
    fun setVisionProtectSwitchState() {
        // The eye switch itself is not part of this state
        val modified: Boolean = lightRemindSwitch ||
                restRemindSetting.isOpened ||
                walkRemindSwitch ||
                shakeRemindSwitch ||
                distanceRemindSwitch ||
                lyingRemindSwitch ||
                sittingRemindSwitch
        PreferenceModel.put("vision_protect_switch", modified)
    }

    /**
     * Reverses fromVisionProtectDO by flattening the rest setting back into three columns. The
     * caller supplies updateTime and accountId, which this class does not hold.
     */
    fun transformVisionProtectDO(updateTime: String, accountId: String): VisionProtectDO {
        return VisionProtectDO(
            eyeSwitch,
            lightRemindSwitch,
            restRemindSetting.isOpened,
            restRemindSetting.restRemindValue,
            restRemindSetting.singleRestValue,
            walkRemindSwitch,
            shakeRemindSwitch,
            distanceRemindSwitch,
            lyingRemindSwitch,
            sittingRemindSwitch,
            updateTime,
            accountId
        )
    }
}
