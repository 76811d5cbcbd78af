package com.ralrafen;

import com.ralrafen.sql.MtSQLException;
import com.ralrafen.sql.MtSQLValue;

/**
 * This interface is used for internal use.
 * It represents a low level connection to Matisse from which commands are issued.
 * All the Matisse API goes through the MtContext.
 */
public interface MtContext {
	
	/**
	 * Releases this context. getHandle exposes the native handle for the JNI code, so a handle
	 * obtained before this call should not be used after it.
	 */
	public void freeContext();
	
	/** 
	 * This method is useful to get the native context handle so 
	 * that the JNI code does not all the time retrieves the handle 
	 * from the underlying java context */
	public long getHandle();
	
	/** Returns the connection identifier, value is greater than zero */
	public int getConnectionId();
	
	/**
	 * Connects to a Matisse database.
	 *
	 * @param  host	   network name of the site that embeds the Matisse database. When host == "none" a local
	 *                 database is connected using the database parameter.
	 *
	 * @param  database a Matisse database name or a database file path.
	 *
	 * @param  user	   user name for connection
	 *
	 * @param  password user's password for user authentication
	 */
	public void connectDatabase(String host, String database, String user, String password);
	
	/**
	 * Disconnects a database.
	 * All specified parameters (connection timeout, user information, ...) are removed. 
	 * If a version is returned from a database, the version is still attached to the caller. 
	 * All cursors and all locks previously acquired are released.
	 */
	public void disconnectDatabase();
	
	/**
	 * Sets the <code>valueToSet</code> for all database operations, for a given option.
	 *
	 * @param  option  :  constants are defined in <code>com.ralrafen.MtDatabase</code>
	 * @param  valueToSet
	 *
	 * @see MtDatabase
	 */
	void setConnectionOption(int option, int valueToSet);
	
	/**
	 * Gets the current value set for a given option.
	 *
	 * @param  option
	 *
	 * @return int  the int value currently set for the given option
	 */
	int getConnectionOption(int option);
	
	/**
	 * Sets the <code>valueToSet</code> for all database operations, for a given string option.
	 *
	 * @param  option  :  constants are defined in <code>com.ralrafen.MtDatabase</code>
	 * @param  valueToSet
	 *
	 * @see MtDatabase
	 */
	void setStringConnectionOption(int option, String valueToSet);
	
	/**
	 * Gets the current value set for a given string option.
	 *
	 * @param  option
	 *
	 * @return String  the String value currently set for the given option
	 */
	String getStringConnectionOption(int option);
	
	/**
	 * Allows the current user to change his (or hers) identity to userName. A password is necessary 
	 * if the administrator specified one for User when he created him. Be aware that the new user identity is not 
	 * immediately effective. Permissions and views of schema are modified at the next read or 
	 * write access to Matisse. If the current user is not authorized to change his own password, 
	 * an error is returned and the current user remains unchanged.
	 *
	 * @param newUserName	The name of the user
	 * @param newUserPassWord	The password of the user (if defined by the Administrator)
	 */
	public void setOwnPassword(String newUserName, String newUserPassWord);
	
	/**
	 * Starts a read-write or read-only transaction.
	 * Transaction starts when the method succeeds.
	 * All clients attached to a given database can initiate a transaction.
	 *
	 * @param  type  the kind of transaction to start
	 */
	public void startTransaction(int type);
	
	/**
	 * Abort the transaction in progress. All changes made in the current transaction since its beginning are discarded. 
	 * A read-only transaction in progress is terminated.
	 *
	 */
	public void abortTransaction();
	
	/**
	 * Commit a read-write transaction. Changes made in the current transaction become available for all clients. 
	 * A read-only transaction is terminated.
	 * 
	 * @param comment the version name to give to the committed transaction
	 *
	 * @return the full name of the version
	 */
	public String commitTransaction(String comment);
	
	/**
	 * Returns the current transaction identifier or zero if no transaction is in progress.
	 *
	 * @return  int transactionId
	 */
	public int getTransactionId();
	
	/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * Transaction related functions
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */
	
	/**
	 * Indicates whether a transaction is in progress.
	 *
	 * @return boolean: true if a transaction is in progress.
	 *
	 * @see MtDatabase#isTransactionInProgress()
	 */
	public boolean isTransactionInProgress();
	
	/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * Version access related functions
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */
	
	/**
	 * 
	 * This method enables you to change the transactional view of the database in order to gain access to a specific version. 
	 * You can only do this when there is no transaction in progress.
	 * You must declare privileges to access a version. 
	 * The Administrator allows or denies all operations you are allowed or denied to perform on objects belonging to a specific version.
	 *   
	 * @param versionName
	 */
	void startVersionAccess(String versionName);
	/**
	 * This method removes the changes you have previously made on the current version and places you on the precedent version.
	 * If you are not on a version when this method is called an exception is raised.
	 *
	 */
	void endVersionAccess();
	/**
	 * Indicates whether access to a version is in progress.
	 *
	 * @return boolean: true: if version access is in progress , false otherwise.
	 */
	boolean isVersionAccessInProgress();
	
	/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * Events related functions
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */
	
	/**
	 * Subscribes the client to an asynchronous event notification service.
	 *
	 * When an event is notified, one of the subscribed client sessions is resumed, i.e., removed from
	 * the waiting state associated to the subscription. A typical usage of the event notification service
	 * is as follows:
	 * 1) Client A subscribes, specifying a set of symbolic event identifiers.
	 * 2) Client B initiates a transaction T, performs a set of operations, then commits the transaction.
	 * 3) Client B then notifies the events triggered in transaction T.
	 * 4) Client A is then resumed from eventWait. The returned value indicates which event was notified.
	 * 5) Clients A and B can then communicate through the database by using the transaction
	 * visibility rule.
	 * All subscriptions should be combined with a call to eventUnsubscribe.
	 *
	 * @param eventId client specific symbolic identifiers, or 0 for unsubscribing all event
	 * identifiers for the session.
	 */
	public void eventSubscribe(long eventId);
	
	
	/**
	 * Unregisters a client from all the subscribed events (which have not been handled so
	 * far). See related information in eventSubscribe.
	 */
	public void eventUnsubscribe();
	
