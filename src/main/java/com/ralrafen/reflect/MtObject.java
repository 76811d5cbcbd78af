package com.ralrafen.reflect;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtNative;
import com.ralrafen.MtObjectIterator;

/**
 * The Java object bound to one database object. It is the base of every reflect class and of
 * the application's own classes, which need a public (MtDatabase, int) constructor.
 * Two MtObjects are equal when they are the same object of the same database; they order by oid.
 */
public class MtObject extends MtDatabase.MtBoundObject implements Comparable<MtObject> {

    /** The object id. */
    protected final int mtOid;

    /**
     * Creates a new instance of the given class in the database of the class.
     * @param mtClass the class of the new object
     */
    public MtObject(MtClass mtClass) {
        mtClass.getMtDatabase().super();
        mtOid = getContext().createObject(mtClass.mtOid);
    }

    /**
     * Binds an existing database object.
     * @param db the database
     * @param mtOid the object id
     */
    public MtObject(MtDatabase db, int mtOid) {
        db.super();
        this.mtOid = mtOid;
    }

    /**
     * Binds the database object of another MtObject.
     * @param obj the object to share
     */
    public MtObject(MtObject obj) {
        obj.getMtDatabase().super();
        mtOid = obj.mtOid;
    }

    /**
     * Returns the object id.
     * @return the object id
     */
    public final int getMtOid() {
        return mtOid;
    }

    /**
     * Removes the object from the database.
     */
    public void remove() {
        getContext().removeObject(mtOid);
    }

    /**
     * Removes the object and what it owns; a plain object owns nothing else.
     */
    public void deepRemove() {
        remove();
    }

    // -- values

    public String getString(MtAttribute att) {
        return (String) getValue(att);
    }

    public void setString(MtAttribute att, String value) {
        setValue(att, value);
    }

    public boolean getBoolean(MtAttribute att) {
        return getContext().getBooleanValue(mtOid, att.mtOid, 0);
    }

    public void setBoolean(MtAttribute att, boolean value) {
        getContext().setBooleanValue(mtOid, att.mtOid, 0, value);
    }

    public int getInteger(MtAttribute att) {
        return getContext().getIntegerValue(mtOid, att.mtOid, 0);
    }

    public void setInteger(MtAttribute att, int value) {
        getContext().setIntegerValue(mtOid, att.mtOid, 0, value);
    }

    public int[] getIntegers(MtAttribute att) {
        return (int[]) getValue(att);
    }

    public void setIntegers(MtAttribute att, int[] value) {
        setValue(att, value);
    }

    /**
     * Reads count elements of an integer list from position into dst.
     * @return the number of elements read
     */
    public int getIntegersElements(MtAttribute att, int[] dst, int count, long position) {
        return getContext().getListElements(mtOid, att.mtOid, MtType.INTEGER, dst, count, position);
    }

    /**
     * Writes count elements of src into an integer list at position; with truncate the elements
     * after the written ones are removed.
     */
    public void setIntegersElements(MtAttribute att, int[] src, int count, long position, boolean truncate) {
        getContext().setListElements(mtOid, att.mtOid, MtType.INTEGER, src, count, position, truncate);
    }

    public byte[] getBytes(MtAttribute att) {
        return (byte[]) getValue(att);
    }

    public void setBytes(MtAttribute att, byte[] value) {
        setValue(att, value);
    }

    /**
     * Reads count elements of a byte list from position into dst.
     * @return the number of elements read
     */
    public int getBytesElements(MtAttribute att, byte[] dst, int count, long position) {
        return getContext().getListElements(mtOid, att.mtOid, MtType.BYTE, dst, count, position);
    }

    /**
     * Writes count elements of src into a byte list at position; with truncate the elements
     * after the written ones are removed.
     */
    public void setBytesElements(MtAttribute att, byte[] src, int count, long position, boolean truncate) {
        getContext().setListElements(mtOid, att.mtOid, MtType.BYTE, src, count, position, truncate);
    }

