/*
 * Maps view names to integer identifiers, which findViewById uses to find views inside the
 * inflated layouts.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$id {

    public static final int button_layout = 2131296555;

    /**
     * Values need not follow the listing order: content_tip is 2131296665, while
     * content_root_layout, listed after it, is 2131296664. Code should never rely on ordering or
     * arithmetic between identifiers.
     */
    public static final int content_tip = 2131296665;

    public static final int content_root_layout = 2131296664;

    public static final int iv_vimg = 2131296981;

    public static final int main_button = 2131297540;

    public static final int scroll_view = 2131298005;

    public static final int secondary_button = 2131298032;

    public static final int tips_content = 2131298236;

    public static final int tips_img = 2131298238;

    public static final int tips_inner_layout = 2131298239;

    public static final int tips_layout = 2131298240;

    public static final int tips_root = 2131298242;

    public static final int tips_text = 2131298250;

    public static final int tv_vtip = 2131298338;

    public static final int tv_vtitle = 2131298339;

    private R$id() {
    }
}
