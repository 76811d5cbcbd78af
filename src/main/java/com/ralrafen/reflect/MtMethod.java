package com.ralrafen.reflect;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtObjectIterator;
import com.ralrafen.MtTypeDesc;

/**
 * The <code>MtMethod</code> class is the representation of an extended method in the dictionary of the database schema.
 */
@SuppressWarnings("unused")
public class MtMethod extends MtObject {
    /**
     * The value must stay fixed for serialized instances to stay readable. Changing it makes
     * earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 2340544390391458093L;

    /**
     * These values select the format in signatureToString, and any other value yields an empty
     * string.
     */
    public static final int SIGNATURE_FORMAT_MIN     = 1;
    public static final int SIGNATURE_FORMAT_FULL    = 2;
    public static final int SIGNATURE_FORMAT_EXECUTE = 3;

    /**
     * These are slot numbers from MtDatabase.allocCID, assigned once in the static block. The
     * schema objects behind them are fetched per database through getCachedObject.
     */
    private static int CID;

    private static int mtNameCID;

    private static int mtNameDictionaryDictionaryCID;

    private static int mtStaticCID;

    private static int mtSourceCID;

    private static int mtSignatureCID;

    private static int mtMethodOfCID;

    static {
        // CID must be allocated first, because each attribute and relationship loader below takes
        // it. Moving a loader above this line would hand it the field's default of 0.
        CID = MtDatabase.allocCID(new MtClass.Loader("com.ralrafen.reflect.MtMethod"));
        mtNameCID = MtDatabase.allocCID(new MtAttribute.Loader("MtName", CID));
        // The dictionary loader takes only the dictionary name, not this class's CID.
        mtNameDictionaryDictionaryCID = MtDatabase.allocCID(new MtEntryPointDictionary.Loader("MtNameDictionary"));
        mtStaticCID = MtDatabase.allocCID(new MtAttribute.Loader("MtStatic", CID));
        mtSourceCID = MtDatabase.allocCID(new MtAttribute.Loader("MtSource", CID));
        mtSignatureCID = MtDatabase.allocCID(new MtAttribute.Loader("MtSignature", CID));
        mtMethodOfCID = MtDatabase.allocCID(new MtRelationship.Loader("MtMethodOf", CID));
    }

    /**
     * Instantiates a new <code>MtMethod</code> object in the database.
     *
     * @param db the database to use
     * @throws MtException
     */
    public MtMethod(MtDatabase db) {
        // The new instance is created from the MtMethod class cached for db.
        super(getClass(db));
    }

    /**
     * Returns the method corresponding to the given signature's name in the given class.
     *
     * @param db      the database to use
     * @param name    the name of the method
     * @param mtClass the class in which the method is searched for
     * @return the method
     * @throws MtException
     */
    public static MtMethod get(MtDatabase db, String name, MtClass mtClass) {
        // mtClass must be non-null, since its oid is read directly. The context result passes
        // through db.upcast before the cast to MtMethod.
        return (MtMethod)db.upcast(db.getContext().getClassMethod(mtClass.mtOid, name));
    }

    /**
     * Returns the method corresponding to the given signature's name in the given class.
     *
     * @param db  the database to use
     * @param name   the name of the method
     * @param classNid the nid of the class in which the method is searched for
     * @return the method
     * @throws MtException
     */
    public static MtMethod get(MtDatabase db, String name, int classNid) {
        // This is the same lookup as the overload above, but it takes the class identifier
        // directly.
        return (MtMethod)db.upcast(db.getContext().getClassMethod(classNid, name));
    }

    /**
     * Returns the number of parameters of this method.
     *
     * @return the number of the parameters
     * @throws MtException
     */
    public int getNumberOfParameters() {
        return getContext().getNumberOfParameters(mtOid);
    }

