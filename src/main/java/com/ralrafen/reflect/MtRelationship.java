package com.ralrafen.reflect;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;
import com.ralrafen.MtObjectIterator;
import com.ralrafen.MtObjectLoader;

/**
 * The relationship class contains metadata information about relationships.
 */
public class MtRelationship extends MtObject {

    /**
     * Changing this value makes instances serialized with the current value fail to deserialize.
     */
    private static final long serialVersionUID = -515229893267307966L;

    // Well known relationship names
    public final static String SUPERCLASSES = "MtSuperclasses";
    public final static String SUBCLASSES = "MtSubclasses";
    public final static String ATTRIBUTES = "MtAttributes";
    public final static String ATTRIBUTE_OF = "MtAttributeOf";
    public final static String RELATIONSHIPS = "MtRelationships";
    public final static String RELATIONSHIP_OF = "MtRelationshipOf";
    public final static String ATTRIBUTE_TYPE = "MtAttributeType";
    public final static String ATTRIBUTE_TYPE_OF = "MtAttributeTypeOf";
    public final static String INVERSE_RELATIONSHIP = "MtInverseRelationship";
    public final static String SUCCESSORS = "MtSuccessors";
    public final static String SUCCESSOR_OF = "MtSuccessorOf";
    public final static String CLASSES = "MtClasses";
    public final static String INDEXES = "MtIndexes";
    public final static String CRITERIA = "MtCriteria";
    public final static String CRITERION_OF = "MtCriterionOf";
    public final static String ENTRY_POINT = "MtEntryPoint";
    public final static String ENTRY_POINT_OF = "MtEntryPointOf";
    public final static String METHODS = "MtMethods";
    public final static String METHOD_OF = "MtMethodOf";
    public final static String NAMESPACES = "MtNamespaces";
    public final static String NAMESPACE_OF = "MtNamespaceOf";
    public final static String NAMESPACE_CLASSES = "MtNamespaceClasses";
    public final static String NAMESPACE_CLASS_OF = "MtNamespaceClassOf";
    public final static String NAMESPACE_INDEXES = "MtNamespaceIndexes";
    public final static String NAMESPACE_INDEX_OF = "MtNamespaceIndexOf";
    public final static String NAMESPACE_DICTIONARIES = "MtNamespaceDictionaries";
    public final static String NAMESPACE_DICTIONARY_OF = "MtNamespaceDictionaryOf";
    public final static String NAMESPACE_ATTRIBUTES = "MtNamespaceAttributes";
    public final static String NAMESPACE_ATTRIBUTE_OF = "MtNamespaceAttributeOf";
    public final static String NAMESPACE_RELATIONSHIPS = "MtNamespaceRelationships";
    public final static String NAMESPACE_RELATIONSHIP_OF = "MtNamespaceRelationshipOf";

    /**
     * Every loader CID below passes this value as its class CID, and Java runs static initializers
     * in textual order, so this declaration must stay above them. If it moved below, they would
     * read the default 0.
     */
    private static int CID = MtDatabase.allocCID(new MtClass.Loader("com.ralrafen.reflect.MtRelationship"));

    /**
     * Looks up a relationship defined in the given class.
     *
     * @param database     database where to look up the relationship
     * @param name         the name of the relationship to be found
     * @param inBoundClass the class where the relationship is defined.
     *                     The class must belong to the database used as first argument.
     * @return the relationship
     */
    public static MtRelationship get(MtDatabase database, String name, MtClass inBoundClass) {
        // inBoundClass must be non-null, because its oid is read directly. The search is scoped to
        // that class, unlike the two-argument overload.
        return (MtRelationship) database.upcast(database.getContext().getClassRelationship(inBoundClass.mtOid, name));
    }

    /**
     * Looks up a relationship in a database.
     *
     * @param database database where to look up the relationship
     * @param name     the name of the relationship to be found
     * @return the relationship
     */
    public static MtRelationship get(MtDatabase database, String name) {
        // Searches the whole database by name, with no class scope.
        return (MtRelationship) database.upcast(database.getContext().getRelationship(name));
    }

