/*
 * Serializes access to one native context. The handle is allocated when the object is built, and
 * each method holds this object's monitor for the whole native call, so two threads never run
 * native calls on the same handle at once. Atomicity covers single calls only: a sequence such as
 * opening a stream, stepping through it and closing it can interleave with other threads' calls
 * between steps. MtObject drives its attribute and successor work through the MtContext interface
 * this class implements, passing object oids, property oids and a sub-index of 0 for plain values.
 */
package com.ralrafen;

import com.ralrafen.sql.MtSQLException;
import com.ralrafen.sql.MtSQLValue;

/**
 * The MtContext of one MtDatabase. Its handle comes from MtNative.allocateContext(); every method
 * is synchronized and calls the MtNative or MtSQLNative function of the same name with the handle
 * first and the other arguments in the same order.
 */
public final class MtSyncContext implements MtContext {

    /**
     * Set in the field initializer, so each instance owns a native context from construction on,
     * and final, so it is never replaced. Any exception thrown by allocateContext leaves the
     * constructor.
     */
    private final long handle = MtNative.allocateContext();

    /**
     * Releases the native context. The handle field keeps its value afterwards, so getHandle still
     * returns the same number.
     */
    @Override
    public synchronized void freeContext() {
        MtNative.freeContext(handle);
    }

    /**
     * Synchronized like the rest even though the field is final, so this call waits whenever
     * another thread is inside any other method of this object, such as a long eventWait.
     */
    @Override
    public synchronized long getHandle() {
        return handle;
    }

    @Override
    public synchronized int getConnectionId() {
        return MtNative.getConnectionId(handle);
    }

    /**
     * Connecting runs under the same monitor as every other call, so a slow connect blocks all
     * other calls on this context until it returns.
     */
    @Override
    public synchronized void connectDatabase(String host, String database, String user, String password) {
        MtNative.connectDatabase(handle, host, database, user, password);
    }

    @Override
    public synchronized void disconnectDatabase() {
        MtNative.disconnectDatabase(handle);
    }

    /**
     * Integer and string options have separate native setters and getters. The option id is passed
     * on as given, with no check on the Java side that it matches the getter or setter used.
     */
    @Override
    public synchronized void setConnectionOption(int option, int valueToSet) {
        MtNative.setConnectionOption(handle, option, valueToSet);
    }

    @Override
    public synchronized int getConnectionOption(int option) {
        return MtNative.getConnectionOption(handle, option);
    }

    @Override
    public synchronized void setStringConnectionOption(int option, String valueToSet) {
        MtNative.setStringConnectionOption(handle, option, valueToSet);
    }

    @Override
    public synchronized String getStringConnectionOption(int option) {
        return MtNative.getStringConnectionOption(handle, option);
    }

    /**
     * Both new credentials go straight to the native call, and nothing is validated or kept in
     * this object.
     */
    @Override
    public synchronized void setOwnPassword(String newUserName, String newUserPassWord) {
        MtNative.setOwnPassword(handle, newUserName, newUserPassWord);
    }

    /**
     * Transaction state lives in the native context and this object keeps no copy of it, so
     * isTransactionInProgress asks the native side each time.
     */
    @Override
    public synchronized void startTransaction(int type) {
        MtNative.startTransaction(handle, type);
    }

    @Override
    public synchronized void abortTransaction() {
        MtNative.abortTransaction(handle);
    }

    /**
     * Returns whatever String the native commit yields. The comment argument is handed over
     * unchanged.
     */
    @Override
    public synchronized String commitTransaction(String comment) {
        return MtNative.commitTransaction(handle, comment);
    }

    @Override
    public synchronized int getTransactionId() {
        return MtNative.getTransactionId(handle);
    }

    @Override
    public synchronized boolean isTransactionInProgress() {
        return MtNative.isTransactionInProgress(handle);
    }

    /**
     * Version access is a native state of its own, separate from the transaction calls above, and
     * is queried through isVersionAccessInProgress.
     */
    @Override
    public synchronized void startVersionAccess(String versionName) {
        MtNative.startVersionAccess(handle, versionName);
    }

    @Override
    public synchronized void endVersionAccess() {
        MtNative.endVersionAccess(handle);
    }

    @Override
    public synchronized boolean isVersionAccessInProgress() {
        return MtNative.isVersionAccessInProgress(handle);
    }

