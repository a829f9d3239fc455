package daychange;

import com.vivo.vcodeimpl.date.AnotherDayListener;

/** Takes a day listener off the day change manager, from its queue. */
public final class UnregisterTask implements Runnable {
    private final AppContextProvider provider;
    private final AnotherDayListener listener;

    public UnregisterTask(AppContextProvider provider, AnotherDayListener listener) {
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void run() {
        provider.removeListener(listener);
    }
}
