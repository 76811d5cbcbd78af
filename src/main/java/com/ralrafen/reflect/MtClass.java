package com.ralrafen.reflect;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;
import com.ralrafen.MtObjectIterator;
import com.ralrafen.MtObjectLoader;

/**
 * In MATISSE, every MATISSE object and data value has one or more classes which defines its type.
 * A class organizes schema elements and related information relevant to that class.<br>
 * {@link MtAttribute Attributes}, {@link MtRelationship Relationships}, {@link MtIndex Indices},
 * {@link MtMethod Methods}, etc, will be defined for and individually related to that class. A
 * class can also be a subclass of another class. In that case, it shares the
 * definitions of the superclass. Each class in MATISSE can have instances.<br>
 * <H3>Class structure</H3>
 * <H4>What is MtClass class ?</H4>
 * <P>
 * All objects, even classes are instance of a class. So MtClass is a class describing classes !!!
 * </P>
 * <H4>Features of MTClass class</H4>
 * <UL>
 * <LI><EM>Name</EM>: can be retrieved by the {@link #getMtName()} attribute (mandatory)
 * <LI><EM>Namespace</EM>: can be retrieved by the {@link #getMtNamespaceClassOf()} relationship
 * <LI><EM>Attributes</EM>: can be retrieved by the {@link #getMtAttributes()} relationship
 * <LI><EM>Relationships</EM>: can be retrieved by the {@link #getMtRelationships()} relationship
 * <LI><EM>Methods</EM>: can be retrieved by the {@link #getMtMethods()} relationship
 * <LI><EM>Superclasses</EM>: can be retrieved by the {@link #getMtSuperclasses()} relationship
 * <LI><EM>Subclasses</EM>: can be retrieved by the {@link #getMtSubclasses()} relationship
 * <LI>...
 * </UL>
 */

public class MtClass extends MtObject {

	/**
	 * The coded name of the for MtClass CID value
	 */
	public static final String CLASS = "MtClass";

	/**
	 * The coded name of the for MtObject CID value
	 */
	public static final String OBJECT = "MtObject";

	/**
	 * The coded name of the for MtAttribute CID value
	 */
	public static final String ATTRIBUTE = "MtAttribute";

	/**
	 * The coded name of the for MtRelationship CID value
	 */
	public static final String RELATIONSHIP = "MtRelationship";

	/**
	 * The coded name of the for MtType CID value
	 */
	public static final String TYPE = "MtType";

	/**
	 * The coded name of for MtIndex CID value
	 */
	public static final String INDEX = "MtIndex";

	/**
	 * The coded name of the for MtEntryPointDictionary CID value
	 */
	public static final String ENTRY_POINT_DICTIONARY = "MtEntryPointDictionary";

	/**
	 * The coded name of the for MtMethod CID value
	 */
	public static final String METHOD = "MtMethod";

	/**
	 * The coded name of the for MtMetaClass CID value
	 */
	public static final String META_CLASS = "MtMetaClass";

	/**
	 * The coded name of the for MtNamespace CID value
	 */
	public static final String NAMESPACE = "MtNamespace";

	/**
	 * namespace separator is used in the full name of a class
	 * @see #getMtFullName()
	 */
	public static final String NAMESPACE_SEPARATOR = ".";

	/**
	 * Keeping this value keeps previously serialised MtClass wrappers readable.
	 */
	private static final long serialVersionUID = -5349135229956910772L;

	/**
	 * Static fields are initialised in declaration order, and every loader below passes CID.
	 * Moving a declaration above this one would make those loaders see CID as 0.
	 */
	static private int CID = MtDatabase.allocCID(new MtClass.Loader("com.ralrafen.reflect.MtClass"));

	/**
	 * The int is a session-independent handle; each session resolves it through getCachedObject.
	 */
	static private int mtNameCID = MtDatabase.allocCID(new MtAttribute.Loader("MtName", CID));

