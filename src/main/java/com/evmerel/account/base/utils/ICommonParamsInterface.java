package com.evmerel.account.base.utils;

import java.util.HashMap;

/**
 * Adds the common parameters that go with a secret (a password) to a request.
 */
public interface ICommonParamsInterface {
    void addCommonParams(HashMap<String, String> params, String ticket);
}
