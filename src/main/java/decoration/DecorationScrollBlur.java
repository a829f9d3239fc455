package decoration;

import app.blur.BlurScrollHandler;

/**
 * A blur handler whose list makes room for the bars with an item decoration, so its scroll
 * offset comes from the handler, not from the list.
 */
public interface DecorationScrollBlur<T> extends BlurScrollHandler<T> {
}
