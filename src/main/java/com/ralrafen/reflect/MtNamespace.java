package com.ralrafen.reflect;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;
import com.ralrafen.MtObjectIterator;
import com.ralrafen.MtObjectLoader;

/**
 * The <code>MtNamespace</code> class is the representation of a namespace in the dictionary of the database schema.
 */
@SuppressWarnings("unused")
public class MtNamespace extends MtObject {
    /**
     * The value must stay fixed for serialized instances to stay readable. Changing it makes
     * earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -1642867616318618994L;

    /**
     * These are slot numbers from MtDatabase.allocCID, assigned once in the static block and
     * resolved per database through getCachedObject.
     */
    private static int CID;

    private static int mtNameCID;

    private static int mtNameDictionaryDictionaryCID;

    private static int mtNamespaceOfCID;

    private static int mtNamespacesCID;

    private static int mtNamespaceClassesCID;

    private static int mtNamespaceIndexesCID;

    private static int mtNamespaceDictionariesCID;

    private static int mtNamespaceAttributesCID;

    private static int mtNamespaceRelationshipsCID;

    static {
        // CID must be allocated first, because each relationship loader below takes it. Moving a
        // loader above this line would pass the field's default of 0.
        CID = MtDatabase.allocCID(new MtClass.Loader("com.ralrafen.reflect.MtNamespace"));
        mtNameCID = MtDatabase.allocCID(new MtAttribute.Loader("MtName", CID));
        // The dictionary loader takes only the dictionary name, not this class's CID.
        mtNameDictionaryDictionaryCID = MtDatabase.allocCID(new MtEntryPointDictionary.Loader("MtNameDictionary"));
        mtNamespaceOfCID = MtDatabase.allocCID(new MtRelationship.Loader("MtNamespaceOf", CID));
        mtNamespacesCID = MtDatabase.allocCID(new MtRelationship.Loader("MtNamespaces", CID));
        mtNamespaceClassesCID = MtDatabase.allocCID(new MtRelationship.Loader("MtNamespaceClasses", CID));
        mtNamespaceIndexesCID = MtDatabase.allocCID(new MtRelationship.Loader("MtNamespaceIndexes", CID));
        mtNamespaceDictionariesCID = MtDatabase.allocCID(new MtRelationship.Loader("MtNamespaceDictionaries", CID));
        mtNamespaceAttributesCID = MtDatabase.allocCID(new MtRelationship.Loader("MtNamespaceAttributes", CID));
        mtNamespaceRelationshipsCID = MtDatabase.allocCID(new MtRelationship.Loader("MtNamespaceRelationships", CID));
    }

    public static class Loader implements MtObjectLoader {
        /**
         * The name is kept as given, and the mapping is applied per database each time load runs.
         */
        private final String name;

        public Loader(String name) {
            this.name = name;
        }

        @Override
        public final Object load(MtDatabase db) {
            // The name is mapped through db.mapClass before the lookup, so the name searched for
            // may differ from the one given to the loader.
            String mappedName = db.mapClass(name);
            MtNamespace res = MtNamespace.get(db, mappedName);
            // A missing namespace raises MtException with the mapped name, so load never returns
            // null.
            if (res == null) throw new MtException(MtException.NOSUCHNAMSPC, "Namespace \'" + mappedName + "\' not found in database " + db);
            return res;
        }
    }

    /**
     * Returns the namespace corresponding to the given signature's name in the current database.
     * @param db the database to use
     * @param name the name of the namespace e.g. 'Matisse'
     * @return the namespace
     * @throws MtException
     */
    public static MtNamespace get(MtDatabase db, String name) {
        // The context result passes through db.upcast, and create treats a null result as "not
        // found".
        return (MtNamespace)db.upcast(db.getContext().getNamespace(name));
    }

