package com.google.android.gms.dynamite;

import f.i.a.c.e.a;

/**
 * Checked exception that keeps only a message and an optional cause, both passed unchanged to
 * Exception.
 */
public class DynamiteModule$LoadingException extends Exception {
    private DynamiteModule$LoadingException(String str) {
        super(str);
    }

    private DynamiteModule$LoadingException(String str, Throwable th) {
        super(str, th);
    }

    // The extra parameter only distinguishes these public constructors; it is not used.
    public DynamiteModule$LoadingException(String str, a unused) {
        this(str);
    }

    public DynamiteModule$LoadingException(String str, Throwable th, a unused) {
        this(str, th);
    }
}
