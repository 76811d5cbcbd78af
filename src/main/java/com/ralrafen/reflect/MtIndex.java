package com.ralrafen.reflect;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;
import com.ralrafen.MtNative;
import com.ralrafen.MtObjectIterator;
import com.ralrafen.MtObjectLoader;

/**
 * Wrapper for a schema index object. Its schema class, attributes, relationships and name
 * dictionary are each registered once per JVM through MtDatabase.allocCID and then fetched per
 * database with getCachedObject.
 */
public class MtIndex extends MtObject {

	private static final long serialVersionUID = -1396956130360790837L;

	public static final int MAX_CRITERIA = 4;
	public static final int INDEX_KEY_MAX_LEN = 256;
	
	/**
	 * Scan directions passed as the direction argument of iterator and mtNameDictionaryIterator.
	 */
	public static final int REVERSE = -1;
	public static final int DIRECT = 1;
	
	/**
	 * Per-criterion ordering values. ASCEND has the same value as DIRECT, so these constants
	 * cannot be told apart from directions by value alone.
	 */
	public static final int DESCEND = 0;
	public static final int ASCEND = 1;
	
	/**
	 * Renders an ordering value by name, or as its decimal digits when it is neither ASCEND nor
	 * DESCEND. For example, 7 gives "7". Passing DIRECT (1) gives "MT_ASCEND" because the values
	 * coincide.
	 */
	public static String orderingToString(int order)
	{
		// Starting from an empty string makes the fallback branch produce only the digits of the
		// number.
		String str = "";
		
		if (order == ASCEND)
			str = "MT_ASCEND";
		else if (order == DESCEND)
			str = "MT_DESCEND";
		else
			str += order;
		
		return str;
	}

	/**
	 * @param database target database
	 * @param className index name
	 */
	public static MtIndex get(MtDatabase database, String className) {
		// This can yield null when no index has that name. Loader relies on this and turns null
		// into an exception.
		return (MtIndex) database.upcast(database.getContext().getIndex(className));
	}
	
	/**
	 * Creates new index.
	 * @param database target database
	 * @param name index name
	 */
	public MtIndex(MtDatabase database, String name)
	{
		// The new object is built from the MtIndex schema class cached for this database, so
		// getClass must already resolve for the database before any index is created.
		super(getClass(database));
		// The name is stored as the MtName attribute, which is the value lookupMtNameDictionary
		// searches on.
		setMtName(name);
	}
	
	/**
	 * @return index name in Dictionary database
	 */
	public final String getMtFullName() {
		return getContext().getSchemaObjectFullName(mtOid);
	}
	
	/**
	 * Returns the first object equal to the supplied key.
	 * @param key 
	 * @return object or null if the object with this key is not found
	 */
	public final MtObject lookup(Object key)
	{
		// A null class means no class restriction. It reaches the engine as class oid 0.
		return lookup(key, null);
	}
	
	/**
	 * Returns the first object that has the clazz and equal to the supplied key.
	 * @param clazz
	 * @param key
	 * @return object or null if the object with this key is not found
	 */
	public final MtObject lookup(Object key, MtClass clazz)
	{
		// A single key is wrapped as a one-element key array, so it supplies a value for the first
		// criterion only.
		return lookup(new Object[] {key}, clazz);
	}
	
	public final MtObject lookup(Object[] key)
	{
		// Class oid 0 is passed here, the same value the other overloads send when clazz is null.
		return (MtObject) getMtDatabase().upcast(getContext().getObjectFromIndex(key, mtOid, MtNative.OID_NULL));
	}
	
	public final MtObject lookup(Object[] key, MtClass clazz)
	{
		// A null clazz maps to oid 0, which is the unrestricted lookup that lookup(Object[])
		// performs.
		return (MtObject) getMtDatabase().upcast(getContext().getObjectFromIndex(key, mtOid, clazz == null ? MtNative.OID_NULL : clazz.mtOid));
	}
	
	/**
	 * Returns all the objects equal to the supplied key.
	 * @param key 
	 * @return object or null if the object with this key is not found
	 */
	public final MtObject[] lookupObjects(Object key)
	{
		// The cast to MtObject[] holds only because MtObject.class is passed as the result class.
		return (MtObject[]) lookupObjects(key, null, MtObject.class);
	}
	
