/*
 * Gives a toolbar's content area width break-point handling on top of a FrameLayout. The
 * constructor builds a grid rule of five break-point changes, one per width level (1, 2, 4, 8,
 * 16), and binds it, with this view as the rule's listener, to a GridDelegate that does the
 * matching. After each layout pass the view posts a request to the next animation frame that asks
 * the delegate to filter break points against its measured width and the root view's height. A
 * change that arrives through onBreakPointChange is stored as the current one and passed on, first
 * to the VToolbar title callback and then to each registered listener in the order added.
 */
package androidx.appcompat.widget.breakpoint;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;

import java.util.ArrayList;
import java.util.List;

import app.dimen.DimenValues;
import app.dimen.GridContainer;
import app.dimen.GridDelegate;
import app.dimen.ResponsiveState;

import gridrule.GridHost;
import gridrule.GridRule;

import breakpoint.BreakPoint;
import breakpoint.BreakPointChange;
import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointDetail;
import breakpoint.GridStyle;

import target.BreakPointTarget;

import debug.DebugFlags;

/**
 * Acts in three roles at once: a GridHost that forwards every grid call to its delegate, the
 * BreakPointChangeListener its own rule reports to, and a BreakPointTarget that other objects can
 * subscribe to for the same changes.
 */
public class VToolbarFrameLayout extends FrameLayout implements GridHost , BreakPointChangeListener, BreakPointTarget{
    private static final String TAG = "VToolbarFrameLayout";
    /**
     * Subscribers in registration order; addBreakPointChangeListener rejects an entry the list
     * already holds, so each listener is notified at most once per change.
     */
    private List<BreakPointChangeListener> mBreakPointChangeListeners = new ArrayList<>();

    /**
     * Most recent change received in onBreakPointChange; it stays null until the first change
     * arrives, and addBreakPointChangeListener hands out whatever value it holds at that moment.
     */
    private BreakPointChange mCureGridOp;
    /**
     * Created in initGridRulDefalut during construction; every grid call (filter, bind, get rule)
     * goes through it, and each of them returns early or returns false or null while it is null.
     */
    private GridDelegate mVGridDelegate;

    /**
     * Synchronized on this view, so two dispatches cannot interleave. The title callback is always
     * reached before any registered listener, and it only works when this object is a VToolbar at
     * runtime; otherwise the cast throws ClassCastException before any listener is called.
     */
    private synchronized void callbackBreakPointChange(BreakPointChange localGridOp) {
        ((VToolbar)this).getTitleCallBack().callbackBreakPointChange(localGridOp);
        // Walks the list by index, so listeners are called in registration order; null entries are
        // skipped rather than ending the loop.
        for(int i = 0; i < VCollectionUtils.size(mBreakPointChangeListeners); ++i){
            BreakPointChangeListener item = VCollectionUtils.getItem(mBreakPointChangeListeners, i);
            if(item != null){
                item.onBreakPointChange(localGridOp);
            }
        }
    }

