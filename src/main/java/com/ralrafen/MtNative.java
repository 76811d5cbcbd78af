/*
 * Declares the native entry points of the database client library as static native methods, and
 * loads that library once, when the class is initialized. A long context handle is created by
 * allocateContext and released by freeContext. Most methods take that handle as their first
 * argument, while objects, schema items, indexes and streams cross the boundary as int handles.
 * Stream handles from the open...Stream methods are read with nextObject, nextObjects, skipObjects
 * or nextProperty and handed back with closeStream, which is the order the iterator classes
 * follow.
 */
package com.ralrafen;

public final class MtNative {

    public static final int OID_NULL = 0;
    /**
     * Marks a closed stream in the iterators: their close() calls closeStream only while the
     * handle differs from this value and then resets the handle to it, so a second close() does
     * not release the stream again.
     */
    public static final int STREAM_NULL = 0;

    static {
        // Default release and debug library names, kept when MtLite cannot supply its own.
        String _lib="matisseJAVA";
        String _lib_d="matisseJAVA_d";

        // Stays null if the property is unset or reading it throws SecurityException, and null
        // selects the release library below.
        String _breakProp = null;
        try { _breakProp = System.getProperty("MATISSE_DBG"); }
        catch(SecurityException e) { }

        // Reading MtLite's static fields initializes that class, and any Error raised in doing so,
        // such as NoClassDefFoundError, is swallowed so the defaults above remain in force.
        try {
            _lib = MtLite.clibname;
            _lib_d = MtLite.clibdbgname;
        }
        catch(Error e) {
            // do nothing
        }

        try {
            // Any value of MATISSE_DBG, even an empty string, selects the debug library, and only
            // the value BREAK, compared ignoring case, also pauses.
            if( null != _breakProp ) {
		System.loadLibrary(_lib_d);
		if( 0 == _breakProp.compareToIgnoreCase("BREAK") ) {
		    System.out.print( "Hit ^C, Set up breakpoints, then continue the execution and hit return:" );
		    // Blocks class initialization until a byte arrives on standard input, which leaves
		    // time to attach a native debugger; a failed read simply lets execution continue.
		    try { System.in.read(); } catch( Exception ixx ){}
		}
	    }
	    else {
		// System.loadLibrary maps the bare name to a platform file name, for example
		// libmatisseJAVA.so on Linux or matisseJAVA.dll on Windows.
		System.loadLibrary(_lib);
	    }
        }
	catch(Exception e){
            // Only Exception subclasses, such as a SecurityException from loadLibrary, are printed
            // here; UnsatisfiedLinkError for a library that cannot be found is an Error, so it
            // propagates out of class initialization.
            e.printStackTrace();
        }
    }


    /*
      Matisse context access
    */

    public static native long allocateContext();

    /**
     * Counterpart of allocateContext, taking the same long handle that call returned.
     */
    public static native void freeContext(long context);

    public static native int getConnectionId(long context);

    public static native void connectDatabase(long context, 
					      String database_,
					      String password_,
					      String expirationDate_,
					      String license_);

    public static native void disconnectDatabase(long context);

    /**
     * Options come in an int form and a String form, each keyed by optionId_, and the setter and
     * getter of one form pair up on the same id.
     */
    public static native void setConnectionOption(long context,
						  int     optionId_,
						  int     value_);

    public static native int getConnectionOption(long  context,
						 int   optionId_);

    public static native void setStringConnectionOption(long context,
							int     optionId_,
							String  value_);

    public static native String getStringConnectionOption(long context,
							  int   optionId_);

    public static native void setOwnPassword(long context, 
					      String oldPassword_,
					      String newPassword_);


    public static native void startTransaction(long context,
                                               int     freq_);

    public static native void abortTransaction(long context);

    /**
     * Of the transaction calls, only commitTransaction hands a value back to Java, as a String,
     * and it takes a free-text comment_ argument.
     */
    public static native String commitTransaction(long context, 
                                                  String  comment_);


    public static native int getTransactionId(long context);

    public static native boolean isTransactionInProgress(long context);

    /**
     * Version access is selected by name here, while the version stream and queries further down
     * identify versions by int.
     */
    public static native void startVersionAccess(long context, String versionName);

    public static native void endVersionAccess(long context);

    public static native boolean isVersionAccessInProgress(long context);


    /**
     * Event calls use long identifiers, unlike the int object handles, and eventWait returns a
     * long.
     */
    public static native void eventSubscribe(long context, long switchId_);

    public static native void eventUnsubscribe(long context);

    public static native long eventWait(long context, int msTimeout_);

    public static native void eventNotify(long context, long id_);


    /*
      Objects
     */

    public static native int getObjectClass(long context, int object_);

    /*
      Schema
    */

    public static native int getClass(long context, String className_);

    /**
     * Name lookups return int handles that later calls take as class_, property_, relationship_ or
     * index_, and the getClass... variants narrow the search to one class handle.
     */
    public static native int getAttribute(long context, String attName_);