	/**
	 * Returns all the objects equal to the supplied key.
	 * @param key 
	 * @param resultClass class of the result collection (MtObject by default)
	 * @return object or null if the object with this key is not found
	 */
	public final Object lookupObjects(Object key, Class<?> resultClass)
	{
		// With key typed as Object this resolves to the single-key overload, which wraps the key
		// in an array.
		return lookupObjects(key, null, resultClass);
	}

	/**
	 * Returns all the objects that have clazz and equal to the supplied key.
	 * @param key 
	 * @param clazz allows to fiter objects, should have this clazz
	 * @return object or null if the object with this key is not found
	 */
	public final MtObject[] lookupObjects(Object key, MtClass clazz)
	{
		return (MtObject[]) lookupObjects(new Object[] {key}, clazz, MtObject.class);
	}
	
	/**
	 * Returns all the objects that have clazz and equal to the supplied key.
	 * @param key 
	 * @param clazz allows to fiter objects, should have this clazz
	 * @param resultClass class of the result collection (MtObject by default)
	 * @return object or null if the object with this key is not found
	 */
	public final Object lookupObjects(Object key, MtClass clazz, Class<?> resultClass)
	{
		return lookupObjects(new Object[] {key}, clazz, resultClass);
	}
	
	/**
	 * Returns all the objects for the specified combination of criteria.
	 * @param key 
	 * @return object or null if the object with this key is not found
	 */
	public final MtObject[] lookupObjects(Object[] key)
	{
		// MtObject.class is a Class and not an MtClass, so this picks the resultClass overload.
		// The cast matches the result class passed.
		return (MtObject[]) lookupObjects(key,MtObject.class);
	}
	
	/**
	 * Returns all the objects for the specified combination of criteria.
	 * @param key 
	 * @param resultClass class of the result collection (MtObject by default)
	 * @return object or null if the object with this key is not found
	 */
	public final Object lookupObjects(Object[] key,Class<?> resultClass)
	{
		// upcasts builds the returned array with resultClass as its element type. Callers cast the
		// Object result to that array type.
		return getMtDatabase().upcasts(getContext().getObjectsFromIndex(key, mtOid, MtNative.OID_NULL),resultClass);
	}
	
	/**
	 * Returns all the objects that have clazz and equal to the supplied key.
	 * @param key 
	 * @param clazz allows to fiter objects, should have the clazz
	 * @return object or null if the object with this key is not found
	 */
	public final MtObject[] lookupObjects(Object[] key, MtClass clazz)
	{
		return (MtObject[]) lookupObjects(key, clazz,MtObject.class);
	}
	
	/**
	 * Returns all the objects that have clazz and equal to the supplied key.
	 * @param key 
	 * @param clazz allows to fiter objects, should have the clazz
	 * @param resultClass class of the result collection (MtObject by default)
	 * @return object or null if the object with this key is not found
	 */
	public final Object lookupObjects(Object[] key, MtClass clazz,Class<?> resultClass)
	{
		// A null clazz becomes class oid 0, the same value the unfiltered overload passes.
		return getMtDatabase().upcasts(getContext().getObjectsFromIndex(key, mtOid, clazz == null ? MtNative.OID_NULL : clazz.mtOid),resultClass);
	}
	
	/**
	 * A single key is used as both the first and the last key, so the scan covers exactly the
	 * entries equal to that key. It runs in DIRECT order with mode 0.
	 */
	public final <E extends MtObject> MtObjectIterator<E> iterator(Object key)
	{
		return iterator(key, key, null, MtIndex.DIRECT, 0,MtObject.class);
	}
	
	public final <E extends MtObject> MtObjectIterator<E> iterator(Object key,Class<?> resultClass)
	{
		return iterator(key, key, null, MtIndex.DIRECT, 0,resultClass);
	}
	
	
	/**
	 * Same single-key range as above, with the caller's class filter, direction and mode.
	 */
	public final <E extends MtObject> MtObjectIterator<E> iterator(Object key, MtClass clazz, int direction, int mode)
	{
		return iterator(key, key, clazz, direction, mode,MtObject.class);
	}
	
	public final <E extends MtObject> MtObjectIterator<E> iterator(Object key, MtClass clazz, int direction, int mode,Class<?> resultClass)
	{
		return iterator(key, key, clazz, direction, mode,resultClass);
	}
	
	public final <E extends MtObject> MtObjectIterator<E> iterator(Object firstKey, Object lastKey)
	{
		return iterator(firstKey, lastKey, null, MtIndex.DIRECT, 0,MtObject.class);
	}
	
