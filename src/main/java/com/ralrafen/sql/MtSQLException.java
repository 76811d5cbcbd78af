package com.ralrafen.sql;

import java.sql.SQLException;

/**
 * SQL error raised by the native SQL entry points; the vendor code is an MtException code.
 */
public class MtSQLException extends SQLException {

    private static final long serialVersionUID = 1L;

    /**
     * Builds the exception from its message and MtException code.
     */
    public MtSQLException(String reason, int vendorCode) {
        super(reason, null, vendorCode);
    }
}