	/**
	 * Waits until the subscribed notification events are triggered, or the timeout is reached.
	 * See related information in eventSubscribe.
	 *
	 * @param timeout The timeout in seconds for waiting. If you specify 0 for the timeout, the
	 * method waits forever for an event.
	 *
	 * @return the notified event among the subscribed ones, or 0 if the timeout has
	 * occurred.
	 */
	public long eventWait(int timeout);
	
	/**
	 * Transmits the specified events to all the subscribed clients. See related
	 * information in eventSubscribe.
	 *
	 * @param events the event identifiers to notify
	 */
	public void eventNotify(long events);
	
	/*
	 * Accessor functions on meta-information.
	 */
	
	/**
	 * Gets the class identifier of the given object.
	 *
	 * @param  oid associated to the given object
	 *
	 * @return if no error, returns the class identifier of the given object, NULL_OID otherwise.
	 */
	public int getObjectClass(int oid) ;
	
	/**
	 * Gets the class identifier with the given name.
	 *
	 * @param  className	name of the class
	 *
	 * @return if no error, returns the class identifier, NULL_OID otherwise.
	 *
	 * @exception MtException if invalid class name
	 */
	public int getClass(String className);
	
	/**
	 * Gets the attribute identifier with the given name.
	 *
	 * @param  attrName name of the attribute
	 *
	 * @return if no error, returns the attribute identifier with the given name, NULL_OID otherwise.
	 *
	 * @exception MtException if invalid attribute name
	 */
	public int getAttribute(String attrName);
	
	/**
	 * Gets the attribute identifier with the given name in the given class.
	 * The scope of the class attribute will be restricted within the class or
	 * a subclass.
	 *
	 * @param  classId	object identifier of a class
	 * @param  attrName name of the attribute
	 *
	 * @return if no error, returns the attribute identifier with the given name in the
	 * given class, NULL_OID otherwise.
	 *
	 * @exception MtException if invalid class name
	 */
	public int getClassAttribute(int classId, String attrName);
	
	/**
	 * Gets the relationship identifier with the given name.
	 *
	 * @param  relName	name of the relationship
	 *
	 * @return if no error, returns the relationship identifier with the given name, NULL_OID otherwise.
	 *
	 * @exception MtException if invalid relationship name
	 */
	public int getRelationship(String relName);
	
	/**
	 * Gets the relationship identifier with the given name in the given class.
	 * The scope of the class relationship will be restricted within the class or
	 * a subclass.
	 *
	 * @param classId : an object identifier of a class
	 * @param relName : the name of the relationship
	 *
	 * @return if no error, returns the relationship identifier with the given name in the
	 * given class, NULL_OID otherwise.
	 *
	 * @exception MtException if invalid class name
	 */
	public int getClassRelationship(int classId, String relName);
	
	/**
	 * Gets the method identifier with the given name in the given class.
	 * The scope of the method will be restricted within the class or
	 * a subclass.
	 *
	 * @param classId : an object identifier of a class
	 * @param methName : the name of the method
	 *
	 * @return if no error, returns the method identifier with the given name in the
	 * given class, NULL_OID otherwise.
	 *
	 * @exception MtException if invalid class name
	 */
	public int getClassMethod(int classId, String methName);
	
	/**
	 * Gets the entry point dictionary identifier with the given name.
	 *
	 * @param epName : the name of the entry point
	 *
	 * @return if no error, returns the entry point dictionary identifier with the given name, NULL_OID otherwise.
	 *
	 * @exception MtException if invalid entry point or dictionary name
	 */
	public int getEntryPointDictionary(String epName);
	
	/**
	 * Gets the index identifier which has the given name.
	 * The index name could be qualified this way: [namespaceName.]indexName
	 *
	 * @param indexName : the name of the index
	 *
	 * @return if no error, returns the index identifier with the given name, NULL_OID otherwise.
	 *
	 * @exception MtException if invalid index name
	 */
	public int getIndex(String indexName);
	
	
	/**
	 * Gets the namespace identifier which has the given name.
	 *
	 * @param namespaceName : the name of the namespace.
	 *
	 * @return if no error, returns the namespace identifier with the given name, 0 (NULL_OID) otherwise.
	 * The namespace is searched within all namespaces that are visible for the current TRANSACTION. 
	 * The result contains the object identifier of the namespace where the current TRANSACTION runs.
	 *
	 * @exception MtException if invalid namespace name
	 */
	public int getNamespace(String namespaceName);
	
	/**
	 * Gets the full name of the schema object that can be used in a MtDatabase query for example.
	 * The full name generally contains the namespace path followed by the local name of the object (prefixed by a dot).
	 *
	 * @param oid : object identifier of the object from which the full name is returned
	 *
	 * @return if no error, returns the full name for the schema object, null otherwise.
	 */
	public String getSchemaObjectFullName(int oid);
	
	/**
	 * Gets the number of indexed entries for a specified index.
	 *
	 * @param indexId OID of the index.
	 *
	 * @return if no error, returns the number of indexed entries for the given index, otherwise -1
	 *
	 * @exception MtException if invalid index.
	 */
	public long getIndexEntriesNumber(int indexId);
	
	/*
	 * Functions on property values (attributes and relationships).
	 */
	
	/**
     *
     * Loads specified objects and their successors or their predecessors for specified
     * relationships in the local transaction context.
     * @param loadOids OIDs of the objects to load in the local transaction context.
     */
	public void loadObjects(int[] loadOids);
	