    /**
     * Returns the type of the parameter of this method at the given position.
     *
     * @param pos the 1-based position of the parameter in this method which type is returned, position 0 corresponds to the method return type
     * @return the MtTypeDesc of the parameter in this method at the given position
     * @throws MtException
     */
    public MtTypeDesc getParameterType(int pos) {
        // Position 0 asks for the return type, and positions 1 through getNumberOfParameters()
        // address the parameters.
        MtTypeDesc typeDesc = getContext().getParameterType(mtOid, pos);
        // The object type name is resolved against this database and context before the descriptor
        // is returned. Every caller, including signatureToString, therefore receives it filled in.
        typeDesc.setObjTypeName(getMtDatabase(), getContext());
        return typeDesc;
    }

    /**
     * Returns the name of the parameter of this method at the given position.
     *
     * @param pos the 1-based position of the parameter in this method which name is returned
     * @return the name of the parameter in this method at the given position
     * @throws MtException
     */
    public String getParameterName(int pos) {
        return getContext().getParameterName(mtOid, pos);
    }

    /**
     * Returns the mode of the parameter of this method at the given position.
     *
     * @param pos the 1-based position of the parameter in this method which mode is returned
     * @return the mode of the parameter in this method at the given position
     * @throws MtException
     */
    public int getParameterMode(int pos) {
        return getContext().getParameterMode(mtOid, pos);
    }

