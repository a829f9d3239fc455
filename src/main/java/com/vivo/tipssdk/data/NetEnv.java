package com.vivo.tipssdk.data;

/** The tips server the SDK talks to. */
public enum NetEnv {
    ENV_RELEASE,
    ENV_PRE,
    ENV_TEST
}