	/**
     * Frees the local memory of specified objects and of their successors for
     * specified relationships.
     * @param freeOids OIDs of the objects to free in the local transaction context.
     */
	public void freeObjects(int[] freeOids);
	
	/**
	 * Gets the value of the given property.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, subId is the index of the first value to return
	 *
	 * @return if succeed, returns the value for the given property for the given object, 0 otherwise.
	 */
	public Object getValue(int oid, int propId, int subId);
	
	/**
	 * Gets the type of the value of the given property in the object.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @return if no error, returns the type of the value for the given property
	 * in the the given object, NOT_VALID_TYPE otherwise.
	 */
	public int getType(int oid, int propId);
	
	/**
	 * Gets the character encoding of the given property in the given object.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @return the character encoding of the property value
	 */
	public int getCharacterEncoding(int oid, int propId) ;
	
	/**
	 * Checks the given property has a default value.
	 * A property has a default value if it has not been changed in the current transaction.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @return true if default value, false otherwise
	 */
	public boolean isDefaultValue(int oid, int propId);
	
	/**
	 * Gets the value of the given property in the given object as a boolean.
	 * Whatever the type of the property, the value returned is a boolean value.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value returned
	 *
	 * @return if succeed, returns the boolean value for the given property for the given object, false otherwise.
	 */
	public boolean getBooleanValue(int oid, int propId, int subId);
	
	/**
	 * Gets the value of the given property in the given object as a byte.
	 * Whatever the type of the property, the value returned is a byte value would it be
	 * of type int, short, long, etc.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value returned
	 *
	 * @return if succeed, returns the byte value for the given property for the given object, 0 otherwise.
	 */
	public byte getByteValue(int oid, int propId, int subId);
	
	/**
	 * Gets the value of the given property in the given object as a char.
	 * Whatever the type of the property, the value returned is a char value would it be
	 * of type string, date, int, etc. This method simply reads the first char 
	 * of the string representation.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value returned
	 *
	 * @return if succeed, returns the char value for the given property for the given object, 0 otherwise.
	 */
	public char getCharValue(int oid, int propId, int subId);
	
	/**
	 * Gets the value of the given property in the given object as a short.
	 * Whatever the type of the property, the value returned is a short value would it be
	 * of type byte, int, long, etc.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value returned
	 *
	 * @return if succeed, returns the short value for the given property for the given object, 0 otherwise.
	 */
	public short getShortValue(int oid, int propId, int subId);
	
	/**
	 * Gets the value of the given property in the given object as an int.
	 * Whatever the type of the property, the value returned is an int value would it be
	 * of type boolean, byte, char, short, long, etc.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value returned
	 *
	 * @return if succeed, returns the int value for the given property for the given object, 0 otherwise.
	 */
	public int getIntegerValue(int oid, int propId, int subId);
	
	/**
	 * Gets the value of the given property in the given object as a long.
	 * Whatever the type of the property, the value returned is a long value would it be
	 * of type boolean, byte, int, etc.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value returned
	 *
	 * @return if succeed, returns the long value for the given property for the given object, 0 otherwise.
	 */
	public long getLongValue(int oid, int propId, int subId);
	
	/**
	 * Gets the value of the given property in the given object as a float.
	 * Whatever the type of the property, the value returned is a float value would it be
	 * of type boolean, byte, int, etc.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value returned
	 *
	 * @return if succeed, returns the float value for the given property for the given object, 0 otherwise.
	 */
	public float getFloatValue(int oid, int propId, int subId);
	
	/**
	 * Gets the value of the given property in the given object as a double.
	 * Whatever the type of the property, the value returned is a double value would it be
	 * of type boolean, byte, int, etc.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value returned
	 *
	 * @return if succeed, returns the double value for the given property for the given object, 0 otherwise.
	 */
	public double getDoubleValue(int oid, int propId, int subId);
	
	/**
	 * Gets the value of an attribute belonging to the given object for
	 * the given type.
	 *
	 * @param oid
	 * @param attrId
	 * @param typ
	 * @param buffer
	 * @param offset
	 * @param width
	 *
	 * @return  returns the number of elements of the list effectively read.
	 */
	int getListElements(int oid, int attrId, int typ, Object buffer, long offset, long width);
	
	/**
	 * Gets the dimension of the value of the given property in the given object.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId index of the dimension
	 *
	 * @return the requested dimension of the property value
	 */
	public int getDimension(int oid, int propId, int subId);
	
	/**
	 * Returns the oids from an entry point. This may be met in two
   	 * circumstances:   
	 *  First when selecting some objects with a SELECT ALL Matisse SQL query,
	 *  this function may be used to initialize any other selection.
	 * Secondly by using a retrieval index in Matisse SQL queries, 
	 * the query is effectuated on the retrieval index and returning INSTANCE_OF clause,
	 * the found keys of the index are used to initialize the selection.
	 * @param entryPointName
	 * @param operator
	 * @param entryPointKey
	 *
	 * @return a new selection if there is some objects returned from the scan, null otherwise.
	 */
	public int[] getObjectsFromEntryPoint(String entryPointName, int operator, int entryPointKey);
	
	/**
	 * Returns the oid from an entry point.
	 * @param entryPointName
	 * @param operator
	 * @param entryPointKey
	 *
	 * @return the object found from the scan on the entry point.
	 */
	public int getObjectFromEntryPoint(String entryPointName, int operator, int entryPointKey);
	
	/**
	 * Returns the number of objects returned from a scan on the specified entry point.
	 * @param entryPointName the name of the entry point
	 * @param operator defined the operator used for search: EQUAL, NOT_EQUAL, GREATER_THAN, etc.
	 * @param entryPointKey value to look up
	 *
	 * @return the number of objects returned from a scan on the specified entry point, -1 otherwise.
	 */
	public long getObjectNumberFromEntryPoint(String entryPointName, int operator, int entryPointKey);
	
