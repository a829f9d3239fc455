package com.evmerel.account.base.passport;

/**
 * Whether the user agreed to the user agreement and privacy policy, shared by the sign-in screens
 * of the process: their policy check boxes show it and set it, as the privacy dialog does.
 */
public final class AgreementState {
    private static final AgreementState INSTANCE = new AgreementState();
    /** Agreed in the privacy dialog or a policy check box (or implied by the overseas sign-in screens). */
    public boolean agreed;

    private AgreementState() {
    }

    public static AgreementState getInstance() {
        return INSTANCE;
    }
}
