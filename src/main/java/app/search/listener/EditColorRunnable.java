/*
 * Applies system colours to the search editor whenever it runs, passing the editor's context, its
 * follow-system-colour flag and the editor itself to VThemeIconUtils.setSystemColorOS4.
 */
package app.search.listener;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.search.SearchEditor;

public final class EditColorRunnable implements Runnable {
    public final SearchEditor editor;

    public EditColorRunnable(SearchEditor searchEditor) {
        this.editor = searchEditor;
    }

    @Override
    public final void run() {
        SearchEditor searchEditor = this.editor;
        VThemeIconUtils.setSystemColorOS4(searchEditor.context, searchEditor.followSystemColor, searchEditor);
    }
}
