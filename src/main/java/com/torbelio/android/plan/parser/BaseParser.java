/*
 * Empty base class that all four parsers extend; marked @Deprecated.
 */
package com.torbelio.android.plan.parser;

@Deprecated
public class BaseParser {
}
