/*
 * Acts as either a camera transformation listener or a time-set listener, forwarding three
 * captured values plus the callback's own arguments to a static handler. The camera path ignores
 * kind, while the time-set path picks its handler by kind. Values of the wrong type fail with
 * ClassCastException only when the callback fires.
 */
package app.effects

import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.SettableSurface
import androidx.camera.core.processing.SurfaceProcessorNode
import com.torviria.widget.timepicker.VTimePicker
import com.torviria.widget.timepicker.VTimePickerDialog
import com.vivo.common.bean.NotiBean
import com.vivo.notification.adapter.NotiAdapter
import com.vivo.notification.ui.NotificationFragment
import kotlin.jvm.internal.Ref

/**
 * Forwards a camera transformation update, or a time-picker result to the
 * handler selected by [kind], using the three captured values.
 */
class CallbackDispatcher(
    @JvmField val first: Any,   // raw-typed: each branch casts to its expected type
    @JvmField val second: Any,
    @JvmField val kind: Int,
    @JvmField val third: Any,
) : SurfaceRequest.TransformationInfoListener, VTimePickerDialog.OnTimeSetListener {
    /**
     * Casts the values to an output and two settable surfaces and passes them, in that order,
     * together with the new info.
     */
    override fun onTransformationInfoUpdate(transformationInfo: SurfaceRequest.TransformationInfo) {
        SurfaceProcessorNode.b(
            first as SurfaceOutput,
            second as SettableSurface,
            third as SettableSurface,
            transformationInfo,
        )
    }

    override fun onTimeSet(vtimepicker: VTimePicker, hour: Int, minute: Int) {
        // Kind 1 goes to the adapter handler; every other kind goes to the fragment, which needs a
        // NotiBean and a Ref.BooleanRef instead.
        when (kind) {
            1 -> NotiAdapter.onTimePicked(
                first as NotiAdapter,
                second as String,
                third as NotiBean,
                vtimepicker,
                hour,
                minute,
            )

            else -> NotificationFragment.onTimePicked(
                first as NotificationFragment,
                second as NotiBean,
                third as Ref.BooleanRef,
                vtimepicker,
                hour,
                minute,
            )
        }
    }
}
