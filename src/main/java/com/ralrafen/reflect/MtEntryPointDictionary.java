/*
 * Wraps a stored entry-point dictionary, which maps string keys to database objects. Its
 * attributes and relationships are read and written through descriptors that each call fetches
 * from the database cache, using cache IDs that static fields allocate when the class loads.
 * Lookup, iteration, locking and counting by key all pass the key to the database context,
 * together with this object's oid and an optional class oid, and use OID_NULL when no class is
 * given. Static helpers reach the class descriptor, its instances and the dictionary that indexes
 * dictionaries by name. The nested Loader resolves a dictionary by name and throws if the database
 * has none.
 */
package com.ralrafen.reflect;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;
import com.ralrafen.MtNative;
import com.ralrafen.MtObjectIterator;
import com.ralrafen.MtObjectLoader;

public class MtEntryPointDictionary extends MtObject {
	private static final long serialVersionUID = 1800103458782470128L;

	public static final String NAME_DICTIONARY = "MtNameDictionary";

	/**
	 * Asks the context for the named dictionary's oid and upcasts it to its Java wrapper;
	 * Loader.load below treats a null result as not found.
	 */
	public static MtEntryPointDictionary get(MtDatabase db, String name) {
		return (MtEntryPointDictionary) db.upcast(db.getContext().getEntryPointDictionary(name));
	}
	/**
	 * Creates a new stored instance, so the class descriptor must already be in the database cache
	 * under CID; the other attributes keep their default values.
	 */
	public MtEntryPointDictionary(MtDatabase db, String mtName) {
		super(getClass(db));
		setMtName(mtName);
	}

	public MtEntryPointDictionary(MtDatabase db, String mtName, boolean mtUniqueKey, boolean mtCaseSensitive,
			String mtMakeEntryFunction) {
		super(getClass(db));

		setMtName(mtName);
		setMtUniqueKey(mtUniqueKey);
		setMtCaseSensitive(mtCaseSensitive);
		setMtMakeEntryFunction(mtMakeEntryFunction);
	}

	/**
	 * Static initializers run in textual order, so CID must stay above the attribute and
	 * relationship loaders: they take its int value when they are built, and would get 0 if it
	 * were declared later.
	 */
	private static int CID = MtDatabase.allocCID(new MtClass.Loader(
			"com.ralrafen.reflect.MtEntryPointDictionary"));

	private static int mtNameCID = MtDatabase.allocCID(new MtAttribute.Loader(
			"MtName", MtEntryPointDictionary.CID));

	/**
	 * Uses the nested Loader, so filling this cache slot throws unless the database holds a
	 * dictionary under the mapped name.
	 */
	private static int mtNameDictionaryDictionaryCID = MtDatabase
			.allocCID(new Loader("MtNameDictionary"));

	private static int mtUniqueKeyCID = MtDatabase
			.allocCID(new MtAttribute.Loader("MtUniqueKey",
					MtEntryPointDictionary.CID));

	private static int mtCaseSensitiveCID = MtDatabase
			.allocCID(new MtAttribute.Loader("MtCaseSensitive",
					MtEntryPointDictionary.CID));

	private static int mtMakeEntryFunctionCID = MtDatabase
			.allocCID(new MtAttribute.Loader("MtMakeEntryFunction",
					MtEntryPointDictionary.CID));

	private static int mtEntryPointOfCID = MtDatabase
			.allocCID(new MtRelationship.Loader("MtEntryPointOf",
					MtEntryPointDictionary.CID));

	private static int mtNamespaceDictionaryOfCID = MtDatabase
			.allocCID(new MtRelationship.Loader("MtNamespaceDictionaryOf",
					MtEntryPointDictionary.CID));

	public final String getMtFullName() {
		return getContext().getSchemaObjectFullName(this.mtOid);
	}

	public final MtObject lookup(String key) {
		return lookup(key, null);
	}

