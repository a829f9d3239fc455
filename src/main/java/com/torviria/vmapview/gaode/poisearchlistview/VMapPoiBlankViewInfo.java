/*
 * Holds resource ids for the blank views shown in the POI search list, covering an empty result
 * and a network-unavailable state. It can turn the network-unavailable set into a configured
 * VBlankView controller. Every value is an int resource id, written to and read from a Parcel as a
 * plain int in one fixed order. setIconSize resizes a blank view's icon to a square taken from a
 * dimension resource, and buildNetUnableBlank calls it before filling in the icon, title and
 * buttons.
 */
package com.torviria.vmapview.gaode.poisearchlistview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.vmapview.gaode.R;
import com.torviria.widget.blank.VBlankView;

import app.util2.AppUtils;

public class VMapPoiBlankViewInfo implements Parcelable {
    public int iconSize;
    public int titleA, titleB, titleC;
    /**空页面icon*/
    public int emptyIconSvg, emptyIconLottiePath;
    public int emptyTitleResId;
    public int emptyRetryBtnTxtResId;
    /**
     * Icon ids for the network-unavailable state; buildNetUnableBlank prefers the svg and falls
     * back to the lottie id, whose string resource holds the animation JSON.
     */
    public int netUnableIconSvg, netUnableIconLottiePath;
    public int netUnableTitleResId;
    public int netUnableRetryBtnTxtResId;
    /**
     * Text id for the second button set by buildNetUnableBlank, paired with the button_click
     * listener.
     */
    public int retryBtnTxtResId;
    public int actionTxtResIdA, actionTxtResIdB, actionTxtResIdC;

    /**
     * iconSize is a dimension resource id, not pixels. Its value is truncated to int pixels and
     * applied as both width and height. The cast assumes the icon's parent is a RelativeLayout.
     */
    public static void setIconSize(VBlankView blankView, int iconSize) {
        final View iconView = blankView.getIconView();
        final int size = (int) blankView.getContext().getResources().getDimension(iconSize);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        iconView.setLayoutParams(layoutParams);
    }

    /**
     * Returns null when no view is given. Otherwise it resets a new controller so no earlier
     * configuration carries over, then applies only the icon and title whose resource ids pass
     * VResUtils.isAvailableResId.
     */
    public final VBlankView.BlankViewController buildNetUnableBlank(VBlankView vBlankView, View.OnClickListener retryListener, View.OnClickListener button_click) {
        if (vBlankView == null) {
            return null;
        }
        final int tempNetUnableIconSvg = netUnableIconSvg;
        final int tempNetUnableIconLottiePath = netUnableIconLottiePath;
        final int tempNetUnableTitleResId = netUnableTitleResId;
        final int tempNetUnableRetryBtnTxtResId = netUnableRetryBtnTxtResId;
        VLogUtils.i("VMapPoiBlankViewInfo", "getNetUnableBlankBuild netUnableIconSvg = " + tempNetUnableIconSvg + " netUnableIconLottiePath = " + tempNetUnableIconLottiePath + " netUnableTitleResId = " + tempNetUnableTitleResId + " netUnableRetryBtnTxtResId = " + tempNetUnableRetryBtnTxtResId);
        // The icon size here always comes from a fixed dimension resource, not from the iconSize
        // field.
        setIconSize(vBlankView, R.dimen.torviria_vmapviewgaode_bottomsheet_poi_vblankview_empty_icon_size);
        final Context context = vBlankView.getContext();
        // configure the blank view for the network-unavailable state: icon (svg or lottie), title and two buttons
        VBlankView.BlankViewController build = new VBlankView.BlankViewController(vBlankView);
        build.reset();
        build.setCenterVertical(true);
        // The svg icon wins when both ids are usable, and the lottie id is used only as a
        // fallback. If neither is usable, no icon is set after reset.
        if (VResUtils.isAvailableResId(tempNetUnableIconSvg)) {
            build.setIconResource(tempNetUnableIconSvg);
        } else if (VResUtils.isAvailableResId(tempNetUnableIconLottiePath)) {
            build.setLottieJson(VResUtils.getString(context, tempNetUnableIconLottiePath));
        }
        // If the title id is not usable, the title text stays as reset left it.
        if (VResUtils.isAvailableResId(tempNetUnableTitleResId)) {
            build.setBlankText2(VResUtils.getString(context, tempNetUnableTitleResId));
        }
        // Both button texts are looked up directly. netUnableRetryBtnTxtResId pairs with
        // retryListener, and retryBtnTxtResId pairs with button_click.
        build.setButtonTexts(VResUtils.getString(context, tempNetUnableRetryBtnTxtResId), VResUtils.getString(context, retryBtnTxtResId), retryListener, button_click);
        AppUtils.enabled = true;
        return build;
    }

    public VMapPoiBlankViewInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sixteen ints are written in field declaration order, and CREATOR must read them back
        // in exactly this order.
        dest.writeInt(iconSize);
        dest.writeInt(titleA);
        dest.writeInt(titleB);
        dest.writeInt(titleC);
        dest.writeInt(emptyIconSvg);
        dest.writeInt(emptyIconLottiePath);
        dest.writeInt(emptyTitleResId);
        dest.writeInt(emptyRetryBtnTxtResId);
        dest.writeInt(netUnableIconSvg);
        dest.writeInt(netUnableIconLottiePath);
        dest.writeInt(netUnableTitleResId);
        dest.writeInt(netUnableRetryBtnTxtResId);
        dest.writeInt(retryBtnTxtResId);
        dest.writeInt(actionTxtResIdA);
        dest.writeInt(actionTxtResIdB);
        dest.writeInt(actionTxtResIdC);
    }

    public static final Creator<VMapPoiBlankViewInfo> CREATOR = new Creator<VMapPoiBlankViewInfo>() {
        public VMapPoiBlankViewInfo createFromParcel(Parcel source) {
            VMapPoiBlankViewInfo item = new VMapPoiBlankViewInfo();
            item.iconSize = source.readInt();
            item.titleA = source.readInt();
            item.titleB = source.readInt();
            item.titleC = source.readInt();
            item.emptyIconSvg = source.readInt();
            item.emptyIconLottiePath = source.readInt();
            item.emptyTitleResId = source.readInt();
            item.emptyRetryBtnTxtResId = source.readInt();
            item.netUnableIconSvg = source.readInt();
            item.netUnableIconLottiePath = source.readInt();
            item.netUnableTitleResId = source.readInt();
            item.netUnableRetryBtnTxtResId = source.readInt();
            item.retryBtnTxtResId = source.readInt();
            item.actionTxtResIdA = source.readInt();
            item.actionTxtResIdB = source.readInt();
            item.actionTxtResIdC = source.readInt();
            return item;
        }

        public VMapPoiBlankViewInfo[] newArray(int size) {
            return new VMapPoiBlankViewInfo[size];
        }
    };
}