	static private int mtNameDictionaryDictionaryCID = MtDatabase
			.allocCID(new MtEntryPointDictionary.Loader("MtNameDictionary"));

	static private int mtAttributesCID = MtDatabase.allocCID(new MtRelationship.Loader("MtAttributes", CID));

	static private int mtRelationshipsCID = MtDatabase.allocCID(new MtRelationship.Loader("MtRelationships", CID));

	static private int mtSuperclassesCID = MtDatabase.allocCID(new MtRelationship.Loader("MtSuperclasses", CID));

	static private int mtNamespaceClassOfCID = MtDatabase.allocCID(new MtRelationship.Loader("MtNamespaceClassOf", CID));
	
	static private int mtSuccessorOfCID = MtDatabase.allocCID(new MtRelationship.Loader("MtSuccessorOf", CID));

	static private int mtSubclassesCID = MtDatabase.allocCID(new MtRelationship.Loader("MtSubclasses", CID));

	static private int mtMethodsCID = MtDatabase.allocCID(new MtRelationship.Loader("MtMethods", CID));

	static private int mtIndexesCID = MtDatabase.allocCID(new MtRelationship.Loader("MtIndexes", CID));

	/**
	 * Returns the class from its full name
	 * 
	 * @param dbSession
	 *            the database to get class
	 * @param fullName
	 *            the name of the class (<i>ie</i> <i>Namespace</i>.<i>ClassName</i>).
	 * @return the class or null if it does not exist
	 */
	public static MtClass get(MtDatabase dbSession, String fullName) {
		// Per the contract above, this returns null when no class has that full name. Loader.load
		// relies on that null to raise its error.
		return (MtClass) dbSession.upcast(dbSession.getContext().getClass(fullName));
	}

	/**
	 * Create a new MtClass
	 * 
	 * @param dbSession
	 *            the database
	 * @param mtName
	 *            mandatory attribute
	 */
	public MtClass(MtDatabase dbSession, String mtName) {
		// The class object for the new instance is the MtClass class of this session. It must
		// reach the super constructor before any attribute can be set.
		super(getClass(dbSession));
		setMtName(mtName);
	}

	/**
	 * Create a new MtClass
	 * 
	 * @param dbSession
	 *            the database
	 * @param mtName
	 *            mandatory attribute
	 * @param mtNamespace
	 *            namespace of this class, may be null
	 * @param newAttributes
	 *            this class attributes
	 * @param newRelationships
	 *            relationship owned by this class
	 */
	public MtClass(MtDatabase dbSession, String mtName, MtNamespace mtNamespace, MtAttribute[] newAttributes,
			MtRelationship[] newRelationships) {
		super(getClass(dbSession));
		setMtName(mtName);
		if (mtNamespace != null) {
			setMtNamespaceClassOf(mtNamespace);
		}

		if (newAttributes != null) {
			setMtAttributes(newAttributes);
		}

		if (newRelationships != null) {
			// Relationships go one by one through addMtRelationship so each gets an inverse if it
			// lacks one, whereas attributes are simply set, replacing any already linked.
			addMtRelationships(newRelationships);
		}
	}
	
	/**
	 * Add this relationship into MtRelationships. An automatic inverse
	 * relationship is created when the relationship has none.
	 * @param r Relationship
	 */
	public final void addMtRelationship(MtRelationship r) {
		// Without an inverse, one is created first and attached before the relationship is linked,
		// so it is never appended without an inverse. The inverse belongs to this class and is
		// flagged automatic. For a relationship "Owner" on class "Car" the inverse is named
		// "Inverse_of_Owner_from_Car".
		if(r.getMtInverseRelationship()==null) {
			String name = String.format("Inverse_of_%s_from_%s", r.getMtName(), getMtName());
			MtRelationship invRel = new MtRelationship(this.getMtDatabase(), name, this, new int[] {0,-1});
			invRel.setMtAutomatic(true);
			r.setMtInverseRelationship(invRel);
		}
		// This appends rather than replaces, so repeated calls keep the order in which
		// relationships were added.
		appendSuccessor(getMtRelationshipsRelationship(getMtDatabase()), r);
	}
	