    /**
     * Returns the value of the attribute as a Java object, lists as arrays, or null.
     */
    public Object getValue(MtAttribute att) {
        return getContext().getValue(mtOid, att.mtOid, 0);
    }

    public void setValue(MtAttribute att, Object value) {
        getContext().setValue(mtOid, att.mtOid, 0, value);
    }

    public boolean isNull(MtAttribute att) {
        return getContext().getType(mtOid, att.mtOid) == MtType.NULL;
    }

    /**
     * Returns true when the attribute has no value of its own and shows its default value.
     */
    public boolean isDefaultValue(MtAttribute att) {
        return getContext().isDefaultValue(mtOid, att.mtOid);
    }

    /**
     * Removes the value of the attribute, which then shows its default value again.
     */
    public void removeValue(MtAttribute att) {
        getContext().removeValue(mtOid, att.mtOid);
    }

    public long getListSize(MtAttribute att) {
        return getContext().getDimension(mtOid, att.mtOid, 0);
    }

    // -- successors

    public MtObject getSuccessor(MtRelationship rel) {
        return (MtObject) getMtDatabase().upcast(getContext().getSuccessor(mtOid, rel.mtOid));
    }

    /**
     * Replaces the successors of the relationship by succ, or by none when succ is null.
     */
    public void setSuccessor(MtRelationship rel, MtObject succ) {
        getContext().setSuccessor(mtOid, rel.mtOid, succ == null ? MtNative.OID_NULL : succ.mtOid);
    }

    /**
     * Returns the successors as an array of the given element class.
     */
    public Object getSuccessors(MtRelationship rel, Class<?> elementClass) {
        return getMtDatabase().upcasts(getContext().getSuccessors(mtOid, rel.mtOid), elementClass);
    }

    public int getSuccessorSize(MtRelationship rel) {
        return getContext().getSuccessorNumber(mtOid, rel.mtOid);
    }

    public <E extends MtObject> MtObjectIterator<E> successorIterator(MtRelationship rel, Class<?> elementClass) {
        return new MtObjectIterator<E>(getMtDatabase(), getContext().openSuccessorsStream(mtOid, rel.mtOid), elementClass);
    }

    public void setSuccessors(MtRelationship rel, MtObject[] succs) {
        getContext().setSuccessors(mtOid, rel.mtOid, toOids(succs));
    }

    public void appendSuccessor(MtRelationship rel, MtObject succ) {
        getContext().addSuccessor(mtOid, rel.mtOid, succ.mtOid, MtDatabase.APPEND, 0);
    }

    public void prependSuccessor(MtRelationship rel, MtObject succ) {
        getContext().addSuccessor(mtOid, rel.mtOid, succ.mtOid, MtDatabase.FIRST, 0);
    }

    public void addSuccessors(MtRelationship rel, MtObject[] succs) {
        getContext().addSuccessors(mtOid, rel.mtOid, toOids(succs));
    }

    public void removeSuccessor(MtRelationship rel, MtObject succ) {
        getContext().removeSuccessors(mtOid, rel.mtOid, new int[] {succ.mtOid});
    }

    public void removeSuccessors(MtRelationship rel, MtObject[] succs) {
        getContext().removeSuccessors(mtOid, rel.mtOid, toOids(succs));
    }

    public void clearSuccessors(MtRelationship rel) {
        getContext().removeAllSuccessors(mtOid, rel.mtOid);
    }

    private static int[] toOids(MtObject[] objs) {
        int[] oids = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            oids[i] = objs[i].mtOid;
        }
        return oids;
    }

    // -- identity

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MtObject && ((MtObject) obj).mtOid == mtOid
                && ((MtObject) obj).getMtDatabase() == getMtDatabase();
    }

    @Override
    public int hashCode() {
        return mtOid;
    }

    @Override
    public int compareTo(MtObject obj) {
        return Integer.compare(mtOid, obj.mtOid);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + mtOid + "]";
    }
}