	/**
	 * Returns the oids which match the specified key on the index.
	 * @param values the key values to look up
	 * @param types
	 * @param indexName the index to search
	 *
	 * @return if succeed, a new selection of object identifiers, null otherwise.
	 */
	public int[] getObjectsFromIndex(Object[] values, int types, int indexName);
	
	/**
	 * Returns the first oid matching the search criterion on a given index. 
	 * @param key the key values to look up
	 * @param operator defined the operator used for search: EQUAL, NOT_EQUAL, GREATER_THAN, etc.
	 * @param indexName the index to search
	 *
	 * @return the first oid matching the search criterion on a given index, -1 otherwise.
	 */
	public int getObjectFromIndex(Object[] key, int operator, int indexName);
	
	/**
	 * Returns the number of objects matching the search criterion on a given index. 
	 * @param key the key values to look up
	 * @param operator defined the operator used for search: EQUAL, NOT_EQUAL, GREATER_THAN, etc.
	 * @param indexName the index to search
	 *
	 * @return the number of objects found, -1 otherwise.
	 */
	public long getObjectNumberFromIndex(Object[] key, int operator, int indexName);
	
	/**
	 * Returns the number of successors
	 * @param oid
	 * @param succId
	 *
	 * @return 	 the number of successors for the given relationship in the specified object, 0 otherwise.
	 */
	public int getSuccessorNumber(int oid, int succId);
	
	/**
	 * Returns the successor of the given relationship in the specified object.
	 * @param oid
	 * @param succNext
	 *
	 * @return the specified successor object identifier of the given relationship in the specified object.
	 */
	public int getSuccessor(int oid, int succNext);
	
	/**
	 * Returns the array of successors for the given relationship in the specified object
	 * @param oid
	 * @param succId
	 *
	 * @return the array of successors for the given relationship in the specified object
	 * if there are some, null otherwise.
	 */
	public int[] getSuccessors(int oid, int succId) ;
	
	/**
	 * @param oid
	 * @param succId
	 *
	 * @return the array predecessors for the given relationship in the specified object
	 * if there are some, null otherwise.
	 */
	public int[] getPredecessors(int oid, int succId) ;
	
	/**
	 * Returns the list of successors added for the specified relationship in this version and not 
	 * in its ancestor version for the specified object and relationship in an the specified object.
	 *
	 * @param oid
	 * @param succId
	 *
	 * @return if there is no successors added return null, otherwise 
	 * returns the list of successors added for the specified relationship in an the specified object.
	 */
	public int[] getAddedSuccessors(int oid, int succId);
	
	/**
	 * Returns the list of successors removed for the specified relationship in this version and not 
	 * in its ancestor version for the specified object and relationship in an the specified object.
	 *
	 * @param oid
	 * @param succId
	 *
	 *
	 * @return if there is no successors removed return null, otherwise 
	 * returns the list of successors removed for the specified relationship in an the specified object.
	 */
	public int[] getRemovedSuccessors(int oid, int succId);
	
	/**
	 * Gets all the attributes of the given class (super classes are included).
	 *
	 * @param classId identifier of the class
	 *
	 * @return the array of attributes that belongs to the given class.
	 *
	 * @exception MtException if the classId is not valid.
	 */
	public int[] getAllAttributes(int classId);
	
	/**
	 * Gets all the relationships of the given class (super classes are included).
	 *
	 * @param classId identifier of the class
	 *
	 * @return the array of relationships that belongs to the given class.
	 *
	 * @exception MtException if the classId is not valid.
	 */
	public int[] getAllRelationships(int classId);
	
	/**
	 * Gets all the inverse relationships of the given class (super classes are included).
	 *
	 * @param classId identifier of the class
	 *
	 * @return the array of inverse relationships that belongs to the given class.
	 *
	 * @exception MtException if the class identifier is not valid.
	 */
	public int[] getAllInverseRelationships(int classId);
	
	/**
	 * Gets all the superclasses of the given class.
	 *
	 * @param classId identifier of the class
	 *
	 * @return the array of superclasses that belongs to the given class.
	 *
	 * @exception MtException if the class identifier is not valid.
	 */
	public int[] getAllSuperclasses(int classId);
	
	/**
	 * Gets all the subclasses of the given class.
	 *
	 * @param classId identifier of the class
	 *
	 * @return the array of subclasses that belongs to the given class.
	 *
	 * @exception MtException if the class identifier is not valid.
	 */
	public int[] getAllSubclasses(int classId);
	
	/**
	 * Gets all the methods of the given class.
	 *
	 * @param classId identifier of the class
	 *
	 * @return the array of methods that belongs to the given class.
	 *
	 * @exception MtException if the class identifier is not valid.
	 */
	public int[] getAllMethods(int classId);
	
	
	/***************************************************************************************************
	 * Manipulating objects
	 ***************************************************************************************************/
	
	/**
	 * This function allocates the given number of object identifiers.
	 * @param i the given number of object identifiers
	 * @return the total number of object identifiers remaining.
	 */
	public int preallocateObjects(int i);
	
	/**
	 * Returns the number of preallocated object identifiers.
	 * @return the total number of object identifiers remaining.
	 */
	public int numPreallocatedObjects();
	/**
	 * Creates a single object whose class is given by recordId, the class identifier, as in
	 * createObjects. Returns the new object identifier. createObjects is the variant for creating
	 * several instances of one class in one call.
	 */
	public int createObject(int recordId) ;
	
	/**
	 * Creates the given number of objects of the record type.
	 *
	 * @param recordId is the class identifier of instances to create
	 *
	 * @param numObject number of objects to create
	 *
	 * @return if success, returns the array of created object, return null otherwise.
	 *
	 * @exception MtException if errors
	 */
	public int[] createObjects(int recordId, int numObject);
	
	/**
	 * Removes the given object.
	 *
	 * @param objectId is the object identifier
	 *
	 * @exception MtException if errors
	 */
	public void removeObject(int objectId);
	