    /**
     * The subscription belongs to the native context, so threads sharing this object share one
     * subscription.
     */
    @Override
    public synchronized void eventSubscribe(long eventId) {
        MtNative.eventSubscribe(handle, eventId);
    }

    @Override
    public synchronized void eventUnsubscribe() {
        MtNative.eventUnsubscribe(handle);
    }

    /**
     * Holds this object's monitor for the whole wait. Every other method on this object, including
     * eventNotify called from another thread on the same instance, blocks until the wait returns.
     */
    @Override
    public synchronized long eventWait(int timeout) {
        return MtNative.eventWait(handle, timeout);
    }

    /**
     * The events value is passed on without being inspected here.
     */
    @Override
    public synchronized void eventNotify(long events) {
        MtNative.eventNotify(handle, events);
    }

    @Override
    public synchronized int getObjectClass(int oid) {
        return MtNative.getObjectClass(handle, oid);
    }

    @Override
    public synchronized int getClass(String className) {
        return MtNative.getClass(handle, className);
    }

    @Override
    public synchronized int getAttribute(String attrName) {
        return MtNative.getAttribute(handle, attrName);
    }

    /**
     * Differs from getAttribute by taking a class oid first, which narrows the lookup to that
     * class.
     */
    @Override
    public synchronized int getClassAttribute(int classId, String attrName) {
        return MtNative.getClassAttribute(handle, classId, attrName);
    }

    @Override
    public synchronized int getRelationship(String relName) {
        return MtNative.getRelationship(handle, relName);
    }

    @Override
    public synchronized int getClassRelationship(int classId, String relName) {
        return MtNative.getClassRelationship(handle, classId, relName);
    }

    @Override
    public synchronized int getClassMethod(int classId, String methName) {
        return MtNative.getClassMethod(handle, classId, methName);
    }

    @Override
    public synchronized int getEntryPointDictionary(String epName) {
        return MtNative.getEntryPointDictionary(handle, epName);
    }

    @Override
    public synchronized int getIndex(String indexName) {
        return MtNative.getIndex(handle, indexName);
    }

    @Override
    public synchronized int getNamespace(String namespaceName) {
        return MtNative.getNamespace(handle, namespaceName);
    }

    /**
     * MtTypeDesc.setObjTypeName calls this with the class oid of an object-typed parameter to fill
     * in the name its toString uses.
     */
    @Override
    public synchronized String getSchemaObjectFullName(int oid) {
        return MtNative.getSchemaObjectFullName(handle, oid);
    }

    /**
     * Counts such as this one and getInstancesNumber come back as long, while getSuccessorNumber
     * returns an int.
     */
    @Override
    public synchronized long getIndexEntriesNumber(int indexId) {
        return MtNative.getIndexEntriesNumber(handle, indexId);
    }

    /**
     * Loads a whole batch of oids in one native call. The array is passed on as given, empty or
     * not.
     */
    @Override
    public synchronized void loadObjects(int[] loadOids) {
        MtNative.loadObjects(handle, loadOids);
    }

    @Override
    public synchronized void freeObjects(int[] freeOids) {
        MtNative.freeObjects(handle, freeOids);
    }

    /**
     * MtObject.getValue calls this with subId 0 and then casts the result to String, int[] or
     * byte[], so the Java type of the returned object is decided on the native side.
     */
    @Override
    public synchronized Object getValue(int oid, int propId, int subId) {
        return MtNative.getValue(handle, oid, propId, subId);
    }

    /**
     * MtObject.isNull compares this result with MtType.NULL to detect an attribute that has no
     * value.
     */
    @Override
    public synchronized int getType(int oid, int propId) {
        return MtNative.getType(handle, oid, propId);
    }

    @Override
    public synchronized int getCharacterEncoding(int oid, int propId) {
        return MtNative.getCharacterEncoding(handle, oid, propId);
    }

    @Override
    public synchronized boolean isDefaultValue(int oid, int propId) {
        return MtNative.isDefaultValue(handle, oid, propId);
    }

    /**
     * The typed getters return primitives straight from their native counterparts, with no boxing.
     * MtObject uses getBooleanValue and getIntegerValue with subId 0.
     */
    @Override
    public synchronized boolean getBooleanValue(int oid, int propId, int subId) {
        return MtNative.getBooleanValue(handle, oid, propId, subId);
    }