	/**
	 * A null nestedClass becomes OID_NULL, meaning no class restriction; the raw result is upcast
	 * to its Java wrapper.
	 */
	public final MtObject lookup(String key, MtClass nestedClass) {
		return (MtObject) getMtDatabase().upcast(
				getContext().getObjectFromEntryPoint(key, this.mtOid, (nestedClass == null ? MtNative.OID_NULL : nestedClass.mtOid)));
	}

	public final <E extends MtObject> MtObjectIterator<E> iterator(String key) {
		return iterator(key, null, 0, MtObject.class);
	}

	public final <E extends MtObject> MtObjectIterator<E> iterator(String key, Class<?> expectedClass) {
		return iterator(key, null, 0, expectedClass);
	}

	public final <E extends MtObject> MtObjectIterator<E> iterator(String key, MtClass nestedClass) {
		return iterator(key, nestedClass, 0, MtObject.class);
	}

	public final <E extends MtObject> MtObjectIterator<E> iterator(String key, MtClass nestedClass, Class<?> expectedClass) {
		return iterator(key, nestedClass, 0, expectedClass);
	}

	public final <E extends MtObject> MtObjectIterator<E> iterator(String key, int lockMode) {
		return iterator(key, null, lockMode, MtObject.class);
	}

	public final <E extends MtObject> MtObjectIterator<E> iterator(String key, int lockMode, Class<?> expectedClass) {
		return iterator(key, null, lockMode, expectedClass);
	}

	public final <E extends MtObject> MtObjectIterator<E> iterator(String key, MtClass nestedClass, int lockMode) {
		return iterator(key, nestedClass, lockMode, MtObject.class);
	}

	/**
	 * Every iterator overload ends here, defaulting to no nested class, lock mode 0 and
	 * MtObject.class as the expected type; the context stream is opened now, not on first use.
	 */
	public final <E extends MtObject> MtObjectIterator<E> iterator(String key, MtClass nestedClass, int lockMode,
			Class<?> expectedClass) {
		return new MtObjectIterator<E>(getMtDatabase(), getContext().openEntryPointStream(key,
				this.mtOid, (nestedClass == null ? MtNative.OID_NULL : nestedClass.mtOid), lockMode), expectedClass);
	}

	public final void lockObjects(int lockMode, String key) {
		getContext().lockObjectsFromEntryPoint(lockMode, key, this.mtOid, MtNative.OID_NULL);
	}

	/**
	 * Reads nestedClass.mtOid directly, so nestedClass must be non-null; use the two-argument
	 * overload for no class filter.
	 */
	public final void lockObjects(int lockMode, String key, MtClass nestedClass) {
		getContext().lockObjectsFromEntryPoint(lockMode, key, this.mtOid, nestedClass.mtOid);
	}

	public final long getObjectNumber(String key) {
		return getObjectNumber(key, null);
	}

	/**
	 * Counts the objects stored under key with the same null-to-OID_NULL rule as lookup, without
	 * loading them.
	 */
	public final long getObjectNumber(String key, MtClass nestedClass) {
		return getContext().getObjectNumberFromEntryPoint(key, this.mtOid, (nestedClass == null ? MtNative.OID_NULL : nestedClass.mtOid));
	}

	/**
	 * Reads the cache slot filled by the CID loader; every instance-level and static helper in
	 * this class depends on it.
	 */
	public static MtClass getClass(MtDatabase db) {
		return (MtClass) db.getCachedObject(CID);
	}

	/**
	 * Wraps an object that already exists in the database under oid, instead of creating one.
	 */
	public MtEntryPointDictionary(MtDatabase db, int oid) {
		super(db, oid);
	}

	/**
	 * Lets subclasses create a new instance of their own class descriptor rather than this one.
	 */
	protected MtEntryPointDictionary(MtClass mtClass) {
		super(mtClass);
	}