	/***************************************************************************************************
	 * Set functions on property values (attributes and relationships).
	 ***************************************************************************************************/
	
	/**
	 * Sets the value of the given property in the given object as an object.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value to set
	 *
	 * @param value the value to set
	 */
	public void setValue(int oid, int propId, int subId, Object value);
	
	/**
	 * Sets the value of the given property in the given object as a boolean.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value to set
	 *
	 * @param valueToSet the value to set
	 */
	public void setBooleanValue(int oid, int propId, int subId, boolean valueToSet) ;
	
	/**
	 * Sets the value of the given property in the given object as a byte.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value to set
	 *
	 * @param valueToSet the value to set
	 */
	public void setByteValue(int oid, int propId, int subId, byte valueToSet);
	
	/**
	 * Sets the value of the given property in the given object as a char.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value to set
	 *
	 * @param valueToSet the value to set
	 */
	public void setCharValue(int oid, int propId, int subId, char valueToSet);
	
	/**
	 * Sets the value of the given property in the given object as a short.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value to set
	 *
	 * @param valueToSet the value to set
	 */
	public void setShortValue(int oid, int propId, int subId, short valueToSet);
	
	/**
	 * Sets the value of the given property in the given object as an int.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value to set
	 *
	 * @param valueToSet the value to set
	 */
	public void setIntegerValue(int oid, int propId, int subId, int valueToSet) ;
	
	/**
	 * Sets the value of the given property in the given object as a long.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value to set
	 *
	 * @param valueToSet the value to set
	 */
	public void setLongValue(int oid, int propId, int subId, long valueToSet);
	
	/**
	 * Sets the value of the given property in the given object as a float.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value to set
	 *
	 * @param valueToSet the value to set
	 */
	public void setFloatValue(int oid, int propId, int subId, float valueToSet);
	
	/**
	 * Sets the value of the given property in the given object as a double.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 *
	 * @param subId if property is an array, the index of the value to set
	 *
	 * @param valueToSet the value to set
	 */
	public void setDoubleValue(int oid, int propId, int subId, double valueToSet);
	
	/**
	 * Sets the value of a multivalued attribute belonging to the object.
	 * @param oid
	 * @param attrId
	 * @param typ
	 * @param buffer
	 * @param offset
	 * @param width
	 * @param append
	 */
	void setListElements(int oid, int attrId, int typ, Object buffer, int offset, long width, boolean append);
	
	/**
	 * Resets the value of the given property in the given object.
	 *
	 * @param oid identifier of the object
	 *
	 * @param propId identifier of the property
	 */
	public void removeValue(int oid, int propId);
	
	/**
	 * Removes all successors in the given object for the given relationship
	 * @param oid
	 * @param succId
	 */
	public void removeAllSuccessors(int oid, int succId);
	
	/**
	 * Adds a successor object identifier to a relationship value for a given object.
	 * Adds the given successor id to the value of the given relationship in the given object.
	 * Sets the given successor object identifier at the given index in the value of the given relationship in an object.
	 * @param oid
	 * @param succId
	 * @param succToAddOid
	 * @param index
	 * @param maxNumber
	 */
	public void addSuccessor(int oid, int succId, int succToAddOid, int index, int maxNumber);
	
	/**
	 * Adds the successors element object to the value of a given relationship for a given object.
	 * @param oid
	 * @param succId
	 * @param succToAddOids array of the successors to add 
	 */
	public void addSuccessors(int oid, int succId, int[] succToAddOids);
	
	/**
	 * Removes the successors element object from the value of a given relationship for a given object.
	 * @param oid
	 * @param succId
	 * @param succToRemoveOids : array of successors to remove
	 */
	public void removeSuccessors(int oid, int succId,int[] succToRemoveOids);
	
	/**
	 * Sets the successor of a given relationship for a given object.
	 * @param oid
	 * @param succId
	 * @param succOid the successor to set
	 */
	public void setSuccessor(int oid, int succId, int succOid);
	
	/**
	 * Sets the successors of a given relationship for a given object.
	 * @param oid
	 * @param succNum
	 * @param succToSetOids array of successors 
	 */
	public void 	setSuccessors(int oid, int succNum, int[] succToSetOids);
	
	/******************************************************
	 * Locks function
	 ******************************************************/
	
	/**
	 * Locks the objects.
	 * <p>
	 * @param  objectsToLock input argument that points to an array of object identifiers to be locked.
	 * @param  mode indicates the lock mode. It must be one of the following values
	 * @see MtObject#MATISSE_NO_LOCK
	 * @see MtObject#MATISSE_SHARED_LOCK
	 * @see MtObject#MATISSE_EXCLUSIVE_LOCK
	 */
	public void lockObjects(int[] objectsToLock, int mode);
	
	/**
	 * Locks the objects.
	 * <p>
	 * @param  lockMode indicates the lock mode. It must be one of the following values
	 *  @see MtObject#MATISSE_NO_LOCK
   	 *  @see MtObject#MATISSE_SHARED_LOCK
   	 *  @see MtObject#MATISSE_EXCLUSIVE_LOCK
	 * @param entryPointName
	 * @param entryPointKey
	 * @param operator defined the operator used for search: EQUAL, NOT_EQUAL, GREATER_THAN, etc.
	 */
	public void lockObjectsFromEntryPoint(int lockMode, String entryPointName, int entryPointKey, int operator);
	
	
	/********************************************************
	 * Streams handling functions
	 ********************************************************/
	
	/**
	 * Returns the number of instances of a given class in the database.
	 *
	 * @param classId the identifier of the class
	 *
	 * @return if succeed, the number of instances of the class into the database, 0 otherwise.
	 *
	 * @exception MtException if in invalid identifier.
	 */
	public long getInstancesNumber(int classId) ;
	
