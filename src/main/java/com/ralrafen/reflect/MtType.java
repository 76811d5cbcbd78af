/*
 * Describes a database type descriptor: it defines integer codes for the basic value types, static
 * helpers that classify those codes, and accessors for the type's stored attributes and its link
 * to the attributes that use it. The class ID and the seven attribute and relationship IDs are
 * allocated once in static initializers through MtDatabase.allocCID. Each accessor later uses its
 * ID to fetch the cached schema object from the instance's own database and reads or writes the
 * value through the inherited MtObject methods. toString() reads the stored attributes and passes
 * them to convertToString, which builds a SQL-like declaration such as "NVARCHAR(40)".
 */
package com.ralrafen.reflect;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtNative;
import com.ralrafen.MtObjectIterator;

import java.nio.charset.Charset;
import java.util.Set;
import java.util.TreeSet;

public
class MtType extends MtObject
{
private static 	final 	long 
serialVersionUID = -4040767593871701610L;

/**
 * Used only by convertUtf16ToAscii; Java's "UTF-16" encoder writes big-endian bytes after a
 * byte-order mark, and the offset arithmetic there depends on that layout.
 */
private static Charset UTF16_CHARSET = Charset.forName("UTF-16");
/*
*	Basic data types.
*/

public static final int MIN_TYPE =	0;
/**
 * Each list code is its element code plus one: SHORT 42 and SHORT_LIST 43, INTEGER 46 and
 * INTEGER_LIST 47, and also BYTE 38 and BYTES 39. basicType and isList below must be kept in step
 * with these values.
 */
public static final int OID =	1;
public static final int SELECTION =	2;
public static final int ANY =	3;
public static final int NULL =	4;
public static final int AUDIO =	5;
public static final int IMAGE =	6;
public static final int VIDEO =	7;
public static final int TEXT =	8;
public static final int CHAR =	9;
public static final int BOOLEAN =	10;
public static final int BOOLEAN_LIST =	11;
public static final int STRING =	14;
public static final int STRING_LIST =	15;
public static final int DOUBLE =	18;
public static final int DOUBLE_LIST =	19;
public static final int FLOAT =	22;
public static final int FLOAT_LIST =	23;
public static final int DATE =	26;
public static final int DATE_LIST =	27;
public static final int TIMESTAMP =	30;
public static final int TIMESTAMP_LIST =	31;
public static final int INTERVAL =	34;
public static final int INTERVAL_LIST =	35;
public static final int BYTE =	38;
public static final int BYTES =	39;
public static final int SHORT =	42;
public static final int SHORT_LIST =	43;
public static final int INTEGER =	46;
public static final int INTEGER_LIST =	47;
public static final int LONG =	50;
public static final int LONG_LIST =	51;
public static final int NUMERIC =	54;
public static final int NUMERIC_LIST =	55;

public static final int TABLE =	62;

public static final int MAX_TYPE =	70;

/**
 * As Java ints these hex constants are negative: UINT32_MAX and END_OFFSET are both -1 and
 * CURRENT_OFFSET is -2, so any comparison with them must use the int values.
 */
public static final int UINT32_MAX =	0xFFFFFFFF;
public static final int BEGIN_OFFSET =		0;
public static final int CURRENT_OFFSET =	0xFFFFFFFE;
public static final int END_OFFSET =	0xFFFFFFFF;
/**
 * Integer.MAX_VALUE widened to long, so the list length bound fits in a Java array index.
 */
public static final long LIST_MAX_LEN = Integer.MAX_VALUE;

public static final int POSITIVE =	1;
public static final int NEGATIVE =	-1;

/*
*	Character representation.
**/

public static final	int ASCII =	1;
public static final	int UTF8 =	5;
public static final	int UTF16 =	9;

public static final	int DEFAULT_PRECISION =	19;
public static final	int DEFAULT_SCALE =	2;


/*
*    definitions of class object itself;
*/

private static int CID =
		MtDatabase.allocCID(new MtClass.Loader("com.ralrafen.reflect.MtType"));

/**
 * Static initializers run in textual order, so CID is already allocated when these loaders receive
 * it as their owning class.
 */
private static int mtBasicTypeCID =
		MtDatabase.allocCID
				(new MtAttribute.Loader("MtBasicType", CID));
private static int mtCharacterEncodingCID =
		MtDatabase.allocCID
				(new MtAttribute.Loader("MtCharacterEncoding", CID));
private static int mtPrecisionScaleCID =
		MtDatabase.allocCID
				(new MtAttribute.Loader("MtPrecisionScale", CID));
private static int mtEnumerationCID =
		MtDatabase.allocCID
				(new MtAttribute.Loader("MtEnumeration", CID));
private static int mtMaxSizeCID =
		MtDatabase.allocCID
				(new MtAttribute.Loader("MtMaxSize", CID));
private static int mtMaxElementsCID =
		MtDatabase.allocCID
				(new MtAttribute.Loader("MtMaxElements", CID));
private static int mtAttributeTypeOfCID =
		MtDatabase.allocCID
				(new MtRelationship.Loader("MtAttributeTypeOf", CID));

/**
 * Maps a list code to its element code, and maps AUDIO, IMAGE, VIDEO and BYTES to BYTE; any other
 * code comes back unchanged. For example INTEGER_LIST (47) gives INTEGER (46), and TEXT (8) gives
 * 8.
 */
public static int basicType(int type)
{
	switch(type)
	{
	case SHORT_LIST	:
		return SHORT;

	case INTEGER_LIST :
		return INTEGER;

	case LONG_LIST :
		return LONG;

	case FLOAT_LIST	 :
		return FLOAT;

	case DOUBLE_LIST :
		return DOUBLE;

	case INTERVAL_LIST :
		return INTERVAL;

	case NUMERIC_LIST :
		return NUMERIC;

	case STRING_LIST :
		return STRING;

	case BOOLEAN_LIST :
		return BOOLEAN;

	case DATE_LIST :
		return DATE;

	case TIMESTAMP_LIST	 :
		return TIMESTAMP;

	case AUDIO :
	case IMAGE :
	case VIDEO :
	case BYTES :
		return BYTE;

	default :
		return type;
	}
}

/**
 * Returns true for exactly the 15 codes that basicType rewrites, so the media types and BYTES
 * count as lists of BYTE.
 */
public static boolean isList(int type)
{
	switch ( type)
	{
	case STRING_LIST :
	case DOUBLE_LIST :
	case FLOAT_LIST	 :
	case SHORT_LIST	 :
	case INTEGER_LIST :
	case LONG_LIST :
	case INTERVAL_LIST :
	case NUMERIC_LIST :
	case BOOLEAN_LIST :
	case DATE_LIST :
	case TIMESTAMP_LIST	 :
	case AUDIO :
	case IMAGE :
	case VIDEO :
	case BYTES :
		return true ;
	}
	return false;
}

/**
 * Only scalar codes with a Java primitive counterpart qualify; list codes such as INTEGER_LIST
 * return false.
 */
public static boolean isNative(int type)
{
	switch(type)
	{
	case FLOAT :
	case DOUBLE	 :
	case SHORT :
	case INTEGER :
	case LONG :
	case BYTE :
	case BOOLEAN :
		return true;
	}
	return false;
}

/**
 * The code is reduced through basicType first, so DOUBLE_LIST is signed like DOUBLE, while BYTES
 * and the media types reduce to BYTE and are not signed.
 */
public static boolean isSigned(int type)
{
	switch(basicType( type))
	{
	case SHORT	:
	case INTEGER :
	case LONG :
	case FLOAT	 :
	case DOUBLE	:
	case NUMERIC:
	case INTERVAL:
		return true ;
	}
	return false;
}

public static boolean isUnsigned(int type)
{
	// Compares the raw code without basicType, so BYTES (39) gives false and only BYTE (38) gives
	// true.
	return  type == BYTE ? true : false ;
}
	/**
	 * The TreeSet orders elements by natural ordering, so elements that compare equal collapse
	 * into one. A null element makes the add throw NullPointerException, as does a null array in
	 * the loop.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <E extends MtObject> Set<E> toSet(E[] objects)
{
	Set<E> result = new TreeSet<E>();

	for ( E value : objects)
	{
		result.add( value);
	}
    return  result;
}

	/**
	 * Builds a type declaration from the parts. For example, STRING with maxSize 40 and UTF16
	 * gives "NVARCHAR(40)". STRING with maxSize 0 and UTF8 gives "STRING CHARACTER SET UTF8".
	 * NUMERIC_LIST with precision {10,3} and maxElements {5} gives "LIST(NUMERIC(10,3),5)".
	 */
	public static String convertToString(int type,
			int maxSize,
			int CharacterEncoding,
			int[] maxElements,
			int[] precision,
			String value)
	{
		String prfx = "";
		String cset = "";
		String end = ")";

		// A non-null precision array must hold at least two entries, precision then scale. A null
		// array falls back to "(19,2)", the same numbers as DEFAULT_PRECISION and DEFAULT_SCALE.
		String prec = precision != null ? "("+precision[0]+","+precision[1]+")":"(19,2)";

		// The list bound comes from the first entry of maxElements. A null array or a zero bound
		// leaves just ")", so DATE_LIST gives "LIST(DATE)" rather than "LIST(DATE,7)".
		end = maxElements == null || maxElements[0] == 0? end : ","+ maxElements[0]+end;
		cset = CharacterEncoding == UTF8 ? " CHARACTER SET UTF8":"";
		// With UTF16, TEXT and unbounded strings get a " CHARACTER SET UTF16" suffix, while
		// bounded strings get the "N" prefix instead. Only STRING and STRING_LIST use that prefix.
		if (CharacterEncoding == UTF16)
		{
			if(maxSize ==0  || type == TEXT)
			{
				cset=" CHARACTER SET UTF16";
			}
			else
			{
				prfx = "N";
			}
		}

		switch ( type) {

			case SELECTION : {
				// The text for SELECTION and OID comes only from the value argument; toString()
				// passes null here.
				return "SELECTION(" + value + ")";
			}
			case BOOLEAN_LIST :
				return "LIST(BOOLEAN" + end;

			case SHORT_LIST :
				return "LIST(SHORT" + end;

			case INTEGER_LIST :
				return "LIST(INTEGER" + end;

			case LONG_LIST :
				return "LIST(LONG" + end;

			case FLOAT_LIST :
				return "LIST(FLOAT" + end;

			case DOUBLE_LIST :
				return "LIST(DOUBLE" + end;

			case NUMERIC:
				return "NUMERIC" + prec;

			case NUMERIC_LIST :
				return "LIST(NUMERIC" + prec + end;

			case INTERVAL_LIST :
				return "LIST(INTERVAL" + end;

			case DATE_LIST :
				return "LIST(DATE" + end;

			case TIMESTAMP_LIST :
				return "LIST(TIMESTAMP" + end;

			case TEXT :
				return maxSize != 0 ? "TEXT(" + maxSize + ")" + cset : "TEXT" + cset;

			case STRING :
				return maxSize != 0 ? prfx + "VARCHAR(" + maxSize + ")" + cset : "STRING" + cset;

			case STRING_LIST:
				return maxSize != 0 ?
						"LIST(" + prfx + "VARCHAR(" + maxSize + ")" + cset + end :
						"LIST(STRING" + cset + end;

			case OID:
				return value;

			// Any other code takes the name returned by MtNative.typeToString and drops its first
			// three characters.
			default:return toString(type).substring(3);
		}
	}