	/**
	 * Add this array of relationships into MtRelationships
	 * @param r Array of relationship
	 */
	public final void addMtRelationships(MtRelationship[] r) {
		// A null array throws NullPointerException here, which is why the constructor checks for
		// null before calling.
		for(MtRelationship el : r) {
			addMtRelationship(el);
		}
	}

	/**
	 * Return the number of instances of this class and its subclasses.
	 * 
	 * @return the number of instances of this class.
	 */
	public final long getInstanceNumber() {
		// This counts subclass instances too; getOwnInstanceNumber excludes them.
		return getContext().getInstancesNumber(mtOid);
	}

	/**
	 * Return the number of instances of this class only, excluding
	 * instances of its subclasses.
	 * 
	 * @return the number of own instances of this class.
	 */
	public final long getOwnInstanceNumber() {
		return getContext().getOwnInstancesNumber(mtOid);
	}

	/**
	 * The result of this method is an instance of this class.
	 * The new object will be of the class referred by this instance. The underlying
	 * call will be an allocation operator of MATISSE so, the newly created object
	 * will not be filled except with specific values depending of the class (<em>aka</em>
	 * default value).
	 * 
	 * @return the new object under creation
	 */
	public final MtObject createInstance() {
		return (MtObject) getMtDatabase().upcast(getContext().createObject(this.mtOid));
	}

	/**
	 * The result of this method is an array of instances of this class.
	 * The new objects will be of the class referred by this instance. The underlying
	 * call will be several allocation operators of MATISSE so, the newly created objects
	 * will not be filled except with specific values depending of the class (<em>aka</em>
	 * default value).
	 * 
	 * @param count the number of new objects to create
	 * @return an array of {@link MtObject} with a size equal to number
	 */
	public final MtObject[] createInstances(int count) {
		// The cast holds because MtObject.class is passed as the element type.
		return (MtObject[]) createInstances(count, MtObject.class);
	}

	/**
	 * The result of this method is an array of instances of this class.
	 * The new objects will be of the class referred by this instance. The underlying
	 * call will be several allocation operators of MATISSE so, the newly created objects
	 * will not be filled except with specific values depending of the class (<em>aka</em>
	 * default value).
	 * 
	 * @param count the number of new objects to create
	 * @param cl desired class of the resulting array (if not correct, the call will fail !)
	 * @return a new array of clazz[] with the specified number of objects
	 */
	public final Object createInstances(int count, Class<?> cl) {
		// The result is an array of cl, so the caller must cast it to cl[]; a cl that does not fit
		// the created objects makes the call fail, as documented above.
		return getMtDatabase().upcasts(getContext().createObjects(mtOid, count), cl);
	}

	/**
	 * This method will return a {@link MtObjectIterator} to enumerate all objects of this class
	 * 
	 * @return the iterator to enumerate all instances of this class and its subclasses all at once
	 */
	public final <E extends MtObject> MtObjectIterator<E> instanceIterator() {
		// Context 0 is the default passed by every overload without one.
		return instanceIterator(0, MtObject.class);
	}

	/**
	 * This method will return a {@link MtObjectIterator} to enumerate objects of this class
	 * 
	 * @return the iterator to enumerate all instances of this class and its subclasses all at once
	 */
	public final <E extends MtObject> MtObjectIterator<E> instanceIterator(Class<?> cl) {
		return instanceIterator(0, cl);
	}
	
	/**
	 * This method will return a {@link MtObjectIterator} to enumerate all objects of this class
	 * 
	 * @return the iterator to enumerate all instances of this class and its subclasses all at once
	 */
	public final <E extends MtObject> MtObjectIterator<E> instanceIterator(int context) {
		return instanceIterator(context, MtObject.class);
	}

