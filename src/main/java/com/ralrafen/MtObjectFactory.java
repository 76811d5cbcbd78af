package com.ralrafen;

/**
 * The reflection {@code MtObjectFactory} interface describes
 * an interface for a reflection class/schema name mapping factory. 
 * It maps Java class names to database schema class names and back,
 * and creates the Java instances for database objects.
 */
public interface MtObjectFactory {

    /**
     * Returns {@code Class<?>} instance for the specified class name.
     * 
     * @param  javaClassName a {@code String} instance containing the database or Java 
     * specified name indicating the java class object to search.
     * 
     * @return the {@code Class<?>} object for the specified class name. If the specified
     * class name cannot be found, return {@code null}.
     */
    Class<?> getJavaClass(String javaClassName);

    /**
     * Returns {@code Database} schema name for the specified java class name.
     * 
     * @param  javaClassName a {@code String} instance containing the Java name 
     * class object to map to a {@code Matisse} schema name.
     * 
     * @return a {@code String} instance that maps to the database schema name for the 
     * specified Java class.
     */
    String getDatabaseClass(String javaClassName);

    /**
     * Constructs an instance of a mapped Java class for the specified 
     * database instance. 
     * 
     * @param  matisse {@code Database} instance that is used to connect
     *  to the database instance and retrieve the mapped Java database schema name.
     * @param  mtObject database object instance to be mapped onto a
     *  Java class.
     * @return Java {@code Object} instance that maps to the specified
     *    {@code Matisse} object instance.
     */
    Object getObjectInstance(MtDatabase matisse, int mtObject);
}