	/**
	 * Delegates to the class descriptor and passes this Java class as the type the iterator
	 * expects.
	 */
	public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase db) {
		return getClass(db).instanceIterator(MtEntryPointDictionary.class);
	}

	public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase db, int mode) {
		return getClass(db).instanceIterator(mode, MtEntryPointDictionary.class);
	}

	public static long getInstanceNumber(MtDatabase db) {
		return getClass(db).getInstanceNumber();
	}

	public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(MtDatabase db) {
		return getClass(db).ownInstanceIterator(MtEntryPointDictionary.class);
	}

	public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(MtDatabase db, int mode) {
		return getClass(db).ownInstanceIterator(mode, MtEntryPointDictionary.class);
	}

	public static long getOwnInstanceNumber(MtDatabase db) {
		return getClass(db).getOwnInstanceNumber();
	}

  public static MtAttribute getMtNameAttribute(MtDatabase db) {
		  return (MtAttribute) db.getCachedObject(mtNameCID);
	}

  /**
   * Each accessor fetches the attribute descriptor from the cache on every call; no descriptor is
   * held in an instance field.
   */
  public final String getMtName() {
    return getString(getMtNameAttribute(getMtDatabase()));
  }

  public final void setMtName(String mtName) {
    setString(getMtNameAttribute(getMtDatabase()), mtName);
  }

  public final void removeMtName() {
    removeValue(getMtNameAttribute(getMtDatabase()));
  }

  public final boolean isMtNameDefaultValue() {
		return isDefaultValue(getMtNameAttribute(getMtDatabase()));
	}

	/**
	 * Returns the dictionary cached under mtNameDictionaryDictionaryCID, whose keys are dictionary
	 * names.
	 */
	public static MtEntryPointDictionary getMtNameDictionaryDictionary(MtDatabase db) {
		return (MtEntryPointDictionary) db.getCachedObject(mtNameDictionaryDictionaryCID);
	}

	/**
	 * Restricts the lookup to this class; for example, key "X" becomes
	 * getObjectFromEntryPoint("X", name dictionary oid, class oid) and the result is cast to a
	 * dictionary.
	 */
	public static MtEntryPointDictionary lookupMtNameDictionary(MtDatabase db, String key) {
		return (MtEntryPointDictionary) getMtNameDictionaryDictionary(db).lookup(key, getClass(db));
	}

	public static <E extends MtObject> MtObjectIterator<E> mtNameDictionaryIterator(MtDatabase db, String key) {
		return getMtNameDictionaryDictionary(db).iterator(key, getClass(db), MtEntryPointDictionary.class);
	}

	/**
	 * The caller's nestedClass replaces the default class filter, while the expected Java type
	 * stays MtEntryPointDictionary.
	 */
	public static <E extends MtObject> MtObjectIterator<E> mtNameDictionaryIterator(MtDatabase db, String key,
			MtClass nestedClass, int lockMode) {
		return getMtNameDictionaryDictionary(db).iterator(key, nestedClass, lockMode,
				MtEntryPointDictionary.class);
	}

  public static MtAttribute getMtUniqueKeyAttribute(MtDatabase db) {
		  return (MtAttribute) db.getCachedObject(mtUniqueKeyCID);
	}

  /**
   * Reads the stored flag; whether it or the value set by removeMtUniqueKey applies is decided by
   * getBoolean and the stored default.
   */
  public final boolean getMtUniqueKey() {
    return getBoolean(getMtUniqueKeyAttribute(getMtDatabase()));
  }

  public final void setMtUniqueKey(boolean mtUniqueKey) {
    setBoolean(getMtUniqueKeyAttribute(getMtDatabase()), mtUniqueKey);
  }

  public final void removeMtUniqueKey() {
    removeValue(getMtUniqueKeyAttribute(getMtDatabase()));
  }

  public final boolean isMtUniqueKeyDefaultValue() {
		return isDefaultValue(getMtUniqueKeyAttribute(getMtDatabase()));
	}

  public static MtAttribute getMtCaseSensitiveAttribute(MtDatabase db) {
		  return (MtAttribute) db.getCachedObject(mtCaseSensitiveCID);
	}

  /**
   * Same storage pattern as the unique-key flag, through its own descriptor slot.
   */
  public final boolean getMtCaseSensitive() {
    return getBoolean(getMtCaseSensitiveAttribute(getMtDatabase()));
  }

  public final void setMtCaseSensitive(boolean mtCaseSensitive) {
    setBoolean(getMtCaseSensitiveAttribute(getMtDatabase()), mtCaseSensitive);
  }

  public final void removeMtCaseSensitive() {
    removeValue(getMtCaseSensitiveAttribute(getMtDatabase()));
  }

  public final boolean isMtCaseSensitiveDefaultValue() {
		return isDefaultValue(getMtCaseSensitiveAttribute(getMtDatabase()));
	}

  public static MtAttribute getMtMakeEntryFunctionAttribute(MtDatabase db) {
		  return (MtAttribute) db.getCachedObject(mtMakeEntryFunctionCID);
	}

  /**
   * Stored as a plain string; nothing in this class calls or checks the function it names.
   */
  public final String getMtMakeEntryFunction() {
    return getString(getMtMakeEntryFunctionAttribute(getMtDatabase()));
  }

  public final void setMtMakeEntryFunction(String mtMakeEntryFunction) {
    setString(getMtMakeEntryFunctionAttribute(getMtDatabase()), mtMakeEntryFunction);
  }

  public final void removeMtMakeEntryFunction() {
    removeValue(getMtMakeEntryFunctionAttribute(getMtDatabase()));
  }

  public final boolean isMtMakeEntryFunctionDefaultValue() {
		return isDefaultValue(getMtMakeEntryFunctionAttribute(getMtDatabase()));
	}

  public static MtRelationship getMtEntryPointOfRelationship(MtDatabase db) {
		  return (MtRelationship) db.getCachedObject(mtEntryPointOfCID);
	}

  /**
   * Treats the relationship as single-valued and casts its successor to MtAttribute.
   */
  public final MtAttribute getMtEntryPointOf() {
    return (MtAttribute) getSuccessor(getMtEntryPointOfRelationship(getMtDatabase()));
  }

  public final void setMtEntryPointOf(MtAttribute mtEntryPointOf) {
    setSuccessor(getMtEntryPointOfRelationship(getMtDatabase()), mtEntryPointOf);
  }

  /**
   * Removes every successor of this relationship, not only one.
   */
  public final void clearMtEntryPointOf() {
    clearSuccessors(getMtEntryPointOfRelationship(getMtDatabase()));
  }

  public static MtRelationship getMtNamespaceDictionaryOfRelationship(MtDatabase db) {
		  return (MtRelationship) db.getCachedObject(mtNamespaceDictionaryOfCID);
	}

  /**
   * Casts the single successor of this relationship to MtNamespace.
   */
  public final MtNamespace getMtNamespaceDictionaryOf() {
    return (MtNamespace) getSuccessor(getMtNamespaceDictionaryOfRelationship(getMtDatabase()));
  }

  public final void setMtNamespaceDictionaryOf(MtNamespace mtNamespaceDictionaryOf) {
    setSuccessor(getMtNamespaceDictionaryOfRelationship(getMtDatabase()), mtNamespaceDictionaryOf);
  }

  public final void clearMtNamespaceDictionaryOf() {
    clearSuccessors(getMtNamespaceDictionaryOfRelationship(getMtDatabase()));
  }

	/**
	 * Cache loader that resolves a dictionary by name when its cache slot is filled.
	 */
	public static class Loader implements MtObjectLoader {
		private final String name;

		public Loader(String name) {
			this.name = name;
		}

		@Override
		public final Object load(MtDatabase db) {
			// The name is mapped through the database before lookup, so the lookup and any error
			// message both use the mapped name.
			String mappedName = db.mapClass(name);
			MtEntryPointDictionary e = get(db, mappedName);
			// A missing dictionary raises NOSUCHEPDICT instead of storing null in the cache.
			if (e == null)
				throw new MtException(MtException.NOSUCHEPDICT, "EntryPointDictionary '" + mappedName
						+ "' not found in database " + db);
			return e;
		}
	}


}