	/**
	 * This method will return a {@link MtObjectIterator} to enumerate objects of this class
	 * 
	 * @return the iterator to enumerate all instances of this class and its subclasses all at once
	 */
	public final <E extends MtObject> MtObjectIterator<E> instanceIterator(int context, Class<?> cl) {
		// Both the own-instance and all-instance variants pass context straight to the stream, so
		// one value means the same thing for both.
		return new MtObjectIterator<E>(getMtDatabase(), getContext().openInstancesStream(mtOid, context), cl);
	}

	/**
	 * This method will return a {@link MtObjectIterator} to enumerate only objects of this class
	 * 
	 * @return the iterator to enumerate only instances of this class
	 */
	public final <E extends MtObject> MtObjectIterator<E> ownInstanceIterator() {
		return ownInstanceIterator(0, MtObject.class);
	}

	/**
	 * This method will return a {@link MtObjectIterator} to enumerate only objects of this class
	 * 
	 * @return the iterator to enumerate only instances of this class
	 */
	public final <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(Class<?> cl) {
		return ownInstanceIterator(0, cl);
	}

	/**
	 * This method will return a {@link MtObjectIterator} to enumerate only objects of this class
	 * 
	 * @return the iterator to enumerate only instances of this class
	 */
	public final <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(int context) {
		return ownInstanceIterator(context, MtObject.class);
	}

	/**
	 * This method will return a {@link MtObjectIterator} to enumerate only objects of this class
	 * 
	 * @return the iterator to enumerate only instances of this class
	 */
	public final <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(int context, Class<?> cl) {
		return new MtObjectIterator<E>(getMtDatabase(), getContext().openOwnInstancesStream(mtOid, context), cl);
	}

	/**
	 * Get the full name as <code>&lt;MtNamespaceClass&gt;.&lt;MtName&gt;</code>.<br>
	 * This value can also be used to retrieve a class from its full name
	 * 
	 * @return the full name
	 */
	public final String getMtFullName() {
		// The full name is computed by the context and can be passed back to MtClass.get.
		return getContext().getSchemaObjectFullName(mtOid);
	}
	
	/**
	 * Return an array of all {@link MtAttribute} of this class (including superclasses)
	 * @return the array of attributes
	 */
	public final MtAttribute[] getAllMtAttributes() {
		return (MtAttribute[]) getMtDatabase().upcasts(getContext().getAllAttributes(mtOid), MtAttribute.class);
	}

	/**
	 * Return an array of all {@link MtRelationship} of this class (including superclasses)
	 * @return the array of relationships
	 */
	public final MtRelationship[] getAllMtRelationships() {
		return (MtRelationship[]) getMtDatabase().upcasts(getContext().getAllRelationships(mtOid), MtRelationship.class);
	}

	/**
	 * Return an array of all inverse {@link MtRelationship} of this class (including superclasses)
	 * @return the array of inverse relationships
	 */
	public final MtRelationship[] getAllMtInverseRelationships() {
		return (MtRelationship[]) getMtDatabase().upcasts(getContext().getAllInverseRelationships(mtOid),
				MtRelationship.class);
	}

	/**
	 * Return an array of all {@link MtClass}es that are the superclasses of this class
	 * @return the array of superclasses
	 */
	public final MtClass[] getAllMtSuperclasses() {
		return (MtClass[]) getMtDatabase().upcasts(getContext().getAllSuperclasses(mtOid), MtClass.class);
	}

	/**
	 * Return an array of all {@link MtClass}es that are the subclasses of this class
	 * @return the array of subclasses
	 */
	public final MtClass[] getAllMtSubclasses() {
		return (MtClass[]) getMtDatabase().upcasts(getContext().getAllSubclasses(mtOid), MtClass.class);
	}

	/**
	 * Return an array of all {@link MtMethod}s of this class and its superclasses
	 * 
	 * @return an array of {@link MtMethod}
	 */
	public final MtMethod[] getAllMtMethods() {
		return (MtMethod[]) getMtDatabase().upcasts(getContext().getAllMethods(mtOid), MtMethod.class);
	}