    /**
     * Instantiates a new <code>MtNamespace</code> object in the database.
     * @param db the database to use
     * @param name the name of the new namespace
     * @param inNamespace the namespace to use for instantiation, can be null
     * @throws MtException
     */
    public MtNamespace(MtDatabase db, String name, MtNamespace inNamespace) {
        // The instance must exist before the name and parent can be set on it in the following
        // lines.
        super(getClass(db));
        // The name is set right after the object is created in the database.
        setMtName(name);
        // A parent link is set only for a non-null inNamespace. With null, the namespace has no
        // parent.
        if (inNamespace != null) setMtNamespaceOf(inNamespace);
    }

    /**
     * Instantiates a new <code>MtNamespace</code> object in the database.
     * @param db the database to use
     * @param name the name of the new namespace
     * @throws MtException
     */
    public MtNamespace(MtDatabase db, String name) {
        // This constructor never sets MtNamespaceOf, so the result is a namespace without a
        // parent.
        super(getClass(db));
        setMtName(name);
    }

    /**
     * Creates namespace identified by its fully qualified name including parent namespaces.
     *
     * @param db the database to use
     * @param name the fully qualified name of the namespace
     * @return the last namespace in the qualified name. If the namespace already exists returns existing namespace.
     * @throws MtException
     */
    public static MtNamespace create(MtDatabase db, String name) {
        // A null name skips all work and returns null.
        MtNamespace nspace = null;
        if (name != null) {
            // String.split takes a regular expression, so the dot is escaped. An unescaped "."
            // would match every character and leave no parts at all. Trailing empty parts are
            // dropped, so "a.b." is handled like "a.b".
            String[] parts = name.split("\\.");

            // The first part is looked up by itself. If it is missing, it is created without a
            // parent and becomes a top-level namespace.
            String qualifiedName = parts[0];
            nspace = get(db, qualifiedName);
            if (nspace == null) nspace = new MtNamespace (db, qualifiedName);
            // Lookups use the growing dotted path, while creation uses only the short part with
            // the previous namespace as parent. For example, for "a.b.c" the lookups are "a",
            // "a.b" and "a.b.c". If only "a" exists, this creates "b" under a and then "c" under
            // b.
            for (int i = 1; i < parts.length; i++) {
                qualifiedName += "." + parts[i];
                MtNamespace childNspace = get(db, qualifiedName);
                // A namespace already found at this path is reused as it is, and its parent link
                // is left unchanged.
                if (childNspace == null) {
                    childNspace = new MtNamespace (db, parts[i], nspace);
                }
                nspace = childNspace;
            }
        }
        return nspace;
    }

    @Override
    public String toString() {
        // The superclass text is kept, and the marker is appended to it.
        return super.toString() + "[MtNamespace]";
    }

    /**
     * Returns fully qualified name of the namespace.
     * @return fully qualified name of the namespace
     * @throws MtException
     */
    public final String getMtFullName() {
        // The full name comes from the context. For namespaces made by create, MtName holds only
        // the last part of the path.
        return getContext().getSchemaObjectFullName(mtOid);
    }

    /**
     * Returns the <code>MtClass</code> object corresponding to the MtNamespace class.
     * @param db the database to use
     * @return the <code>MtClass</code> object corresponding to the MtNamespace class
     * @throws MtException
     */
    public static MtClass getClass(MtDatabase db) {
        // CID is set in the static block, so this resolves to the MtNamespace schema class of
        // whichever database is passed in.
        return (MtClass)db.getCachedObject(CID);
    }

    /**
     * Instantiates a new <code>MtNamespace</code> object from the given database containing the given identifier.
     * @param db the database to use
     * @param nid the identifier
     * @throws MtException
     */
    public MtNamespace(MtDatabase db, int nid) {
        super(db, nid);
    }

    /**
     * Instantiates a new <code>MtNamespace</code> object for the given <code>MtClass</code>.
     * @param c the <code>MtClass</code> object to use
     * @throws MtException
     */
    protected MtNamespace(MtClass c) {
        super(c);
    }

