package com.ralrafen;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implementation of the {@link MtObjectFactory} interface that maps
 * Java package names to database schema namespaces.
 */
public class MtPackageObjectFactory extends MtDynamicObjectFactory {
    /**
     * Associate Matisse namespace entries to the Java package prefixes
     * searched for their classes, most recently added first.
     */
    private final HashMap<String, String[]> mtNamespaceMap = new HashMap<String, String[]>();
    /**
     * Associate Java package names to Matisse namespace entries.
     */
    private final HashMap<String, String> javaNamespaceMap = new HashMap<String, String>();

    /**
     * The no-arguments constructor of the {@code MtPackageObjectFactory},
     * primarily used by other constructors of the class.
     */
    public MtPackageObjectFactory() {
        // Default mapping between com.ralrafen.reflect and the root namespace. A root-namespace
        // name is first tried unqualified and then under com.ralrafen.reflect.
        javaNamespaceMap.put("com.ralrafen.reflect", "");
        mtNamespaceMap.put("", new String[]{"", "com.ralrafen.reflect."});
    }

    /**
     * Creates a <code>MtPackageObjectFactory</code> based on the specified
     * Java package and Database schema {@code namespace} parameters that will
     * allow the Java and Database schema names to be resolved.
     *
     * @param javaPkgName the Java package name.
     * @param mtNamespace the Database schema namespace string value or
     * {@code NULL} for the root namespace, this value must follow Matisse
     * naming standards.
     */
    public MtPackageObjectFactory(String javaPkgName, String mtNamespace) {
        // Defaults are seeded first. setSearchMaps prepends, so the user package is searched
        // before the defaults for the same namespace.
        this();
        // helper function sets the mapping for the global and
        // root namespace
        HashMap<String, String> namespaceMap = new HashMap<String, String>();
        // null for either argument means the root, stored as "".
        namespaceMap.put(javaPkgName != null ? javaPkgName : "",
                mtNamespace != null ? mtNamespace : "");
        setSearchMaps(namespaceMap);
    }

    /**
     * Create a <code>MtPackageObjectFactory</code> based on a
     * {@link HashMap} where the key is the Java package name and the
     * value is the MtClass namespace. 
     * @param namespaceMap the Java package to database namespace mapping.
     */
    public MtPackageObjectFactory(HashMap<String, String> namespaceMap) {
        this();
        setSearchMaps(namespaceMap);
    }

    /**
     * Configure this {@link MtObjectFactory}'s translation tables
     * based on the Map provided.
     */
    protected void setSearchMaps(HashMap<String, String> map) {
        // Each entry is normalized by trimming and dropping one trailing dot. Example: "
        // org.sample. " mapped to "App.Model." stores org.sample to "App.Model." for
        // Java-to-database lookups, and "App.Model" to ["org.sample."] for the reverse. A repeated
        // Java package overwrites its earlier mapping.
        for (Iterator<Map.Entry<String, String>> iter = 
                map.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, String> entry = iter.next();
            String javaPkgName = entry.getKey();
            String mtNsName = entry.getValue();
            // treat null strings as a 0 length string.
            // trim and remove trailing dot if found.
            String trimJavaPkgName = javaPkgName != null ? javaPkgName.trim() : "";
            int tlen = trimJavaPkgName.length();
            if (tlen > 0 && '.' == trimJavaPkgName.charAt(tlen - 1)) {
                trimJavaPkgName = trimJavaPkgName.substring(0, tlen - 1);
            }
            javaPkgName = trimJavaPkgName;
            String trimMtNamespace = mtNsName != null ? mtNsName.trim() : "";
            tlen = trimMtNamespace.length();
            if (tlen > 0 && '.' == trimMtNamespace.charAt(tlen - 1)) {
                trimMtNamespace = trimMtNamespace.substring(0, tlen - 1);
            }
            mtNsName = trimMtNamespace;
            // set the Matisse namespace suffix.
            String suffixNamespace = mtNsName.length() > 0 ? mtNsName + '.' : mtNsName;
            // set the namespace map key to the Java package.

            javaNamespaceMap.put(javaPkgName, suffixNamespace);
            // do the same for the namespace map but by looking the prefixes.
            String mapEntry[] = mtNamespaceMap.get(mtNsName);
            // Class names are appended directly to the prefix, so a non-root package gets a
            // trailing dot and the root package stays "".
            javaPkgName += javaPkgName.length() > 0 ? "." : "";
            // New prefixes go in front, so the most recently added package wins for a shared
            // namespace. Entries within one map arrive in HashMap order, which is unspecified.
            if (mapEntry != null) {
                String packagePrefix[] = new String[mapEntry.length + 1];
                packagePrefix[0] = javaPkgName;
                for (int cnt = 0; cnt < mapEntry.length; cnt++) {
                    packagePrefix[cnt + 1] = mapEntry[cnt];
                }
                mapEntry = packagePrefix;
            } else {
                mapEntry = new String[]{javaPkgName};
            }
            mtNamespaceMap.put(mtNsName, mapEntry);
        }
    }

