/*
 * Gives Java access to the database objects of the MtMetaClass class. A static CID, allocated when
 * the class initializes, keys a loader that resolves the class by name. getClass reads the MtClass
 * object cached under that CID, and each static helper hands instance iteration or counting to
 * that MtClass object.
 */
package com.ralrafen.reflect;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtObjectIterator;

public class MtMetaClass extends MtObject {

	private static final long serialVersionUID = 1963330460734525592L;

	/**
	 * Pre-loaded object of {@link MtClass} from {@link MtDatabase} database.
	 * @param database target database
	 * @return MtMetaClass class object
	 */
	public static MtClass getClass(MtDatabase database)
	{
		// The cast holds because the loader registered under CID is an MtClass.Loader.
		return (MtClass) database.getCachedObject(CID);
	}
	
	public MtMetaClass(MtDatabase database, int oid)
	{
		super(database, oid);
	}

	protected MtMetaClass(MtClass mtClass)
	{
		super(mtClass);
	}

	public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase database)
	{
		// MtMetaClass.class is the Java class handed to the iterator for the objects it returns.
		return getClass(database).instanceIterator(MtMetaClass.class);
	}

	public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase database, int mode)
	{
		return getClass(database).instanceIterator(mode, MtMetaClass.class);
	}

	public static long getInstanceNumber(MtDatabase database)
	{
		return getClass(database).getInstanceNumber();
	}

	public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(MtDatabase database)
	{
		return getClass(database).ownInstanceIterator(MtMetaClass.class);
	}

	public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(MtDatabase database, int mode)
	{
		return getClass(database).ownInstanceIterator(mode, MtMetaClass.class);
	}

	public static long getOwnInstanceNumber(MtDatabase database)
	{
		return getClass(database).getOwnInstanceNumber();
	}

	/**
	 * getClass depends on this CID.
	 */
	static private int CID = MtDatabase.allocCID(new MtClass.Loader("com.ralrafen.reflect.MtMetaClass"));
}