    @Override
    public synchronized byte getByteValue(int oid, int propId, int subId) {
        return MtNative.getByteValue(handle, oid, propId, subId);
    }

    @Override
    public synchronized char getCharValue(int oid, int propId, int subId) {
        return MtNative.getCharValue(handle, oid, propId, subId);
    }

    @Override
    public synchronized short getShortValue(int oid, int propId, int subId) {
        return MtNative.getShortValue(handle, oid, propId, subId);
    }

    @Override
    public synchronized int getIntegerValue(int oid, int propId, int subId) {
        return MtNative.getIntegerValue(handle, oid, propId, subId);
    }

    @Override
    public synchronized long getLongValue(int oid, int propId, int subId) {
        return MtNative.getLongValue(handle, oid, propId, subId);
    }

    @Override
    public synchronized float getFloatValue(int oid, int propId, int subId) {
        return MtNative.getFloatValue(handle, oid, propId, subId);
    }

    @Override
    public synchronized double getDoubleValue(int oid, int propId, int subId) {
        return MtNative.getDoubleValue(handle, oid, propId, subId);
    }

    /**
     * Fills the caller's buffer in place and returns an int count. Offset and width are long here,
     * while setListElements takes offset as an int. MtObject passes MtType.INTEGER or MtType.BYTE
     * as typ, with an int[] or byte[] buffer to match.
     */
    @Override
    public synchronized int getListElements(int oid, int attrId, int typ, Object buffer, long offset, long width) {
        return MtNative.getListElements(handle, oid, attrId, typ, buffer, offset, width);
    }

    /**
     * MtObject.getListSize widens this int result to long.
     */
    @Override
    public synchronized int getDimension(int oid, int propId, int subId) {
        return MtNative.getDimension(handle, oid, propId, subId);
    }

    /**
     * This and the next two methods are three forms of one lookup: all matching oids, a single
     * oid, or only their count as a long. All three take name, operator and key in that order.
     */
    @Override
    public synchronized int[] getObjectsFromEntryPoint(String entryPointName, int operator, int entryPointKey) {
        return MtNative.getObjectsFromEntryPoint(handle, entryPointName, operator, entryPointKey);
    }

    @Override
    public synchronized int getObjectFromEntryPoint(String entryPointName, int operator, int entryPointKey) {
        return MtNative.getObjectFromEntryPoint(handle, entryPointName, operator, entryPointKey);
    }

    @Override
    public synchronized long getObjectNumberFromEntryPoint(String entryPointName, int operator, int entryPointKey) {
        return MtNative.getObjectNumberFromEntryPoint(handle, entryPointName, operator, entryPointKey);
    }

    /**
     * Key values travel as an Object array with no conversion on the Java side. The same holds for
     * the two index lookups that follow.
     */
    @Override
    public synchronized int[] getObjectsFromIndex(Object[] values, int types, int indexName) {
        return MtNative.getObjectsFromIndex(handle, values, types, indexName);
    }

    @Override
    public synchronized int getObjectFromIndex(Object[] key, int operator, int indexName) {
        return MtNative.getObjectFromIndex(handle, key, operator, indexName);
    }

    @Override
    public synchronized long getObjectNumberFromIndex(Object[] key, int operator, int indexName) {
        return MtNative.getObjectNumberFromIndex(handle, key, operator, indexName);
    }

    /**
     * MtObject.getSuccessorSize returns this count unchanged.
     */
    @Override
    public synchronized int getSuccessorNumber(int oid, int succId) {
        return MtNative.getSuccessorNumber(handle, oid, succId);
    }

    /**
     * MtObject.getSuccessor passes the relationship oid as the second argument and turns the
     * returned oid into an object through MtDatabase.upcast.
     */
    @Override
    public synchronized int getSuccessor(int oid, int succNext) {
        return MtNative.getSuccessor(handle, oid, succNext);
    }

    /**
     * MtObject.getSuccessors hands this array to MtDatabase.upcasts along with the wanted element
     * class.
     */
    @Override
    public synchronized int[] getSuccessors(int oid, int succId) {
        return MtNative.getSuccessors(handle, oid, succId);
    }