    /**
     * Returns a persistent iterator that iterates over instances of the MtNamespace class
     * or any subclasses of MtNamespace sorted by oid ascending.
     * <p>
     * <p>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E> the type of <code>MtObject</code> contained in this collection.
     * @param db the database to use
     * @return the persistent iterator
     * @throws MtException
     */
    @SuppressWarnings({"unchecked"})
    public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase db) {
        return (MtObjectIterator<E>)getClass(db).instanceIterator(MtNamespace.class);
    }

    /**
     * Returns a persistent iterator that iterates over instances of the MtNamespace class
     * or any subclasses of MtNamespace sorted by oid ascending.
     * <p>
     * <p>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E> the type of <code>MtObject</code> contained in this collection.
     * @param db the database to use
     * @param mode how the objects are loaded, passed on to the class.
     * @return the persistent iterator
     * @throws MtException
     */
    @SuppressWarnings({"unchecked"})
    public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase db, int mode) {
        return (MtObjectIterator<E>)getClass(db).instanceIterator(mode, MtNamespace.class);
    }

    /**
     * Returns the number of instances of this class or any of its subclasses.
     *
     * @param db the database to use
     * @return the number of instances of this class or any of its subclasses.
     * @throws MtException
     */
    public static long getInstanceNumber(MtDatabase db) {
        return getClass(db).getInstanceNumber();
    }

    /**
     * Returns a persistent iterator that iterates over instances of the MtNamespace class
     * sorted by oid ascending.
     * <p>
     * <p>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E> the type of <code>MtObject</code> contained in this collection.
     * @param db the database to use
     * @return the persistent iterator
     * @throws MtException
     */
    @SuppressWarnings({"unchecked"})
    public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(MtDatabase db) {
        return (MtObjectIterator<E>)getClass(db).ownInstanceIterator(MtNamespace.class);
    }

    /**
     * Returns a persistent iterator that iterates over instances of the MtNamespace class
     * sorted by oid ascending.
     * <p>
     * <p>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E> the type of <code>MtObject</code> contained in this collection.
     * @param db the database to use
     * @param mode how the objects are loaded, passed on to the class.
     * @return the persistent iterator
     * @throws MtException
     */
    @SuppressWarnings({"unchecked"})
    public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(MtDatabase db, int mode) {
        return (MtObjectIterator<E>)getClass(db).ownInstanceIterator(mode, MtNamespace.class);
    }

    /**
     * Returns the number of instances of this class.
     *
     * @param db the database to use
     * @return the number of instances of this class.
     * @throws MtException
     */
    public static long getOwnInstanceNumber(MtDatabase db) {
        return getClass(db).getOwnInstanceNumber();
    }

    /**
     * Returns the MtName system attribute definition for this class in this database.
     * @param db the database to use
     * @return the MtName system attribute definition for this class in this database
     * @throws MtException
     */
    public static MtAttribute getMtNameAttribute(MtDatabase db) {
        return (MtAttribute)db.getCachedObject(mtNameCID);
    }

    /**
     * MtName is the name for the namespace.
     * <p>
     * This value is mandatory when used in a transient object.
     * <p>
     *
     * @return the value of MtName for this object
     * @throws MtException
     */
    public final String getMtName() {
        return getString(getMtNameAttribute(getMtDatabase()));
    }

    /**
     * MtName is the name for the namespace.
     * <p>
     * This value is mandatory when used in a transient object.
     * <p>
     *
     * @param val the value to set
     * @throws MtException
     */
    public final void setMtName(String val) {
        setString(getMtNameAttribute(getMtDatabase()), val);
    }

    /**
     * Remove the MtName's value for this object (set MtName to its defaultValue).
     * @throws MtException
     */
    public final void removeMtName() {
        removeValue(getMtNameAttribute(getMtDatabase()));
    }

    /**
     * Is MtName's value for this object set to its default value.
     *
     * @return true if MtName's value for this object is its default value, false otherwise
     * @throws MtException
     */
    public final boolean isMtNameDefaultValue() {
        return isDefaultValue(getMtNameAttribute(getMtDatabase()));
    }

    /**
     * Returns MtNameDictionary's definition on MtNamespace.
     * <p>
     * This dictionary allows search of instances of MtNamespace or any subclasses of MtNamespace for a given MtName.
     *
     * @param db the database to use
     * @return the Mtname's dictionary definition
     * @throws MtException
     */
    public static MtEntryPointDictionary getMtNameDictionaryDictionary(MtDatabase db) {
        return (MtEntryPointDictionary)db.getCachedObject(mtNameDictionaryDictionaryCID);
    }

    /**
     * Search for the unique object of MtNamespace in the MtNameDictionary dictionary with the given value for its MtName.
     *
     * @param db the database to use
     * @param val the given value of MtName for the object returned
     * @return the unique object of MtNamespace found in the MtNameDictionary dictionary with the given value of MtName. This can return NULL.
     * @throws MtException
     */
    public static MtNamespace lookupMtNameDictionary(MtDatabase db, String val) {
        // This returns null when no entry matches the name, and any match is cast to MtNamespace.
        return (MtNamespace)getMtNameDictionaryDictionary(db).lookup(val, getClass(db));
    }

    /**
     * Returns a persistent iterator that iterates over all instances of MtNamespace
     * or any subclasses of MtNamespace in the MtNameDictionary dictionary with the given value for their MtName.
     * <p>
     * <p>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E> the type of <code>MtObject</code> contained in this collection
     * @param db the database to use
     * @param val the value of MtName of the objects found
     * @return the persistent iterator
     * @throws MtException
     */
    @SuppressWarnings({"unchecked"})
    public static <E extends MtObject> MtObjectIterator<E> mtNameDictionaryIterator(MtDatabase db, String val) {
        return (MtObjectIterator<E>)getMtNameDictionaryDictionary(db).iterator(val, getClass(db), MtNamespace.class);
    }

    /**
     * Returns a persistent iterator that iterates over all instances of MtNamespace
     * or any subclasses of MtNamespace in the MtNameDictionary dictionary with the given value for their MtName
     * sorted by oid ascending.
     * <p>
     * <p>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E> the type of <code>MtObject</code> contained in this collection
     * @param db the database to use
     * @param val the value of MtName of the objects found
     * @param cl the subclass of the returned object, 'null' for MtNamespace
     * @param lockMode the lock mode passed on to the dictionary iterator
     * @return the persistent iterator
     * @throws MtException
     */
    @SuppressWarnings({"unchecked"})
    public static <E extends MtObject> MtObjectIterator<E> mtNameDictionaryIterator(MtDatabase db, String val,
                                                                                   MtClass cl,
                                                                                   int lockMode) {
        // cl is passed through unchanged, and null selects MtNamespace itself.
        return (MtObjectIterator<E>)getMtNameDictionaryDictionary(db).iterator(val, cl, lockMode, MtNamespace.class);
    }

    /**
     * Returns MtNamespaceOf's definition on MtNamespace.
     * <p>
     *
     * @param db the database to use
     * @return the MtNamespaceOf's definition
     * @throws MtException
     */
    public static MtRelationship getMtNamespaceOfRelationship(MtDatabase db) {
        return (MtRelationship)db.getCachedObject(mtNamespaceOfCID);
    }

    /**
     * Returns the MtNamespace object on the MtNamespaceOf relationship.
     * <p>
     *
     * @return the MtNamespace for the MtNamespaceOf relationship
     * @throws MtException
     */
    public final MtNamespace getMtNamespaceOf() {
        // MtNamespaceOf holds the parent namespace, which is set by the three-argument constructor
        // and therefore by create.
        return (MtNamespace)getSuccessor(getMtNamespaceOfRelationship(getMtDatabase()));
    }

    /**
     * Sets the MtNamespace on the MtNamespaceOf relationship
     * <p>
     *
     * @param succ the reference to object of type MtNamespace to be linked on the MtNamespaceOf relationship
     * @throws MtException
     */
    public final void setMtNamespaceOf(MtNamespace succ) {
        // Linking a parent here does not rename the namespace. MtName keeps its short part.
        setSuccessor(getMtNamespaceOfRelationship(getMtDatabase()), succ);
    }

    /**
     * Removes (sets to null) the MtNamespace on the MtNamespaceOf relationship
     *
     * @throws MtException
     */
    public final void clearMtNamespaceOf() {
        // This leaves the namespace without a parent, the same state create gives the first part
        // of a path.
        clearSuccessors(getMtNamespaceOfRelationship(getMtDatabase()));
    }

    /**
     * Returns MtNamespaces's definition on MtNamespace.
     * <p>
     *
     * @param db the database to use
     * @return the MtNamespaces's definition
     * @throws MtException
     */
    public static MtRelationship getMtNamespacesRelationship(MtDatabase db) {
        return (MtRelationship)db.getCachedObject(mtNamespacesCID);
    }

    /**
     * Returns references to element of type MtNamespace for the MtNamespaces relationship.
     * <p>
     *
     * @return an array of references to MtNamespace for the MtNamespaces relationship
     * @throws MtException
     */
    public final MtNamespace[] getMtNamespaces() {
        // The array cast depends on the element class passed with it, so keep the two in step when
        // changing the type.
        return (MtNamespace[])getSuccessors(getMtNamespacesRelationship(getMtDatabase()),
                MtNamespace.class);
    }

    /**
     * Returns the size of the MtNamespaces inverse relationship.
     * <p>
     *
     * @return the number of instances for the MtNamespaces relationship
     * @throws MtException
     */
    public final int getMtNamespacesSize() {
        return getSuccessorSize(getMtNamespacesRelationship(getMtDatabase()));
    }

    /**
     * Iterates over references to element of type MtNamespace for the inverse MtNamespaces relationship.
     * <p>
     * <p>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E> the type of <code>MtObject</code> contained in this collection.
     * @return a persistent iterator over references to MtNamespace for the inverse MtNamespaces relationship
     * @throws MtException
     */
    @SuppressWarnings({"unchecked"})
    public final <E extends MtObject> MtObjectIterator<E> mtNamespacesIterator() {
        return successorIterator(getMtNamespacesRelationship(getMtDatabase()), MtNamespace.class);
    }

    /**
     * Returns MtNamespaceClasses's definition on MtNamespace.
     * <p>
     *
     * @param db the database to use
     * @return the MtNamespaceClasses's definition
     * @throws MtException
     */
    public static MtRelationship getMtNamespaceClassesRelationship(MtDatabase db) {
        return (MtRelationship)db.getCachedObject(mtNamespaceClassesCID);
    }

    /**
     * Returns references to element of type MtClass for the MtNamespaceClasses relationship.
     * <p>
     *
     * @return an array of references to MtClass for the MtNamespaceClasses relationship
     * @throws MtException
     */
    public final MtClass[] getMtNamespaceClasses() {
        // The element class must match the MtClass[] cast, as in the other successor arrays.
        return (MtClass[])getSuccessors(getMtNamespaceClassesRelationship(getMtDatabase()),
                MtClass.class);
    }

    /**
     * Returns the size of the MtNamespaceClasses inverse relationship.
     * <p>
     *
     * @return the number of instances for the MtNamespaceClasses relationship
     * @throws MtException
     */
    public final int getMtNamespaceClassesSize() {
        return getSuccessorSize(getMtNamespaceClassesRelationship(getMtDatabase()));
    }

    /**
     * Iterates over references to element of type MtClass for the inverse MtNamespaceClasses relationship.
     * <p>
     * <p>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E> the type of <code>MtObject</code> contained in this collection.
     * @return a persistent iterator over references to MtClass for the inverse MtNamespaceClasses relationship
     * @throws MtException
     */
    @SuppressWarnings({"unchecked"})
    public final <E extends MtObject> MtObjectIterator<E> mtNamespaceClassesIterator() {
        return successorIterator(getMtNamespaceClassesRelationship(getMtDatabase()), MtClass.class);
    }

    /**
     * Returns MtNamespaceIndexes's definition on MtNamespace.
     * <p>
     *
     * @param db the database to use
     * @return the MtNamespaceIndexes's definition
     * @throws MtException
     */
    public static MtRelationship getMtNamespaceIndexesRelationship(MtDatabase db) {
        return (MtRelationship)db.getCachedObject(mtNamespaceIndexesCID);
    }

    /**
     * Returns references to element of type MtIndex for the MtNamespaceIndexes relationship.
     * <p>
     *
     * @return an array of references to MtIndex for the MtNamespaceIndexes relationship
     * @throws MtException
     */
    public final MtIndex[] getMtNamespaceIndexes() {
        return (MtIndex[])getSuccessors(getMtNamespaceIndexesRelationship(getMtDatabase()),
                MtIndex.class);
    }

    /**
     * Returns the size of the MtNamespaceIndexes inverse relationship.
     * <p>
     *
     * @return the number of instances for the MtNamespaceIndexes relationship
     * @throws MtException
     */
    public final int getMtNamespaceIndexesSize() {
        return getSuccessorSize(getMtNamespaceIndexesRelationship(getMtDatabase()));
    }

    /**
     * Iterates over references to element of type MtIndex for the inverse MtNamespaceIndexes relationship.
     * <p>
     * <p>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E> the type of <code>MtObject</code> contained in this collection.
     * @return a persistent iterator over references to MtIndex for the inverse MtNamespaceIndexes relationship
     * @throws MtException
     */
    @SuppressWarnings({"unchecked"})
    public final <E extends MtObject> MtObjectIterator<E> mtNamespaceIndexesIterator() {
        return successorIterator(getMtNamespaceIndexesRelationship(getMtDatabase()), MtIndex.class);
    }

    /**
     * Returns MtNamespaceDictionaries's definition on MtNamespace.
     * <p>
     *
     * @param db the database to use
     * @return the MtNamespaceDictionaries's definition
     * @throws MtException
     */
    public static MtRelationship getMtNamespaceDictionariesRelationship(MtDatabase db) {
        return (MtRelationship)db.getCachedObject(mtNamespaceDictionariesCID);
    }

    /**
     * Returns references to element of type MtEntryPointDictionary for the MtNamespaceDictionaries relationship.
     * <p>
     *
     * @return an array of references to MtEntryPointDictionary for the MtNamespaceDictionaries relationship
     * @throws MtException
     */
    public final MtEntryPointDictionary[] getMtNamespaceDictionaries() {
        return (MtEntryPointDictionary[])getSuccessors(getMtNamespaceDictionariesRelationship(getMtDatabase()),
                MtEntryPointDictionary.class);
    }

    /**
     * Returns the size of the MtNamespaceDictionaries inverse relationship.
     * <p>
     *
     * @return the number of instances for the MtNamespaceDictionaries relationship
     * @throws MtException
     */
    public final int getMtNamespaceDictionariesSize() {
        return getSuccessorSize(getMtNamespaceDictionariesRelationship(getMtDatabase()));
    }

    /**
     * Iterates over references to element of type MtEntryPointDictionary for the inverse MtNamespaceDictionaries relationship.
     * <p>
     * <p>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E> the type of <code>MtObject</code> contained in this collection.
     * @return a persistent iterator over references to MtEntryPointDictionary for the inverse MtNamespaceDictionaries relationship
     * @throws MtException
     */
    @SuppressWarnings({"unchecked"})
    public final <E extends MtObject> MtObjectIterator<E> mtNamespaceDictionariesIterator() {
        return successorIterator(getMtNamespaceDictionariesRelationship(getMtDatabase()),
                MtEntryPointDictionary.class);
    }

    /**
     * Returns MtNamespaceAttributes's definition on MtNamespace.
     * <p>
     *
     * @param db the database to use
     * @return the MtNamespaceAttributes's definition
     * @throws MtException
     */
    public static MtRelationship getMtNamespaceAttributesRelationship(MtDatabase db) {
        return (MtRelationship)db.getCachedObject(mtNamespaceAttributesCID);
    }

    /**
     * Returns references to element of type MtAttribute for the MtNamespaceAttributes relationship.
     * <p>
     *
     * @return an array of references to MtAttribute for the MtNamespaceAttributes relationship
     * @throws MtException
     */
    public final MtAttribute[] getMtNamespaceAttributes() {
        return (MtAttribute[])getSuccessors(getMtNamespaceAttributesRelationship(getMtDatabase()),
                MtAttribute.class);
    }

    /**
     * Returns the size of the MtNamespaceAttributes inverse relationship.
     * <p>
     *
     * @return the number of instances for the MtNamespaceAttributes relationship
     * @throws MtException
     */
    public final int getMtNamespaceAttributesSize() {
        return getSuccessorSize(getMtNamespaceAttributesRelationship(getMtDatabase()));
    }

    /**
     * Iterates over references to element of type MtAttribute for the inverse MtNamespaceAttributes relationship.
     * <p>
     * <p>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E> the type of <code>MtObject</code> contained in this collection.
     * @return a persistent iterator over references to MtAttribute for the inverse MtNamespaceAttributes relationship
     * @throws MtException
     */
    @SuppressWarnings({"unchecked"})
    public final <E extends MtObject> MtObjectIterator<E> mtNamespaceAttributesIterator() {
        return successorIterator(getMtNamespaceAttributesRelationship(getMtDatabase()),
                MtAttribute.class);
    }

    /**
     * Returns MtNamespaceRelationships's definition on MtNamespace.
     * <p>
     *
     * @param db the database to use
     * @return the MtNamespaceRelationships's definition
     * @throws MtException
     */
    public static MtRelationship getMtNamespaceRelationshipsRelationship(MtDatabase db) {
        return (MtRelationship)db.getCachedObject(mtNamespaceRelationshipsCID);
    }

    /**
     * Returns references to element of type MtRelationship for the MtNamespaceRelationships relationship.
     * <p>
     *
     * @return an array of references to MtRelationship for the MtNamespaceRelationships relationship
     * @throws MtException
     */
    public final MtRelationship[] getMtNamespaceRelationships() {
        return (MtRelationship[])getSuccessors(getMtNamespaceRelationshipsRelationship(getMtDatabase()),
                MtRelationship.class);
    }

    /**
     * Returns the size of the MtNamespaceRelationships inverse relationship.
     * <p>
     *
     * @return the number of instances for the MtNamespaceRelationships relationship
     * @throws MtException
     */
    public final int getMtNamespaceRelationshipsSize() {
        return getSuccessorSize(getMtNamespaceRelationshipsRelationship(getMtDatabase()));
    }

    /**
     * Iterates over references to element of type MtRelationship for the inverse MtNamespaceRelationships relationship.
     * <p>
     * <p>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E> the type of <code>MtObject</code> contained in this collection.
     * @return a persistent iterator over references to MtRelationship for the inverse MtNamespaceRelationships relationship
     * @throws MtException
     */
    @SuppressWarnings({"unchecked"})
    public final <E extends MtObject> MtObjectIterator<E> mtNamespaceRelationshipsIterator() {
        return successorIterator(getMtNamespaceRelationshipsRelationship(getMtDatabase()),
                MtRelationship.class);
    }
}