	/**
	 * Schema objects hang off this class. The ownership counts must be read while this class is
	 * still linked, so super.deepRemove runs last.
	 */
	@Override
	public void deepRemove() {
		MtIndex[] ind = getMtIndexes();
		for (int i = 0; i < ind.length; i++) {
			// A count of 1 means this class is the index's only class, so the index is removed
			// with it; shared indexes are kept.
			if (ind[i].getMtClassesSize() == 1) {
				ind[i].deepRemove();
			}
		}

		MtAttribute[] attrs = getMtAttributes();
		for (int i = 0; i < attrs.length; i++) {
			// Only attributes owned by this class alone are removed; attributes shared with other
			// classes survive.
			if (attrs[i].getMtAttributeOfSize() == 1) {
				attrs[i].deepRemove();
			}
		}

		MtRelationship[] rel = getMtRelationships();
		for (int i = 0; i < rel.length; i++) {
			// Relationships also owned by another class are kept.
			if (rel[i].getMtRelationshipOfSize() == 1) {
				rel[i].deepRemove();
			}
		}

		// These relationships point to this class. One whose only successor is this class would be
		// left dangling, so it is removed too.
		MtRelationship[] inv = getMtSuccessorOf();
		for (int i = 0; i < inv.length; i++) {
			if (inv[i].getMtSuccessorsSize() == 1) {
				inv[i].deepRemove();
			}
		}
		super.deepRemove();
	}

	/**
	 * This method will try to deep remove all objects of this class and its subclasses
	 */
	public void removeAllInstances() {
		// This walks instances of subclasses as well. Objects are fetched 1024 at a time to bound
		// each array, and every object gets its own deepRemove.
		for (MtObjectIterator<MtObject> it = instanceIterator(); it.hasNext();) {
			MtObject[] arr = it.next(1024);
			for (int i = 0; i < arr.length; i++) {
				arr[i].deepRemove();
			}
		}

	}

	/**
	 * This method will try to deep remove only the own objects of this class
	 */
	public void removeAllOwnInstances() {
		// Same as removeAllInstances, but instances of subclasses are left in place.
		for (MtObjectIterator<MtObject> it = ownInstanceIterator(); it.hasNext();) {
			MtObject[] arr = it.next(1024);
			for (int i = 0; i < arr.length; i++) {
				arr[i].deepRemove();
			}
		}

	}

	/**
	 * This returns the MtClass object describing MtClass itself in this session; every static
	 * helper below starts from it.
	 */
	static public MtClass getClass(MtDatabase context) {
		return (MtClass) context.getCachedObject(CID);
	}

	/**
	 * This wraps an object already stored under initOid; nothing is created in the database.
	 */
	public MtClass(MtDatabase context, int initOid) {
		super(context, initOid);
	}

	/**
	 * @param mtClass the class of the new instance.
	 */
	protected MtClass(MtClass mtClass) {
		super(mtClass);
	}

	/**
	 * These static helpers iterate instances of MtClass, that is the classes of the schema, typed
	 * as MtClass.
	 */
	static public <E extends MtObject>MtObjectIterator<E> instanceIterator(MtDatabase context) {
		return getClass(context).<E>instanceIterator(MtClass.class);
	}

	static public <E extends MtObject>MtObjectIterator<E> instanceIterator(MtDatabase context, int options) {
		return getClass(context).<E>instanceIterator(options, MtClass.class);
	}

	static public long getInstanceNumber(MtDatabase context) {
		return getClass(context).getInstanceNumber();
	}

	static public <E extends MtObject>MtObjectIterator<E> ownInstanceIterator(MtDatabase context) {
		return getClass(context).<E>ownInstanceIterator(MtClass.class);
	}

	static public <E extends MtObject>MtObjectIterator<E> ownInstanceIterator(MtDatabase context, int options) {
		return getClass(context).<E>ownInstanceIterator(options, MtClass.class);
	}

