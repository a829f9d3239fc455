package net.sqlcipher;

/** Stand-in for SQLCipher's SQLException: what Android's SQLite threw, handed on. */
public class SQLException extends RuntimeException {
    public SQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
