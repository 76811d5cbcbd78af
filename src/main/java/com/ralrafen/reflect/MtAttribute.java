package com.ralrafen.reflect;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;
import com.ralrafen.MtObjectIterator;
import com.ralrafen.MtObjectLoader;

/**
 * Schema object describing an attribute.
 */
public class MtAttribute extends MtObject {
    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 3630566083163401663L;
    /*
     *   Static string values
     */
    public static final String NAME = "MtName";
    /**
     * These strings match the schema names the loaders below look up, such as "MtName".
     */
    public static final String DEFAULT_VALUE = "MtDefaultValue";
    public static final String NULLABLE = "MtNullable";
    public static final String PRECISION_SCALE = "MtPrecisionScale";
    public static final String ENUMERATION = "MtEnumeration";
    public static final String MAX_SIZE = "MtMaxSize";
    public static final String MAX_ELEMENTS = "MtMaxElements";
    public static final String CARDINALITY = "MtCardinality";
    public static final String PRESERVE_ORDER = "MtPreserveOrder";
    public static final String BASIC_TYPE = "MtBasicType";
    public static final String CHARACTER_ENCODING = "MtCharacterEncoding";
    public static final String CRITERIA_ORDER = "MtCriteriaOrder";
    public static final String UNIQUE_KEY = "MtUniqueKey";
    public static final String CASE_SENSITIVE = "MtCaseSensitive";
    public static final String MAKE_ENTRY_FUNCTION = "MtMakeEntryFunction";
    public static final String SOURCE = "MtSource";
    public static final String SIGNATURE = "MtSignature";
    public static final String STATIC = "MtStatic";
    public static final String AUTOMATIC = "MtAutomatic";
    public static final String SHARABLE = "MtSharable";

    /**
     * CID must be allocated before the fields below, because their loaders capture its value when
     * the class initializes. Moving this line lower would hand them 0.
     */
    private static int CID = MtDatabase.allocCID(new MtClass.Loader("com.ralrafen.reflect.MtAttribute"));
    private static int mtNameCID = MtDatabase.allocCID(new Loader("MtName", CID));
    /**
     * The name dictionary is looked up by name alone, not scoped to a class.
     */
    private static int mtNameDictionaryDictionaryCID = MtDatabase.allocCID(new MtEntryPointDictionary.Loader("MtNameDictionary"));
    private static int mtDefaultValueCID = MtDatabase.allocCID(new Loader("MtDefaultValue", CID));
    private static int mtNullableCID = MtDatabase.allocCID(new Loader("MtNullable", CID));
    private static int mtSharableCID = MtDatabase.allocCID(new Loader("MtSharable", CID));
    private static int mtAttributeTypeCID = MtDatabase.allocCID(new MtRelationship.Loader("MtAttributeType", CID));
    private static int mtNamespaceAttributeOfCID = MtDatabase.allocCID(new MtRelationship.Loader("MtNamespaceAttributeOf", CID));
    private static int mtAttributeOfCID = MtDatabase.allocCID(new MtRelationship.Loader("MtAttributeOf", CID));
    private static int mtCriterionOfCID = MtDatabase.allocCID(new MtRelationship.Loader("MtCriterionOf", CID));
    private static int mtEntryPointCID = MtDatabase.allocCID(new MtRelationship.Loader("MtEntryPoint", CID));

    /**
     * @param db       an open database.
     * @param fullName the attribute name.
     * @param mtClass  the class where the attribute is installed.
     * @return an attribute or null if not found.
     */
    public static MtAttribute get(MtDatabase db, String fullName, MtClass mtClass) {
        // mtClass must not be null, since its oid is read directly. The raw result is upcast so
        // that the Java class registered for the schema object is returned.
        return (MtAttribute) db.upcast(db.getContext().getClassAttribute(mtClass.mtOid, fullName));
    }

    /**
     * @param db       an open database.
     * @param fullName the attribute name.
     * @return an attribute or null if not found.
     */
    public static MtAttribute get(MtDatabase db, String fullName) {
        return (MtAttribute) db.upcast(db.getContext().getAttribute(fullName));
    }

    /**
     * creates a new attribute
     */
    public MtAttribute(MtDatabase db, String name) {
        // The schema class comes from the database cache, so db must be open and hold the
        // attribute class.
        super(getClass(db));
        setMtName(name);
    }

    /**
     * creates a new attribute
     */
    public MtAttribute(MtDatabase db, String name, int mtType) {
        super(getClass(db));
        setMtName(name);
        // Each attribute gets its own new type object, which deepRemove() later deletes with it.
        setMtAttributeType(new MtType(db, new Integer(mtType)));
    }