	static public long getOwnInstanceNumber(MtDatabase context) {
		return getClass(context).getOwnInstanceNumber();
	}

	static public MtAttribute getMtNameAttribute(MtDatabase context) {
		return (MtAttribute) context.getCachedObject(mtNameCID);
	}

	public final String getMtName() {
		return getString(getMtNameAttribute(getMtDatabase()));
	}

	public final void setMtName(String value) {
		setString(getMtNameAttribute(getMtDatabase()), value);
	}

	/**
	 * After removal the attribute reports its default value, as isMtNameDefaultValue shows.
	 */
	public final void removeMtName() {
		removeValue(getMtNameAttribute(getMtDatabase()));
	}

	/**
	 * Test if the value for MtName is the default one or is a value associated to the object
	 * @return true if the default value must be used
	 */	
	public final boolean isMtNameDefaultValue() {
		return isDefaultValue(getMtNameAttribute(getMtDatabase()));
	}

	static public MtEntryPointDictionary getMtNameDictionaryDictionary(MtDatabase context) {
		return (MtEntryPointDictionary) context.getCachedObject(mtNameDictionaryDictionaryCID);
	}

	/**
	 * The dictionary lookup is restricted to MtClass instances, so a key matching another kind of
	 * schema object with the same name is not returned.
	 */
	static public MtClass lookupMtNameDictionary(MtDatabase context, String key) {
		return (MtClass) getMtNameDictionaryDictionary(context).lookup(key, getClass(context));
	}

	static public <E extends MtObject>MtObjectIterator<E> mtNameDictionaryIterator(MtDatabase context, String key) {
		return getMtNameDictionaryDictionary(context).<E>iterator(key, getClass(context), MtClass.class);
	}

	/**
	 * This variant searches from the given nested class with the caller's lock mode instead of from
	 * MtClass itself.
	 */
	static public <E extends MtObject>MtObjectIterator<E> mtNameDictionaryIterator(MtDatabase context, String key, MtClass nestedClass, int lockMode) {
		return getMtNameDictionaryDictionary(context).<E>iterator(key, nestedClass, lockMode, MtClass.class);
	}

	static public MtRelationship getMtAttributesRelationship(MtDatabase context) {
		return (MtRelationship) context.getCachedObject(mtAttributesCID);
	}

	public final MtAttribute[] getMtAttributes() {
		return (MtAttribute[]) getSuccessors(getMtAttributesRelationship(getMtDatabase()), MtAttribute.class);
	}

	public final int getMtAttributesSize() {
		return getSuccessorSize(getMtAttributesRelationship(getMtDatabase()));
	}

	public final <E extends MtObject>MtObjectIterator<E> mtAttributesIterator() {
		return successorIterator(getMtAttributesRelationship(getMtDatabase()), MtAttribute.class);
	}

	/**
	 * This replaces the whole successor list; the append variants add to it.
	 */
	public final void setMtAttributes(MtAttribute[] value) {
		setSuccessors(getMtAttributesRelationship(getMtDatabase()), value);
	}

	public final void prependMtAttributes(MtAttribute value) {
		prependSuccessor(getMtAttributesRelationship(getMtDatabase()), value);
	}

	public final void appendMtAttributes(MtAttribute value) {
		appendSuccessor(getMtAttributesRelationship(getMtDatabase()), value);
	}

	public final void appendMtAttributes(MtAttribute[] value) {
		addSuccessors(getMtAttributesRelationship(getMtDatabase()), value);
	}

	/**
	 * Unlike most accessors these removal methods are not final, so subclasses may override them.
	 */
	public void removeMtAttributes(MtAttribute[] value) {
		removeSuccessors(getMtAttributesRelationship(getMtDatabase()), value);
	}

	public void removeMtAttributes(MtAttribute value) {
		removeSuccessor(getMtAttributesRelationship(getMtDatabase()), value);
	}

	public final void clearMtAttributes() {
		clearSuccessors(getMtAttributesRelationship(getMtDatabase()));
	}