    public static native int getClassAttribute(long context, int class_, String attName_);

    public static native int getRelationship(long context, String relName_);

    public static native int getClassRelationship(long context, int class_, String relName_);

    public static native int getClassMethod(long context, int class_, String methodName_);

    public static native int getEntryPointDictionary(long context, String entryPointName_);

    public static native int getIndex(long context, String indexName_);

    public static native int getNamespace(long context, String namespace_);

    public static native String getSchemaObjectFullName(long context, int oid_);

    public static native long getIndexEntriesNumber(long context, int index_);


    /**
     * Both take an int array of object handles, so a batch of objects crosses the boundary in one
     * call.
     */
    public static native void loadObjects(long context, int objects[]);

    public static native void freeObjects(long context, int objects[]);


    /**
     * Getters and setters share the (object_, property_, index_) addressing; getValue and setValue
     * pass the value as an Object, while the typed forms move primitives without boxing.
     */
    public static native Object getValue(long context, int object_, int property_, int index_);

    public static native int getType(long context, int object_, int property_);

    public static native int getCharacterEncoding(long context, int object_, int property_);

    public static native boolean isDefaultValue(long context, int object_, int property_);

    public static native boolean getBooleanValue(long context, int object_, int property_, int index_);

    public static native byte getByteValue(long context, int object_, int property_, int index_);

    public static native char getCharValue(long context, int object_, int property_, int index_);

    public static native short getShortValue(long context, int object_, int property_, int index_);

    public static native int getIntegerValue(long context, int object_, int property_, int index_);

    public static native long getLongValue(long context, int object_, int property_, int index_);

    public static native float getFloatValue(long context, int object_, int property_, int index_);

    public static native double getDoubleValue(long context, int object_, int property_, int index_);

    /**
     * values_ is declared as Object, so an array of any element type can be passed here, with
     * valuesSize_ and count_ travelling as longs beside it.
     */
    public static native int getListElements(long context, int object_, int property_, int offset_, 
					      Object values_, long valuesSize_, long count_);

    public static native int getDimension(long context, int object_, int property_, int dimNo_);

    
    /**
     * Entry-point lookups come in three shapes over the same offset_ and count_ window: an int
     * array of handles, a single int handle and a long count.
     */
    public static native int[] getObjectsFromEntryPoint(long context, String entryPointName_, int offset_, int count_);

    public static native int getObjectFromEntryPoint(long context, String entryPointName_, int offset_, int count_);

    public static native long getObjectNumberFromEntryPoint(long context, String entryPointName_, int offset_, int count_);


    /**
     * firstKeyValues_ is an Object array, so keys of different types can be passed together; the
     * three shapes match the entry-point lookups above.
     */
    public static native int[] getObjectsFromIndex(long context, Object firstKeyValues_[], int offset_, int count_);

    public static native int getObjectFromIndex(long context, Object firstKeyValues_[], int offset_, int count_);

    public static native long getObjectNumberFromIndex(long context, Object firstKeyValues_[], int offset_, int count_);


    public static native int getSuccessorNumber(long context, int object_, int relationship_);

    public static native int getSuccessor(long context, int object_, int relationship_);

    /**
     * getAddedSuccessors and getRemovedSuccessors have the same signature as getSuccessors, each
     * returning an int array.
     */
    public static native int[] getSuccessors(long context, int object_, int relationship_);

    public static native int[] getPredecessors(long context, int object_, int relationship_);

    public static native int[] getAddedSuccessors(long context, int object_, int relationship_);

    public static native int[] getRemovedSuccessors(long context, int object_, int relationship_);


    public static native int[] getAllAttributes(long context, int class_);

    public static native int[] getAllRelationships(long context, int class_);

    public static native int[] getAllInverseRelationships(long context, int class_);

    public static native int[] getAllSuperclasses(long context, int class_);

    public static native int[] getAllSubclasses(long context, int class_);

    public static native int[] getAllMethods(long context, int class_);


    public static native int preallocateObjects(long context, int class_);

    public static native int numPreallocatedObjects(long context);


    public static native int createObject(long context, int class_);

    /**
     * Returns an int array, one entry per created handle, so its length can be compared with
     * count_.
     */
    public static native int[] createObjects(long context, int class_, int count_);


    public static native void removeObject(long context, int object_);


    public static native void setValue(long context, int object_, int property_, int index_, Object obj_);

    public static native void setBooleanValue(long context, int object_, int property_, int index_, boolean val_);

    public static native void setByteValue(long context, int object_, int property_, int index_, byte val_);

    public static native void setCharValue(long context, int object_, int property_, int index_, char val_);

    public static native void setShortValue(long context, int object_, int property_, int index_, short val_);

    public static native void setIntegerValue(long context, int object_, int property_, int index_, int val_);

    public static native void setLongValue(long context, int object_, int property_, int index_, long val_);