    public VToolbarFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public VToolbarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VToolbarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All shorter constructors end up here, with null attributes and zero style values as needed;
     * the default grid rule is set up only after the FrameLayout state exists, because the
     * delegate is built with this view and its context.
     */
    public VToolbarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initGridRulDefalut(context, attrs, defStyleAttr);
    }

    private void filterBreakPoint_OnSizeChanged(){

    }

    /**
     * Runs after every layout, so a resize that leads to a new layout also leads to a new
     * break-point check; each layout pass posts its own runnable.
     */
    private void filterBreakPoint_OnLayout(){
        // Posting to the next animation frame lets the check read sizes only after the current
        // layout pass has finished.
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                // Pairs the view's own measured width with the root view's height; for example, a
                // 1080 px wide toolbar in a 2400 px tall window yields {1080, 2400}, which is
                // passed as the result array with no Configuration, state or extra configuration.
                int[] widthHeightAfter = new int[]{getMeasuredWidth(),getRootView().getHeight()};
                filterBreakPoint(widthHeightAfter,null,null,null);
            }
        });
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        filterBreakPoint_OnSizeChanged();
    }

    /**
     * Calls the FrameLayout layout first so children are placed before the deferred break-point
     * check is queued.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        filterBreakPoint_OnLayout();
    }

    public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    /**
     * Returns true only when a new listener was stored; an object of another type or one already
     * in the list yields false and is not notified.
     */
    @Override
    public boolean addBreakPointChangeListener(Object breakPointChangeListener, boolean notifyImmediately) {
        if(!(breakPointChangeListener instanceof BreakPointChangeListener)){
            return false;
        }
        BreakPointChangeListener vBreakPointChangeListener = (BreakPointChangeListener) breakPointChangeListener;
        // Duplicates are checked through VCollectionUtils.contains, so adding the same listener
        // twice leaves a single entry.
        if(VCollectionUtils.contains(mBreakPointChangeListeners, vBreakPointChangeListener)){
            return false;
        }
        mBreakPointChangeListeners.add(vBreakPointChangeListener);
        // The immediate call passes mCureGridOp as it stands, which is null if no break-point
        // change has arrived yet.
        if(notifyImmediately){
            vBreakPointChangeListener.onBreakPointChange(mCureGridOp);
        }
        return true;
    }

    /**
     * Mirrors addBreakPointChangeListener: objects that are not BreakPointChangeListener instances
     * are refused with false.
     */
    public boolean removeBreakPointChangeListener(Object breakPointChangeListener) {
        if(!(breakPointChangeListener instanceof BreakPointChangeListener)){
            return false;
        }
        BreakPointChangeListener vBreakPointChangeListener = (BreakPointChangeListener) breakPointChangeListener;
        // The result is whatever VCollectionUtils.removeItem reports for this list and listener.
        return VCollectionUtils.removeItem(mBreakPointChangeListeners, vBreakPointChangeListener);
    }

    // Builds the default rule: one break point per width level (1, 2, 4, 8, 16), each with its own style and detail.
    private void initGridRulDefalut(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        // The delegate must exist before initGridRule runs, because initGridRule and bindGridRule
        // return without doing anything while getGridContainer() is null.
        mVGridDelegate = new GridDelegate(this, context, attrs, defStyleAttr);
        GridRule localGridRule = new GridRule();

        // Each of the five blocks below follows the same pattern: height level 2, columns [2, 4,
        // 8] and break widths [480, 920, 2400], while the widthLevel set just before the switch
        // picks the spacing values.
        BreakPoint breakPointLevel1 = new BreakPoint();
        breakPointLevel1.widthLevel = 1;
        breakPointLevel1.heightLevel = 2;
        breakPointLevel1.columns = new ArrayList<>();
        breakPointLevel1.breakWidths = new ArrayList<>();
        breakPointLevel1.widthLevel = 1;
        breakPointLevel1.columns.add(2);
        breakPointLevel1.columns.add(4);
        breakPointLevel1.columns.add(8);
        breakPointLevel1.breakWidths.add(480);
        breakPointLevel1.breakWidths.add(920);
        breakPointLevel1.breakWidths.add(2400);
        // The switch is reached with widthLevel already 1, so only the first case runs here:
        // maxWidth 200, margin 2, and padding, gutter and spacing 8.
        switch (breakPointLevel1.widthLevel){
            case 1:
                breakPointLevel1.maxWidth = 200;
                breakPointLevel1.margin = 2;
                breakPointLevel1.padding = 8;
                breakPointLevel1.gutter = 8;
                breakPointLevel1.spacing = 8;
                break;
            case 2:
                breakPointLevel1.maxWidth = 524;
                breakPointLevel1.margin = 4;
                breakPointLevel1.padding = DimenValues.MediumWidthLevel.padding;
                breakPointLevel1.gutter = DimenValues.MediumWidthLevel.gutter;
                breakPointLevel1.spacing = 8;
                break;
            case 4:
                breakPointLevel1.maxWidth = 920;
                breakPointLevel1.margin = 8;
                breakPointLevel1.padding = DimenValues.LargeWidthLevel.padding;
                breakPointLevel1.gutter = DimenValues.LargeWidthLevel.gutter;
                breakPointLevel1.spacing = 8;
                break;
            case 8:
                breakPointLevel1.maxWidth = 2400;
                breakPointLevel1.margin = 12;
                breakPointLevel1.padding = DimenValues.ExtraLargeWidthLevel.padding;
                breakPointLevel1.gutter = DimenValues.ExtraLargeWidthLevel.gutter;
                breakPointLevel1.spacing = 8;
                break;
            case 16:
                breakPointLevel1.maxWidth = 2400;
                breakPointLevel1.margin = 12;
                breakPointLevel1.padding = DimenValues.ExtraLargeWidthLevel.padding;
                breakPointLevel1.gutter = DimenValues.ExtraLargeWidthLevel.gutter;
                breakPointLevel1.spacing = 8;
                break;
        }
        // Style and detail are left at their default-constructed values for every level.
        GridStyle styleOfGridLevel1 = new GridStyle();
        BreakPointDetail detailOfGridLevel1 = new BreakPointDetail();

        BreakPoint breakPointLevel2 = new BreakPoint();
        breakPointLevel2.widthLevel = 1;
        breakPointLevel2.heightLevel = 2;
        breakPointLevel2.columns = new ArrayList<>();
        breakPointLevel2.breakWidths = new ArrayList<>();
        breakPointLevel2.widthLevel = 2;
        breakPointLevel2.columns.add(2);
        breakPointLevel2.columns.add(4);
        breakPointLevel2.columns.add(8);
        breakPointLevel2.breakWidths.add(480);
        breakPointLevel2.breakWidths.add(920);
        breakPointLevel2.breakWidths.add(2400);
        // With widthLevel 2 this block takes maxWidth 524 and margin 4, with padding and gutter
        // from DimenValues.MediumWidthLevel.
        switch (breakPointLevel2.widthLevel){
            case 1:
                breakPointLevel2.maxWidth = 200;
                breakPointLevel2.margin = 2;
                breakPointLevel2.padding = 8;
                breakPointLevel2.gutter = 8;
                breakPointLevel2.spacing = 8;
                break;
            case 2:
                breakPointLevel2.maxWidth = 524;
                breakPointLevel2.margin = 4;
                breakPointLevel2.padding = DimenValues.MediumWidthLevel.padding;
                breakPointLevel2.gutter = DimenValues.MediumWidthLevel.gutter;
                breakPointLevel2.spacing = 8;
                break;
            case 4:
                breakPointLevel2.maxWidth = 920;
                breakPointLevel2.margin = 8;
                breakPointLevel2.padding = DimenValues.LargeWidthLevel.padding;
                breakPointLevel2.gutter = DimenValues.LargeWidthLevel.gutter;
                breakPointLevel2.spacing = 8;
                break;
            case 8:
                breakPointLevel2.maxWidth = 2400;
                breakPointLevel2.margin = 12;
                breakPointLevel2.padding = DimenValues.ExtraLargeWidthLevel.padding;
                breakPointLevel2.gutter = DimenValues.ExtraLargeWidthLevel.gutter;
                breakPointLevel2.spacing = 8;
                break;
            case 16:
                breakPointLevel2.maxWidth = 2400;
                breakPointLevel2.margin = 12;
                breakPointLevel2.padding = DimenValues.ExtraLargeWidthLevel.padding;
                breakPointLevel2.gutter = DimenValues.ExtraLargeWidthLevel.gutter;
                breakPointLevel2.spacing = 8;
                break;
        }
        GridStyle styleOfGridLevel2 = new GridStyle();
        BreakPointDetail detailOfGridLevel2 = new BreakPointDetail();

        BreakPoint breakPointLevel4 = new BreakPoint();
        breakPointLevel4.widthLevel = 1;
        breakPointLevel4.heightLevel = 2;
        breakPointLevel4.columns = new ArrayList<>();
        breakPointLevel4.breakWidths = new ArrayList<>();
        breakPointLevel4.widthLevel = 4;
        breakPointLevel4.columns.add(2);
        breakPointLevel4.columns.add(4);
        breakPointLevel4.columns.add(8);
        breakPointLevel4.breakWidths.add(480);
        breakPointLevel4.breakWidths.add(920);
        breakPointLevel4.breakWidths.add(2400);
        // With widthLevel 4 this block takes maxWidth 920 and margin 8, with padding and gutter
        // from DimenValues.LargeWidthLevel.
        switch (breakPointLevel4.widthLevel){
            case 1:
                breakPointLevel4.maxWidth = 200;
                breakPointLevel4.margin = 2;
                breakPointLevel4.padding = 8;
                breakPointLevel4.gutter = 8;
                breakPointLevel4.spacing = 8;
                break;
            case 2:
                breakPointLevel4.maxWidth = 524;
                breakPointLevel4.margin = 4;
                breakPointLevel4.padding = DimenValues.MediumWidthLevel.padding;
                breakPointLevel4.gutter = DimenValues.MediumWidthLevel.gutter;
                breakPointLevel4.spacing = 8;
                break;
            case 4:
                breakPointLevel4.maxWidth = 920;
                breakPointLevel4.margin = 8;
                breakPointLevel4.padding = DimenValues.LargeWidthLevel.padding;
                breakPointLevel4.gutter = DimenValues.LargeWidthLevel.gutter;
                breakPointLevel4.spacing = 8;
                break;
            case 8:
                breakPointLevel4.maxWidth = 2400;
                breakPointLevel4.margin = 12;
                breakPointLevel4.padding = DimenValues.ExtraLargeWidthLevel.padding;
                breakPointLevel4.gutter = DimenValues.ExtraLargeWidthLevel.gutter;
                breakPointLevel4.spacing = 8;
                break;
            case 16:
                breakPointLevel4.maxWidth = 2400;
                breakPointLevel4.margin = 12;
                breakPointLevel4.padding = DimenValues.ExtraLargeWidthLevel.padding;
                breakPointLevel4.gutter = DimenValues.ExtraLargeWidthLevel.gutter;
                breakPointLevel4.spacing = 8;
                break;
        }
        GridStyle styleOfGridLevel4 = new GridStyle();
        BreakPointDetail detailOfGridLevel4 = new BreakPointDetail();

        BreakPoint breakPointLevel8 = new BreakPoint();
        breakPointLevel8.widthLevel = 1;
        breakPointLevel8.heightLevel = 2;
        breakPointLevel8.columns = new ArrayList<>();
        breakPointLevel8.breakWidths = new ArrayList<>();
        breakPointLevel8.widthLevel = 8;
        breakPointLevel8.columns.add(2);
        breakPointLevel8.columns.add(4);
        breakPointLevel8.columns.add(8);
        breakPointLevel8.breakWidths.add(480);
        breakPointLevel8.breakWidths.add(920);
        breakPointLevel8.breakWidths.add(2400);
        // Levels 8 and 16 end up with identical values: maxWidth 2400, margin 12, padding and
        // gutter from DimenValues.ExtraLargeWidthLevel, and spacing 8.
        switch (breakPointLevel8.widthLevel){
            case 1:
                breakPointLevel8.maxWidth = 200;
                breakPointLevel8.margin = 2;
                breakPointLevel8.padding = 8;
                breakPointLevel8.gutter = 8;
                breakPointLevel8.spacing = 8;
                break;
            case 2:
                breakPointLevel8.maxWidth = 524;
                breakPointLevel8.margin = 4;
                breakPointLevel8.padding = DimenValues.MediumWidthLevel.padding;
                breakPointLevel8.gutter = DimenValues.MediumWidthLevel.gutter;
                breakPointLevel8.spacing = 8;
                break;
            case 4:
                breakPointLevel8.maxWidth = 920;
                breakPointLevel8.margin = 8;
                breakPointLevel8.padding = DimenValues.LargeWidthLevel.padding;
                breakPointLevel8.gutter = DimenValues.LargeWidthLevel.gutter;
                breakPointLevel8.spacing = 8;
                break;
            case 8:
                breakPointLevel8.maxWidth = 2400;
                breakPointLevel8.margin = 12;
                breakPointLevel8.padding = DimenValues.ExtraLargeWidthLevel.padding;
                breakPointLevel8.gutter = DimenValues.ExtraLargeWidthLevel.gutter;
                breakPointLevel8.spacing = 8;
                break;
            case 16:
                breakPointLevel8.maxWidth = 2400;
                breakPointLevel8.margin = 12;
                breakPointLevel8.padding = DimenValues.ExtraLargeWidthLevel.padding;
                breakPointLevel8.gutter = DimenValues.ExtraLargeWidthLevel.gutter;
                breakPointLevel8.spacing = 8;
                break;
        }
        GridStyle styleOfGridLevel8 = new GridStyle();
        BreakPointDetail detailOfGridLevel8 = new BreakPointDetail();

        BreakPoint breakPointLevel16 = new BreakPoint();
        breakPointLevel16.widthLevel = 1;
        breakPointLevel16.heightLevel = 2;
        breakPointLevel16.columns = new ArrayList<>();
        breakPointLevel16.breakWidths = new ArrayList<>();
        breakPointLevel16.widthLevel = 16;
        breakPointLevel16.columns.add(2);
        breakPointLevel16.columns.add(4);
        breakPointLevel16.columns.add(8);
        breakPointLevel16.breakWidths.add(480);
        breakPointLevel16.breakWidths.add(920);
        breakPointLevel16.breakWidths.add(2400);
        switch (breakPointLevel16.widthLevel){
            case 1:
                breakPointLevel16.maxWidth = 200;
                breakPointLevel16.margin = 2;
                breakPointLevel16.padding = 8;
                breakPointLevel16.gutter = 8;
                breakPointLevel16.spacing = 8;
                break;
            case 2:
                breakPointLevel16.maxWidth = 524;
                breakPointLevel16.margin = 4;
                breakPointLevel16.padding = DimenValues.MediumWidthLevel.padding;
                breakPointLevel16.gutter = DimenValues.MediumWidthLevel.gutter;
                breakPointLevel16.spacing = 8;
                break;
            case 4:
                breakPointLevel16.maxWidth = 920;
                breakPointLevel16.margin = 8;
                breakPointLevel16.padding = DimenValues.LargeWidthLevel.padding;
                breakPointLevel16.gutter = DimenValues.LargeWidthLevel.gutter;
                breakPointLevel16.spacing = 8;
                break;
            case 8:
                breakPointLevel16.maxWidth = 2400;
                breakPointLevel16.margin = 12;
                breakPointLevel16.padding = DimenValues.ExtraLargeWidthLevel.padding;
                breakPointLevel16.gutter = DimenValues.ExtraLargeWidthLevel.gutter;
                breakPointLevel16.spacing = 8;
                break;
            case 16:
                breakPointLevel16.maxWidth = 2400;
                breakPointLevel16.margin = 12;
                breakPointLevel16.padding = DimenValues.ExtraLargeWidthLevel.padding;
                breakPointLevel16.gutter = DimenValues.ExtraLargeWidthLevel.gutter;
                breakPointLevel16.spacing = 8;
                break;
        }
        GridStyle styleOfGridLevel16 = new GridStyle();
        BreakPointDetail detailOfGridLevel16 = new BreakPointDetail();

        // Every break point and the rule itself get the same name string, so entries cannot be
        // told apart by name, only by widthLevel.
        localGridRule.tag = "none";
        breakPointLevel1.name = "none";
        breakPointLevel2.name = "none";
        breakPointLevel4.name = "none";
        breakPointLevel8.name = "none";
        breakPointLevel16.name = "none";
        localGridRule.mode = 2;
        BreakPointChange op;
        // Changes are appended in ascending width level (1, 2, 4, 8, 16), each pairing a break
        // point with its own style and detail.
        op = new BreakPointChange();
        op.breakPoint = breakPointLevel1;
        op.style = styleOfGridLevel1;
        op.detail = detailOfGridLevel1;
        localGridRule.changes.add(op);

        op = new BreakPointChange();
        op.breakPoint = breakPointLevel2;
        op.style = styleOfGridLevel2;
        op.detail = detailOfGridLevel2;
        localGridRule.changes.add(op);

        op = new BreakPointChange();
        op.breakPoint = breakPointLevel4;
        op.style = styleOfGridLevel4;
        op.detail = detailOfGridLevel4;
        localGridRule.changes.add(op);

        op = new BreakPointChange();
        op.breakPoint = breakPointLevel8;
        op.style = styleOfGridLevel8;
        op.detail = detailOfGridLevel8;
        localGridRule.changes.add(op);

        op = new BreakPointChange();
        op.breakPoint = breakPointLevel16;
        op.style = styleOfGridLevel16;
        op.detail = detailOfGridLevel16;
        localGridRule.changes.add(op);

        // The rule passed here is never null, so initGridRule skips its fallback branch and goes
        // straight to binding.
        initGridRule(localGridRule);

    }


    /**
     * Does nothing while there is no grid container; given null, it builds a fallback rule from
     * LevelSpecBuilder defaults for the same five width levels before binding.
     */
    @Override
    public void initGridRule(@Nullable GridRule localGridRule) {
        if(getGridContainer() == null) {
            return;
        }
        if(localGridRule == null){
            localGridRule = new GridRule();
            BreakPointChange.LevelSpecBuilder specBuilderSmallWidth = new BreakPointChange.LevelSpecBuilder(1);
            BreakPointChange.LevelSpecBuilder specBuilderMediumWidth = new BreakPointChange.LevelSpecBuilder(2);
            BreakPointChange.LevelSpecBuilder specBuilderLargeWidth = new BreakPointChange.LevelSpecBuilder(4);
            BreakPointChange.LevelSpecBuilder specBuilderExtraLargeWidth = new BreakPointChange.LevelSpecBuilder(8);
            BreakPointChange.LevelSpecBuilder specBuilderExtraExtraLargeWidth = new BreakPointChange.LevelSpecBuilder(16);
            // The fallback specs are added in ascending order (1, 2, 4, 8, 16), the same order
            // used by initGridRulDefalut.
            GridRule.add(localGridRule, specBuilderSmallWidth.build());
            GridRule.add(localGridRule,specBuilderMediumWidth.build());
            GridRule.add(localGridRule, specBuilderLargeWidth.build());
            GridRule.add(localGridRule, specBuilderExtraLargeWidth.build());
            GridRule.add(localGridRule, specBuilderExtraExtraLargeWidth.build());
        }
        bindGridRule(localGridRule);
    }


    /**
     * Exposes the delegate created at construction; the null checks in the grid methods depend on
     * this returning the field directly.
     */
    @Override
    public GridContainer getGridContainer() {
        return mVGridDelegate;
    }

    /**
     * Returns this view itself, so changes reported by the bound rule arrive at onBreakPointChange
     * here.
     */
    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    /**
     * Forwards the size pair from filterBreakPoint_OnLayout unchanged; returns false without a
     * container, otherwise whatever the container reports.
     */
    @Override
    public boolean filterBreakPoint(@NonNull int[] result, Configuration sysdimen, ResponsiveState responsiveState, Object configuration) {
        if(getGridContainer() == null){
            return false;
        }
        return getGridContainer().filterBreakPoint(result, sysdimen, responsiveState, configuration);
    }

    /**
     * Same forwarding as the array overload, but keyed by an integer scope instead of a
     * width-height pair.
     */
    @Override
    public boolean filterBreakPoint(int scope, Configuration sysdimen, ResponsiveState responsiveState, Object configuration) {
        if(getGridContainer() == null){
            return false;
        }
        return getGridContainer().filterBreakPoint(scope, sysdimen, responsiveState, configuration);
    }

    /**
     * A null rule is ignored, so calling this with null does not clear a rule already bound to the
     * container.
     */
    @Override
    public void bindGridRule(GridRule localGridRule) {
        if(getGridContainer() == null) {
            return;
        }
        if(localGridRule != null){
            // The listener is set before the container receives the rule, so the rule already
            // points back to this view when the container gets it.
            localGridRule.setListener(getBreakPointChangeListener());
            getGridContainer().bindGridRule(localGridRule);
        }
    }

    /**
     * Returns null both when there is no container and when the container holds no rule, so
     * callers cannot tell the two cases apart from the result.
     */
    @Override
    public GridRule getGridRule() {
        if(getGridContainer() == null) {
            return null;
        }
        return getGridContainer().getGridRule();
    }

    /**
     * Entry point for changes from the bound rule; it stores the change, optionally logs it, then
     * dispatches it.
     */
    @Override
    public void onBreakPointChange(BreakPointChange localGridOp) {

        // Stored first because the debug log below reads the change through this field, and so
        // that listeners added later with notifyImmediately receive this change.
        this.mCureGridOp = localGridOp;

        // Debug-only logging: converts the view size, window size and window maximum size from
        // pixels to dp and records the width and height levels of the chosen break point.
        if(DebugFlags.enabled){
            int[] widthHeightBefore = VViewUtils.getViewWidthHeight(this);
            StringBuffer sb = new StringBuffer();
            sb.append("viewWHhDP  = " + VResUtils.px2Dp(getContext(), widthHeightBefore[0]) + "-"+ VResUtils.px2Dp(getContext(), widthHeightBefore[1]) + ";");
            sb.append("windowWHDP  = " + VResUtils.px2Dp(getContext(), mCureGridOp.window.width) + "-"+ VResUtils.px2Dp(getContext(), mCureGridOp.window.height) + ";");
            sb.append("windowMaxWHDP  = " + VResUtils.px2Dp(getContext(), mCureGridOp.window.maxWidth) + "-"+ VResUtils.px2Dp(getContext(), mCureGridOp.window.maxHeight) + ";");
            sb.append("widthLevel  = " + mCureGridOp.breakPoint.widthLevel + ";");
            sb.append("heightLevel  = " + mCureGridOp.breakPoint.heightLevel + ";");
            sb.append("isFeatureOffice6_0  = " + VFeatureUtils.isFeatureOffice6_0() + ";");
            VLogUtils.d(TAG, "onBreakPointChange: sb = " + sb.toString());
        }
        // Dispatch happens after the field is updated, so a listener that asks this view for the
        // current change during its callback already sees the new one.
        callbackBreakPointChange(localGridOp);
    }

}