	/**
	 * Each call reads five attributes from the database, so the result reflects whatever values
	 * are currently stored.
	 */
	public String toString()
	{
		int type = getMtBasicType();
		int characterEncoding = getMtCharacterEncoding();
		return convertToString(type,
				getMtMaxSize(),
				characterEncoding,
				getMtMaxElements(),
				getMtPrecisionScale(), null);
	}

	public static String toString(int type)
	{
		return MtNative.typeToString(type);
	}

	public static int fromString(String s)
	{
		return MtNative.stringToType(s);
	}

	/**
	 * Unknown codes are rendered as their decimal digits; for example 3 gives "3".
	 */
	public static String characterEncodingToString(int CharacterEncoding)
	{
		String cset = "";
		switch(CharacterEncoding)
		{
			case ASCII:
				cset = "MT_CODE_ASCII";
				break;
			case UTF8:
				cset = "MT_CODE_UTF8";
				break;

			case UTF16:
				cset = "MT_CODE_UTF16";
				break;
			default:
				cset = ""+CharacterEncoding;
		}

		return cset;
	}

	public static String  convertUtf16ToAscii(String txt)
	{
		StringBuffer buf = new StringBuffer( "");

		byte[] b = txt.getBytes( UTF16_CHARSET);

		for (int i=0; i<txt.length(); i++)
		{
			char ch = txt.charAt( i);

			if ( ch <= 0x7F)
			{
				buf.append( ch);
			}
			else
			{
				// skip the 2-byte BOM written by the UTF-16 encoder
				int offset = 2*i + 2;
				buf.append( String.format("\\u%02X%02X", b[ offset], b[ offset+1]));
			}
		}
		return buf.toString();
	}

/**
 * Creates a new instance of the cached class object, then stores the code. A null basicType throws
 * NullPointerException when it is unboxed.
 */
public MtType (MtDatabase mtDatabase, Integer basicType)
{
    super( getClass( mtDatabase));

    setMtBasicType( basicType);
}

/**
 * Looks the class object up in the database's cache by CID, so it depends on that database having
 * loaded the class.
 */
public static MtClass getClass(MtDatabase mtDatabase)
{
    return (MtClass) mtDatabase.getCachedObject( CID);
}

/**
 * Attaches to an object that already exists, identified by oid.
 */
public MtType(MtDatabase mtDatabase, int oid)
{
    super( mtDatabase, oid);
}

/**
 * Lets subclasses create instances of their own class object instead of this one.
 */
protected MtType(MtClass mtClass)
{
    super( mtClass);
}

/* ---------------------------------- instances ----------------------------------- */

public static <E extends MtObject> MtObjectIterator<E> instanceIterator(MtDatabase database)
{
    // Delegates to the class object and passes MtType.class to type the returned elements.
    return getClass( database).instanceIterator( MtType.class);
}

public static <E extends MtObject> MtObjectIterator<E> instanceIterator(
        MtDatabase database, int mode)
{
    return getClass( database).instanceIterator( mode, MtType.class);
}

public static long getInstanceNumber(MtDatabase database)
{
    return getClass( database).getInstanceNumber();
}

public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(MtDatabase database)
{
    return getClass( database).ownInstanceIterator( MtType.class);
}

public static <E extends MtObject> MtObjectIterator<E> ownInstanceIterator(
        MtDatabase database, int mode)
{
    return getClass( database).ownInstanceIterator( mode, MtType.class);
}

public static long getOwnInstanceNumber(MtDatabase database)
{
    return getClass( database).getOwnInstanceNumber();
}

/* ---------------------------------- attributes ---------------------------------- */

public static MtAttribute getMtBasicTypeAttribute(MtDatabase database)
{
    // Each instance getter and setter resolves its attribute again through getMtDatabase(), so an
    // object always uses the schema of the database it belongs to.
    return (MtAttribute) database.getCachedObject( mtBasicTypeCID);
}

public final int getMtBasicType()
{
    return getInteger( getMtBasicTypeAttribute( getMtDatabase()));
}

public final void setMtBasicType(int mtBasicType)
{
    setInteger( getMtBasicTypeAttribute( getMtDatabase()), mtBasicType);
}

public final void removeMtBasicType()
{
    removeValue( getMtBasicTypeAttribute( getMtDatabase()));
}

public final boolean isMtBasicTypeDefaultValue()
{
    return isDefaultValue( getMtBasicTypeAttribute( getMtDatabase()));
}

public static MtAttribute getMtCharacterEncodingAttribute(MtDatabase database)
{
    return (MtAttribute) database.getCachedObject( mtCharacterEncodingCID);
}

public final int getMtCharacterEncoding()
{
    return getInteger( getMtCharacterEncodingAttribute( getMtDatabase()));
}

public final void setMtCharacterEncoding(int mtCharacterEncoding)
{
    setInteger( getMtCharacterEncodingAttribute( getMtDatabase()), mtCharacterEncoding);
}

public final void removeMtCharacterEncoding()
{
    removeValue( getMtCharacterEncodingAttribute( getMtDatabase()));
}

public final boolean isMtCharacterEncodingDefaultValue()
{
    return isDefaultValue( getMtCharacterEncodingAttribute( getMtDatabase()));
}

public static MtAttribute getMtPrecisionScaleAttribute(MtDatabase database)
{
    return (MtAttribute) database.getCachedObject( mtPrecisionScaleCID);
}

public final int[] getMtPrecisionScale()
{
    // convertToString reads index 0 as precision and index 1 as scale from this array.
    return getIntegers( getMtPrecisionScaleAttribute( getMtDatabase()));
}

public final void setMtPrecisionScale(int[] mtPrecisionScale)
{
    setIntegers( getMtPrecisionScaleAttribute( getMtDatabase()), mtPrecisionScale);
}

public final void removeMtPrecisionScale()
{
    removeValue( getMtPrecisionScaleAttribute( getMtDatabase()));
}

public final boolean isMtPrecisionScaleNull()
{
    return isNull( getMtPrecisionScaleAttribute( getMtDatabase()));
}

public final boolean isMtPrecisionScaleDefaultValue()
{
    return isDefaultValue( getMtPrecisionScaleAttribute( getMtDatabase()));
}

public final long getMtPrecisionScaleSize()
{
    return getListSize( getMtPrecisionScaleAttribute( getMtDatabase()));
}

/**
 * The arguments reach getIntegersElements in a different order: dstOffset comes before the list
 * offset there.
 */
public final int getMtPrecisionScaleElements(int[] dst, long mtPrecisionScaleOffset, int dstOffset)
{
    return getIntegersElements( getMtPrecisionScaleAttribute( getMtDatabase()),
            dst, dstOffset, mtPrecisionScaleOffset);
}

/**
 * As with the getter, srcOffset and the list offset swap places in the call below.
 */
public final void setMtPrecisionScaleElements(
        int[] src, long mtPrecisionScaleOffset, int srcOffset, boolean replace)
{
    setIntegersElements( getMtPrecisionScaleAttribute( getMtDatabase()),
            src, srcOffset, mtPrecisionScaleOffset, replace);
}

public static MtAttribute getMtEnumerationAttribute(MtDatabase database)
{
    return (MtAttribute) database.getCachedObject( mtEnumerationCID);
}

/**
 * Returned as a plain Object, so its runtime type is set by what was stored.
 */
public final Object getMtEnumeration()
{
    return getValue( getMtEnumerationAttribute( getMtDatabase()));
}

public final void setMtEnumeration(Object mtEnumeration)
{
    setValue( getMtEnumerationAttribute( getMtDatabase()), mtEnumeration);
}

public final void removeMtEnumeration()
{
    removeValue( getMtEnumerationAttribute( getMtDatabase()));
}

public final boolean isMtEnumerationNull()
{
    return isNull( getMtEnumerationAttribute( getMtDatabase()));
}

public final boolean isMtEnumerationDefaultValue()
{
    return isDefaultValue( getMtEnumerationAttribute( getMtDatabase()));
}

public static MtAttribute getMtMaxSizeAttribute(MtDatabase database)
{
    return (MtAttribute) database.getCachedObject( mtMaxSizeCID);
}

public final int getMtMaxSize()
{
	// A missing value (null) maps to 0, which convertToString treats as having no size bound.
	Object obj = getValue( getMtMaxSizeAttribute( getMtDatabase()));
	int retval = 0;

	if( obj != null)
	{
		retval = ((Integer) obj).intValue();
	}

	return retval;
}

public final void setMtMaxSize(int mtMaxSize)
{
    setInteger( getMtMaxSizeAttribute( getMtDatabase()), mtMaxSize);
}

public final void removeMtMaxSize()
{
    removeValue( getMtMaxSizeAttribute( getMtDatabase()));
}

public final boolean isMtMaxSizeNull()
{
    return isNull( getMtMaxSizeAttribute( getMtDatabase()));
}

public final boolean isMtMaxSizeDefaultValue()
{
    return isDefaultValue( getMtMaxSizeAttribute( getMtDatabase()));
}

public static MtAttribute getMtMaxElementsAttribute(MtDatabase database)
{
    return (MtAttribute) database.getCachedObject( mtMaxElementsCID);
}

/**
 * convertToString uses only the first entry of this array, as the list bound.
 */
public final int[] getMtMaxElements()
{
    return getIntegers( getMtMaxElementsAttribute( getMtDatabase()));
}

public final void setMtMaxElements(int[] mtMaxElements)
{
    setIntegers( getMtMaxElementsAttribute( getMtDatabase()), mtMaxElements);
}

public final void removeMtMaxElements()
{
    removeValue( getMtMaxElementsAttribute( getMtDatabase()));
}

public final boolean isMtMaxElementsNull()
{
    return isNull( getMtMaxElementsAttribute( getMtDatabase()));
}

public final boolean isMtMaxElementsDefaultValue()
{
    return isDefaultValue( getMtMaxElementsAttribute( getMtDatabase()));
}

public final long getMtMaxElementsSize()
{
    return getListSize( getMtMaxElementsAttribute( getMtDatabase()));
}

public final int getMtMaxElementsElements(int[] dst, long mtMaxElementsOffset, int dstOffset)
{
    return getIntegersElements( getMtMaxElementsAttribute( getMtDatabase()),
            dst, dstOffset, mtMaxElementsOffset);
}

public final void setMtMaxElementsElements(int[] src, long mtMaxElementsOffset, int srcOffset, boolean replace)
{
    setIntegersElements( getMtMaxElementsAttribute( getMtDatabase()),
            src, srcOffset, mtMaxElementsOffset, replace);
}

/* --------------------------------- relationships -------------------------------- */

public static MtRelationship getMtAttributeTypeOfRelationship(MtDatabase database)
{
    return (MtRelationship) database.getCachedObject( mtAttributeTypeOfCID);
}

/**
 * Passing MtAttribute.class lets the successor array be cast to MtAttribute[].
 */
public final MtAttribute[] getMtAttributeTypeOf()
{
    return (MtAttribute[])
            getSuccessors( getMtAttributeTypeOfRelationship( getMtDatabase()), MtAttribute.class);
}

/**
 * Counts the successors without building the array.
 */
public final int getMtAttributeTypeOfSize()
{
    return getSuccessorSize( getMtAttributeTypeOfRelationship( getMtDatabase()));
}

public final <E extends MtObject> MtObjectIterator<E> mtAttributeTypeOfIterator()
{
    return successorIterator(
            getMtAttributeTypeOfRelationship( getMtDatabase()), MtAttribute.class);
}

}