    /**
     * Returns the method's signature as a String in one of the possible formats:
     * <ul>
     * <li>SIGNATURE_FORMAT_MIN </li>
     * <li>SIGNATURE_FORMAT_FULL </li>
     * <li>SIGNATURE_FORMAT_EXECUTE </li>
     * </ul>
     *
     * @param format the format of the signature's representation
     * @return the signature as a String
     * @throws MtException
     */
    public String signatureToString(int format) {
        // The buffer starts empty and only the three SIGNATURE_FORMAT values have a branch, so any
        // other format returns "".
        StringBuffer buf = new StringBuffer("");
        // The count excludes the return type at position 0, so max is also the highest valid
        // parameter position.
        int max = getNumberOfParameters();
        if (format == SIGNATURE_FORMAT_MIN) {
            buf.append(getMtName());
            buf.append("(");
            // With no parameters the list is skipped and the result is "name()". The first
            // parameter is appended outside the loop so that ", " appears only between entries.
            // For example, with max 3 position 1 is appended first, then ", " with positions 2 and
            // 3 as i takes 1 and 2.
            if (max != 0) {
                buf.append(getParameterType(1).toString());
                for (int i = 1; i < max; i++) {
                    buf.append(", ");
                    buf.append(getParameterType(i + 1).toString());
                }
            }
            buf.append(")");
        } else if (format == SIGNATURE_FORMAT_FULL) {
            // The full form is an optional "STATIC ", the return type from position 0, the name,
            // the "paramName type" pairs, then " for " and the owning class name. For example:
            // "STATIC <ret> f(a <t1>, b <t2>) for C".
            if (getMtStatic())
                buf.append("STATIC ");
            buf.append(getParameterType(0).toString());
            buf.append(" ");
            buf.append(getMtName());
            buf.append("(");
            // This uses the same first-outside-the-loop pattern as the minimal form, but each
            // entry puts the parameter name before its type.
            if (max != 0) {
                buf.append(getParameterName(1));
                buf.append(" ");
                buf.append(getParameterType(1).toString());
                for (int i = 1; i < max; i++) {
                    buf.append(", ");
                    buf.append(getParameterName(i + 1));
                    buf.append(" ");
                    buf.append(getParameterType(i + 1).toString());
                }
            }
            buf.append(")");
            buf.append(" for ");
            // This form requires the method to be linked to a class on MtMethodOf, because that
            // class's name closes the text.
            buf.append(getMtMethodOf().getMtName());
        } else if (format == SIGNATURE_FORMAT_EXECUTE) {
            // Only static methods are qualified with the owning class, as "ClassName::name(...)".
            // Instance methods start directly with the method name.
            if (getMtStatic()) {
                buf.append(getMtMethodOf().getMtName());
                buf.append("::");
            }
            buf.append(getMtName());
            buf.append("(");
            if (max != 0) {
                // Positions run from 1 to max inclusive. Position 0 is the return type and is
                // never listed in this form.
                for (int i = 1; i <= max; i++) {

                    // typeName is the default placeholder, and the switch below may replace it.
                    String typeName = getParameterType(i).toString();

                    int basicType = getParameterType(i).basicType;
                    int encoding = getParameterType(i).encoding;
                    String baseStart;
                    String baseEnd;
                    // literal prefix and suffix wrapped around each parameter placeholder, by basic type
                    switch (basicType) {
                        // These basic types are wrapped as X'...' around the placeholder, which
                        // keeps the descriptor's own toString text.
                        case MtType.AUDIO:
                        case MtType.IMAGE:
                        case MtType.VIDEO:
                        case MtType.BYTES:
                            baseStart = "X '";
                            baseEnd = "'";
                            break;
                        case MtType.TEXT:
                        case MtType.CHAR:
                        case MtType.STRING:
                            // UTF8 takes the "_UTF8 '" prefix and UTF16 takes "N '".
                            // Any other encoding gets a bare quote, and all three close with a
                            // single quote.
                            if (encoding == MtType.UTF8)
                                baseStart = "_UTF8 '";
                            else if (encoding == MtType.UTF16)
                                baseStart = "N '";
                            else
                                baseStart = "'";
                            baseEnd = "'";
                            break;
                        case MtType.BOOLEAN_LIST:
                        case MtType.DOUBLE_LIST:
                        case MtType.FLOAT_LIST:
                        case MtType.DATE_LIST:
                        case MtType.TIMESTAMP_LIST:
                        case MtType.INTERVAL_LIST:
                        case MtType.SHORT_LIST:
                        case MtType.INTEGER_LIST:
                        case MtType.LONG_LIST:
                        case MtType.NUMERIC_LIST:
                            // For list element types the placeholder becomes "[,..]". The prefix
                            // is "LIST(" plus the name from MtType.toString of
                            // MtType.basicType(basicType), without its first three characters,
                            // plus ")(". substring(3) throws StringIndexOutOfBoundsException if
                            // that name is shorter than three characters.
                            baseStart = "LIST(" + MtType.toString(MtType.basicType(basicType)).substring(3) + ")(";
                            baseEnd = ")";
                            typeName = "[,..]";
                            break;
                        case MtType.STRING_LIST:
                            // This is the same encoding split as the string cases above, but in
                            // list form. The prefix names the list element type, and the
                            // placeholder becomes "[,..]".
                            if (encoding == MtType.UTF8)
                                baseStart = "LIST(STRING CHARACTER SET UTF8)(";
                            else if (encoding == MtType.UTF16)
                                baseStart = "LIST(NVARCHAR)(";
                            else
                                baseStart = "LIST(STRING)(";
                            baseEnd = ")";
                            typeName = "[,..]";
                            break;
                        // Date, timestamp and interval placeholders show the expected literal
                        // layout instead of the type name. The timestamp closes with "' AT UTC",
                        // so a parameter ts renders as TIMESTAMP '<ts yyyy-mm-dd
                        // hh:mm:ss[.uuuuuu]>' AT UTC.
                        case MtType.DATE:
                            baseStart = "DATE '";
                            baseEnd = "'";
                            typeName = "yyyy-mm-dd";
                            break;
                        case MtType.TIMESTAMP:
                            baseStart = "TIMESTAMP '";
                            baseEnd = "' AT UTC";
                            typeName = "yyyy-mm-dd hh:mm:ss[.uuuuuu]";
                            break;
                        case MtType.INTERVAL:
                            baseStart = "INTERVAL '";
                            baseEnd = "'";
                            typeName = "[+|-] d hh:mm:ss[.uuuuuu]";
                            break;
                        // NUMERIC is left unquoted and shown with the fixed placeholder
                        // NUMERIC rather than its toString text.
                        case MtType.NUMERIC:
                            baseStart = "";
                            baseEnd = "";
                            typeName = "NUMERIC";
                            break;
                        // Any other basic type is emitted bare, with the descriptor's toString
                        // text as the placeholder.
                        default:
                            baseStart = "";
                            baseEnd = "";
                            break;
                    }

                    // Each parameter renders as prefix, "<", name, a space, placeholder, ">" and
                    // suffix. For example, a date parameter d becomes DATE '<d yyyy-mm-dd>'.
                    buf.append(baseStart + "<");
                    buf.append(getParameterName(i));
                    buf.append(" ");
                    buf.append(typeName);
                    buf.append(">" + baseEnd);
                    // The separator goes only between parameters, so two parameters a and b give
                    // "(<a ...>, <b ...>)" with no trailing comma.
                    if (i < max)
                        buf.append(", ");
                }
            }
            buf.append(")");
        }
        return buf.toString();
    }

