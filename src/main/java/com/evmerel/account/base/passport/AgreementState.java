package com.evmerel.account.base.passport;

/**
 * Whether the user agreed to the user agreement and privacy policy, and the state of the policy
 * check boxes, shared by the sign-in screens of the process.
 */
public final class AgreementState {
    private static final AgreementState INSTANCE = new AgreementState();
    /** Agreed in the privacy dialog (or implied by the overseas sign-in screens). */
    public boolean agreed;
    /** The policy check box of the SMS sign-in screen. */
    public boolean checked;
    /** The policy check box of the password sign-in screen. */
    public boolean policyChecked;

    private AgreementState() {
    }

    public static AgreementState getInstance() {
        return INSTANCE;
    }
}