    /**
     * Creates a new relationship
     *
     * @param database database where the relationship must be created
     * @param name     the name of the new relationship
     */
    public MtRelationship(MtDatabase database, String name) {
        // getClass is static, so it may be called inside the explicit super(...) call. No instance
        // method can run before the superclass constructor returns.
        super(getClass(database));
        setMtName(name);
    }

    /**
     * Creates a new relationship
     *
     * @param database    database where the relationship must be created
     * @param name        the name of the new relationship
     * @param successor   the successor class, if not null
     * @param cardinality the cardinality of the relationship, if not null
     */
    public MtRelationship(MtDatabase database, String name, MtClass successor, int[] cardinality) {
        super(getClass(database));
        setMtName(name);
        if (successor != null) {
            // Replaces any existing successors with a single-element list.
            setMtSuccessors(new MtClass[]{successor});
        }
        if (cardinality != null) {
            // A null array leaves cardinality unset, while an empty array is still stored.
            setMtCardinality(cardinality);
        }
    }

    /**
     * Creates a new bi-directional relationship. First sets the successors and cardinality,
     * then constructs the second member of a bi-directional relationship and calls setMtInverseRelationship.
     *
     * @param database           database where the relationship must be created
     * @param name               the name of the new relationship
     * @param successor          the successor class, if not null
     * @param cardinality        the cardinality of the relationship, if not null
     * @param inverseName        the name of the inverse relationship
     * @param inverseSuccessor   the successor class of the inverse relationship
     * @param inverseCardinality the cardinality of the inverse relationship
     */
    public MtRelationship(MtDatabase database, String name, MtClass successor, int[] cardinality, String inverseName, MtClass inverseSuccessor, int[] inverseCardinality) {
        super(getClass(database));
        setMtName(name);
        if (successor != null) {
            // Replaces any existing successors with a single-element list.
            setMtSuccessors(new MtClass[]{successor});
        }
        if (cardinality != null) {
            setMtCardinality(cardinality);
        }
        // Successors and cardinality are set before the inverse exists. The inverse goes through
        // the four-argument constructor, so a null inverseSuccessor or inverseCardinality leaves
        // that value unset on the inverse. Only this side's inverse link is set here.
        setMtInverseRelationship(new MtRelationship(database, inverseName, inverseSuccessor, inverseCardinality));
    }

    public final String getMtFullName() {
        return getContext().getSchemaObjectFullName(mtOid);
    }

    /**
     * Removes a bi-directional relationship. First gets the inverse relationship
     * using getMtInverseRelationship() and removes it.
     */
    public final void removeBoth() {
        // Expects an inverse to be set, because the result is dereferenced straight away. The
        // inverse is read before anything is removed, since the read needs this object to still
        // exist.
        MtRelationship inverse = getMtInverseRelationship();
        // A relationship may be its own inverse. Skipping that case keeps the same object from
        // being removed twice.
        if (!inverse.equals(this)) {
            inverse.remove();
        }
        remove();
    }

    @Override
    public void deepRemove() {
        // Deleting one side of a relationship always deletes its inverse as well, through
        // removeBoth.
        removeBoth();
    }

    /**
     * This is a static overload taking a database. It does not override Object.getClass(), which
     * takes no arguments.
     */
    public static MtClass getClass(MtDatabase database) {
        // Returns the cached class object allocated under CID for this database.
        return (MtClass) database.getCachedObject(CID);
    }

    /**
     * Wraps an existing object identified by oid, without creating anything in the database.
     */
    public MtRelationship(MtDatabase mtDb, int oid) {
        super(mtDb, oid);
    }

    /**
     * For subclasses that create instances of their own schema class.
     */
    protected MtRelationship(MtClass mtClass) {
        super(mtClass);
    }