	static public MtRelationship getMtRelationshipsRelationship(MtDatabase context) {
		return (MtRelationship) context.getCachedObject(mtRelationshipsCID);
	}

	public final MtRelationship[] getMtRelationships() {
		return (MtRelationship[]) getSuccessors(getMtRelationshipsRelationship(getMtDatabase()), MtRelationship.class);
	}

	public final int getMtRelationshipsSize() {
		return getSuccessorSize(getMtRelationshipsRelationship(getMtDatabase()));
	}

	public final <E extends MtObject>MtObjectIterator<E> mtRelationshipsIterator() {
		return successorIterator(getMtRelationshipsRelationship(getMtDatabase()), MtRelationship.class);
	}

	public final void setMtRelationships(MtRelationship[] value) {
		setSuccessors(getMtRelationshipsRelationship(getMtDatabase()), value);
	}

	public final void prependMtRelationships(MtRelationship value) {
		prependSuccessor(getMtRelationshipsRelationship(getMtDatabase()), value);
	}

	public final void appendMtRelationships(MtRelationship value) {
		appendSuccessor(getMtRelationshipsRelationship(getMtDatabase()), value);
	}

	public final void appendMtRelationships(MtRelationship[] value) {
		addSuccessors(getMtRelationshipsRelationship(getMtDatabase()), value);
	}

	public void removeMtRelationships(MtRelationship[] value) {
		removeSuccessors(getMtRelationshipsRelationship(getMtDatabase()), value);
	}

	public void removeMtRelationships(MtRelationship value) {
		removeSuccessor(getMtRelationshipsRelationship(getMtDatabase()), value);
	}

	public final void clearMtRelationships() {
		clearSuccessors(getMtRelationshipsRelationship(getMtDatabase()));
	}

	static public MtRelationship getMtSuperclassesRelationship(MtDatabase context) {
		return (MtRelationship) context.getCachedObject(mtSuperclassesCID);
	}

	public final MtClass[] getMtSuperclasses() {
		return (MtClass[]) getSuccessors(getMtSuperclassesRelationship(getMtDatabase()), MtClass.class);
	}

	public final int getMtSuperclassesSize() {
		return getSuccessorSize(getMtSuperclassesRelationship(getMtDatabase()));
	}

	public final <E extends MtObject>MtObjectIterator<E> mtSuperclassesIterator() {
		return successorIterator(getMtSuperclassesRelationship(getMtDatabase()), MtClass.class);
	}

	public final void setMtSuperclasses(MtClass[] value) {
		setSuccessors(getMtSuperclassesRelationship(getMtDatabase()), value);
	}

	public final void prependMtSuperclasses(MtClass value) {
		prependSuccessor(getMtSuperclassesRelationship(getMtDatabase()), value);
	}

	public final void appendMtSuperclasses(MtClass value) {
		appendSuccessor(getMtSuperclassesRelationship(getMtDatabase()), value);
	}

	public final void appendMtSuperclasses(MtClass[] value) {
		addSuccessors(getMtSuperclassesRelationship(getMtDatabase()), value);
	}

	public void removeMtSuperclasses(MtClass[] value) {
		removeSuccessors(getMtSuperclassesRelationship(getMtDatabase()), value);
	}

	public void removeMtSuperclasses(MtClass value) {
		removeSuccessor(getMtSuperclassesRelationship(getMtDatabase()), value);
	}

	public final void clearMtSuperclasses() {
		clearSuccessors(getMtSuperclassesRelationship(getMtDatabase()));
	}

	static public MtRelationship getMtNamespaceClassOfRelationship(MtDatabase context) {
		return (MtRelationship) context.getCachedObject(mtNamespaceClassOfCID);
	}

	/**
	 * The namespace is a single successor; without one this returns whatever getSuccessor gives
	 * for an empty relationship.
	 */
	public final MtNamespace getMtNamespaceClassOf() {
		return (MtNamespace) getSuccessor(getMtNamespaceClassOfRelationship(getMtDatabase()));
	}

