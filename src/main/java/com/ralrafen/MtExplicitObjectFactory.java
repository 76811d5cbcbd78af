package com.ralrafen;

import com.ralrafen.reflect.MtObject;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * java object factory for applications with own PERSISTENT classes in a home namespace known beforehand<br>
 * this factory establishes static class mappings by reading in a properties file specified on construction.
 */
public class MtExplicitObjectFactory extends MtDynamicObjectFactory {
	/**mapping of database namespace to java persistent class
	 * @hidden
	 */
	private final HashMap<String, Class<?>> mtClassMap = new HashMap<String, Class<?>>();
	/**mapping of java persistent class namespace to database namespace
	 * @hidden
	 */
	private final HashMap<String, String>   javaClassMap = new HashMap<String, String>();
	
	/**creates an object factory with static mappings from the specified file.
	 * The specified file argument describes the mapping as a properties file, 
	 * e.g. with java name space "com.ralrafen.examples.Buyer" 
	 * to database name space "matisse.mds.examples.Buyer".<p>
	 * Each key is a java class name, its value the database class name:<br><code>
	 *  com.ralrafen.example.Direct = matisse.mds.examples.Direct<br>
	 *  com.ralrafen.example.Internet = matisse.mds.examples.Internet<br>
	 *	</code><p>
	 * java classes not found on the classpath are mapped to MtObject.
	 * @param fileName relative or absolute path of the properties file describing the name space mappings.<br>
	 */
	public MtExplicitObjectFactory(String fileName) {
		super();
		Properties props = new Properties();
		// Seeds the reflection classes before the file is read. A file key with the same java name
		// replaces the seeded value, because load() overwrites existing keys.
		props.put("com.ralrafen.reflect.MtClass", "MtClass");
		props.put("com.ralrafen.reflect.MtAttribute", "MtAttribute");
		props.put("com.ralrafen.reflect.MtRelationship", "MtRelationship");
		props.put("com.ralrafen.reflect.MtIndex", "MtIndex");
		props.put("com.ralrafen.reflect.MtEntryPointDictionary", "MtEntryPointDictionary");
		props.put("com.ralrafen.reflect.MtObject", "MtObject");
		props.put("com.ralrafen.reflect.MtType", "MtType");
		props.put("com.ralrafen.reflect.MtMethod", "MtMethod");
		props.put("com.ralrafen.reflect.MtMetaClass", "MtMetaClass");
		props.put("com.ralrafen.reflect.MtNamespace", "MtNamespace");
		
		// If the file cannot be opened or read, the error is only printed, and the factory keeps
		// just the seeded mappings.
		try (FileInputStream in = new FileInputStream(fileName)) {
			DataInputStream pin = new DataInputStream(in);
		    if (pin != null) {
		        props.load(pin);
		        pin.close();
		    }
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Keys are java names and values are database names. propertyNames() order is not defined,
		// so if two keys share one database name, which class ends up in mtClassMap is not defined
		// either.
		Enumeration ks = props.propertyNames();
		while (ks.hasMoreElements()) {
			String jk = (String)ks.nextElement();
			String dk = props.getProperty(jk);
			try {
				// Uses the current thread's context class loader, so which classes resolve depends
				// on the thread that builds the factory.
				Class<?> mc = Thread.currentThread().getContextClassLoader().loadClass(jk);
				mtClassMap.put(dk, mc);
				javaClassMap.put(jk, dk);
			} catch (ClassNotFoundException e) {
				System.err.println("MATISSE:Warning:Class '" + jk + "' mapped to MtObject since not found in the application CLASSPATH");
				// No javaClassMap entry is made here, so getDatabaseClass returns this java name
				// unchanged.
				mtClassMap.put(dk, MtObject.class);
			}
		}
	}
	
	/**
     * @hidden
     */
	public Class<?> getJavaClass(String clsName) {
		// Unmapped database names fall back to MtObject, so this never returns null.
		Class<?> rv = mtClassMap.get(clsName);
		if (rv == null)
			return MtObject.class;
		return rv;
	}
	
	/**
     * @hidden
     */
	public String getDatabaseClass(String clsName) {
		// Unmapped java names are returned as given.
		String rv = javaClassMap.get(clsName);
		if (rv == null)
			return clsName;
		return rv;
	}

	/**
     * @hidden
     */
	protected final Class<?> getJavaClass(MtContext ctx, int schobj) {
		return getJavaClass(ctx.getSchemaObjectFullName(schobj));
	}
	
	/**
     * @hidden
     */
	public String toString() {
		Map.Entry<?, ?> me;
		StringBuffer sb = new StringBuffer("MtExplicitObjectFactory:\n");
		sb.append("java Namespace Class Map:\n");
		Set<?> s = javaClassMap.entrySet();
		Iterator<?> i = s.iterator();
		if (i != null) {
		    while (i.hasNext()) {
		        me = (Map.Entry<?, ?>)i.next();
		        String k = (String) me.getKey();
		        String v = (String) me.getValue();
		        sb.append("('" + k + "','" + v + "')\n");
		    }
		}
		sb.append("database Namespace Class Map:\n");
		s = mtClassMap.entrySet();
		i = s.iterator();
		while (i.hasNext()) {
			me = (Map.Entry<?, ?>)i.next();
			String k = (String) me.getKey();
			Class<?> v = (Class<?>) me.getValue();
			sb.append("('" + k + "','" + v + "')\n");
		}
		return sb.toString();
		
	}

}