    @Override
    public synchronized int[] getPredecessors(int oid, int succId) {
        return MtNative.getPredecessors(handle, oid, succId);
    }

    /**
     * Like getSuccessors, this and the next method return the native int array of oids without
     * change.
     */
    @Override
    public synchronized int[] getAddedSuccessors(int oid, int succId) {
        return MtNative.getAddedSuccessors(handle, oid, succId);
    }

    @Override
    public synchronized int[] getRemovedSuccessors(int oid, int succId) {
        return MtNative.getRemovedSuccessors(handle, oid, succId);
    }

    /**
     * This and the other getAll methods take a class oid and return oids as an int array. Nothing
     * is cached in this object, so each call goes to the native side.
     */
    @Override
    public synchronized int[] getAllAttributes(int classId) {
        return MtNative.getAllAttributes(handle, classId);
    }

    @Override
    public synchronized int[] getAllRelationships(int classId) {
        return MtNative.getAllRelationships(handle, classId);
    }

    @Override
    public synchronized int[] getAllInverseRelationships(int classId) {
        return MtNative.getAllInverseRelationships(handle, classId);
    }

    @Override
    public synchronized int[] getAllSuperclasses(int classId) {
        return MtNative.getAllSuperclasses(handle, classId);
    }

    @Override
    public synchronized int[] getAllSubclasses(int classId) {
        return MtNative.getAllSubclasses(handle, classId);
    }

    @Override
    public synchronized int[] getAllMethods(int classId) {
        return MtNative.getAllMethods(handle, classId);
    }

    /**
     * numPreallocatedObjects reads the resulting count back through its own native call.
     */
    @Override
    public synchronized int preallocateObjects(int i) {
        return MtNative.preallocateObjects(handle, i);
    }

    @Override
    public synchronized int numPreallocatedObjects() {
        return MtNative.numPreallocatedObjects(handle);
    }

    /**
     * MtObject's constructor that takes an MtClass calls this with the class oid and keeps the
     * returned oid as its final mtOid.
     */
    @Override
    public synchronized int createObject(int recordId) {
        return MtNative.createObject(handle, recordId);
    }

    @Override
    public synchronized int[] createObjects(int recordId, int numObject) {
        return MtNative.createObjects(handle, recordId, numObject);
    }

    /**
     * MtObject.remove and deepRemove both end here. The Java MtObject keeps its oid after the
     * call.
     */
    @Override
    public synchronized void removeObject(int objectId) {
        MtNative.removeObject(handle, objectId);
    }

    /**
     * MtObject.setString, setIntegers and setBytes all pass their value here as an Object with
     * subId 0, leaving any type check to the native side.
     */
    @Override
    public synchronized void setValue(int oid, int propId, int subId, Object value) {
        MtNative.setValue(handle, oid, propId, subId, value);
    }

    /**
     * The typed setters mirror the typed getters above. MtObject uses setBooleanValue and
     * setIntegerValue with subId 0.
     */
    @Override
    public synchronized void setBooleanValue(int oid, int propId, int subId, boolean valueToSet) {
        MtNative.setBooleanValue(handle, oid, propId, subId, valueToSet);
    }

    @Override
    public synchronized void setByteValue(int oid, int propId, int subId, byte valueToSet) {
        MtNative.setByteValue(handle, oid, propId, subId, valueToSet);
    }

    @Override
    public synchronized void setCharValue(int oid, int propId, int subId, char valueToSet) {
        MtNative.setCharValue(handle, oid, propId, subId, valueToSet);
    }

    @Override
    public synchronized void setShortValue(int oid, int propId, int subId, short valueToSet) {
        MtNative.setShortValue(handle, oid, propId, subId, valueToSet);
    }

    @Override
    public synchronized void setIntegerValue(int oid, int propId, int subId, int valueToSet) {
        MtNative.setIntegerValue(handle, oid, propId, subId, valueToSet);
    }

    @Override
    public synchronized void setLongValue(int oid, int propId, int subId, long valueToSet) {
        MtNative.setLongValue(handle, oid, propId, subId, valueToSet);
    }

    @Override
    public synchronized void setFloatValue(int oid, int propId, int subId, float valueToSet) {
        MtNative.setFloatValue(handle, oid, propId, subId, valueToSet);
    }

