/*
 * Empty abstract base type that HttpRequest extends; it declares no members.
 */
package com.vivo.ic.crashcollector.http;

public abstract class HttpBase {
}
