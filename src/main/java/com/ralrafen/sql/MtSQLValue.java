package com.ralrafen.sql;

/**
 * One column value of a result row together with its MtType basic type code.
 */
public class MtSQLValue {

    private final int type;
    private final Object value;

    /**
     * Builds the value from its MtType basic type code and Java value.
     */
    public MtSQLValue(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Returns the MtType basic type code of the value.
     */
    public int getType() {
        return type;
    }

    /**
     * Returns the Java value, null for a NULL value.
     */
    public Object getValue() {
        return value;
    }
}
