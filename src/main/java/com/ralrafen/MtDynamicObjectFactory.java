package com.ralrafen;

import com.ralrafen.reflect.MtObject;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

/**
 * Abstract {@link MtObjectFactory} which creates Java instances through the
 * <code>(MtDatabase,int)</code> constructor of the Java class mapped to a database class,
 * caching the constructors by database class.
 */
public abstract class MtDynamicObjectFactory implements MtObjectFactory {

  /**
   * Constructors are cached by database class id. Hashtable synchronizes each get and put; two
   * threads racing on the same class simply store the same constructor twice.
   */
  private final Hashtable<Integer, Constructor<?>> ctorMap = new Hashtable<Integer, Constructor<?>>();
  
  /**
   * Returns the java <code>Class</code> for a Matisse database class.<br>
   *  This method is used by {@link #getObjectInstance(MtDatabase,int)} for loading
   * the Java constructor for the database class.
   * @param ctx MtContext
   * @param clazz a database class number
   * @return the corresponding java <code>Class</code>, or null if there is none
   */
  protected abstract Class<?> getJavaClass(MtContext ctx,int clazz);
  
  /* (non-Javadoc)
   * @see com.ralrafen.MtObjectFactory#getJavaClass(java.lang.String)
   */
  public abstract Class<?> getJavaClass(String className);
  
  /* (non-Javadoc)
   * @see com.ralrafen.MtObjectFactory#getDatabaseClass(java.lang.String)
   */
  public abstract String getDatabaseClass(String javaClassName);
  
  /**
   * @see com.ralrafen.MtObjectFactory#getObjectInstance(com.ralrafen.MtDatabase, int)
   */
  public final Object getObjectInstance(MtDatabase db, int oid) {
    // Oid 0 maps to null, matching MtDatabase.upcast.
    if (oid == MtNative.OID_NULL) return null;
    MtContext ctx = db.getContext();
    int classId = ctx.getObjectClass(oid);
    Integer i = new Integer(classId);
    Constructor<?> c = ctorMap.get(i);
    if (c == null) { /* need JVM instance and constructor */
      Class<?> cls = getJavaClass(ctx,classId);
      if (cls == null) {
        // When the exact database class has no Java class, its superclasses are tried in the order
        // the context returns them, with MtObject as the last fallback.
        int superclasses[] = ctx.getAllSuperclasses(classId);
        for (int k=0; k<superclasses.length; k++) {
          cls = getJavaClass(ctx,superclasses[k]);
          if (cls != null) break;
        }
        if (cls == null) cls = MtObject.class; /* use top-level class */
      }
      try {
        // getConstructor finds only public constructors, and Integer.TYPE is the primitive int.
        // The class therefore needs a public (MtDatabase, int) constructor.
        c = cls.getConstructor(new Class<?>[] {MtDatabase.class,Integer.TYPE});
      } 
      catch (NoSuchMethodException me) {
        throw new MtException(MtException.FATAL,
                              "Fatal:Required constructor '" + cls.getName() + 
                              "(MtDatabase,int)' not found:" + me.getMessage());
      }
      // The resolved constructor, fallback included, is cached under the original class id, so
      // later lookups for that id skip getJavaClass.
      ctorMap.put(i,c);
    }
    /* create class instance */
    Object[] args = new Object[2];
    args[0] = db;
    args[1] = new Integer(oid);
    try {
      // Any failure, including an exception thrown inside the constructor, is rethrown as
      // MtException.
      return c.newInstance(args);
    }
    catch (Exception ie) {
      throw new MtException(MtException.FATAL,
                            "Fatal:Could not create java instance:" + c + ":" + ie.getMessage());
    }
  }

}