    /**
     * creates a new attribute
     */
    public MtAttribute(MtDatabase db, String name, int mtType, Object defaultValue) {
        super(getClass(db));
        setMtName(name);
        setMtAttributeType(new MtType(db, new Integer(mtType)));
        // A null default is not stored, so the attribute keeps whatever default the schema gives
        // it.
        if (defaultValue != null) {
            setMtDefaultValue(defaultValue);
        }
    }

    /**
     * @return the full name of the attribute.
     */
    public final String getMtFullName() {
        // Unlike getMtName(), this asks the database for the name qualified by its namespace.
        return getContext().getSchemaObjectFullName(mtOid);
    }

    public final int getMtType() {
        MtType mtAttributeType = getMtAttributeType();
        if (mtAttributeType == null) {
            // Without a linked type, the NULL type code is returned instead of failing.
            return MtType.NULL;
        } else {
            return mtAttributeType.getMtBasicType();
        }
    }

    /**
     * removes this object together with its entry point dictionary and its type.
     */
    @Override
    public void deepRemove() {
        // The dictionary and type are found through this object's relationships, so they are
        // removed before super.deepRemove() deletes this object.
        MtEntryPointDictionary mtEntryPoint = getMtEntryPoint();
        if (mtEntryPoint != null) {
            mtEntryPoint.deepRemove();
        }
        MtType mtAttributeType = getMtAttributeType();
        if (mtAttributeType != null) {
            mtAttributeType.deepRemove();
        }
        super.deepRemove();
    }

    /**
     * @param db an open database.
     * @return the class for attributes.
     */
    public static MtClass getClass(MtDatabase db) {
        // Resolved lazily through the loader registered under CID, then served from the database
        // cache.
        return (MtClass) db.getCachedObject(MtAttribute.CID);
    }

    /**
     * @param db        an open database.
     * @param persObjID a persistent id of the instance.
     */
    public MtAttribute(MtDatabase db, int persObjID) {
        super(db, persObjID);
    }

    /**
     * @param mtClass the class of the new instance.
     */
    protected MtAttribute(MtClass mtClass) {
        super(mtClass);
    }