    @Override
    public synchronized void setDoubleValue(int oid, int propId, int subId, double valueToSet) {
        MtNative.setDoubleValue(handle, oid, propId, subId, valueToSet);
    }

    /**
     * Here offset is an int, while getListElements takes it as long. MtObject's
     * setIntegersElements and setBytesElements call this with MtType.INTEGER or MtType.BYTE as
     * typ.
     */
    @Override
    public synchronized void setListElements(int oid, int attrId, int typ, Object buffer, int offset, long width, boolean append) {
        MtNative.setListElements(handle, oid, attrId, typ, buffer, offset, width, append);
    }

    @Override
    public synchronized void removeValue(int oid, int propId) {
        MtNative.removeValue(handle, oid, propId);
    }

    /**
     * MtObject.clearSuccessors uses this call, whereas removeSuccessors below removes only the
     * oids it is given.
     */
    @Override
    public synchronized void removeAllSuccessors(int oid, int succId) {
        MtNative.removeAllSuccessors(handle, oid, succId);
    }

    /**
     * MtObject passes MtDatabase.APPEND or MtDatabase.FIRST as index and 0 as maxNumber.
     */
    @Override
    public synchronized void addSuccessor(int oid, int succId, int succToAddOid, int index, int maxNumber) {
        MtNative.addSuccessor(handle, oid, succId, succToAddOid, index, maxNumber);
    }

    @Override
    public synchronized void addSuccessors(int oid, int succId, int[] succToAddOids) {
        MtNative.addSuccessors(handle, oid, succId, succToAddOids);
    }

    /**
     * MtObject.removeSuccessor wraps its single oid in a one-element array before calling this.
     */
    @Override
    public synchronized void removeSuccessors(int oid, int succId, int[] succToRemoveOids) {
        MtNative.removeSuccessors(handle, oid, succId, succToRemoveOids);
    }

    /**
     * MtObject.setSuccessor passes MtNative.OID_NULL here when it is given a null successor.
     */
    @Override
    public synchronized void setSuccessor(int oid, int succId, int succOid) {
        MtNative.setSuccessor(handle, oid, succId, succOid);
    }

    /**
     * MtObject.setSuccessors passes the relationship oid in the succNum position, together with
     * the oids it collected from its objects.
     */
    @Override
    public synchronized void setSuccessors(int oid, int succNum, int[] succToSetOids) {
        MtNative.setSuccessors(handle, oid, succNum, succToSetOids);
    }

    /**
     * Locks a batch of oids in one call. The mode is passed on without being interpreted.
     */
    @Override
    public synchronized void lockObjects(int[] objectsToLock, int mode) {
        MtNative.lockObjects(handle, objectsToLock, mode);
    }

    /**
     * Takes the key before the operator, the reverse of the entry-point lookups and
     * openEntryPointStream, so callers must match arguments by name rather than by position.
     */
    @Override
    public synchronized void lockObjectsFromEntryPoint(int lockMode, String entryPointName, int entryPointKey, int operator) {
        MtNative.lockObjectsFromEntryPoint(handle, lockMode, entryPointName, entryPointKey, operator);
    }

    /**
     * The total and own instance counts are separate native calls, and the Java side derives
     * neither from the other.
     */
    @Override
    public synchronized long getInstancesNumber(int classId) {
        return MtNative.getInstancesNumber(handle, classId);
    }

    @Override
    public synchronized long getOwnInstancesNumber(int classId) {
        return MtNative.getOwnInstancesNumber(handle, classId);
    }

    @Override
    public synchronized int openInstancesStream(int classNum, int mode) {
        return MtNative.openInstancesStream(handle, classNum, mode);
    }

    @Override
    public synchronized int openOwnInstancesStream(int recordId, int configuration) {
        return MtNative.openOwnInstancesStream(handle, recordId, configuration);
    }

    /**
     * MtObject.successorIterator hands the returned stream id straight to a new MtObjectIterator,
     * together with the database and the element class.
     */
    @Override
    public synchronized int openSuccessorsStream(int objectId, int successorNum) {
        return MtNative.openSuccessorsStream(handle, objectId, successorNum);
    }

    @Override
    public synchronized int openPredecessorsStream(int objectId, int successorNum) {
        return MtNative.openPredecessorsStream(handle, objectId, successorNum);
    }

