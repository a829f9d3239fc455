package breakpoint;

import app.dimen.GridHost;

/** The listener of a plain grid layout: on a breakpoint change it lays its indent out again. */
public class DefaultBreakPointChangeListener implements BreakPointChangeListener {
    private final GridHost host;

    public DefaultBreakPointChangeListener(GridHost host) {
        this.host = host;
    }

    @Override
    public void onBreakPointChange(BreakPointChange change) {
        if (host.getGridContainer() != null) {
            host.getGridContainer().refreshViewIndent();
        }
    }
}
