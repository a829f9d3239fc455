package com.evmerel.account.base;

/**
 * Asks the account app for the account's schedule settings.
 */
public final class QueryScheduleInfoCommand extends ResultCommand {
    public QueryScheduleInfoCommand(OnCommandListener listener) {
        super(listener);
    }

    @Override
    public String getCommandId() {
        return "queryScheduleInfo";
    }
}
