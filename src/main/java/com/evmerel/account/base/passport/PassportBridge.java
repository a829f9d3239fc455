/*
 * Interface that adds nothing to PassportContract; BasePassportHelper takes it in its constructor.
 */
package com.evmerel.account.base.passport;

public interface PassportBridge extends PassportContract {
}