    /**
     * Returns the <code>MtClass</code> object corresponding to the MtMethod class.
     *
     * @param db the database to use
     * @return the <code>MtClass</code> object corresponding to the MtMethod class
     * @throws MtException
     */
    @SuppressWarnings("static-access")
    public static MtClass getClass(MtDatabase db) {
        // CID is set in the static block, so this resolves to the MtMethod schema class of
        // whichever database is passed in.
        return (MtClass)db.getCachedObject(CID);
    }

    /**
     * Instantiates a new <code>MtMethod</code> object from the given database containing the given oid.
     *
     * @param db  the database to use
     * @param nid the oid
     * @throws MtException
     */
    public MtMethod(MtDatabase db, int nid) {
        super(db, nid);
    }

    /**
     * Instantiates a new <code>MtMethod</code> object for the given <code>MtClass</code>.
     *
     * @param c the <code>MtClass</code> object to use
     * @throws MtException
     */
    protected MtMethod(MtClass c) {
        super(c);
    }

    /**
     * Returns a persistent iterator that iterates over instances of this class and of its subclasses
     * sorted by oid ascending.
     * <p/>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E>  the type of <code>MtObject</code> contained in this collection.
     * @param db the database to use
     * @return the persistent iterator
     * @throws MtException
     */
    @SuppressWarnings("unchecked")
    public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase db) {
        // The cast to the caller's E is unchecked. MtMethod.class is passed as the element class,
        // so E must be a type that MtMethod objects can be assigned to.
        return (MtObjectIterator<E>)getClass(db).instanceIterator(MtMethod.class);
    }

    /**
     * Returns a persistent iterator that iterates over instances of this class and of its subclasses
     * sorted by oid ascending.
     * <p/>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E>      the type of <code>MtObject</code> contained in this collection
     * @param db     the database to use
     * @param mode     how the objects are loaded, passed on to the class
     * @return the persistent iterator
     * @throws MtException
     */
    @SuppressWarnings("unchecked")
    public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase db, int mode) {
        return (MtObjectIterator<E>)getClass(db).instanceIterator(mode, MtMethod.class);
    }

    /**
     * Returns the number of instances of this class and its subclasses.
     *
     * @param db the database to use
     * @return the number of instances of this class and its subclasses
     * @throws MtException
     */
    public static long getInstanceNumber(MtDatabase db) {
        return getClass(db).getInstanceNumber();
    }

    /**
     * Returns a persistent iterator that iterates over the instances of this class
     * sorted by oid ascending.
     * <p/>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E>  the type of <code>MtObject</code> contained in this collection
     * @param db the database to use
     * @return the persistent iterator
     * @throws MtException
     */
    @SuppressWarnings("unchecked")
    public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(MtDatabase db) {
        return (MtObjectIterator<E>)getClass(db).ownInstanceIterator(MtMethod.class);
    }

    /**
     * Returns a persistent iterator that iterates over the instances of this class
     * sorted by oid ascending.
     * <p/>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E>      the type of <code>MtObject</code> contained in this collection
     * @param db     the database to use
     * @param mode     how the objects are loaded, passed on to the class
     * @return the persistent iterator
     * @throws MtException
     */
    @SuppressWarnings("unchecked")
    public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(MtDatabase db, int mode) {
        return (MtObjectIterator<E>)getClass(db).ownInstanceIterator(mode, MtMethod.class);
    }

    /**
     * Returns the number of instances of this class.
     *
     * @param db the database to use
     * @return the number of instances of this class
     * @throws MtException
     */
    public static long getOwnInstanceNumber(MtDatabase db) {
        return getClass(db).getOwnInstanceNumber();
    }

    /**
     * Returns the MtName system attribute definition for this class in this database.
     *
     * @param db the database to use
     * @return the MtName system attribute definition for this class in this database
     * @throws MtException
     */
    public static MtAttribute getMtNameAttribute(MtDatabase db) {
        return (MtAttribute)db.getCachedObject(mtNameCID);
    }

    /**
     * MtName is the name of the method.
     * <p/>
     * This value is mandatory when used in a transient object.
     * <p/>
     *
     * @return the value of MtName for this object
     * @throws MtException
     */
    public final String getMtName() {
        // The attribute definition is fetched from this object's database on every call rather
        // than being stored on the instance.
        return getString(getMtNameAttribute(getMtDatabase()));
    }

    /**
     * MtName is the name of the method.
     * <p/>
     * This value is mandatory when used in a transient object.
     * <p/>
     *
     * @param val the value to set
     * @throws MtException
     */
    public final void setMtName(String val) {
        setString(getMtNameAttribute(getMtDatabase()), val);
    }

    /**
     * Remove the MtName's value for this object (set MtName to its defaultValue).
     *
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
     * Returns MtNameDictionary's definition on MtMethod.
     * <p/>
     * This dictionary allows search of instances of MtMethod or any subclasses of MtMethod for a given MtName.
     *
     * @param db the database to use
     * @return the Mtname's dictionary definition
     * @throws MtException
     */
    public static MtEntryPointDictionary getMtNameDictionaryDictionary(MtDatabase db) {
        return (MtEntryPointDictionary)db.getCachedObject(mtNameDictionaryDictionaryCID);
    }

    /**
     * Search for the unique object of MtMethod in the MtNameDictionary dictionary with the given value for its MtName.
     *
     * @param db  the database to use
     * @param val the given value of MtName for the object returned
     * @return the unique object of MtMethod found in the MtNameDictionary dictionary with the given value of MtName. This can return NULL.
     * @throws MtException
     */
    public static MtMethod lookupMtNameDictionary(MtDatabase db, String val) {
        // This returns null when no entry matches the name, and any match is cast to MtMethod.
        return (MtMethod)getMtNameDictionaryDictionary(db).lookup(val, getClass(db));
    }

    /**
     * Returns a persistent iterator that iterates over all instances of MtMethod
     * or any subclasses of MtMethod in the MtNameDictionary dictionary with the given value for their MtName.
     * <p/>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E>  the type of <code>MtObject</code> contained in this collection
     * @param db  the database to use
     * @param val the value of MtName of the objects found
     * @return the persistent iterator
     * @throws MtException
     */
    @SuppressWarnings("unchecked")
    public static <E extends MtObject> MtObjectIterator<E> mtNameDictionaryIterator(MtDatabase db, String val) {
        return (MtObjectIterator<E>)getMtNameDictionaryDictionary(db).iterator(val, getClass(db), MtMethod.class);
    }

    /**
     * Returns a persistent iterator that iterates over all instances of MtMethod
     * or any subclasses of MtMethod in the MtNameDictionary dictionary with the given value for their MtName
     * sorted by oid ascending.
     * <p/>
     * The persistent iterators must not be passed to different threads.
     *
     * @param <E>      the type of <code>MtObject</code> contained in this collection
     * @param db     the database to use
     * @param val    the value of MtName of the objects found
     * @param mtClass  the subclass of the returned object, 'null' for MtMethod
     * @param lockMode the lock mode passed on to the dictionary iterator
     * @return the persistent iterator
     * @throws MtException
     */
    @SuppressWarnings("unchecked")
    public static <E extends MtObject> MtObjectIterator<E> mtNameDictionaryIterator(MtDatabase db, String val, MtClass mtClass, int lockMode) {
        // mtClass is passed through unchanged, and null selects MtMethod itself.
        return (MtObjectIterator<E>)getMtNameDictionaryDictionary(db).iterator(val, mtClass, lockMode, MtMethod.class);
    }

    /**
     * Returns the MtStatic system attribute definition for this class in this database.
     *
     * @param db the database to use
     * @return the MtStatic system attribute definition for this class in this database
     * @throws MtException
     */
    public static MtAttribute getMtStaticAttribute(MtDatabase db) {
        return (MtAttribute)db.getCachedObject(mtStaticCID);
    }

    /**
     * True if it is a static method.
     * <p/>
     *
     * @return the value of MtStatic for this object
     * @throws MtException
     */
    public final boolean getMtStatic() {
        return getBoolean(getMtStaticAttribute(getMtDatabase()));
    }

    /**
     * True if it is a static method.
     * <p/>
     *
     * @param val the value to set
     * @throws MtException
     */
    public final void setMtStatic(boolean val) {
        setBoolean(getMtStaticAttribute(getMtDatabase()), val);
    }

    /**
     * Remove the MtStatic's value for this object (set MtStatic to its defaultValue).
     *
     * @throws MtException
     */
    public final void removeMtStatic() {
        removeValue(getMtStaticAttribute(getMtDatabase()));
    }

    /**
     * Is MtStatic's value for this object set to its default value.
     *
     * @return true if MtStatic's value for this object is its default value, false otherwise
     * @throws MtException
     */
    public final boolean isMtStaticDefaultValue() {
        return isDefaultValue(getMtStaticAttribute(getMtDatabase()));
    }

    /**
     * Returns the MtSource system attribute definition for this class in this database.
     *
     * @param db the database to use
     * @return the MtSource system attribute definition for this class in this database
     * @throws MtException
     */
    public static MtAttribute getMtSourceAttribute(MtDatabase db) {
        return (MtAttribute)db.getCachedObject(mtSourceCID);
    }

    /**
     * MtSource is the source code of a Java method.
     * <p/>
     *
     * @return the value of MtSource for this object
     * @throws MtException
     */
    public final String getMtSource() {
        return getString(getMtSourceAttribute(getMtDatabase()));
    }

    /**
     * MtSource is the source code of a Java method.
     * <p/>
     *
     * @param val the value to set
     * @throws MtException
     */
    public final void setMtSource(String val) {
        setString(getMtSourceAttribute(getMtDatabase()), val);
    }

    /**
     * Remove the MtSource's value for this object (set MtSource to its defaultValue).
     *
     * @throws MtException
     */
    public final void removeMtSource() {
        removeValue(getMtSourceAttribute(getMtDatabase()));
    }

    /**
     * Is MtSource's value for this object set to its default value.
     *
     * @return true if MtSource's value for this object is its default value, false otherwise
     * @throws MtException
     */
    public final boolean isMtSourceDefaultValue() {
        return isDefaultValue(getMtSourceAttribute(getMtDatabase()));
    }

    /**
     * Returns the MtSignature system attribute definition for this class in this database.
     *
     * @param db the database to use
     * @return the MtSignature system attribute definition for this class in this database
     * @throws MtException
     */
    public static MtAttribute getMtSignatureAttribute(MtDatabase db) {
        return (MtAttribute)db.getCachedObject(mtSignatureCID);
    }

    /**
     * MtSignature is the signature of a Java method.
     * <p/>
     *
     * @return the value of MtSignature for this object
     * @throws MtException
     */
    public final byte[] getMtSignature() {
        // This reads the whole byte list at once. Use getMtSignatureSize and
        // getMtSignatureElements to read it in pieces.
        return getBytes(getMtSignatureAttribute(getMtDatabase()));
    }

    /**
     * MtSignature is the signature of a Java method.
     * <p/>
     *
     * @param val the value to set
     * @throws MtException
     */
    public final void setMtSignature(byte[] val) {
        setBytes(getMtSignatureAttribute(getMtDatabase()), val);
    }

    /**
     * Remove the MtSignature's value for this object (set MtSignature to its defaultValue).
     *
     * @throws MtException
     */
    public final void removeMtSignature() {
        removeValue(getMtSignatureAttribute(getMtDatabase()));
    }

    /**
     * Is MtSignature's value for this object set to its default value.
     *
     * @return true if MtSignature's value for this object is its default value, false otherwise
     * @throws MtException
     */
    public final boolean isMtSignatureDefaultValue() {
        return isDefaultValue(getMtSignatureAttribute(getMtDatabase()));
    }

    /**
     * Returns the current size of the MtSignature List of primitive type Bytes
     *
     * @return the current size of the MtSignature List.
     * @throws MtException
     */
    public final long getMtSignatureSize() {
        return getListSize(getMtSignatureAttribute(getMtDatabase()));
    }

    /**
     * Get a copy of the elements (from index to index+size) of the MtSignature List of primitive type Bytes.
     * <p/>
     *
     * @param ret     the array of Bytes where the elements are returned.
     * @param index   the index of the first element of the MtSignature List to be returned.
     * @param resSize the requested size of the copy.
     * @return the actual size of the copy
     * @throws MtException
     */
    public final int getMtSignatureElements(byte ret[], long index, int resSize) {
        // getBytesElements takes the requested size before the start index, the reverse of this
        // method's own order. For example, getMtSignatureElements(buf, 10, 4) asks for 4 bytes
        // starting at index 10.
        return getBytesElements(getMtSignatureAttribute(getMtDatabase()), ret, resSize, index);
    }

    /**
     * Set the elements (from index to index+size) of the MtSignature List.
     *
     * @param val   the array of elements.
     * @param index the index of the first element to put in MtSignature List
     * @param newSize     the size of the array
     * @param append  modes:
     *                <ul>
     *                <li>false: the new elements replace the old ones (although the size remains the same).<li>
     *                <li>true: the new elements are appended after the old ones enlarging the size of the array.<li>
     *                </ul>
     * @throws MtException
     */
    public final void setMtSignatureElements(byte val[], long index, int newSize, boolean append) {
        // setBytesElements also takes newSize before index. Keep that order when changing either
        // signature, or size and position will be swapped.
        setBytesElements(getMtSignatureAttribute(getMtDatabase()), val, newSize, index, append);
    }

    /**
     * Returns MtMethodOf's definition on MtMethod.
     * <p/>
     *
     * @param db the database to use
     * @return the MtMethodOf's definition
     * @throws MtException
     */
    public static MtRelationship getMtMethodOfRelationship(MtDatabase db) {
        return (MtRelationship)db.getCachedObject(mtMethodOfCID);
    }

    /**
     * Returns the MtClass object on the MtMethodOf relationship.
     * <p/>
     *
     * @return the MtClass for the MtMethodOf relationship
     * @throws MtException
     */
    public final MtClass getMtMethodOf() {
        // The successor is cast to MtClass. It is the class whose name signatureToString prints as
        // the owner.
        return (MtClass)getSuccessor(getMtMethodOfRelationship(getMtDatabase()));
    }

    /**
     * Sets the MtClass on the MtMethodOf relationship
     * <p/>
     *
     * @param succ the reference to object of type MtClass to be linked on the MtMethodOf relationship
     * @throws MtException
     */
    public final void setMtMethodOf(MtClass succ) {
        setSuccessor(getMtMethodOfRelationship(getMtDatabase()), succ);
    }

    /**
     * Removes (sets to null) the MtClass on the MtMethodOf relationship
     *
     * @throws MtException
     */
    public final void clearMtMethodOf() {
        clearSuccessors(getMtMethodOfRelationship(getMtDatabase()));
    }
}