    /**
     * @param db an open database.
     * @return an iterator over all existing instances.
     */
    public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase db) {
        // Passing MtAttribute.class makes the iterator return instances typed as this Java class.
        return getClass(db).instanceIterator(MtAttribute.class);
    }

    /**
     * @param db  an open database.
     * @param mode how the objects are loaded, passed on to the class.
     * @return an iterator over all attributes.
     */
    public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase db, int mode) {
        return getClass(db).instanceIterator(mode, MtAttribute.class);
    }

    /**
     * @param db an open database.
     * @return the number of all instances of the class
     */
    public static long getInstanceNumber(MtDatabase db) {
        return getClass(db).getInstanceNumber();
    }

    /**
     * @param db an open database.
     * @return an iterator over all instances of this class.
     */
    public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(MtDatabase db) {
        return getClass(db).ownInstanceIterator(MtAttribute.class);
    }

    /**
     * @param db  an open database.
     * @param mode how the objects are loaded, passed on to the class.
     * @return an iterator over all local attributes.
     */
    public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(MtDatabase db, int mode) {
        return getClass(db).ownInstanceIterator(mode, MtAttribute.class);
    }

    /**
     * @param db an open database.
     * @return the number of local instances of the class
     */
    public static long getOwnInstanceNumber(MtDatabase db) {
        return getClass(db).getOwnInstanceNumber();
    }

    /**
     * @param db an open database.
     * @return the 'name' attribute.
     */
    public static MtAttribute getMtNameAttribute(MtDatabase db) {
        return (MtAttribute) db.getCachedObject(mtNameCID);
    }

    /**
     * @return the name of the attribute
     */
    public final String getMtName() {
        // The descriptor is fetched from the cache on every call, so accessors work for whichever
        // database owns this object.
        return getString(getMtNameAttribute(getMtDatabase()));
    }

    public final void setMtName(String value) {
        setString(getMtNameAttribute(getMtDatabase()), value);
    }

    public final void removeMtName() {
        removeValue(getMtNameAttribute(getMtDatabase()));
    }

    public final boolean isMtNameDefaultValue() {
        return isDefaultValue(getMtNameAttribute(getMtDatabase()));
    }

    /**
     * @param db an open database.
     * @return the 'name dictionary' dictionary.
     */
    public static MtEntryPointDictionary getMtNameDictionaryDictionary(MtDatabase db) {
        return (MtEntryPointDictionary) db.getCachedObject(mtNameDictionaryDictionaryCID);
    }

    /**
     * @param db     an open database.
     * @param mtName an attribute name.
     * @return the attribute installed with the name ,or null.
     */
    public static MtAttribute lookupMtNameDictionary(MtDatabase db, String mtName) {
        // The lookup is restricted to instances of the attribute class.
        return (MtAttribute) getMtNameDictionaryDictionary(db).lookup(mtName, MtAttribute.getClass(db));
    }

    /**
     * Creates an iterator over the instances of this entry point with the 'name' equal to 'mtName'.
     *
     * @param db     an open database.
     * @param mtName the 'name'.
     * @return an iterator over a set of instances of this entry point.
     */
    public static <E extends MtObject> MtObjectIterator<E> mtNameDictionaryIterator(MtDatabase db, String mtName) {
        return getMtNameDictionaryDictionary(db).iterator(mtName, MtAttribute.getClass(db), MtAttribute.class);
    }

    /**
     * Creates an iterator over the instances of this entry point with the 'name' equal to 'mtName'.
     *
     * @param db      an open database.
     * @param mtName  the 'name'.
     * @param mtClass the class of the instances.
     * @param lockMode the lock mode passed on to the dictionary iterator.
     * @return an iterator over a set of instances of this entry point.
     */
    public static <E extends MtObject> MtObjectIterator<E> mtNameDictionaryIterator(MtDatabase db, String mtName, MtClass mtClass, int lockMode) {
        return getMtNameDictionaryDictionary(db).iterator(mtName, mtClass, lockMode, MtAttribute.class);
    }

    /**
     * @param db an open database.
     * @return the 'default value' attribute.
     */
    public static MtAttribute getMtDefaultValueAttribute(MtDatabase db) {
        return (MtAttribute) db.getCachedObject(mtDefaultValueCID);
    }

    /**
     * @return value of the 'default value' attribute.
     */
    public final Object getMtDefaultValue() {
        return getValue(getMtDefaultValueAttribute(getMtDatabase()));
    }

    public final void setMtDefaultValue(Object value) {
        setValue(getMtDefaultValueAttribute(getMtDatabase()), value);
    }

    public final void removeMtDefaultValue() {
        removeValue(getMtDefaultValueAttribute(getMtDatabase()));
    }

    public final boolean isMtDefaultValueNull() {
        return isNull(getMtDefaultValueAttribute(getMtDatabase()));
    }

    public final boolean isMtDefaultValueDefaultValue() {
        return isDefaultValue(getMtDefaultValueAttribute(getMtDatabase()));
    }

    /**
     * @param db an open database.
     * @return the 'nullable' attribute.
     */
    public static MtAttribute getMtNullableAttribute(MtDatabase db) {
        return (MtAttribute) db.getCachedObject(mtNullableCID);
    }

    /**
     * @return value of the 'nullable' attribute.
     */
    public final boolean getMtNullable() {
        return getBoolean(getMtNullableAttribute(getMtDatabase()));
    }

    public final void setMtNullable(boolean value) {
        setBoolean(getMtNullableAttribute(getMtDatabase()), value);
    }

    public final void removeMtNullable() {
        removeValue(getMtNullableAttribute(getMtDatabase()));
    }

    public final boolean isMtNullableDefaultValue() {
        return isDefaultValue(getMtNullableAttribute(getMtDatabase()));
    }

    /**
     * @param db an open database.
     * @return the 'sharable' attribute.
     */
    public static MtAttribute getMtSharableAttribute(MtDatabase db) {
        return (MtAttribute) db.getCachedObject(mtSharableCID);
    }

    /**
     * @return value of the 'sharable' attribute.
     */
    public final boolean getMtSharable() {
        return getBoolean(getMtSharableAttribute(getMtDatabase()));
    }

    public final void setMtSharable(boolean value) {
        setBoolean(getMtSharableAttribute(getMtDatabase()), value);
    }

    public final void removeMtSharable() {
        removeValue(getMtSharableAttribute(getMtDatabase()));
    }

    public final boolean isMtSharableDefaultValue() {
        return isDefaultValue(getMtSharableAttribute(getMtDatabase()));
    }

    /**
     * @param db an open database.
     * @return the 'attribute type' relationship.
     */
    public static MtRelationship getMtAttributeTypeRelationship(MtDatabase db) {
        return (MtRelationship) db.getCachedObject(mtAttributeTypeCID);
    }

    /**
     * @return the attribute type.
     */
    public final MtType getMtAttributeType() {
        return (MtType) getSuccessor(getMtAttributeTypeRelationship(getMtDatabase()));
    }

    public final void setMtAttributeType(MtType mtType) {
        setSuccessor(getMtAttributeTypeRelationship(getMtDatabase()), mtType);
    }

    public final void clearMtAttributeType() {
        clearSuccessors(getMtAttributeTypeRelationship(getMtDatabase()));
    }

    /**
     * @param db an open database.
     * @return the 'namespace attribute of' relationship.
     */
    public static MtRelationship getMtNamespaceAttributeOfRelationship(MtDatabase db) {
        return (MtRelationship) db.getCachedObject(mtNamespaceAttributeOfCID);
    }

    /**
     * @return the namespace for attributes which are installed in the context of the namespace.
     */
    public final MtNamespace getMtNamespaceAttributeOf() {
        return (MtNamespace) getSuccessor(getMtNamespaceAttributeOfRelationship(getMtDatabase()));
    }

    public final void setMtNamespaceAttributeOf(MtNamespace mtNamespace) {
        setSuccessor(getMtNamespaceAttributeOfRelationship(getMtDatabase()), mtNamespace);
    }

    public final void clearMtNamespaceAttributeOf() {
        clearSuccessors(getMtNamespaceAttributeOfRelationship(getMtDatabase()));
    }

    /**
     * @param db an open database.
     * @return the 'attribute of' relationship.
     */
    public static MtRelationship getMtAttributeOfRelationship(MtDatabase db) {
        return (MtRelationship) db.getCachedObject(mtAttributeOfCID);
    }

    /**
     * @return the set of classes where this attribute is installed.
     */
    public final MtClass[] getMtAttributeOf() {
        // This cast holds because getSuccessors is asked for an array of MtClass elements.
        return (MtClass[]) getSuccessors(getMtAttributeOfRelationship(getMtDatabase()), MtClass.class);
    }

    /**
     * @return the size of the set of classes where this attribute is installed.
     */
    public final int getMtAttributeOfSize() {
        return getSuccessorSize(getMtAttributeOfRelationship(getMtDatabase()));
    }

    /**
     * @return an iterator over the set of classes where this attribute is installed.
     */
    public final <E extends MtObject> MtObjectIterator<E> mtAttributeOfIterator() {
        return successorIterator(getMtAttributeOfRelationship(getMtDatabase()), MtClass.class);
    }

    /**
     * @param db an open database.
     * @return the 'criterion of' relationship.
     */
    public static MtRelationship getMtCriterionOfRelationship(MtDatabase db) {
        return (MtRelationship) db.getCachedObject(mtCriterionOfCID);
    }

    /**
     * @return the set of indizes where this attribute is a criterion.
     */
    public final MtIndex[] getMtCriterionOf() {
        return (MtIndex[]) getSuccessors(getMtCriterionOfRelationship(getMtDatabase()), MtIndex.class);
    }

    /**
     * @return the size of the set of indizes where this attribute is a criterion.
     */
    public final int getMtCriterionOfSize() {
        return getSuccessorSize(getMtCriterionOfRelationship(getMtDatabase()));
    }

    /**
     * @return an iterator over the set of indizes where this attribute is a criterion.
     */
    public final <E extends MtObject> MtObjectIterator<E> mtCriterionOfIterator() {
        return successorIterator(getMtCriterionOfRelationship(getMtDatabase()), MtIndex.class);
    }

    /**
     * @param db an open database.
     * @return the 'entry point' relationship.
     */
    public static MtRelationship getMtEntryPointRelationship(MtDatabase db) {
        return (MtRelationship) db.getCachedObject(mtEntryPointCID);
    }

    /**
     * @return the entry point dictionary of this attribute.
     */
    public final MtEntryPointDictionary getMtEntryPoint() {
        return (MtEntryPointDictionary) getSuccessor(getMtEntryPointRelationship(getMtDatabase()));
    }

    /**
     * Resolves an attribute by name when its CID is first requested from the cache. Each attribute
     * is created with the CID of its owning class.
     */
    public static class Loader implements MtObjectLoader {
        private final String mtName;
        private final int classCID;

        public Loader(String mtName, int classCID) {
            this.mtName = mtName;
            this.classCID = classCID;
        }

        @Override
        public final Object load(MtDatabase db) {
            MtAttribute mtAttribute;
            // Getting the class may itself trigger loading of that class.
            MtClass mtClass = (MtClass) db.getCachedObject(classCID);
            // When the owner class resolves, the name is looked up within that class. Otherwise
            // the name is treated as a full name across the schema.
            if (mtClass != null) {
                mtAttribute = MtAttribute.get(db, mtName, mtClass);
            } else {
                mtAttribute = MtAttribute.get(db, mtName);
            }
            if (mtAttribute == null) {
                // A missing attribute throws here instead of being cached as null, so callers of
                // the cached getters never receive a null descriptor from this loader.
                throw new MtException(MtException.NOSUCHATT,
                        "Attribute '" + mtName + "' not found in database " + db);
            }
            return mtAttribute;
        }
    }

}