	public final void setMtNamespaceClassOf(MtNamespace value) {
		setSuccessor(getMtNamespaceClassOfRelationship(getMtDatabase()), value);
	}

	/**
	 * Clearing uses clearSuccessors, since there is no single-value remover.
	 */
	public final void clearMtNamespaceClassOf() {
		clearSuccessors(getMtNamespaceClassOfRelationship(getMtDatabase()));
	}

	static public MtRelationship getMtSuccessorOfRelationship(MtDatabase context) {
		return (MtRelationship) context.getCachedObject(mtSuccessorOfCID);
	}

	/**
	 * MtSuccessorOf, MtSubclasses, MtMethods and MtIndexes have only getters here, so these links
	 * are changed from the other side.
	 */
	public final MtRelationship[] getMtSuccessorOf() {
		return (MtRelationship[]) getSuccessors(getMtSuccessorOfRelationship(getMtDatabase()), MtRelationship.class);
	}

	public final int getMtSuccessorOfSize() {
		return getSuccessorSize(getMtSuccessorOfRelationship(getMtDatabase()));
	}

	public final <E extends MtObject>MtObjectIterator<E> mtSuccessorOfIterator() {
		return successorIterator(getMtSuccessorOfRelationship(getMtDatabase()), MtRelationship.class);
	}

	static public MtRelationship getMtSubclassesRelationship(MtDatabase context) {
		return (MtRelationship) context.getCachedObject(mtSubclassesCID);
	}

	public final MtClass[] getMtSubclasses() {
		return (MtClass[]) getSuccessors(getMtSubclassesRelationship(getMtDatabase()), MtClass.class);
	}

	public final int getMtSubclassesSize() {
		return getSuccessorSize(getMtSubclassesRelationship(getMtDatabase()));
	}

	public final <E extends MtObject>MtObjectIterator<E> mtSubclassesIterator() {
		return successorIterator(getMtSubclassesRelationship(getMtDatabase()), MtClass.class);
	}

	static public MtRelationship getMtMethodsRelationship(MtDatabase context) {
		return (MtRelationship) context.getCachedObject(mtMethodsCID);
	}

	public final MtMethod[] getMtMethods() {
		return (MtMethod[]) getSuccessors(getMtMethodsRelationship(getMtDatabase()), MtMethod.class);
	}

	public final int getMtMethodsSize() {
		return getSuccessorSize(getMtMethodsRelationship(getMtDatabase()));
	}

	public final <E extends MtObject>MtObjectIterator<E> mtMethodsIterator() {
		return successorIterator(getMtMethodsRelationship(getMtDatabase()), MtMethod.class);
	}

	static public MtRelationship getMtIndexesRelationship(MtDatabase context) {
		return (MtRelationship) context.getCachedObject(mtIndexesCID);
	}

	public final MtIndex[] getMtIndexes() {
		return (MtIndex[]) getSuccessors(getMtIndexesRelationship(getMtDatabase()), MtIndex.class);
	}

	public final int getMtIndexesSize() {
		return getSuccessorSize(getMtIndexesRelationship(getMtDatabase()));
	}

	public final <E extends MtObject>MtObjectIterator<E> mtIndexesIterator() {
		return successorIterator(getMtIndexesRelationship(getMtDatabase()), MtIndex.class);
	}

	static public class Loader implements MtObjectLoader {

		private final String name;

		public Loader(String name) {
			this.name = name;
		}

		@Override
		public final Object load(MtDatabase dbSession) {
			// The loader's name is translated by the session before lookup, so the database class
			// name may differ from the Java name given. A class missing from the database fails
			// the load with an MtException instead of returning null.
			String className = dbSession.mapClass(name);
			final MtClass clazz = MtClass.get(dbSession, className);
			if (clazz == null) {
				throw new MtException(MtException.NOSUCHCLASS,
						"Class '" + className + "' not found in database " + dbSession);
			}
			return clazz;
		}
	}
}