	/**
	 * Returns the number of own instances of a given class in the database.
	 *
	 * @param classId the identifier of the class
	 *
	 * @return if succeed, the number of own instances of the class into the database, 0 otherwise.
	 *
	 * @exception MtException if in invalid identifier.
	 */
	public long getOwnInstancesNumber(int classId) ;
	
	/**
	 * This function opens a stream for iterating over all instances of a given class. 
	 * Subclass instances are also included but not instances of its superclasses.
	 * @param classNum: the identifier of the class
	 * @param mode: specifies how the objects of the stream are loaded: in the default context or in the local context.
	 *
	 * @return if succeed, the stream identifier, -1 otherwise.
	 *
	 * @exception MtException if in invalid identifier.
	 */
	public int openInstancesStream(int classNum, int mode);
	
	/**
	 * This function opens a stream for iterating over all instances created within a class.
	 * Subclass instances are not included in the iteration.
	 * @param recordId: the identifier of the class
	 * @param configuration
	 *
	 * @return if succeed, the stream identifier, -1 otherwise.
	 *
	 * @exception MtException if in invalid identifier.
	 */
	public int openOwnInstancesStream(int recordId, int configuration) ;
	
	/**
	 * This function opens a stream for iterating over all successors included in a relationship.
	 * @param objectId: the identifier of the object. 
	 * @param successorNum: the identifier of the relationship in the given object.
	 *
	 * @return if succeed, the stream identifier, -1 otherwise.
	 *
	 * @exception MtException if invalid object, invalid relationship identifier or unsupported instance method.
	 */
	public int openSuccessorsStream(int objectId, int successorNum);
	
	/**
	 * Opens a stream to iterate over all predecessors of the given relationship of the pointed object. 
	 * The relationship id is the inverse of the given relationship for pointed object.
	 * @param objectId: the identifier of the object. 
	 * @param successorNum: the identifier of the relationship in the given object.
	 *
	 * @return if success, the stream identifier, -1 otherwise.
	 *
	 * @exception MtException if invalid object, invalid relationship identifier or unsupported instance method.
	 */
	public int openPredecessorsStream(int objectId, int successorNum);
	
	/**
	 * This function opens a stream for iterating over all objects in an entry point dictionary. 
	 * Returned objects are those which match the operator and the key chosen.
	 * @param entryPoint the name of the entry point
	 * @param operator defined the operator used for search
	 * @param key value to look up
	 * @param mode
	 *
	 * @return a new stream of objects if success, -1 otherwise.
	 *
	 * @exception MtException if invalid entry point, invalid entry point key or unsupported instance method.
	 */
	public int openEntryPointStream(String entryPoint, int operator, int key, int mode);
	
	/**
	 * Gets the next object in the stream otherwise returns 0.
	 *
	 * @param stream stream id
	 *
	 * @return next object_id in the stream, otherwise NULL_OID if the iteration has no more elements. 
	 */
	public int nextObject(int stream);
	
	/**
	 * Gets the next objects in the stream.
	 *
	 * @param stream stream id
	 * @param recordNum number of object's identifiers to load
	 *
	 * @return returns the next object identifiers of the stream.
	 */
	public int[] nextObjects(int stream, int recordNum);
	
	/**
	 * Skips the next elements specified by the number to skip from the given stream.
	 *
	 * @param stream : stream id
	 *
	 * @param recordNum : number of object identifier to skip.
	 *
	 * @return Returns the number of elements effectively skipped or MATISSE_LAST_ERROR on error.
	 */
	public int skipObjects(int stream, int recordNum);
	
	/**
	 * This method provides you a stream to iterate on instances of classes matching with 
	 * the attribute of the index and the lower bound and/or the upper bound. 
	 * The lower bound must always be lesser than or equal to the higher bound.
	 * In case of multi-attribute index, the table has to be filled from 0.  
	 * @param indexId  index identifier of the index
	 * @param openIteratorConfiguration  configuration of the open iterator
	 * @param openIteratorControl controls properties of iterator such as included bound for example.
	 * @param lowerBoundKey an object array containing lower bound keys (values) of attributes indexed
	 * @param upperBoundKey an object array containing upper bound keys (values) of attributes indexed
	 * @param openIteratorValueType
	 * @return new stream id
	 */
	public int openIndexObjectsStream(int indexId, int openIteratorConfiguration, int openIteratorControl, Object[] lowerBoundKey, Object[] upperBoundKey, int openIteratorValueType);
	
	/**
	 * Returns the next key found in an index stream.
	 * @param indexStream stream built from an index
	 *
	 * @return next key in the index stream, null otherwise if the iteration has no more elements.
	 */
	public Object nextIndexEntry(int indexStream);
	
	/**
	 * This function opens a stream for iterating over the attributes of a class.
	 * @param recordId: the identifier of the class
	 *
	 * @return if succeed, the stream identifier, -1 otherwise.
	 *
	 * @exception MtException if in invalid identifier.
	 */
	public int openAttributesStream(int recordId) ;
	
	/**
	 * This function opens a stream for iterating over the relationships of a class.
	 * @param recordId: the identifier of the class
	 *
	 * @return if succeed, the stream identifier, -1 otherwise.
	 *
	 * @exception MtException if in invalid identifier.
	 */
	public int openRelationshipsStream(int recordId);
	
	/**
	 * This function opens a stream for iterating over the inverse relationships of a class.
	 * @param recordId: the identifier of the class
	 *
	 * @return if no error, the stream identifier, -1 otherwise.
	 *
	 * @exception MtException if error .
	 */
	public int openInverseRelationshipsStream(int recordId);
	
	/**
	 * Gets the next property of a property stream.
	 * @param stream stream identifier
	 *
	 * @return next stream element.
	 *
	 * @exception MtException if error .
	 */
	public int nextProperty(int stream);
	
	/**
	 * This function closes the stream.
	 *
	 * @param stream stream identifier
	 *
	 * @exception MtException if error .
	 */
	public void closeStream(int stream);
	
