/*
 * Assembles a help-text tips popup. Callers set messageText and may call setMainButton; build()
 * then inflates the layout, wires the close icon, buttons, font weights and accessibility, fills a
 * TipsViewHolder and hands the content to a new LorvoVioBuilder2. Each build() call inflates a
 * fresh layout and replaces the view references the builder holds.
 */
package app.lorvovio;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.tipspopupwindow.R;

public class LorvoVioBuilder {
    public String buttonText;
    public View contentView;
    public ContextThemeWrapper context;
    public CharSequence messageText;
    public View.OnClickListener mainClickListener;

    public ImageView imageView;
    public TextView mainButton;
    public TextView secondaryButton;
    public TextView textView;

    /**
     * The returned popup starts in mode 0 and is not focusable. The builder fields are read only
     * here, so they must be set before this call.
     */
    public final LorvoVioBuilder2 build() {
        LorvoVioBuilder2 lorvoVioBuilder2 = new LorvoVioBuilder2(this.context);
        lorvoVioBuilder2.mode = 0;
        lorvoVioBuilder2.setFocusable(false);
        ContextThemeWrapper contextThemeWrapper = this.context;
        this.contentView = LayoutInflater.from(contextThemeWrapper).inflate(contextThemeWrapper.getResources().getLayout(R.layout.torviria_tipspopupwindow_help_text_button_rom14_0), null, false);
        this.textView = (TextView) this.contentView.findViewById(R.id.tv_vtip);
        TextView textView = (TextView) this.contentView.findViewById(R.id.tv_vtitle);
        ScrollView scrollView = (ScrollView) this.contentView.findViewById(R.id.scroll_view);
        ImageView imageView = (ImageView) this.contentView.findViewById(R.id.tips_img);
        this.imageView = imageView;
        // Puts the exit icon on the close image, and tapping it dismisses the popup being built.
        TipsIconHelper.applyExitIcon(this.context, imageView, 0, 7);
        this.imageView.setOnClickListener(new DismissClickListener(lorvoVioBuilder2));
        this.mainButton = (TextView) this.contentView.findViewById(R.id.main_button);
        this.secondaryButton = (TextView) this.contentView.findViewById(R.id.secondary_button);
        // Both buttons are plain TextViews, so these delegates make accessibility services report
        // them as buttons.
        this.mainButton.setAccessibilityDelegate(new MainButtonAccessibilityDelegate());
        this.secondaryButton.setAccessibilityDelegate(new SecondaryButtonAccessibilityDelegate());
        ImageView imageView2 = (ImageView) this.contentView.findViewById(R.id.iv_vimg);
        // Overseas builds give all three texts a custom weight of 500; other builds use the fixed
        // 60 and 75 weight presets.
        if (VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(this.textView, 500);
            VTextWeightUtils.setTextWeightCustom(this.mainButton, 500);
            VTextWeightUtils.setTextWeightCustom(this.secondaryButton, 500);
        } else {
            VTextWeightUtils.setTextWeight60(this.textView);
            VTextWeightUtils.setTextWeight75(this.mainButton);
            VTextWeightUtils.setTextWeight75(this.secondaryButton);
        }
        VViewUtils.setClickAnimByTouchListener(this.imageView);
        this.textView.setText(this.messageText);
        // The main button is shown and wired only when setMainButton supplied non-null text;
        // otherwise it keeps the visibility the layout gives it.
        if (this.buttonText != null) {
            this.mainButton.setText(this.buttonText);
            this.mainButton.setOnClickListener(this.mainClickListener);
            this.mainButton.setVisibility(View.VISIBLE);
            VViewUtils.setClickAnimByTouchListener(this.mainButton);
        }
        TipsViewHolder tipsViewHolder = new TipsViewHolder();
        // Converts 72 dp (domestic style on an overseas build) or 67 dp to pixels, rounding by
        // adding 0.5 before the int cast. For example, 67 dp at density 2.75 gives 184.25 + 0.5 =
        // 184.75, which is stored as 184.
        tipsViewHolder.flags = (int) ((((VRomVersionUtils.isDomesticStyle(this.context) && VReflectionUtils.isOverSeas()) ? 72 : 67) * this.context.getResources().getDisplayMetrics().density) + 0.5f);
        LinearLayout linearLayout = (LinearLayout) this.contentView.findViewById(R.id.button_layout);
        tipsViewHolder.iconView = this.imageView;
        tipsViewHolder.messageView = this.mainButton;
        tipsViewHolder.buttonView = this.secondaryButton;
        tipsViewHolder.titleView = this.textView;
        tipsViewHolder.contentLayout = linearLayout;
        tipsViewHolder.anchorView = scrollView;
        // A maxFilletLevel of 2 caps the system corner level that TipsWindowAttachListener maps to
        // a radius.
        lorvoVioBuilder2.maxFilletLevel = 2;
        lorvoVioBuilder2.viewHolder = tipsViewHolder;
        lorvoVioBuilder2.applyContentView(this.contentView);
        // The scroll bar setup runs only when the layout's scroll_view is a VFastScrollView.
        if (scrollView instanceof VFastScrollView) {
            VFastScrollView vFastScrollView = (VFastScrollView) scrollView;
            vFastScrollView.setScrollBarEnabled(true);
            if (VRomVersionUtils.isDomesticStyle16(this.context)) {
                vFastScrollView.setScrollBarColor(VResUtils.getColor(this.context, R.color.torviria_vtipspopupwindow_scrollbar_thumbDrawable_color_rom13_0));
            }
            // For text that wraps over more than one line, posting defers showing the scroll bar
            // until the view's message queue runs the task.
            if (tipsViewHolder.titleView.getLineCount() > 1) {
                vFastScrollView.post(new ScrollBarShowRunnable(vFastScrollView));
            }
        }
        return lorvoVioBuilder2;
    }

    /**
     * Only stores the values, which build() applies later.
     */
    public final void setMainButton(String str, View.OnClickListener clickListener) {
        this.buttonText = str;
        this.mainClickListener = clickListener;
    }
}