    @Override
    public synchronized int openEntryPointStream(String entryPoint, int operator, int key, int mode) {
        return MtNative.openEntryPointStream(handle, entryPoint, operator, key, mode);
    }

    /**
     * The lock covers one step only, so calls from different threads on the same stream id can
     * interleave between steps.
     */
    @Override
    public synchronized int nextObject(int stream) {
        return MtNative.nextObject(handle, stream);
    }

    @Override
    public synchronized int[] nextObjects(int stream, int recordNum) {
        return MtNative.nextObjects(handle, stream, recordNum);
    }

    @Override
    public synchronized int skipObjects(int stream, int recordNum) {
        return MtNative.skipObjects(handle, stream, recordNum);
    }

    /**
     * The lower and upper bound keys go through as Object arrays. nextIndexEntry below returns an
     * Object whose form is set by the native side.
     */
    @Override
    public synchronized int openIndexObjectsStream(int indexId, int openIteratorConfiguration, int openIteratorControl, Object[] lowerBoundKey, Object[] upperBoundKey, int openIteratorValueType) {
        return MtNative.openIndexObjectsStream(handle, indexId, openIteratorConfiguration, openIteratorControl, lowerBoundKey, upperBoundKey, openIteratorValueType);
    }

    @Override
    public synchronized Object nextIndexEntry(int indexStream) {
        return MtNative.nextIndexEntry(handle, indexStream);
    }

    /**
     * This and the next two calls take a record oid and return an int stream id, which is the kind
     * of argument nextProperty takes.
     */
    @Override
    public synchronized int openAttributesStream(int recordId) {
        return MtNative.openAttributesStream(handle, recordId);
    }

    @Override
    public synchronized int openRelationshipsStream(int recordId) {
        return MtNative.openRelationshipsStream(handle, recordId);
    }

    @Override
    public synchronized int openInverseRelationshipsStream(int recordId) {
        return MtNative.openInverseRelationshipsStream(handle, recordId);
    }

    @Override
    public synchronized int nextProperty(int stream) {
        return MtNative.nextProperty(handle, stream);
    }

    /**
     * Takes only the stream id, not its kind, and passes it on without checks.
     */
    @Override
    public synchronized void closeStream(int stream) {
        MtNative.closeStream(handle, stream);
    }

    /**
     * Needs no argument besides the handle. nextVersion then returns version names as Strings.
     */
    @Override
    public synchronized int openVersionStream() {
        return MtNative.openVersionStream(handle);
    }

    @Override
    public synchronized String nextVersion(int stream) {
        return MtNative.nextVersion(handle, stream);
    }

    @Override
    public synchronized int getCurrentVersion() {
        return MtNative.getCurrentVersion(handle);
    }

    /**
     * The meaning of the int result comes from the native side, and Java applies no normalisation.
     */
    @Override
    public synchronized int versionCompare(int version1, int version2) {
        return MtNative.versionCompare(handle, version1, version2);
    }

    @Override
    public synchronized void removeVersion(String versionName) {
        MtNative.removeVersion(handle, versionName);
    }

    @Override
    public synchronized int getVersionFromName(String versionName) {
        return MtNative.getVersionFromName(handle, versionName);
    }

    @Override
    public synchronized int getSchemaVersion() {
        return MtNative.getSchemaVersion(handle);
    }

    /**
     * Nothing is cached here, so each call fetches the error text from the native context again.
     */
    @Override
    public synchronized String error() {
        return MtNative.error(handle);
    }

    @Override
    public synchronized int getInvalidObject() {
        return MtNative.getInvalidObject(handle);
    }

    /**
     * The check methods return void, so a problem they find can only show as an exception or
     * through state such as error().
     */
    @Override
    public synchronized void checkObject(int oid) {
        MtNative.checkObject(handle, oid);
    }

    @Override
    public synchronized void checkProperty(int oid, int propId) {
        MtNative.checkProperty(handle, oid, propId);
    }

    @Override
    public synchronized void checkAttribute(int oid, int attributeId) {
        MtNative.checkAttribute(handle, oid, attributeId);
    }

    @Override
    public synchronized void checkRelationship(int oid, int propId) {
        MtNative.checkRelationship(handle, oid, propId);
    }

