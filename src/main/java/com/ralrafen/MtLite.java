package com.ralrafen;

/**
 * Publishes the names of the native client library that MtNative and MtSQLNative load.
 */
public final class MtLite {

    /** Release library name. */
    public static final String clibname = "mtliteJAVA";

    /** Debug library name. */
    public static final String clibdbgname = "mtliteJAVA_d";

    private MtLite() {
    }
}