    /**
     * Uses the internal {@code namespace} map of the
     * <code>MtPackageObjectFactory</code> to find the class for the database
     * class name value, and returns a valid {@code Class<?>}
     * instance if found and {@code null} otherwise.
     * <p/>
     * Each Java package prefix mapped to the name's namespace is tried in turn
     * with the simple class name, then the name itself, using the current
     * thread's context class loader.
     *
     * @param javaName a {@code String} instance containing the fully qualified
     * class name.
     * @return a valid {@code Class<?>} instance to the requested
     * class name or {@code null} if could not be found.
     */
    @Override
    public Class<?> getJavaClass(String javaName) {
        String pkgName = javaName;
        String className = javaName;
        int ndx = pkgName.lastIndexOf('.');
        // Only a dot after the first character splits the name. A name without a dot, or with only
        // a leading dot, is looked up in the root namespace.
        if (ndx > 0) {
            className = pkgName.substring(ndx + 1);
            pkgName = pkgName.substring(0, ndx);
        } else {
            pkgName = "";
        }
        String packagePrefix[] = mtNamespaceMap.get(pkgName);
        if (packagePrefix != null && packagePrefix.length > 0) {
            // The first prefix that loads wins. Example: "App.Model.Person" with prefixes
            // ["org.sample."] loads org.sample.Person. Load failures, including Errors, are
            // swallowed so the next candidate is tried.
            for (ndx = 0; ndx < packagePrefix.length; ndx++) {
                try {
                    return Thread.currentThread().getContextClassLoader().loadClass(packagePrefix[ndx] +
                            className);
                } catch (Error | Exception err) {
                }
            }
        }
        try {
            // Falls back to the name as given; null means no candidate could be loaded.
            return Thread.currentThread().getContextClassLoader().loadClass(javaName);
        } catch (Error | Exception err) {
        }
        return null;
    }

    /**
     * Uses the internal Java package map to return the database
     * schema class name value.
     * <p/>
     * If the Java package is mapped, its namespace prefix is prepended to the
     * simple class name; otherwise the name is returned unchanged.
     *
     * @param javaClassName a {@code String} instance containing the Java class
     * name.
     * @return a {@code String} instance that maps to the database name for the
     * specified Java class.
     */
    @Override
    public String getDatabaseClass(String javaClassName) {
        int lastPkgDot = javaClassName.lastIndexOf('.');
        String pkg = "";
        String className = javaClassName;
        // Example: org.sample.Person becomes App.Model.Person under the mapping above. An unmapped
        // package, or a class with no package and no "" mapping, is returned unchanged.
        if (lastPkgDot > 0) {
            pkg = javaClassName.substring(0, lastPkgDot);
            className = javaClassName.substring(lastPkgDot + 1);
        }
        String prefix = javaNamespaceMap.get(pkg);
        String translatedName = javaClassName;
        if (prefix != null) {
            // translated the specified package, class name.
            translatedName = prefix + className;
        }
        return translatedName;
    }

    /**
     * Implements {@code getJavaClass} based on database namespace.
     *
     * @param mt a database connection instance to be used for the lifetime of
     * the database reflection instance.
     * @param mtObject a database object record instance to map to a
     * Java class.
     * @return the class associated with the object instance, or {@code null}.
     */
    @Override
    protected Class<?> getJavaClass(MtContext mt, int mtObject) {
        // The schema full name of the object is resolved as a Java class name through the
        // namespace map.
        String javaClassName = mt.getSchemaObjectFullName(mtObject);
        return getJavaClass(javaClassName);
    }

    /**
     * Returns the content of the <code>MtPackageObjectFactory</code> as a
     * string.
     *
     * @return a string value representing the for the
     * <code>MtPackageObjectFactory</code> instance.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("MtPackageObjectFactory:\n");
        buffer.append("java Namespace Map:\n");
        for (Iterator<Map.Entry<String, String>> iter = 
                javaNamespaceMap.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, String> entry = iter.next();
            String javaKey = entry.getKey();
            String mtValue = entry.getValue();
            buffer.append("('" + javaKey + "','" + mtValue + "')\n");
        }
        buffer.append("database Namespace Map:\n");
        for (Iterator<Map.Entry<String, String[]>> iter = 
                mtNamespaceMap.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, String[]> entry = iter.next();
            String mtKey = entry.getKey();
            String javaValues[] = entry.getValue();
            buffer.append("('" + mtKey + "',[");
            for (int ndx = 0; ndx < javaValues.length; ndx++) {
                if (ndx > 0) {
                    buffer.append(",");
                }
                buffer.append("'" + javaValues[ndx] + "'");
            }
            buffer.append("])\n");
        }
        return buffer.toString();
    }
}