    @Override
    public synchronized long objectSize(int oid) {
        return MtNative.objectSize(handle, oid);
    }

    @Override
    public synchronized boolean isPredefinedObject(int oid) {
        return MtNative.isPredefinedObject(handle, oid);
    }

    /**
     * The sent and received counters are read fresh on every call, and this object stores neither
     * value.
     */
    @Override
    public synchronized long getNumDataBytesReceived() {
        return MtNative.getNumDataBytesReceived(handle);
    }

    @Override
    public synchronized long getNumDataBytesSent() {
        return MtNative.getNumDataBytesSent(handle);
    }

    @Override
    public synchronized int getConnectionState() {
        return MtNative.getConnectionState(handle);
    }

    @Override
    public synchronized boolean isInstanceOf(int instOid, int recordOid) {
        return MtNative.isInstanceOf(handle, instOid, recordOid);
    }

    @Override
    public synchronized int getConfigurationInfo(int infoType) {
        return MtNative.getConfigurationInfo(handle, infoType);
    }

    /**
     * With getParameterType, getParameterName and getParameterMode, this describes a method's
     * parameters by index. paramIndex is not range-checked on the Java side.
     */
    @Override
    public synchronized int getNumberOfParameters(int methodOid) {
        return MtNative.getNumberOfParameters(handle, methodOid);
    }

    /**
     * The one method here that reshapes its result: the native int array {basic type, encoding,
     * maximum size, class oid} becomes an MtTypeDesc, whose class name stays null until
     * setObjTypeName is called.
     */
    @Override
    public synchronized MtTypeDesc getParameterType(int methodOid, int paramIndex) {
        return new MtTypeDesc(MtNative.getParameterType(handle, methodOid, paramIndex));
    }

    @Override
    public synchronized String getParameterName(int methodOid, int paramIndex) {
        return MtNative.getParameterName(handle, methodOid, paramIndex);
    }

    @Override
    public synchronized int getParameterMode(int methodOid, int paramIndex) {
        return MtNative.getParameterMode(handle, methodOid, paramIndex);
    }

    /**
     * The SQL methods call MtSQLNative instead of MtNative and declare MtSQLException. They use
     * the same handle and the same monitor as the object calls above.
     */
    @Override
    public synchronized int allocStmt() throws MtSQLException {
        return MtSQLNative.allocStmt(handle);
    }

    @Override
    public synchronized void freeStmt(int stmt) throws MtSQLException {
        MtSQLNative.freeStmt(handle, stmt);
    }

    /**
     * execDirect and sqlParse both take a statement id and the SQL text, and this class passes
     * both through unchanged.
     */
    @Override
    public synchronized int execDirect(int stmt, String sql) throws MtSQLException {
        return MtSQLNative.execDirect(handle, stmt, sql);
    }

    @Override
    public synchronized int sqlParse(int stmt, String sql) throws MtSQLException {
        return MtSQLNative.sqlParse(handle, stmt, sql);
    }

    @Override
    public synchronized int getColumnType(int stmt, int column) throws MtSQLException {
        return MtSQLNative.getColumnType(handle, stmt, column);
    }

    @Override
    public synchronized String getColumnName(int stmt, int column) throws MtSQLException {
        return MtSQLNative.getColumnName(handle, stmt, column);
    }

    @Override
    public synchronized String getStmtInfo(int stmt, int infoType) throws MtSQLException {
        return MtSQLNative.getStmtInfo(handle, stmt, infoType);
    }

    @Override
    public synchronized int getStmtType(int stmt) throws MtSQLException {
        return MtSQLNative.getStmtType(handle, stmt);
    }

    @Override
    public synchronized int numResultCols(int stmt) throws MtSQLException {
        return MtSQLNative.numResultCols(handle, stmt);
    }

    @Override
    public synchronized int getParamType(int stmt, int param) throws MtSQLException {
        return MtSQLNative.getParamType(handle, stmt, param);
    }

    @Override
    public synchronized Object getParamValue(int stmt, int param) throws MtSQLException {
        return MtSQLNative.getParamValue(handle, stmt, param);
    }

    /**
     * Offset and width are both int here, unlike getListElements, whose width is long.
     */
    @Override
    public synchronized int getParamListElements(int stmt, int param, int type, Object buffer, int offset, int width) throws MtSQLException {
        return MtSQLNative.getParamListElements(handle, stmt, param, type, buffer, offset, width);
    }