    public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase database) {
        return getClass(database).instanceIterator(MtRelationship.class);
    }

    public static <E extends MtObject>
    MtObjectIterator<E> instanceIterator(MtDatabase database, int mode) {
        return getClass(database).instanceIterator(mode, MtRelationship.class);
    }

    public static long getInstanceNumber(MtDatabase database) {
        return getClass(database).getInstanceNumber();
    }

    public static <E extends MtObject>
    MtObjectIterator<E> ownInstanceIterator(MtDatabase database) {
        // Unlike instanceIterator, this takes the class's own-instance variant.
        return getClass(database).ownInstanceIterator(MtRelationship.class);
    }

    public static <E extends MtObject>
    MtObjectIterator<E> ownInstanceIterator(MtDatabase database, int mode) {
        return getClass(database).ownInstanceIterator(mode, MtRelationship.class);
    }

    public static long getOwnInstanceNumber(MtDatabase database) {
        return getClass(database).getOwnInstanceNumber();
    }

    /**
     * Runs after CID has been assigned. The attribute is resolved within the MtRelationship class
     * rather than by name across the database.
     */
    private static int mtNameCID = MtDatabase.allocCID(new MtAttribute.Loader("MtName", CID));

    public static MtAttribute getMtNameAttribute(MtDatabase database) {
        return (MtAttribute) database.getCachedObject(mtNameCID);
    }

    /**
     * Returns the value of the mtName attribute.
     *
     * @return last set value or null if no value has been set yet.
     */
    public final String getMtName() {
        // Returns null when no name has been set.
        return getString(getMtNameAttribute(getMtDatabase()));
    }

    /**
     * Sets the value of the mtName attribute.
     *
     * @param value new value of the attribute mtName.
     */
    public final void setMtName(String value) {
        setString(
                getMtNameAttribute(getMtDatabase()),
                value);
    }

    /**
     * Removes the value of the mtName attribute.
     */
    public final void removeMtName() {
        removeValue(
                getMtNameAttribute(getMtDatabase()));
    }

    /**
     * Returns the information about whether value of the mtName
     * attribute has been changed from its default value.
     *
     * @return whether mtName is a default value.<br>
     */
    public final boolean isMtNameDefaultValue() {
        return isDefaultValue(
                getMtNameAttribute(getMtDatabase()));
    }

    /**
     * The dictionary is loaded by name alone, with no class CID. Lookups below narrow results to a
     * class themselves.
     */
    private static int mtNameDictionaryDictionaryCID = MtDatabase.allocCID(new MtEntryPointDictionary.Loader("MtNameDictionary"));

    public static MtEntryPointDictionary getMtNameDictionaryDictionary(MtDatabase database) {
        return (MtEntryPointDictionary) database.getCachedObject(mtNameDictionaryDictionaryCID);
    }

    public static MtRelationship lookupMtNameDictionary(MtDatabase database,
                                                        String key) {
        MtEntryPointDictionary dictionary =
                getMtNameDictionaryDictionary(database);
        // The lookup is restricted to the MtRelationship class, so names of other schema objects
        // held in the same dictionary are not returned.
        return (MtRelationship) dictionary.lookup(key, getClass(database));
    }

    public static <E extends MtObject> MtObjectIterator<E>
    mtNameDictionaryIterator(MtDatabase database, String key) {
        MtEntryPointDictionary dictionary =
                getMtNameDictionaryDictionary(database);
        // Iterates every MtRelationship matching the key, using the dictionary's default mode.
        return dictionary.iterator(key, getClass(database),
                MtRelationship.class);
    }

    public static <E extends MtObject> MtObjectIterator<E>
    mtNameDictionaryIterator(MtDatabase database,
                             String key, MtClass class_, int mode) {
        MtEntryPointDictionary dictionary =
                getMtNameDictionaryDictionary(database);
        // The caller picks the class filter and mode, but elements are still typed as
        // MtRelationship. class_ should therefore be MtRelationship or a subclass of it.
        return dictionary.iterator(key, class_, mode,
                MtRelationship.class);
    }

    private static int mtCardinalityCID = MtDatabase.allocCID(new MtAttribute.Loader("MtCardinality", CID));

    public static MtAttribute getMtCardinalityAttribute(MtDatabase database) {
        return (MtAttribute) database.getCachedObject(mtCardinalityCID);
    }

    /**
     * Returns the value of the mtCardinality attribute.
     *
     * @return last set value or null if no value has been set yet.
     */
    public final int[] getMtCardinality() {
        // Returns null when no cardinality has been set.
        return getIntegers(getMtCardinalityAttribute(getMtDatabase()));
    }

    /**
     * Sets the value of the mtCardinality attribute.
     *
     * @param value new value of the attribute mtCardinality.
     */
    public final void setMtCardinality(int[] value) {
        setIntegers(
                getMtCardinalityAttribute(getMtDatabase()),
                value);
    }

    /**
     * Removes the value of the mtCardinality attribute.
     */
    public final void removeMtCardinality() {
        removeValue(
                getMtCardinalityAttribute(getMtDatabase()));
    }

    /**
     * Returns the information about whether value of the mtCardinality
     * attribute has been changed from its default value.
     *
     * @return whether mtCardinality is a default value.<br>
     */
    public final boolean isMtCardinalityDefaultValue() {
        return isDefaultValue(
                getMtCardinalityAttribute(getMtDatabase()));
    }

    /**
     * Get the number of elements of the mtCardinality attribute.
     *
     * @return the number of elements of the mtCardinality attribute.
     */
    public final long getMtCardinalitySize() {
        // Returns a long, unlike getMtCardinalityElements, which reads at most an int count per
        // call.
        return getListSize(
                getMtCardinalityAttribute(getMtDatabase()));
    }


    /**
     * Get a sub-list of the mtCardinality attribute.
     *
     * @param value  the values of the attribute.
     * @param start  the first element to be read or loaded
     * @param number the number of elements to be read or loaded
     * @return the number of elements read or loaded
     */
    public final int getMtCardinalityElements(int[] value, long start, int number) {
        // The helper takes the count before the start index, the reverse of this method's
        // parameters. Keep the order when editing, or start and number are swapped silently; both
        // are integral, so the compiler will not object.
        return getIntegersElements(
                getMtCardinalityAttribute(getMtDatabase()),
                value, number, start);
    }

    /* Sets a sub-list of the mtCardinality attribute.
     *
     * @param value the values of the attribute.
     * @param start the first element to be modified
     * @param number the number of elements to be modified
     * @param modified whether the whole list is to be modified
     */
    public final void setMtCardinalityElements(int[] value, long start, int number, boolean modified) {
        // Same reversed order as the getter: number goes before start in the helper call.
        setIntegersElements(
                getMtCardinalityAttribute(getMtDatabase()),
                value, number, start, modified);
    }

    private static int mtPreserveOrderCID = MtDatabase.allocCID(new MtAttribute.Loader("MtPreserveOrder", CID));

    public static MtAttribute getMtPreserveOrderAttribute(MtDatabase database) {
        return (MtAttribute) database.getCachedObject(mtPreserveOrderCID);
    }

    /**
     * Returns the value of the mtPreserveOrder attribute.
     *
     * @return the value of the attribute mtPreserveOrder.
     */
    public final boolean getMtPreserveOrder() {
        return getBoolean(getMtPreserveOrderAttribute(getMtDatabase()));
    }

    /**
     * Sets the value of the mtPreserveOrder attribute.
     *
     * @param value new value of the attribute mtPreserveOrder.
     */
    public final void setMtPreserveOrder(boolean value) {
        setBoolean(
                getMtPreserveOrderAttribute(getMtDatabase()),
                value);
    }

    /**
     * Removes the value of the mtPreserveOrder attribute.
     */
    public final void removeMtPreserveOrder() {
        removeValue(
                getMtPreserveOrderAttribute(getMtDatabase()));
    }

    /**
     * Returns the information about whether value of the mtPreserveOrder
     * attribute has been changed from its default value.
     *
     * @return whether mtPreserveOrder is a default value.<br>
     */
    public final boolean isMtPreserveOrderDefaultValue() {
        return isDefaultValue(
                getMtPreserveOrderAttribute(getMtDatabase()));
    }

    private static int mtSharableCID = MtDatabase.allocCID(new MtAttribute.Loader("MtSharable", CID));

    public static MtAttribute getMtSharableAttribute(MtDatabase database) {
        return (MtAttribute) database.getCachedObject(mtSharableCID);
    }

    /**
     * Returns the value of the mtSharable attribute.
     *
     * @return the value of the attribute mtSharable.
     */
    public final boolean getMtSharable() {
        return getBoolean(getMtSharableAttribute(getMtDatabase()));
    }

    /**
     * Sets the value of the mtSharable attribute.
     *
     * @param value new value of the attribute mtSharable.
     */
    public final void setMtSharable(boolean value) {
        setBoolean(
                getMtSharableAttribute(getMtDatabase()),
                value);
    }

    /**
     * Removes the value of the mtSharable attribute.
     */
    public final void removeMtSharable() {
        removeValue(
                getMtSharableAttribute(getMtDatabase()));
    }

    /**
     * Returns the information about whether value of the mtSharable
     * attribute has been changed from its default value.
     *
     * @return whether mtSharable is a default value.<br>
     */
    public final boolean isMtSharableDefaultValue() {
        return isDefaultValue(
                getMtSharableAttribute(getMtDatabase()));
    }

    private static int mtAutomaticCID = MtDatabase.allocCID(new MtAttribute.Loader("MtAutomatic", CID));

    public static MtAttribute getMtAutomaticAttribute(MtDatabase database) {
        return (MtAttribute) database.getCachedObject(mtAutomaticCID);
    }

    /**
     * Returns the value of the mtAutomatic attribute.
     *
     * @return the value of the attribute mtAutomatic.
     */
    public final boolean getMtAutomatic() {
        return getBoolean(getMtAutomaticAttribute(getMtDatabase()));
    }

    /**
     * Sets the value of the mtAutomatic attribute.
     *
     * @param value new value of the attribute mtAutomatic.
     */
    public final void setMtAutomatic(boolean value) {
        setBoolean(
                getMtAutomaticAttribute(getMtDatabase()),
                value);
    }

    /**
     * Removes the value of the mtAutomatic attribute.
     */
    public final void removeMtAutomatic() {
        removeValue(
                getMtAutomaticAttribute(getMtDatabase()));
    }

    /**
     * Returns the information about whether value of the mtAutomatic
     * attribute has been changed from its default value.
     *
     * @return whether mtAutomatic is a default value.<br>
     */
    public final boolean isMtAutomaticDefaultValue() {
        return isDefaultValue(
                getMtAutomaticAttribute(getMtDatabase()));
    }

    /**
     * Uses this class's own nested Loader, not MtAttribute.Loader, because MtSuccessors is a
     * relationship. It resolves to an MtRelationship in the schema.
     */
    private static int mtSuccessorsCID = MtDatabase.allocCID(new Loader("MtSuccessors", CID));

    public static MtRelationship getMtSuccessorsRelationship(MtDatabase database) {
        return (MtRelationship) database.getCachedObject(mtSuccessorsCID);
    }

    /**
     * Returns the mtSuccessors.
     * The successor classes of this relationship.
     *
     * @return the elements of successor
     */
    public final MtClass[] getMtSuccessors() {
        // Elements come back typed as MtClass.
        return (MtClass[]) getSuccessors(getMtSuccessorsRelationship(getMtDatabase()),
                MtClass.class);
    }

    /**
     * Returns the number of mtSuccessors.
     * The successor classes of this relationship.
     *
     * @return the number of elements of successor
     */
    public final int getMtSuccessorsSize() {
        return getSuccessorSize(getMtSuccessorsRelationship(getMtDatabase()));
    }

    /**
     * Returns the iterator over mtSuccessors.
     * The successor classes of this relationship.
     *
     * @return the iterator over values of mtSuccessors
     */
    public final <E extends MtObject> MtObjectIterator<E> mtSuccessorsIterator() {
        return successorIterator(getMtSuccessorsRelationship(getMtDatabase()),
                MtClass.class);
    }

    /**
     * Sets the mtSuccessors.
     * The successor classes of this relationship.
     * The old values get removed.
     *
     * @param mtSuccessors the new values of mtSuccessors
     */
    public final void setMtSuccessors(MtClass[] mtSuccessors) {
        // The previous successors are dropped and replaced by the given array.
        setSuccessors(getMtSuccessorsRelationship(getMtDatabase()),
                mtSuccessors);
    }

    /**
     * Prepends a new object to mtSuccessors.
     * The successor classes of this relationship.
     *
     * @param mtSuccessor the inserted object
     */
    public final void prependMtSuccessors(MtClass mtSuccessor) {
        // Inserts at the front. appendMtSuccessors adds at the end.
        prependSuccessor(getMtSuccessorsRelationship(getMtDatabase()),
                mtSuccessor);
    }

    /**
     * Adds a new object as mtSuccessors.
     * The successor classes of this relationship.
     *
     * @param mtSuccessor the inserted object
     */
    public final void appendMtSuccessors(MtClass mtSuccessor) {
        appendSuccessor(getMtSuccessorsRelationship(getMtDatabase()),
                mtSuccessor);
    }

    /**
     * Adds a new object list as mtSuccessors.
     * The successor classes of this relationship.
     *
     * @param mtSuccessors the inserted values
     */
    public final void appendMtSuccessors(MtClass[] mtSuccessors) {
        addSuccessors(getMtSuccessorsRelationship(getMtDatabase()),
                mtSuccessors);
    }

    /**
     * Removes some values of mtSuccessors.
     * The successor classes of this relationship.
     *
     * @param mtSuccessors the removed objects
     */
    public void removeMtSuccessors(MtClass[] mtSuccessors) {
        removeSuccessors(getMtSuccessorsRelationship(getMtDatabase()),
                mtSuccessors);
    }

    /**
     * Remove one value of mtSuccessors.
     * The successor classes of this relationship.
     *
     * @param mtSuccessor the removed object
     */
    public void removeMtSuccessors(MtClass mtSuccessor) {
        removeSuccessor(getMtSuccessorsRelationship(getMtDatabase()),
                mtSuccessor);
    }

    /**
     * Clears the mtSuccessors which removes all elements.
     * The successor classes of this relationship.
     */
    public final void clearMtSuccessors() {
        clearSuccessors(getMtSuccessorsRelationship(getMtDatabase()));
    }

    private static int mtInverseRelationshipCID = MtDatabase.allocCID(new Loader("MtInverseRelationship", CID));

    public static MtRelationship getMtInverseRelationshipRelationship(MtDatabase database) {
        return (MtRelationship) database.getCachedObject(mtInverseRelationshipCID);
    }

    /**
     * Returns the mtInverseRelationship.
     * The inverse relationship traversed in the opposite direction.
     *
     * @return the inverse relationship
     */
    public final MtRelationship getMtInverseRelationship() {
        // This is a single-valued link, so at most one relationship is returned.
        return (MtRelationship) getSuccessor(
                getMtInverseRelationshipRelationship(getMtDatabase()));
    }

    /**
     * Sets the mtInverseRelationship.
     * The inverse relationship traversed in the opposite direction.
     *
     * @param mtInverseRelationship the new value of mtInverseRelationship
     */
    public final void setMtInverseRelationship(MtRelationship mtInverseRelationship) {
        // Sets only this side's link. The inverse object's own inverse link is not changed here.
        setSuccessor(getMtInverseRelationshipRelationship(getMtDatabase()),
                mtInverseRelationship);
    }

    /**
     * Clears the mtInverseRelationship which removes all elements.
     * The inverse relationship traversed in the opposite direction.
     */
    public final void clearMtInverseRelationship() {
        // Clears the single-valued link through the same helper used for list relationships.
        clearSuccessors(getMtInverseRelationshipRelationship(getMtDatabase()));
    }

    private static int mtNamespaceRelationshipOfCID = MtDatabase.allocCID(new Loader("MtNamespaceRelationshipOf", CID));

    public static MtRelationship getMtNamespaceRelationshipOfRelationship(MtDatabase database) {
        return (MtRelationship) database.getCachedObject(mtNamespaceRelationshipOfCID);
    }

    /**
     * Returns the mtNamespaceRelationshipOf.
     * The namespace that contains a given relationship.
     *
     * @return the namespace
     */
    public final MtNamespace getMtNamespaceRelationshipOf() {
        // A single-valued link to the containing namespace.
        return (MtNamespace) getSuccessor(
                getMtNamespaceRelationshipOfRelationship(getMtDatabase()));
    }

    /**
     * Sets the mtNamespaceRelationshipOf.
     * The namespace that contains a given relationship.
     *
     * @param mtNamespaceRelationshipOf the new value of mtNamespaceRelationshipOf
     */
    public final void setMtNamespaceRelationshipOf(MtNamespace mtNamespaceRelationshipOf) {
        setSuccessor(getMtNamespaceRelationshipOfRelationship(getMtDatabase()),
                mtNamespaceRelationshipOf);
    }

    /**
     * Clears the mtNamespaceRelationshipOf which removes all elements.
     * The namespace that contains a given relationship.
     */
    public final void clearMtNamespaceRelationshipOf() {
        clearSuccessors(getMtNamespaceRelationshipOfRelationship(getMtDatabase()));
    }

    private static int mtRelationshipOfCID = MtDatabase.allocCID(new Loader("MtRelationshipOf", CID));

    public static MtRelationship getMtRelationshipOfRelationship(MtDatabase database) {
        return (MtRelationship) database.getCachedObject(mtRelationshipOfCID);
    }

    /**
     * Returns the mtRelationshipOf.
     * Classes that have this relationship defined.
     *
     * @return the elements of successor
     */
    public final MtClass[] getMtRelationshipOf() {
        // The classes that define this relationship, read back as MtClass elements.
        return (MtClass[]) getSuccessors(getMtRelationshipOfRelationship(getMtDatabase()),
                MtClass.class);
    }

    /**
     * Returns the number of mtRelationshipOf.
     * Classes that have this relationship defined.
     *
     * @return the number of elements of successor
     */
    public final int getMtRelationshipOfSize() {
        return getSuccessorSize(getMtRelationshipOfRelationship(getMtDatabase()));
    }

    /**
     * Returns the iterator over mtRelationshipOf.
     * Classes that have this relationship defined.
     *
     * @return the iterator over values of mtRelationshipOf
     */
    public final <E extends MtObject> MtObjectIterator<E> mtRelationshipOfIterator() {
        return successorIterator(getMtRelationshipOfRelationship(getMtDatabase()),
                MtClass.class);
    }


    /**
     * Loads the MtRelationship object by name and class id.
     */
    public static class Loader implements MtObjectLoader {
        private final String mtName;
        private final int classCID;

        /**
         * @param name     name of the relationship
         * @param classCID cached id of the class defining the relationship
         */
        public Loader(String name, int classCID) {
            this.mtName = name;
            this.classCID = classCID;
        }

        @Override
        public final Object load(MtDatabase database) {
            MtRelationship relationship;
            // classCID is the cached id of the defining class. Every loader in this file passes
            // CID, the MtRelationship class itself.
            MtClass ibClass = (MtClass) database.getCachedObject(classCID);
            // When the defining class is not in the cache, the lookup falls back to a
            // database-wide search by name. The same name may then resolve differently.
            if (ibClass != null) {
                relationship = MtRelationship.get(database, mtName,
                        ibClass);
            } else {
                relationship = MtRelationship.get(database, mtName);
            }
            // A missing relationship fails at load time with an MtException rather than returning
            // null. Callers of getCachedObject for these CIDs therefore never see null from this
            // loader.
            if (relationship == null) {
                // The message includes the name searched for and the database, to identify which
                // lookup failed.
                throw new MtException(MtException.NOSUCHREL,
                        "Relationship '" + mtName +
                                "' not found in database " + database);
            }
            return relationship;
        }
    }
}