	/**
	 * Opens a stream over the versions of the database. The returned id is passed to nextVersion,
	 * which returns null once the iteration has no more elements.
	 */
	public int openVersionStream() ;
	
	/**
	 * This method returns the next version from the version stream.
	 * @param stream version iterator id
	 *
	 * @return if no error, returns the next version from the version stream otherwise returns null, 
	 * the iteration having no more element.
	 *
	 * @throws MtException if error occurs
	 */
	public String nextVersion(int stream);
	
	/**
	 * This function provides the dynamic version identifier of the latest committed transaction.
	 *
	 * @return if no error, returns the current version otherwise -1.
	 *
	 * @exception MtException if invalid parameter
	 */
	public int getCurrentVersion();
	
	/**
	 * This function compares the ordering of two versions.
	 * <p>
	 * @param version1 version identifier
	 * @param version2 version identifier
	 *
	 * @return if no error, returns the ordering of the given versions, otherwise -1.
	 *
	 * @throws MtException if invalid parameter
	 */
	public int versionCompare(int version1, int version2);
	
	/**
	 * This function removes a version from the database.
	 * <br>All nested versions must have been removed before removing a parent version.
	 * @param versionName name of the version to remove
	 */
	public void removeVersion(String versionName);
	
	/**
	 * This function gets the version identifier with the given complete path name.
	 * <p>
	 * @param versionName full path of the version
	 *
	 * @return if no error, returns the version identifier associated with the given complete path name or -1.
	 *
	 * @throws MtException
	 */
	public int getVersionFromName(String versionName);
	
	/**
	 * This function provides the current version of the Durable Schema (DS).
	 *
	 * @return if no error, returns the schema version otherwise returns -1.
	 *
	 * @throws MtException
	 */
	public int getSchemaVersion();

	
	/******************************************
	 * errors handling, configuration
	 ******************************************/
	
	/**
	 * Returns the last error message registered for the local context.
	 * <br><code>BEWARE : </code>Do not parse this string, its format can change without notice.
	 *
	 * @return Returns the last error message registered for the local context.
	 */
	public String error() ;
	
	/**
	 * Returns an invalid oid for a specific operation.
	 *
	 * @return MATISSE_INVALID_OID if success, 0 otherwise
	 *
	 * @exception MtException
	 */
	public int getInvalidObject();
	
	/**
	 * Checks the given objectId is valid.
	 *
	 * @param oid given object identifier
	 */
	public void checkObject(int oid);
	
	/**
	 * Checks the given propertyId is a valid property id.
	 *
	 * @param oid given object identifier
	 * @param propId given property identifier
	 */
	public void checkProperty(int oid, int propId);
	
	/**
	 * Checks the given attribute is a valid property id.
	 *
	 * @param oid given object identifier
	 * @param attributeId given attribute identifier
	 */
	public void checkAttribute(int oid, int attributeId);
	
	/**
	 * Checks the given relationship is a valid property id.
	 *
	 * @param oid given object identifier
	 * @param propId given relationship identifier
	 */
	public void checkRelationship(int oid, int propId);
	
	/**
	 * Returns the size in bytes of the requested object number in the database.
	 *
	 * @param oid    object identifier
	 *
	 * @return if no error, returns a long containing the size in bytes, 0 with an exception and -1 otherwise.
	 */
	public long objectSize(int oid);
	
	/**
	 * Checks if the given object identifier is a predefined object identifier.
	 *
	 * @param oid object identifier to check
	 *
	 * @return TRUE if the given oid is a predefined one, FALSE otherwise.
	 */
	public boolean isPredefinedObject(int oid) ;
	
	/**
	 * Returns the number of bytes received by the server from this client.
	 *
	 * @return always returns the number of bytes received by the server from this client.
	 */
	public long getNumDataBytesReceived() ;
	
	/**
	 * Returns the number of bytes sent to the server by this client.
	 *
	 * @return always returns the number of bytes sent to the server by this client.
	 */
	public long getNumDataBytesSent() ;
	
	/**
	 * Returns the state of the connection.<br>
	 * There are 3 possible states described below.
	 *
	 * @return
	 * <br><code>MATISSE_NO_CONNECTION</code>   The connection is in the initial state.  In this state, the socket state is either invalid or closed.
	 * <br><code>MATISSE_PORTAL_CONNECTION</code>   The network connection to the Matisse server has been established, but the connection with an ACE of the database is not yet completed.  The network connection is established
	 * at the beginning of a connection procedure while the 	ACE connection is established to the database shortly. 
	 * This state can be seen as a transitional state between the initial and database connected state.  
	 * <br>NOTE: As parameters are set during the	MATISSE_NO_CONNECTION state,
	 * they are immediately sent to the server during	the MATISSE_PORTAL_CONNECTION state .
	 * <br><code>MATISSE_DB_CONNECTION</code>   The connection to the database is completed.  In that state, the application can use the connection for other Matisse operations such
	 * as creating and querying objects.  The connection to the database is dropped    if one of the 	disconnect functions is called.
	 */
	public int getConnectionState() ;
	
	/**
	 * Checks the given object is an instance of a record.
	 *
	 * @param instOid the object identifier
	 *
	 * @param recordOid the class identifier 
	 *
	 * @return true if success, false otherwise.
	 *
	 * @exception MtException if invalid identifier or not an instance of class
	 */
	public boolean isInstanceOf(int instOid, int recordOid) ;
	
	/*****************************************
	 * Methods
	 *****************************************/
	
	public int getConfigurationInfo(int infoType);
	
	/**
	 * Returns how many parameters the method has. methodOid is a method identifier, such as one
	 * returned by getClassMethod or listed by getAllMethods. The paramIndex argument of the three
	 * methods below selects one of these parameters.
	 */
	public int getNumberOfParameters(int methodOid);
	
	/**
	 * Returns the type descriptor of the parameter at paramIndex of the given method.
	 */
	public MtTypeDesc getParameterType(int methodOid, int paramIndex);
	