    @Override
    public synchronized int[] getParamDimensions(int stmt, int param) throws MtSQLException {
        return MtSQLNative.getParamDimensions(handle, stmt, param);
    }

    /**
     * Returns a stream id. next, setCurrent and the getRow methods take that stream id rather than
     * the statement id.
     */
    @Override
    public synchronized int openStream(int stmt) throws MtSQLException {
        return MtSQLNative.openStream(handle, stmt);
    }

    @Override
    public synchronized void setFetchObjectSize(int stream, int value) throws MtSQLException {
        MtSQLNative.setFetchObjectSize(handle, stream, value);
    }

    /**
     * Returns a boolean from the native side, which callers can use as a loop condition over rows.
     */
    @Override
    public synchronized boolean next(int stream) throws MtSQLException {
        return MtSQLNative.next(handle, stream);
    }

    @Override
    public synchronized void setCurrent(int stream, int row) throws MtSQLException {
        MtSQLNative.setCurrent(handle, stream, row);
    }

    @Override
    public synchronized int getRowType(int stream, int column) throws MtSQLException {
        return MtSQLNative.getRowType(handle, stream, column);
    }

    @Override
    public synchronized Object getRowValue(int stream, int column) throws MtSQLException {
        return MtSQLNative.getRowValue(handle, stream, column);
    }

    /**
     * Returns the native MtSQLValue object as is, without reading its contents.
     */
    @Override
    public synchronized MtSQLValue getRowSQLValue(int stream, int column) throws MtSQLException {
        return MtSQLNative.getRowSQLValue(handle, stream, column);
    }

    @Override
    public synchronized boolean getBooleanRowValue(int stream, int column) throws MtSQLException {
        return MtSQLNative.getBooleanRowValue(handle, stream, column);
    }

    @Override
    public synchronized byte getByteRowValue(int stream, int column) throws MtSQLException {
        return MtSQLNative.getByteRowValue(handle, stream, column);
    }

    @Override
    public synchronized char getCharRowValue(int stream, int column) throws MtSQLException {
        return MtSQLNative.getCharRowValue(handle, stream, column);
    }

    @Override
    public synchronized short getShortRowValue(int stream, int column) throws MtSQLException {
        return MtSQLNative.getShortRowValue(handle, stream, column);
    }

    @Override
    public synchronized int getIntegerRowValue(int stream, int column) throws MtSQLException {
        return MtSQLNative.getIntegerRowValue(handle, stream, column);
    }

    @Override
    public synchronized long getLongRowValue(int stream, int column) throws MtSQLException {
        return MtSQLNative.getLongRowValue(handle, stream, column);
    }

    @Override
    public synchronized float getFloatRowValue(int stream, int column) throws MtSQLException {
        return MtSQLNative.getFloatRowValue(handle, stream, column);
    }

    /**
     * Timestamps come back as a short array rather than a Java date type, and this class does not
     * convert them.
     */
    @Override
    public synchronized short[] getTimestampRowValue(int stream, int column) throws MtSQLException {
        return MtSQLNative.getTimestampRowValue(handle, stream, column);
    }

    @Override
    public synchronized double getDoubleRowValue(int stream, int column) throws MtSQLException {
        return MtSQLNative.getDoubleRowValue(handle, stream, column);
    }

    /**
     * Same buffer convention as getParamListElements, with int offset and width, applied to a row
     * column instead of a parameter.
     */
    @Override
    public synchronized int getRowListElements(int stream, int column, int type, Object buffer, int offset, int width) throws MtSQLException {
        return MtSQLNative.getRowListElements(handle, stream, column, type, buffer, offset, width);
    }

    /**
     * Selection methods take a selection id, a third kind of int id besides statement and stream
     * ids.
     */
    @Override
    public synchronized int selectionOpenStream(int selection) throws MtSQLException {
        return MtSQLNative.selectionOpenStream(handle, selection);
    }

    /**
     * Returns the size of a selection as an int, while object-side counts such as
     * getInstancesNumber are long.
     */
    @Override
    public synchronized int selectionGetNumObjs(int selection) throws MtSQLException {
        return MtSQLNative.selectionGetNumObjs(handle, selection);
    }
}