    public static native void setFloatValue(long context, int object_, int property_, int index_, float val_);

    public static native void setDoubleValue(long context, int object_, int property_, int index_, double val_);

    public static native void setListElements(long context, int object_, int property_, int offset_,
					      Object values_, int valuesSize_, long count_, boolean removeAfterValue_);

    public static native void removeValue(long context, int object_, int property_);

    public static native void removeAllSuccessors(long context, int object_, int relationship_);

    public static native void addSuccessor(long context, int object_, int relationship_, 
					   int successor_, int offset_, int count_);

    public static native void addSuccessors(long context, int object_, int relationship_,
					    int successors_[]);

    public static native void removeSuccessors(long context, int object_, int relationship_, 
					       int successors_[]);

    public static native void setSuccessor(long context, int object_, int relationship_,
					   int successor_);

    public static native void setSuccessors(long context, int object_, int relationship_,
					    int successors_[]);


    /**
     * lockType_ is an int code whose values are not defined in this class.
     */
    public static native void lockObjects(long context, int[] objects_, int lockType_);

    public static native void lockObjectsFromEntryPoint(long context, int lockType_, 
							String entryPoint_, int offset_, int count_);


    /*
      Streams
    */

    public static native long getInstancesNumber(long context, int class_);

    public static native long getOwnInstancesNumber(long context, int class_);


    /**
     * Each opener returns an int stream handle; MtObjectIterator and MtPropertyIterator take such
     * a handle and close it once the stream yields no further object.
     */
    public static native int openInstancesStream(long context, int class_, int groups_);

    public static native int openOwnInstancesStream(long context, int class_, int groups_);

    public static native int openSuccessorsStream(long context, int object_, int relationship_);

    public static native int openPredecessorsStream(long context, int object_, int relationship_);

    public static native int openEntryPointStream(long context, String entryPointName_,  int offset_, int count_, int groups_);

    public static native int nextObject(long context, int stream_);

    /**
     * MtObjectIterator.next(int) treats a returned array shorter than count_ as the end of the
     * stream, and skip adds the result of skipObjects to its own count.
     */
    public static native int[] nextObjects(long context, int stream_, int count_);

    public static native int skipObjects(long context, int stream_, int count_);


    public static native int openIndexObjectsStream(long context, int index_, 
						     int offset1_, int offset2_, 
						     Object firstKeyValues_[], Object lastKeyValues_[], 
						     int groups_);

    public static native Object nextIndexEntry(long context, int stream_);


    public static native int openAttributesStream(long context, int object_);

    public static native int openRelationshipsStream(long context, int object_);

    public static native int openInverseRelationshipsStream(long context, int object_);

    /**
     * MtPropertyIterator reads its stream with this method, upcasting each returned handle and
     * closing the stream when the upcast yields null.
     */
    public static native int nextProperty(long context, int stream_);


    /**
     * Both iterator classes call this only while their handle is not STREAM_NULL and reset the
     * handle afterwards.
     */
    public static native void closeStream(long context, int stream_);


    /*
     * Version
     */

    public static native int openVersionStream(long context);

    /**
     * Reads names from a handle that openVersionStream returned, and getVersionFromName maps a
     * name back to an int.
     */
    public static native String nextVersion(long context, int versionStream);

    public static native int getCurrentVersion(long context);

    public static native int versionCompare(long context, int version1, int version2);

    public static native void removeVersion(long context, String name);

    public static native int getVersionFromName(long context, String name);

    /*
      Errors
    */

    public static native int getSchemaVersion(long context);

    public static native void pError(long context, String msg);

    public static native String error(long context);

    public static native int getInvalidObject(long context);

    public static native boolean checkError(long context, int errorCode);

    public static native void checkObject(long context, int oid);

    public static native void checkProperty(long context, int oid, int attribute);

    public static native void checkAttribute(long context, int oid, int attribute);

    public static native void checkRelationship(long context, int oid, int relationship);


    /*
      Utilities
    */

    public static native long objectSize(long context, int oid);

    public static native boolean isPredefinedObject(long context, int oid);


    public static native long getNumDataBytesReceived(long context);

    public static native long getNumDataBytesSent(long context);

    public static native int getConnectionState(long context);

    public static native boolean isInstanceOf(long context, int object_, int class_);


    /* Schema Information */
    public static native int getConfigurationInfo(long context, int infoType_);

    public static native int getNumberOfParameters(long context, int class_method_);

    public static native int[] getParameterType(long context, int class_method_, int no_);

    public static native String getParameterName(long context, int class_method_, int no_);

    public static native int getParameterMode(long context, int class_method_, int no_);

    /**
     * typeToString, stringToType and the four version getters take no context handle.
     */
    public static native String typeToString(int type_);

    public static native int stringToType(String typeName_);


    public static native int getMajorVersion();

    public static native int getMinorVersion();

    public static native int getReleaseVersion();

    public static native int getPatchVersion();

}
