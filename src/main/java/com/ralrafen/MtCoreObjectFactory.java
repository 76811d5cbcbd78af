package com.ralrafen;

import com.ralrafen.reflect.MtAttribute;
import com.ralrafen.reflect.MtClass;
import com.ralrafen.reflect.MtEntryPointDictionary;
import com.ralrafen.reflect.MtIndex;
import com.ralrafen.reflect.MtMetaClass;
import com.ralrafen.reflect.MtMethod;
import com.ralrafen.reflect.MtNamespace;
import com.ralrafen.reflect.MtObject;
import com.ralrafen.reflect.MtRelationship;
import com.ralrafen.reflect.MtType;

/**
 * This object factory is used to map core class objects between database
 * and client JVM.
 */
public class MtCoreObjectFactory implements MtObjectFactory {
	// class identifiers, looked up lazily on first use
	int mtClassOid,
	  mtAttributeOid,
	  mtRelationshipOid, 
	  mtTypeOid, 
	  mtIndexOid,
	  mtEntryPointDictionaryOid,
	  mtMethodOid, 
	  mtMetaClassOid, 
	  mtNamespaceOid;

/**
 * Looks up the class identifier once and caches it in this factory. Zero means "not looked up
 * yet", and it is also the NULL_OID that getClass reports on failure, so a failed lookup is simply
 * retried on the next call. The cached value is kept for the life of the factory, whichever
 * context is passed on later calls. The getters below follow the same pattern for the other schema
 * classes.
 */
final int getMtClassOid(MtContext context) {
	if (mtClassOid == 0) {
			mtClassOid = context.getClass("MtClass");
	}
	return mtClassOid;
}

final int getMtAttributeOid(MtContext context) {
	if (mtAttributeOid == 0) {
			mtAttributeOid = context.getClass("MtAttribute");
	}
	return mtAttributeOid;
}

final int getMtRelationshipOid(MtContext context) {
	if (mtRelationshipOid == 0) {
			mtRelationshipOid = context.getClass("MtRelationship");
	}
	return mtRelationshipOid;
}

final int getMtTypeOid(MtContext context) {
	if (mtTypeOid == 0) {
			mtTypeOid = context.getClass("MtType");
	}
	return mtTypeOid;
}

final int getMtIndexOid(MtContext context) {
	if (mtIndexOid == 0) {
			mtIndexOid = context.getClass("MtIndex");
	}
	return mtIndexOid;
}

final int getMtEntryPointDictionaryOid(MtContext context) {
	if (mtEntryPointDictionaryOid == 0) {
			mtEntryPointDictionaryOid = context.getClass("MtEntryPointDictionary");
	}
	return mtEntryPointDictionaryOid;
}

final int getMtMethodOid(MtContext context) {
	if (mtMethodOid == 0) {
			mtMethodOid = context.getClass("MtMethod");
	}
	return mtMethodOid;
}

final int getMtMetaClassOid(MtContext context) {
	if (mtMetaClassOid == 0) {
			mtMetaClassOid = context.getClass("MtMetaClass");
	}
	return mtMetaClassOid;
}

final int getMtNamespaceOid(MtContext context) {
	if (mtNamespaceOid == 0) {
			mtNamespaceOid = context.getClass("MtNamespace");
	}
	return mtNamespaceOid;
}

/**
 * Tells whether oid is an instance of one of the schema classes listed below. Zero (NULL_OID)
 * returns false before any context call is made. The checks short-circuit on the first match, so
 * the number of isInstanceOf calls depends on the order, but the boolean result does not. Each
 * getter may also perform its one-time class lookup here.
 */
public boolean isSchemaObject(MtDatabase session, int oid) {
	if ( oid == MtNative.OID_NULL) 
		return false;
	MtContext context = session.getContext();
	return 	context.isInstanceOf(oid, getMtClassOid(context)) ||  
		 	context.isInstanceOf(oid, getMtAttributeOid(context)) ||  
		 	context.isInstanceOf(oid, getMtRelationshipOid(context)) ||  
		 	context.isInstanceOf(oid , getMtTypeOid(context)) ||  
		 	context.isInstanceOf(oid, getMtIndexOid(context)) ||  
		 	context.isInstanceOf(oid, getMtEntryPointDictionaryOid(context)) ||  
		 	context.isInstanceOf(oid, getMtMethodOid(context)) ||
		 	context.isInstanceOf(oid, getMtMetaClassOid(context)) ||
		 	context.isInstanceOf(oid, getMtNamespaceOid(context));
}
 
/**
 * The trailing dot is part of the prefix, so stripping it leaves only the simple name. For
 * example, "com.ralrafen.reflect.MtClass" becomes "MtClass".
 */
static final String NS_REFLECT = "com.ralrafen.reflect.";


/**
 * Returns the Java class used for representing an object in a JVM,
 * which is always <code>MtObject</code>.
 */
@Override
public Class<?> getJavaClass(String dbClassName) {
	// Every database class maps to MtObject here, whatever its name. The concrete reflect subclass
	// is chosen later by getObjectInstance from the object's actual class, not from this name.
	return MtObject.class;
}

/**
 * Returns the database class name for the given Java class name,
 * stripping the reflect package prefix if present.
 */
@Override
public String getDatabaseClass(String javaClassName) {
	String databaseClass = javaClassName;
  	// Only names that start with the reflect package are changed. For example,
  	// "com.ralrafen.reflect.MtIndex" becomes "MtIndex", while "Foo" is returned unchanged. A null
  	// name fails at startsWith.
  	if (javaClassName.startsWith(NS_REFLECT)) 	databaseClass = javaClassName.substring(NS_REFLECT.length());
  	return databaseClass;
}

/**
 * Returns the reflect object matching the class of the given object identifier.
 */
@Override
public Object getObjectInstance(MtDatabase session, int r) {
  
	
  // Zero is NULL_OID, so no wrapper is built and callers get null instead of an MtObject.
  if (r == MtNative.OID_NULL) 
	  return null;
  
  MtContext context = session.getContext();
  // The first matching branch wins. Reordering the branches would change which wrapper is built
  // for an object that is an instance of more than one of these classes. Any object matching none
  // of them becomes a plain MtObject. Each test may issue a call through the context, so later
  // branches cost more.
  if (context.isInstanceOf(r, getMtClassOid(context))) {
      return new MtClass(session, r); 		
  } else if (context.isInstanceOf(r, getMtAttributeOid(context))) {
      return new MtAttribute(session, r); 
  } else if (context.isInstanceOf(r, getMtRelationshipOid(context))) {
	  return new MtRelationship(session, r); 
  } else if (context.isInstanceOf(r , getMtTypeOid(context))) {
      return new MtType(session, r);  
  } else if (context.isInstanceOf(r, getMtIndexOid(context))) {
      return new MtIndex(session, r);		
  } else if (context.isInstanceOf(r, getMtEntryPointDictionaryOid(context))) {
      return new MtEntryPointDictionary(session, r);  
  } else if (context.isInstanceOf(r, getMtMethodOid(context))) {
      return new MtMethod(session, r); 
  } else if (context.isInstanceOf(r, getMtNamespaceOid(context))) {
	  return new MtNamespace(session, r);
  } else if (context.isInstanceOf(r, getMtMetaClassOid(context))) {
	      return new MtMetaClass(session, r);
  } else 
      return new MtObject(session, r);
    
}

/**
 * Returns a String description of the current mapping.
 *
 * @return String
 */
@Override
public String toString() {
	// This listing is written out by hand and is not derived from getObjectInstance or
	// getDatabaseClass. It has to be edited whenever those mappings change. '*' stands for any
	// class not listed, which maps to MtObject.
	StringBuffer buffer = new StringBuffer("MtCoreObjectFactory:\n");
	buffer.append("java Namespace Class Map:\n");
	buffer.append("('com.ralrafen.reflect.MtClass','MtClass')\n");
	buffer.append("('com.ralrafen.reflect.MtAttribute','MtAttribute')\n");
	buffer.append("('com.ralrafen.reflect.MtRelationship','MtRelationship')\n");
	buffer.append("('com.ralrafen.reflect.MtType','MtType')\n");
	buffer.append("('com.ralrafen.reflect.MtIndex','MtIndex')\n");
	buffer.append("('com.ralrafen.reflect.MtEntryPointDictionary','MtEntryPointDictionary')\n");
	buffer.append("('com.ralrafen.reflect.MtMethod','MtMethod')\n");
	buffer.append("('com.ralrafen.reflect.MtNamespace','MtNamespace')\n");
	buffer.append("('com.matisse.reflect.MtObject','*')\n");
	buffer.append("database Namespace Class Map:\n");
	buffer.append("('MtClass','com.ralrafen.reflect.MtClass')\n");
	buffer.append("('MtAttribute','com.ralrafen.reflect.MtAttribute')\n");
	buffer.append("('MtRelationship','com.ralrafen.reflect.MtRelationship')\n");
	buffer.append("('MtType','com.ralrafen.reflect.MtType')\n");
	buffer.append("('MtIndex','com.ralrafen.reflect.MtIndex')\n");
	buffer.append("('MtEntryPointDictionary','com.ralrafen.reflect.MtEntryPointDictionary')\n");
	buffer.append("('MtMethod','com.ralrafen.reflect.MtMethod')\n");
	buffer.append("('MtNamespace','com.ralrafen.reflect.MtNamespace')\n");
	buffer.append("('*','com.matisse.reflect.MtObject')\n");
	return buffer.toString();
  }
  
}
