package com.vivo.usage_stats.widget;

import android.view.View;

/**
 * The click on a tips popup's main button (the usage-time rule tip opens the rule explanation).
 */
public interface TipsClickListener extends View.OnClickListener {
}