	/**
	 * Returns the declared name of the parameter at paramIndex of the given method.
	 */
	public String getParameterName(int methodOid, int paramIndex);
	
	/**
	 * Returns the mode of the parameter at paramIndex of the given method, as an int code.
	 */
	public int getParameterMode(int methodOid, int paramIndex);
	
	/*******************************************
	 * MT SQL related functions
	 *******************************************/ 
	
	public int allocStmt() throws MtSQLException;
	
	/**
	 * Releases a statement handle obtained from allocStmt. The same handle is what execDirect,
	 * sqlParse and the column and parameter accessors take, so none of them should be called with
	 * it afterwards.
	 */
	public void freeStmt(int stmt) throws MtSQLException;
	
	
	/**
	 * Prepares, compiles and executes an SQL query.
	 * Simultaneously executing several queries is strongly discouraged.
	 * @param    stmt the statement handle
	 * @param    sql A standard SQL statement.
	 */
	public int execDirect(int stmt, String sql) throws MtSQLException;
	
	/**
	 * Prepares and compiles an SQL query.
	 * Simultaneously executing several queries is strongly discouraged.
	 * @param    stmt the statement handle
	 * @param    sql A standard SQL statement.
	 */
	public int sqlParse(int stmt, String sql) throws MtSQLException;
	
	/* returns the type of the column */
	public int getColumnType(int stmt, int column) throws MtSQLException;
	/* returns the name of the column */
	public String getColumnName(int stmt, int column) throws MtSQLException;
	/* returns the informations as a String where info is specified in info type. */
	public String getStmtInfo(int stmt, int infoType) throws MtSQLException;
	/*  Obtains the type of the SQL statement */
	public int getStmtType(int stmt) throws MtSQLException;
	/* Obtains the number of columns within the result */
	public int numResultCols(int stmt)throws MtSQLException;
	
	
	
	/* Obtains the type of the specified parameter */
	public int getParamType(int stmt, int param) throws MtSQLException;
	/* Obtains the object value of the specified parameter of statement from a parameter marker. */
	public Object getParamValue(int stmt, int param) throws MtSQLException;
	/* Obtains the sublist elements of a list parameter, the type is the buffer type.
	 returns the number of object read or -1 on error. */
	public int getParamListElements(int stmt, int param, int type, Object buffer, int offset, int width) throws MtSQLException;
	/* Retrieves a parameter list dimensions/size. */
	public int[] getParamDimensions(int stmt, int param) throws MtSQLException;
	
	
	/**
	 * This function is a way to executes an SQL query.
	 * Simultaneously executing several queries is strongly discouraged.
	 *
	 * @return	A stream of rows associated with the query being executed.
	 */
	
	public int openStream(int stmt) throws MtSQLException;
	
	/**
	 * Sets the size of the fetch buffer, in number of objects.
	 * This value should be adjusted depending upon the application,
	 * in order to increase throughput and decrease network latency.
	 *
	 * @param	stream 
	 * @param value
	 */
	public void setFetchObjectSize(int stream, int value) throws MtSQLException;
	
	
	
	/**
	 * Obtains the current row, forwards it by one position and moves if possible to
 the first object of the next row of the stream.
	 *
	 * @param	stream 
	 *
	 * @return	True if successful and if there are more objects to read.
	 */
	public boolean next(int stream) throws MtSQLException;
	
	
	
	/**
	 * Set the current row and have this next be that row.
	 *
	 * @param	stream 
	 * @param	row
	 */
	public void setCurrent(int stream, int row) throws MtSQLException;
	
	
	/**	Converts a native column type to a java type */
	public int getRowType(int stream, int column) throws MtSQLException;
	/**	Obtains the object value of the specific column from a stream row. */
	public Object getRowValue(int stream, int column) throws MtSQLException;
	/*  Obtains and constructs an MtSQLValue for the column in current row of the stream */
	public MtSQLValue getRowSQLValue(int stream, int column) throws MtSQLException;
	/**	Obtains the primitive boolean value of the specific column from a stream row. */
	public boolean getBooleanRowValue(int stream, int column) throws MtSQLException;
	/**	Obtains the primitive byte value of the specific column from a stream row. */
	public byte getByteRowValue(int stream, int column) throws MtSQLException;
	/**	Obtains the primitive char value of the specific column from a stream row. */
	public char getCharRowValue(int stream, int column) throws MtSQLException;
	/**	Obtains the primitive short value of the specific column from a stream row. */
	public short getShortRowValue(int stream, int column) throws MtSQLException;
	/**	Obtains a primitive integer of the specific column from a stream row. */
	public int getIntegerRowValue(int stream, int column) throws MtSQLException;
	/**	Obtains a primitive long of the specific column from a stream row. */
	public long getLongRowValue(int stream, int column) throws MtSQLException;
	/**	Obtains a primitive float of the specific column from a stream row. */
	public float getFloatRowValue(int stream, int column) throws MtSQLException;
	/**	Obtains the timestamp value of the specific column from a stream row. */
	public short[] getTimestampRowValue(int stream, int column) throws MtSQLException;
	/**	Obtains a primitive double of the specific column from a stream row. */
	public double getDoubleRowValue(int stream, int column) throws MtSQLException;
	/** Obtains the sublist elements of a list column, the type is the buffer type, returns the number of object read or -1 on error. */
	public int getRowListElements(int stream, int column, int type, Object buffer, int offset, int width) throws MtSQLException;
	
	
	/**
	 * Open a stream for iterating over all the rows of a selection.
	 *
	 * @param	selection a collection of rows
	 *
	 * @return	The pointer to the stream of rows if successful or an exception.
	 */
	public int selectionOpenStream(int selection) throws MtSQLException;
	
	
	/**	Obtains the number of rows in a query selection. */
	public int selectionGetNumObjs(int selection) throws MtSQLException ;
}
