/*
 * Declares three native methods returning byte and char arrays, implemented in native code rather
 * than Java.
 */
package com.game.sdk.domain;

public class DesDeclaration {
    public native byte[] getIv();

    public native char[] getK();

    public native byte[] getKeyValue();
}