	public final <E extends MtObject> MtObjectIterator<E> iterator(Object firstKey, Object lastKey,Class<?> resultClass)
	{
		return iterator(firstKey, lastKey, null, MtIndex.DIRECT, 0,resultClass);
	}
	
	/**
	 * Each bound is wrapped as a one-element array, so only the first criterion bounds the range.
	 */
	public final <E extends MtObject> MtObjectIterator<E> iterator(Object firstKey, Object lastKey, MtClass clazz, int direction, int mode)
	{
		return iterator(new Object[] {firstKey}, new Object[] {lastKey}, clazz, direction, mode,MtObject.class);
	}
	public final <E extends MtObject> MtObjectIterator<E> iterator(Object firstKey, Object lastKey, MtClass clazz, int direction, int mode,Class<?> resultClass)
	{
		return iterator(new Object[] {firstKey}, new Object[] {lastKey}, clazz, direction, mode,resultClass);
	}
	
	public final <E extends MtObject> MtObjectIterator<E> iterator(Object[] firstKey, Object[] lastKey)
	{
		return iterator(firstKey, lastKey, null, MtIndex.DIRECT, 0,MtObject.class);
	}
	
	public final <E extends MtObject> MtObjectIterator<E> iterator(Object[] firstKey, Object[] lastKey,Class<?> resultClass)
	{
		return iterator(firstKey, lastKey, null, MtIndex.DIRECT, 0,resultClass);
	}
	
	public final <E extends MtObject> MtObjectIterator<E> iterator(Object[] firstKey, Object[] lastKey, MtClass clazz, int direction, int mode)
	{
		return iterator(firstKey, lastKey, clazz, direction, mode,MtObject.class);
	}
	
	/**
	 * All iterator overloads end here. The index stream is opened at this point and handed to the
	 * returned iterator, and a null clazz becomes class oid 0.
	 */
	public final <E extends MtObject> MtObjectIterator<E> iterator(Object[] firstKey, Object[] lastKey, MtClass clazz, int direction, int mode,Class<?> resultClass)
	{
		return new MtObjectIterator<E>(getMtDatabase(),getContext().openIndexObjectsStream(mtOid, clazz == null ? MtNative.OID_NULL : clazz.mtOid, direction, firstKey, lastKey, mode),resultClass);
	}
	

	/**
	 * Returns the total quantity of the objects accessible by the index if you use the supplied key 
	 * @param key 
	 * @return number of objects
	 */
	public final long getObjectNumber(Object[] key) 
	{
		return getObjectNumber(key, null);
	}
	
	/**
	 * Returns the total quantity of the objects with clazz accessible by the index if you use the supplied key 
	 * @param key 
	 * @param clazz  
	 * @return number of objects
	 */
	public final long getObjectNumber(Object[] key, MtClass clazz) 
	{
		// A null clazz becomes class oid 0, so the count is not restricted by class.
		return getContext().getObjectNumberFromIndex(key, mtOid, (clazz == null ? MtNative.OID_NULL : clazz.mtOid));
	}
	
	/**
	 * Returns the total quantity of entries in index
	 * @return number of entries
	 */
	public final long getIndexEntriesNumber() 
	{
		// Counts every entry in the index, independent of any key.
		return getContext().getIndexEntriesNumber(mtOid);
	}
	
	/**
	 * Pre-loaded object of {@link MtClass} from {@link MtDatabase} database.
	 * @param database target database
	 * @return MtIndex class object
	 */
	public static MtClass getClass(MtDatabase database)
	{
		return (MtClass) database.getCachedObject(CID);
	}
	
	public MtIndex(MtDatabase database, int oid)
	{
		super(database, oid);
	}

	protected MtIndex(MtClass mtClass)
	{
		super(mtClass);
	}

