package com.ralrafen;

import com.ralrafen.reflect.MtType;

/**
 * The type of one method parameter, as MtContext.getParameterType returns it. It is made from
 * the native description {basic type, character encoding, maximum size, class oid}, where the
 * class oid is that of an object-typed parameter and 0 otherwise.
 */
public final class MtTypeDesc {

    /** The MtType basic type. */
    public final int basicType;

    /** The MtType character encoding. */
    public final int encoding;

    private final int maxSize;
    private final int classOid;
    private String objTypeName;

    /**
     * Creates the descriptor from its native description.
     * @param desc {basic type, character encoding, maximum size, class oid}
     */
    public MtTypeDesc(int[] desc) {
        basicType = desc[0];
        encoding = desc[1];
        maxSize = desc[2];
        classOid = desc[3];
    }

    /**
     * Looks up the class name of an object-typed parameter.
     * @param db the database of the method
     * @param ctx its context
     */
    public void setObjTypeName(MtDatabase db, MtContext ctx) {
        if (classOid != MtNative.OID_NULL) {
            objTypeName = ctx.getSchemaObjectFullName(classOid);
        }
    }

    /**
     * Returns the type as MtType spells it, or the class name of an object-typed parameter.
     */
    public String toString() {
        return MtType.convertToString(basicType, maxSize, encoding, null, null, objTypeName);
    }
}