	public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase database)
	{
		return getClass(database).instanceIterator(MtIndex.class);
	}

	public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase database, int mode)
	{
		return getClass(database).instanceIterator(mode, MtIndex.class);
	}

	public static long getInstanceNumber(MtDatabase database)
	{
		return getClass(database).getInstanceNumber();
	}

	public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(MtDatabase database)
	{
		return getClass(database).ownInstanceIterator(MtIndex.class);
	}

	public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(MtDatabase database, int mode)
	{
		return getClass(database).ownInstanceIterator(mode, MtIndex.class);
	}

	public static long getOwnInstanceNumber(MtDatabase database)
	{
		return getClass(database).getOwnInstanceNumber();
	}

	/**
	 * Static fields initialize in textual order. This line must stay above every loader that reads
	 * MtIndex.CID, or those loaders would capture the default 0.
	 */
	static private int CID = MtDatabase.allocCID(new MtClass.Loader("com.ralrafen.reflect.MtIndex"));

	
	/**
	 * Pre-loaded object of {@link MtAttribute} "MtName".
	 * @param database target database
	 * @return MtName attribute
	 */
	public static MtAttribute getMtNameAttribute(MtDatabase database)
	{
		return (MtAttribute) database.getCachedObject(mtNameCID);
	}
	
	/**
	 * Reads MtIndex.CID, so this line depends on CID having been initialized earlier in the file.
	 */
	private static int mtNameCID = MtDatabase.allocCID(new MtAttribute.Loader("MtName", MtIndex.CID));

	/**
	 * Returns a copy of the attribute value 
	 * @return copied value
	 */
	public final String getMtName()
	{
		return getString(getMtNameAttribute(getMtDatabase()));
	}

	/** 
	 * Sets value of the attribute MtName.
	 * @param value attribute value
	 */
	public final void setMtName(String value)
	{
		setString(getMtNameAttribute(getMtDatabase()), value);

	}

	/**
	 * Resets the current attribute value to its default value. The default value is undefined.
	 */
	public final void removeMtName()
	{
		removeValue(getMtNameAttribute(getMtDatabase()));
	}

	/**
	 * Checks whether attribute has undefined default value or not. 
	 *   
	 * @return attribute's default value status (true = undefined, false = defined) 
	 */
	public final boolean isMtNameDefaultValue()
	{
		return isDefaultValue(getMtNameAttribute(getMtDatabase()));
	}
	
	
	/**
	 * Pre-loaded object of {@link MtEntryPointDictionary} "MtNameDictionary".
	 * @param database target database
	 * @return MtNameDictionary entry point dictionary
	 */
	public static MtEntryPointDictionary getMtNameDictionaryDictionary(MtDatabase database)
	{
		return (MtEntryPointDictionary) database.getCachedObject(mtNameDictionaryDictionaryCID);
	}
	
	private static int mtNameDictionaryDictionaryCID = MtDatabase.allocCID(new MtEntryPointDictionary.Loader("MtNameDictionary"));

	
	

	/**
	 * <p><b>Semantic of search:</b> The operation searches for the object of class <code>MtIndex</code> which satisfies the following condition:</p>
	 * <pre>
	 * <code><b>(attribute</b> MtIndex.mtName <b>in</b> dictionary object MtNameDictionary <b>has value</b> name 
	 *       <b> and select</b> MtIndex <b>if not null);</b></code>
	 * </pre>
	 * 
	 * @param database Target database
	 * @param name Key attribute MtName's value
	 * @return found MtIndex instance or null.
	 */
	public static MtIndex lookupMtNameDictionary(MtDatabase database, String name)
	{
		// Restricting the dictionary lookup to the MtIndex schema class keeps other objects
		// registered under the same name out of the result.
		return (MtIndex) getMtNameDictionaryDictionary(database).lookup(name, getClass(database));
	}
	

	/**
	 * <p><b>Semantic of search:</b> Search for MtIndex objects in the dictionary object satisfying the following conditions:</p> 
	 * <pre><code><b>(attribute</b> MtIndex.mtName <b>in</b> dictionary object MtNameDictionary <b>has value</b> name 
	 *       <b> and select</b> MtIndex <b>if not null);</b></code></pre>
	 * 
	 * @param database Target database
	 * @param name Key attribute MtName value
	 * @return found MtIndex instances iterator
	 */
	public static <E extends MtObject> MtObjectIterator<E> mtNameDictionaryIterator(MtDatabase database, String name)
	{		return getMtNameDictionaryDictionary(database).iterator(name, getClass(database),MtIndex.class);}

	/**
	 * <p><b>Semantic of search:</b> Similar to {@link #mtNameDictionaryIterator(MtDatabase, String)}, but the additional class
	 * and scan order parameters make it possible to use the function as a conventional database iterator function.</p> 
	 * 
	 * @param database ({@link MtDatabase} Target database
	 * @param name Value of the branching key attribute MtIndex.MtName
	 * @param branchClass Iteration branch class <code><b>with</b> MtClass branchClass </code>
	 * @param direction  Scan order
	 * @return found MtIndex instances iterator
	 */
	public static <E extends MtObject> MtObjectIterator<E> mtNameDictionaryIterator(MtDatabase database, String name, MtClass branchClass, int direction)
	{
		// Unlike the overload above, this one lets the caller choose the branch class and the scan
		// direction.
		return getMtNameDictionaryDictionary(database).iterator(name, branchClass, direction, MtIndex.class);
	}
	
	/**
	 * Pre-loaded object of {@link MtAttribute} "MtUniqueKey".
	 * @param database target database
	 * @return MtUniqueKey attribute
	 */
	public static MtAttribute getMtUniqueKeyAttribute(MtDatabase database)
	{
		return (MtAttribute) database.getCachedObject(mtUniqueKeyCID);
	}
	
	private static int mtUniqueKeyCID = MtDatabase.allocCID(new MtAttribute.Loader("MtUniqueKey", MtIndex.CID));

	/**
	 * Returns a copy of the attribute value 
	 * @return copied value
	 */
	public final boolean getMtUniqueKey()
	{
		return getBoolean(getMtUniqueKeyAttribute(getMtDatabase()));
	}

	/** 
	 * Sets value of the attribute MtUniqueKey.
	 * @param value attribute value
	 */
	public final void setMtUniqueKey(boolean value)
	{
		setBoolean(getMtUniqueKeyAttribute(getMtDatabase()), value);

	}

	/**
	 * Resets the current attribute value to its default value. The default value is undefined.
	 */
	public final void removeMtUniqueKey()
	{
		removeValue(getMtUniqueKeyAttribute(getMtDatabase()));
	}

	/**
	 * Checks whether attribute has undefined default value or not. 
	 *   
	 * @return attribute's default value status (true = undefined, false = defined) 
	 */
	public final boolean isMtUniqueKeyDefaultValue()
	{
		return isDefaultValue(getMtUniqueKeyAttribute(getMtDatabase()));
	}
	
	
	/**
	 * Pre-loaded object of {@link MtAttribute} "MtCriteriaOrder".
	 * @param database target database
	 * @return MtCriteriaOrder attribute
	 */
	public static MtAttribute getMtCriteriaOrderAttribute(MtDatabase database)
	{
		return (MtAttribute) database.getCachedObject(mtCriteriaOrderCID);
	}
	
	private static int mtCriteriaOrderCID = MtDatabase.allocCID(new MtAttribute.Loader("MtCriteriaOrder", MtIndex.CID));

	
	

	/**
	 * Returns a copy of the attribute value 
	 * @return copied value
	 */
	public final int[] getMtCriteriaOrder()
	{
		return getIntegers(getMtCriteriaOrderAttribute(getMtDatabase()));
	}

	/** 
	 * Sets value of the attribute MtCriteriaOrder.
	 * @param values attribute value
	 */
	public final void setMtCriteriaOrder(int values[])
	{
		setIntegers(getMtCriteriaOrderAttribute(getMtDatabase()), values);

	}

	/**
	 * Resets the current attribute value to its default value. The default value is undefined.
	 */
	public final void removeMtCriteriaOrder()
	{
		removeValue(getMtCriteriaOrderAttribute(getMtDatabase()));
	}

	/**
	 * Checks whether attribute has undefined default value or not. 
	 *   
	 * @return attribute's default value status (true = undefined, false = defined) 
	 */
	public final boolean isMtCriteriaOrderDefaultValue()
	{
		return isDefaultValue(getMtCriteriaOrderAttribute(getMtDatabase()));
	}
	
	public final long getMtCriteriaOrderSize()
	{
		return getListSize(getMtCriteriaOrderAttribute(getMtDatabase()));
	}
	
	/**
	 * The public argument order is (from, count). The underlying call takes count before the start
	 * position.
	 */
	public final int getMtCriteriaOrderElements(int[] data, long from, int count)
	{
		// Do not reorder these arguments to match the signature. An int passed where the long
		// position is expected would still compile and silently read the wrong elements.
		return getIntegersElements(getMtCriteriaOrderAttribute(getMtDatabase()), data, count, from);
	}
	
	public final void setMtCriteriaOrderElements(int[] data, long at, int count, boolean isInsert)
	{
		// The order is swapped in the same way as in getMtCriteriaOrderElements: count first, then
		// the position.
		setIntegersElements(getMtCriteriaOrderAttribute(getMtDatabase()), data, count, at, isInsert);
	}
	
	/**
	 * Pre-loaded object of {@link MtRelationship} "MtClasses".
	 * @param database target database
	 * @return MtClasses relationship
	 */
	public static MtRelationship getMtClassesRelationship(MtDatabase database)
	{
		return (MtRelationship) database.getCachedObject(mtClassesCID);
	}
	
	private static int mtClassesCID = MtDatabase.allocCID(new MtRelationship.Loader("MtClasses", MtIndex.CID));

	

	/**
	 * Returns an array of objects which are connected by the relationship  
	 * @return array of MtClass objects
	 */
	public final MtClass[] getMtClasses() {
		// The cast to MtClass[] holds because MtClass.class is passed as the element type.
		return (MtClass[]) getSuccessors(getMtClassesRelationship(getMtDatabase()),MtClass.class);
	}
	
	/**
	 * Returns the number of objects which are connected by the relationship 
	 * @return number of objects
	 */
	public final int getMtClassesSize() {
		return getSuccessorSize(getMtClassesRelationship(getMtDatabase()));
	}

	/**
	 * Returns iterator for objects which are connected by relationship 
	 * @return iterator object 
	 */
	public final <E extends MtObject> MtObjectIterator<E> mtClassesIterator() {
		return successorIterator(getMtClassesRelationship(getMtDatabase()),MtClass.class);
	}


	/**
	 * Connects the objects passed as parameters by the relationship. 
	 * Previously connected objects will be disconnected.
	 * @param values array of connected objects 
	 */
	public final void setMtClasses(MtClass[] values) {
		setSuccessors(getMtClassesRelationship(getMtDatabase()), values);
	}

	/**
	 * On insertion, the object passed as a parameter is performed by connection to the beginning of the relationship list.
	 * @param value inserted object 
	 */
	public final void prependMtClasses(MtClass value) {
		prependSuccessor(getMtClassesRelationship(getMtDatabase()), value);
	}

	/**
	 * On insertion, the object passed as a parameter is performed by connection to the end of the relationship list.
	 * @param value inserted object 
	 */
	public final void appendMtClasses(MtClass value) {
		appendSuccessor(getMtClassesRelationship(getMtDatabase()), value);
	}


	/**
	 * On insertion, the objects passed in the parameter array is performed by connection to the end of the relationship list.
	 * @param values array which contains connected objects
	 */
	public final void appendMtClasses(MtClass[] values) {
		addSuccessors(getMtClassesRelationship(getMtDatabase()), values);
	}


	/**
	 * Removes objects contained in the array from the connection.
	 * @param values array of removed objects
	 * */
	public void removeMtClasses(MtClass[] values) {
		removeSuccessors(getMtClassesRelationship(getMtDatabase()), values);
	}

	
	/**
	 * Removes object from the connection.
	 * @param value removed object
	 */
	public void removeMtClasses(MtClass value) {
		removeSuccessor(getMtClassesRelationship(getMtDatabase()), value);
	}


	/**
	 * Removes all objects from the connection.
	 */
	public final void clearMtClasses() {
		clearSuccessors(getMtClassesRelationship(getMtDatabase()));
	}	

	/**
	 * Pre-loaded object of {@link MtRelationship} "MtCriteria".
	 * @param database target database
	 * @return MtCriteria relationship
	 */
	public static MtRelationship getMtCriteriaRelationship(MtDatabase database)
	{
		return (MtRelationship) database.getCachedObject(mtCriteriaCID);
	}
	
	private static int mtCriteriaCID = MtDatabase.allocCID(new MtRelationship.Loader("MtCriteria", MtIndex.CID));

	

	/**
	 * Returns an array of objects which are connected by the relationship  
	 * @return array of MtAttribute objects
	 */
	public final MtAttribute[] getMtCriteria() {
		// The cast to MtAttribute[] holds because MtAttribute.class is passed as the element type.
		return (MtAttribute[]) getSuccessors(getMtCriteriaRelationship(getMtDatabase()),MtAttribute.class);
	}
	
	/**
	 * Returns the number of objects which are connected by the relationship 
	 * @return number of objects
	 */
	public final int getMtCriteriaSize() {
		return getSuccessorSize(getMtCriteriaRelationship(getMtDatabase()));
	}

	/**
	 * Returns iterator for objects which are connected by relationship 
	 * @return iterator object 
	 */
	public final <E extends MtObject> MtObjectIterator<E> mtCriteriaIterator() {
		return successorIterator(getMtCriteriaRelationship(getMtDatabase()),MtAttribute.class);
	}


	/**
	 * Connects the objects passed as parameters by the relationship. 
	 * Previously connected objects will be disconnected.
	 * @param values array of connected objects 
	 */
	public final void setMtCriteria(MtAttribute[] values) {
		setSuccessors(getMtCriteriaRelationship(getMtDatabase()), values);
	}

	/**
	 * On insertion, the object passed as a parameter is performed by connection to the beginning of the relationship list.
	 * @param value inserted object 
	 */
	public final void prependMtCriteria(MtAttribute value) {
		prependSuccessor(getMtCriteriaRelationship(getMtDatabase()), value);
	}

	/**
	 * On insertion, the object passed as a parameter is performed by connection to the end of the relationship list.
	 * @param value inserted object 
	 */
	public final void appendMtCriteria(MtAttribute value) {
		appendSuccessor(getMtCriteriaRelationship(getMtDatabase()), value);
	}


	/**
	 * On insertion, the objects passed in the parameter array is performed by connection to the end of the relationship list.
	 * @param values array which contains connected objects
	 */
	public final void appendMtCriteria(MtAttribute[] values) {
		addSuccessors(getMtCriteriaRelationship(getMtDatabase()), values);
	}


	/**
	 * Removes objects contained in the array from the connection.
	 * @param values array of removed objects
	 * */
	public void removeMtCriteria(MtAttribute[] values) {
		removeSuccessors(getMtCriteriaRelationship(getMtDatabase()), values);
	}

	
	/**
	 * Removes object from the connection.
	 * @param value removed object
	 */
	public void removeMtCriteria(MtAttribute value) {
		removeSuccessor(getMtCriteriaRelationship(getMtDatabase()), value);
	}


	/**
	 * Removes all objects from the connection.
	 */
	public final void clearMtCriteria() {
		clearSuccessors(getMtCriteriaRelationship(getMtDatabase()));
	}	

	/**
	 * Pre-loaded object of {@link MtRelationship} "MtNamespaceIndexOf".
	 * @param database target database
	 * @return MtNamespaceIndexOf relationship
	 */
	public static MtRelationship getMtNamespaceIndexOfRelationship(MtDatabase database)
	{
		return (MtRelationship) database.getCachedObject(mtNamespaceIndexOfCID);
	}
	
	private static int mtNamespaceIndexOfCID = MtDatabase.allocCID(new MtRelationship.Loader("MtNamespaceIndexOf", MtIndex.CID));

	

	/**
	 * Returns an object which is connected by the relationship or <code>null</code> 
	 * @return MtNamespace or null
	 */
	public final MtNamespace getMtNamespaceIndexOf() {
		return (MtNamespace) getSuccessor(getMtNamespaceIndexOfRelationship(getMtDatabase()));
	}
	

	/**
	 * Connects the object passed as parameter by the relationship if it was not connected before. 
	 * @param value MtNamespace object 
	 */
	public final void setMtNamespaceIndexOf(MtNamespace value) {
		setSuccessor(getMtNamespaceIndexOfRelationship(getMtDatabase()), value);
	}


	/**
	 * Removes object from the connection.
	 */
	public final void clearMtNamespaceIndexOf() {
		// Clearing uses the list form, which removes the single namespace link that
		// getMtNamespaceIndexOf returns.
		clearSuccessors(getMtNamespaceIndexOfRelationship(getMtDatabase()));
	}
	
	/**
	 * Resolves an index by name when a CID entry is first loaded for a database. The name is
	 * passed through mapClass before the lookup.
	 */
	public static class Loader implements MtObjectLoader
	{
		private final String name;
		
		public Loader(String name)
		{
			this.name = name;
		}
		
		@Override
		public final Object load(MtDatabase database)
		{
			String loadName = database.mapClass(name);
			MtIndex result = MtIndex.get(database, loadName);
			
			// A missing index is reported as an MtException instead of a null, so cached entries
			// are never null.
			if (result == null)
			{
				throw new MtException(MtException.NOSUCHINDEX, "Index '" + loadName + "' not found in database " + database);
			}
			
			return result;
		}
	}
}
