package com.ralrafen;

import com.ralrafen.reflect.MtObject;
import com.ralrafen.sql.MtConnection;
import com.ralrafen.sql.MtStatement;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This class is a Java equivalent of the logical connection to data.  Its method provide
 * functionalities such as:
 * <ul>
 *  <li>Connection to the database.
 *  <li>Transaction Management
 *  <li>Version Management
 *  <li>Schema Changes
 * </ul>
 * 
 * The MtDatabase class also provides some static methods which are in fact global functions 
 * for the entire Java VM, and are thread safe.
 */
public final class MtDatabase implements AutoCloseable {
  
  /**
   * specifies that should be not waited.
   */
  public final static int NO_WAIT = 0;     
  
  /**
   * specifies that should be waited forever.
   */
  public final static int WAIT_FOREVER = -1;  
  
  /**
   * specifies that an option should be on.
   */
  public final static int ON = 1;               
  
  /** 
   * specifies that an option should be off.
   */
  public final static int OFF = 0;	               
  
  /**
   * specifies that data should be modified.
   * <p>transaction type used for locks. 
   */ 
  public final static int DATA_MODIFICATION = 0;  

  /**
   * specifies that data should not be modified.
   * <p>transaction type used for locks. 
   */ 
  public final static int DATA_READONLY     = 1;   

  /**
   * specifies that data should be defined.
   * <p>transaction type used for locks. 
   */ 
  public final static int DATA_DEFINITION   = 2; 
  
  /**
   * specifies that data should be accessed.
   * <p>transaction type used for locks. 
   */ 
  public final static int DEFAULT_ACCESS = 0;       
  
  /**
   * specifies that data should be accessed for update.
   * <p>transaction type used for locks. 
   */ 
  public final static int ACCESS_FOR_UPDATE = 1;    
  
  
  /**
   * Connection option for priority of the database server process
   * The priority values range from {@link MtDatabase#MIN_SERVER_EXECUTION_PRIORITY} to {@link MtDatabase#MAX_SERVER_EXECUTION_PRIORITY}.
   */
  public final static int SERVER_EXECUTION_PRIORITY = 0;
  /**
   * Connection option for the time of the locks waiting.
   * The time period ranges from zero to WAIT_FOREVER
   */
  public final static int LOCK_WAIT_TIME = 1;
  /**
   * Connection option for the default access that the transaction will use
   * to lock objects. DEFAULT_ACCESS or ACCESS_FOR_UPDATE
   */
  public final static int DATA_ACCESS_MODE = 2;
  /**
   * Connection option for the locking policy.
   */
  public final static int LOCKING_POLICY = 3;
  /**
   * Connection option for the memory transport. If it is ON,  the connection
   * is established with shared memory transport between the Java Application
   * and the Matisse database server.
   */
  public final static int MEMORY_TRANSPORT = 4;
  /**
   * Connection option for the network transfer buffer size.
   */
  public final static int NETWORKTRANS_BUFSZ = 5;
  /**
   * Connection option for the memory transfer buffer size.
   */
  public final static int MEMORYTRANS_BUFSZ = 6;
  
  /** 
   * the SQL transaction flag
   */
  public final static int SQL_TRANSACTION = 7;   
  /**
   * The type of the transport between Java process and Matisse server.
   */
  public final static int TRANSPORT_TYPE = 8;
  /**
   * The TCP/IP used for communication transport.
   */
  public final static int NET_TRANSPORT = 20;
  /**
   * Shared memory is used for communication transport.
   */
  public final static int MEM_TRANSPORT = 21;
  
  /**
   * lock read operation.
   */
  static public final int READ = 1;
  
  /**
   * lock write operation.
   */
  static public final int WRITE = 2;
  
  /**
   * maximum prefetching.
   */
  static public final int MAX_PREFETCHING = 0;
  
  /**
   * no prefetching.
   */
  static public final int NO_PREFETCHING = -1;
  
  /**
   * (constant) no connection established.
   */
  public static final int INITED = 0;
  
  /**
   * (constant) no transaction in progress.
   */
  public static final int CONNECTED = 1;
  
  /**
   * (constant) a transaction in progress.
   */
  public static final int TRANSACTION = 2;
  
  
  
  /**
   * (constant) the version I/O stream.
   */
  public static final int VERSION = 6;
    
  /**
   * (constant) use for  version I/O stream.
   */
  public static final int VERSION_STREAM = 8;
  
  /**
   * (constant) use for transaction I/O stream.
   */
  public static final int TRANSACTION_STREAM = 10;
  
  
  
  /**
   * (constant)
   */
  public static final int COMMIT_WAIT = 11;             
  
  /**
   * (constant)
   */
  public static final int FIRST = 1;
  
  /**
   * (constant)
   */
  public static final int AFTER = 2;
  
  /**
   * (constant)
   */
  public static final int APPEND = 3;
  
  /**
   * (constant) default size of the array holding the buffered objects.
   */
  public final static int MAX_BUFFERED_OBJECTS = 0;        
  
  /**
   * (constant)
   */
  public final static int MAX_INDEX_CRITERIA_NUMBER = 1;
  
  /**
   * (constant)
   */
  public final static int MAX_INDEX_KEY_LENGTH = 2;
  
  /**
   * (constant)
   */
  public final static int MAX_CRITERIA = 4;
  
  /**
   * (constant)
   */
  public static final int MIN_SERVER_EXECUTION_PRIORITY = 0;
  /**
   * (constant)
   */
  public static final int NORMAL_SERVER_EXECUTION_PRIORITY = 1;
  /**
   * (constant)
   */
  public static final int ABOVE_NORMAL_SERVER_EXECUTION_PRIORITY = 2;
  /**
   * (constant)
   */
  public static final int MAX_SERVER_EXECUTION_PRIORITY = 3;
  /**
   * (constant)
   */
  public static final int MIN_TRAN_PRIORITY = 0;
  /**
   * (constant)
   */
  public static final int MAX_TRAN_PRIORITY = 9;
  
  
  /**
   * (constant)
   */
  public static final int USER_NAME_MAX_LEN = 31;
  /**
   * (constant)
   */
  public static final int USER_PASSWORD_MAX_LEN = 31;
  /**
   * (constant)
   */
  public static final int ENTRYPOINT_MAX_LEN = 256;
  /**
   * (constant)
   */
  public final static int NAME_MAX_LEN = 256;
  
  /**
   * (constant)
   */
  public static final int SELECTOR_MAX_LEN = 256;
  /**
   * (constant)
   */
  public static final int VERSION_NAME_PREFIX_MAX_LEN = 20;
  /**
   * (constant)
   */
  public final static int VERSION_NAME_MAX_LEN = 28;
  /**
   * (constant)
   */
  public static final int ERROR_MAX_LEN = 1024;            /* length of error buffer */
  /**
   * (constant)
   */
  public final static int RANK_MAX = 8;             /* max array rank value   */  
  
  
  
  /**
   * Specifies no bound is used for clearing the cache.
   * In this case, you must use an explicit clearCachedObject()
   * call to empty the cache.
   */
  public final static int NO_BOUND = 0;
  /**
   * Specifies the CNX(connection) bound is used for clearing the cache.
   */
  public final static int CNX_BOUND = 10;
  /**
   * Specifies the TIME(transaction) bound is used for clearing the cache.
   */
  public final static int TIME_BOUND = 20;
  /**
   * Specifies no cache is used.
   */
  public final static int NO_CACHE = 30;
  
  /** 
   * Object loaders indexed by the class id returned from allocCID.
   */
  private static final Vector<MtObjectLoader> loaderVec = new Vector<>(150); 
  
  // cached objects indexed by class id
  private final ArrayList<MtObject> cachedObjectVec = new ArrayList<>(loaderVec.size());
  
  /**
   * The boundary constants are ordered NO_BOUND 0 < CNX_BOUND 10 < TIME_BOUND 20 < NO_CACHE 30,
   * and the clearing code compares with >=. So TIME_BOUND also clears at connection boundaries and
   * NO_CACHE clears at every boundary. A new boundary value must keep this ordering.
   */
  private int clearCacheBoundary = CNX_BOUND;
  
  /**
   * Each MtDatabase owns its own context. Every connection, transaction and version call below
   * delegates to it, and finalize() frees it last.
   */
  private final MtContext ctx = new MtSyncContext();
  
  private final String host;
  private final String database;
  private final MtObjectFactory factory;  // object factory which will manufacture our objects
  private String versionName;

  /**
   * Option ids used only with getStringConnectionOption and setStringConnectionOption below.
   */
  private final int SCHEMA_NAMESPACE = 10;
  private final int SQL_CURRENT_NAMESPACE = 11;

  // Matisse JDBC
  MtConnection jdbc;
  
  static {
    // reserve index=0 of vector 'loaderVec'
    loaderVec.add(0, null);
  }
  /**
   * Returns the Matisse major version number.
   * Matisse has API versioning in the form of major.minor.release.patch.
   * @return the Matisse major version number.
   */
  public static final int getMajorVersion() {
      // These version getters are static, so they can be called without an MtDatabase instance.
      return MtNative.getMajorVersion();
  }
  /**
   * Returns the Matisse minor version number.
   * Matisse has API versioning in the form of major.minor.release.patch.
   * @return the Matisse minor version number.
   */
  public static final int getMinorVersion() {
      return MtNative.getMinorVersion();
  }
  /**
   * Returns the Matisse  release version number.
   * Matisse has API versioning in the form of major.minor.release.patch.
   * @return the Matisse release version number.
   */
  public static final int getReleaseVersion() {
      return MtNative.getReleaseVersion();
  }
  /**
   * Returns the Matisse patch version number.
   * Matisse has API versioning in the form of major.minor.release.patch.
   * @return the Matisse patch version number.
   */
  public static final int getPatchVersion() {
      return MtNative.getPatchVersion();
  }
  /**
   * Converts an iterator of MtObjects 
   * into a set of MtObjects.
   * @param iterator - An iterator over a collection.
   * @return a set of MtObjects.
   */
  public static <E extends MtObject> Set<E> toSet(Iterator<E> iterator) {
    // A TreeSet orders by compareTo, so the elements must be mutually comparable, and objects that
    // compare equal are kept once. A null iterator matches neither branch and yields an empty set.
    Set<E> set = new TreeSet<E>();
    if (iterator instanceof MtObjectIterator) {
      MtObjectIterator<E> mtIterator = (MtObjectIterator<E>)iterator;
      try {
        while (mtIterator.hasNext()) {
          // Fetches up to 128 objects per call rather than one at a time.
          MtObject[] oids = mtIterator.next(128);
          for (int i=0; i<oids.length; i++)
            set.add((E)oids[i]);
        }
      } finally {
        // Only the Matisse iterator is closed, also when a fetch throws. A plain iterator is left
        // as it is.
        mtIterator.close();
      }
    }
    else if (iterator instanceof Iterator) {
      while (iterator.hasNext())
        set.add(iterator.next());
    }
    
    return set;
  }
  /**
   * Converts an array of MtObjects 
   * into a Set of MtObjects.
   * @param objectArray - An array of objects.
   * @return a set of MtObjects.
   */
  public static <E extends MtObject>  Set<E> toSet(E[] objectArray) {
    // A null array or a null element throws NullPointerException. Elements that compare equal are
    // kept once.
    Set<E> set = new TreeSet<E>();
    for (E current : objectArray)
      set.add(current);
    
    return set;
  }
  /**
   * Allocates a database class ID by associating a class loader. This class loader is called
   * to create a new instance of the object corresponding to a new class 
   * id hierarchy..
   * @param loader class loader.
   * @return - The integer representing the database class ID that contains a value suitable 
   *           for communication iwith the Matisse database server.
   * @see MtObjectLoader
   */
  public static synchronized int allocCID(MtObjectLoader loader) {
    if (loader == null) throw new NullPointerException("NULL loader");
    // Index 0 is reserved by the static initializer, so the first id handed out is 1 and no id is
    // ever 0. Ids grow by one per call and are never reused, because loaders are never removed.
    // The method is synchronized on the class so two concurrent calls cannot read the same size as
    // their id.
    int classID = loaderVec.size();
    loaderVec.ensureCapacity(classID+1);
    loaderVec.add(classID, loader);
    return classID;
  }
  /**
   * Opens the specified Matisse database using {@link com.ralrafen.MtPackageObjectFactory 
   * MtPackageObjectFactory} which is instantiated automatically.
   * @param connectstr this user-supplied connect string must be of the form 
   * <code>"databaseName[@[hostName]]"</code> where optional parameters are 
   * between [].
   * @see com.ralrafen.MtPackageObjectFactory
   */
  public MtDatabase(String connectstr) {
    this(connectstr, new MtPackageObjectFactory()); 
  }
  /**
   * Opens the specified database using an user supplied {@link com.ralrafen.MtObjectFactory MtObjectFactory}.<br>
   * @param connectstr connect string of the form <code>"databaseName[@[hostName]]"</code>
   * @param factory the factory which will manufacture java instances for instances of databse classes
   */
  public MtDatabase(String connectstr,MtObjectFactory factory) {
    // With delimiters returned, "db@host" yields the tokens "db", "@", "host", and "db@" yields
    // "db", "@".
    StringTokenizer st = new StringTokenizer(connectstr, "@", true /* return delimiters */);
    // An empty connect string yields no tokens.
    if (!st.hasMoreTokens()) {
      throw new MtException(0,"no database name specified");
    }
    database = st.nextToken();
    // A string starting with '@', such as "@host", yields "@" as its first token and is rejected.
    if (database.length() == 0 || database.equals("@")) {
      throw new MtException(0,"no database name specified");
    }
    if (st.hasMoreTokens()) {
      if (!st.nextToken().equals("@")) {
        throw new MtException(0,"bad host name");
      }
      // A trailing '@' with nothing after it leaves host null, the same as having no '@' at all;
      // toString() then shows localhost.
      if (st.hasMoreTokens()) {
        host = st.nextToken();
      }
      else {
        host = null;
      }
    }
    else {
      host = null;
    }
    this.factory = factory;
    versionName = null;
  }
  /**
   * Opens the database on the given host.<br>
   * The {@link MtObjectFactory object factory} used by this constructor will be an 
   * instance of {@link com.ralrafen.MtPackageObjectFactory MtPackageObjectFactory}.
   * @param hostName the name of the computer where the database resides
   * @param databaseName the name of the database
   * @see com.ralrafen.MtPackageObjectFactory
   */
  public MtDatabase(String hostName, String databaseName) {
    this(hostName, databaseName, new MtPackageObjectFactory());
  }
  /**
   * Opens the database on the given host using an user supplied object factory.<br>
   * @param hostName the name of the computer where the database resides
   * @param databaseName the name of the database
   * @param factory the factory which will manufacture java instances for instances of databse classes
   */
  public MtDatabase(String hostName, String databaseName, MtObjectFactory factory) {
    // Nothing is checked here: either name may be null, and a null host is shown as localhost by
    // toString().
    this.host = hostName;
    this.database = databaseName;
    this.factory = factory;
    versionName = null;
  }

  /**
   * Automatically aborts the transaction and disconnect from the database if not already 
   * done, when the Java VM garbage collector reclaims the Java object instance.
   */
  protected void finalize() {
    // Order matters. The transaction and the version access are ended while still connected. The
    // context is freed last, after every call that uses it. close() does nothing if the database
    // was never opened.
    if (isTransactionInProgress()) rollback();
    if (isVersionAccessInProgress()) endVersionAccess();
    close();
    ctx.freeContext();
  }
  /**
   * Returns the cached Java instance for a class id if one has already been created,
   * otherwise a new Java instance through the MtObjectLoader.load() interface for that class.<br>
   * @param cid the class id returned from allocCID
   * @return a Java instance of this object
   * @see MtObjectLoader
   */  
  public final MtObject getCachedObject(int cid) {
    // With NO_CACHE each call builds a new instance through the loader and stores nothing. A cid
    // of 0 gets the reserved null loader, and an unallocated cid is out of range; both throw.
    if (clearCacheBoundary == NO_CACHE) {
      return ((MtObject)(loaderVec.get(cid).load(this)));
    }
    // ArrayList.set needs index < size, so the list is padded with nulls up to cid. Example: size
    // 3 and cid 5 add slots 3, 4 and 5, giving size 6.
    if (cid >= cachedObjectVec.size()) {
      cachedObjectVec.ensureCapacity(cid+1);
      int k = cachedObjectVec.size();
      for (; k<=cid; k++) {
        cachedObjectVec.add(k, null);
      }
    }
    // A null slot means the object was not created yet or was cleared since. The loader's instance
    // is stored and returned on later calls with the same cid.
    MtObject newObj = cachedObjectVec.get(cid);
    if (newObj == null) {
      newObj = (MtObject)(loaderVec.get(cid).load(this));
      cachedObjectVec.set(cid, newObj);
    }
    return newObj;
  }  
  /**
   * Returns the boundary for clearing the objects cache.
   * @return the boundary type
   * @see MtDatabase#setClearCacheBoundary(int)
   */
  public final int getClearCacheBoundary() {
    return clearCacheBoundary;
  }
  /**
   * Sets the boundary at which the objects cache is cleared.<br>
   * With {@link #CNX_BOUND} the cache is cleared when connecting and disconnecting,
   * with {@link #TIME_BOUND} also at transaction and version access boundaries.<br>
   * With {@link #NO_BOUND} the cache is only cleared by an explicit clearCachedObject() call.<br>
   * With {@link #NO_CACHE} no objects are cached.
   */
  public final void setClearCacheBoundary(int cachedBoundary) {
    clearCacheBoundary = cachedBoundary;
  }
  /**
   * This removes all the objects cached by this java MtDatabase.
   * In this way all the objects are reclaimed by the Java VM
   * garbage collector only if no reference exists to them.
   */
  public final void clearCachedObject() {
    cachedObjectVec.clear();
  }
  /**
   * Returns the name of the database.
   * @return the name of the database.
   */
  public final String getName() {
    return database;
  }
  /**
   * Returns the name of the host where the database resides.
   * @return the name of the host where the database resides.
   */
  public final String getHost() {
    return host;
  }
  /**
   * Returns the name of the current version.
   * @return a string value representing the current version of the database referred to.
   * @see MtDatabase#getCurrentVersion()
   */
  public final String getVersionName() {
    return versionName;
  }

  // -- connection options
  
  /**
    * Returns the value of a connection option. 
    * @param option connection option.
    * @return the value of a  connection option.
    */
  public final int getOption(int option) {
    return ctx.getConnectionOption(option);
  }

  /**
   * This method changes a connection option for a currently connected database.
   * Legal option values are:
   * @param connectionType SERVER_EXECUTION_PRIORITY, LOCK_WAIT_TIME, DATA_ACCESS_MODE,
   *                       LOCKING_POLICY, MEMORY_TRANSPORT, NETWORKTRANS_BUFSZ, MEMORYTRANS_BUFSZ,
   *                       SQL_TRANSACTION.
   * @param optVal the new value of the option.
   */
  public final void setOption(int connectionType, int optVal) {
    ctx.setConnectionOption(connectionType, optVal);
  }
    
  /**
   * Opens the database that is specified in the <code>MtDatabase</code> constructor.
   * The database must be opened before you can perform 
   * database operations.
   */
  public final void open() {
    open(null,null);
  }
  /**
   * Opens the database and connects to it.
   * @param usr the name of the user
   * @param pwd the password of the user
   */
  public final void open(String usr,String pwd) {
    // The cache is cleared only after a successful connect; if connectDatabase throws, the cache
    // is left as it was. CNX_BOUND, TIME_BOUND and NO_CACHE all clear here.
    ctx.connectDatabase(host, database, usr, pwd);
    // clear cache
    if (clearCacheBoundary >= CNX_BOUND)
      cachedObjectVec.clear();
  }

  /**
   * Closes the database.
   */
  public final void close() {
    // Closing a database that is not open does nothing, so a second close(), or the one in
    // finalize(), has no effect.
    if (isConnectionOpen()) {
      ctx.disconnectDatabase();
      // clear cache
      if (clearCacheBoundary >= CNX_BOUND)
        cachedObjectVec.clear();
    }
  }

  /**
   * Returns true if a database has been successfully opened and not yet closed.
   * @return <code>true</code> if a database has been successfully opened and not yet closed.
   */
  public final boolean isConnectionOpen() {
    // Both CONNECTED and TRANSACTION count as open.
    return ctx.getConnectionState() != INITED;
  }
  /**
   * Returns the native MtDatabase handle which is a long value representing
   * a descriptor used to access the database.
   * @return the native MtDatabase handle.
   */
  public final long getHandle() {
    return ctx.getHandle();
  }
  
  /**
   * Returns the connection identifier of the current database connection.
   * The connection identifier is assigned by Matisse and is
   * used to uniquely identify this connection on the Matisse server.
   * The MtDatabase instance may be closed and re-opened, returning
   * a different connection identifier from this method.
   * @return an integer that uniquely identifies a connection.
   */
  public final int getConnectionId() {
    return ctx.getConnectionId();
  }
  /**
   * Return the  MtContext generated for this Java database class.
   * Matisse API calls with a MtContext parameter provide instance methods to manage 
   * connections, transactions, and version access as well as to perform other 
   * activities that are handled on the server.
   * @return the currrent Matisse database context.
   */
  public final MtContext getContext() {
    return ctx;
  }

  /**
   * Starts a read-write transaction.
   * The default transaction priority is used.
   * Once a transaction is started the database can be updated
   * and changes are not permanent until a commit is performed.
   */
  public final void startTransaction() { 
    // clear cache
    if (clearCacheBoundary >= TIME_BOUND)
      clearCachedObject();
    // The cache is cleared before the start, but versionName is reset only after the start
    // succeeds.
    ctx.startTransaction(MIN_TRAN_PRIORITY);
    versionName = null;
  }

  /**
   * Starts a read-write transaction.
   * Once a transaction is started the database can be updated
   * and changes are not permanent until a commit is performed.<br>
   * Transaction priority ranges from {@link #MIN_TRAN_PRIORITY} to {@link #MAX_TRAN_PRIORITY}.
   * @param priority the transaction priority
   */
  public final void startTransaction(int priority) {
    // clear cache
    if (clearCacheBoundary >= TIME_BOUND)
      clearCachedObject();
    // The priority is passed through unchecked. The documented range is MIN_TRAN_PRIORITY 0 to
    // MAX_TRAN_PRIORITY 9.
    ctx.startTransaction(priority);
    versionName = null;
  }

  /**
   * Rollbacks the current transaction. All changes made during the transaction
   * are canceled.
   */
  public final void rollback() {
    // versionName and the cache are reset only if the abort returns without throwing.
    ctx.abortTransaction();
    versionName = null;
    // clear cache
    if (clearCacheBoundary >= TIME_BOUND)
      clearCachedObject();
  }

  /**
   * Permanently saves any and all changes made during a transaction.
   * @param comment the version name passed to the context commit.
   * @return the string returned by the context commit.
   */
  public final String commit(String comment) {
    // The returned string comes from the context unchanged. If the commit throws, versionName and
    // the cache are left untouched.
    String versionFullName = ctx.commitTransaction(comment);
    // clear cache
    versionName = null;
    if (clearCacheBoundary >= TIME_BOUND)
      clearCachedObject();
    return versionFullName;
  }

  /**
   * Permanently saves any and all changes made during a transaction.
   */
  public final void commit() {
    // Same as commit(String) with null, except that the returned string is discarded.
    ctx.commitTransaction(null);
    // clear cache
    versionName = null;
    if (clearCacheBoundary >= TIME_BOUND)
      clearCachedObject();
  }
  /**
   * Return the transaction identifier of the current database connection.
   * The transaction identifier is assigned by Matisse and is not associated
   * with this MtDatabase instance.
   * @return An integer that can be used to uniquely identify the current transaction.
   *         If a transaction is not currently active
   *         for the current connection, the value returned by this method is undefined.
   */
  public final int getTransactionId() {
    return ctx.getTransactionId();
  }
  /**
   * Returns <code>true</code> if a transaction is started.
   * @return a <code>boolean</code> value.
   */
  public final boolean isTransactionInProgress() {
    return ctx.isTransactionInProgress();
  }
  /**
   * Returns <code>true</code> if a version access is started.
   * @return a <code>boolean</code> value.
   */
  public final boolean isVersionAccessInProgress() {
    return ctx.isVersionAccessInProgress();
  }
  /**
   * Returns the state of the connection:
   * INITED if no contact has been established with a server;
   * CONNECTED if is connected and a transaction has not been started.
   * @return a state of the connection.
   */
  public final int getState() {
    return ctx.getConnectionState();
  }
  /**
   * The connected database accesses the named version.
   * @param versName The name of the version that should be set
   * as the accessed version.
   * The length of the version name must not exceed {@link #VERSION_NAME_MAX_LEN}.
   */
  public final void startVersionAccess(String versName) {
    // versionName is recorded only after the context accepts the name, so a rejected name leaves
    // the previous value in place.
    ctx.startVersionAccess(versName);
    versionName = versName;
    // clear cache
    if (clearCacheBoundary >= TIME_BOUND)
      clearCachedObject();
  }
  /**
   * The connected database accesses the basic (default) version.
   */
  public final void startVersionAccess() {
    ctx.startVersionAccess(null);
    versionName = null;
    // clear cache
    if (clearCacheBoundary >= TIME_BOUND)
      clearCachedObject();
  }
  /**
   * Ends the current version access.
   */
  public final void endVersionAccess() {
    ctx.endVersionAccess();
    // versionName is also reset by every transaction start, commit and rollback, so it reflects
    // only the latest version access.
    versionName = null;
    // clear cache
    if (clearCacheBoundary >= TIME_BOUND)
      clearCachedObject();
  }
  /**
   * Returns the current version.
   * @return the integer representation of the current version.
   */
  public final int getCurrentVersion() {
    return ctx.getCurrentVersion();
  }
  /**
   *  Compares two versions specified by their integer representation.
   * @param v1 The first version.
   * @param v2 The second version.
   * @return a negative value if the first argument is less than the
   * second, zero if both arguments are equal, a positive value
   * if the second argument is less than first. 
   *
   */
  public final int compareVersions(int v1,int v2) {
    return ctx.versionCompare(v1,v2);
  }
  /**
   * Removes the named version from the database.
   * @param versName The version name to remove. The length of the version name 
   * must not exceed {@link #VERSION_NAME_MAX_LEN} bytes.
   */
  public final void removeVersion(String versName) {
    ctx.removeVersion(versName);
  }
  /**
   *  Returns the version id for a version specified by name.
   *  @param versName the name of the version
   * @return the version id for a version specified by name.
   */
  public final int getVersionFromName(String versName) {
    return ctx.getVersionFromName(versName);
  }
  /**
   * Returns the iterator for versions.
   * @return the iterator for versions.
   */
  public final MtVersionIterator versionIterator() {
    // Each call opens a new version stream and wraps it in its own iterator.
    return new MtVersionIterator(this,ctx.openVersionStream());
  }
  /**
   * Returns the current schema version.
   * database schema contains information about database classes
   * and their structure.
   * @return the current schema version.
   */
  public final int getSchemaVersion() {
    return ctx.getSchemaVersion();
  }
  /**
   * Returns the object factory used to manufacture java instances of database
   * instances.
   * @return the <code>MtObjectFactory</code> instance which is currently used to construct java instances
   * of database objects
   */
  public final MtObjectFactory getObjectFactory() { return factory; }
  /**
   * Performs a mapping from a java class name to a database class name.
   * @param javaClass a name of the Java class to be mapped
   * @return the name of the database class
   * @see MtObjectFactory
   */
  public final String mapClass(String javaClass) {
    return factory.getDatabaseClass(javaClass);
  }
  /**
   * Performs a mapping from an object id to a java object.
   * @param mtOid the OID of a database object
   * @return the Java object, or null for the oid 0
   * @see MtObjectFactory
   */
  public final Object upcast(int mtOid) {
    // Oid 0 maps to null without consulting the factory.
    if (mtOid == MtNative.OID_NULL) return null;
    else
      return factory.getObjectInstance(this,mtOid);
  }
  /** Converts an array of oids from the database into an array of corresponding Java instances.<br>
   * The objects are loaded in one request before their Java equivalents are created.
   * @param array the array of oids
   * @return and array of java objects for oids
   */
  public final MtObject[] upcasts(int[] array) {
    // The cast holds because the array is created with MtObject as its element type.
    return (MtObject[])upcasts(array,MtObject.class);
  }
  /** Converts an array of oids from the database into an array of corresponding Java instances.<br>
   * This method can be used when the Java class of the instances are known, eg in a
   * select by iterator when all the objects are of the same class.
   * The objects are loaded in one request before their Java equivalents are created.
   * @param array the array of oids
   * @param clazz the class of the instances that the resulting array should hold
   * @return and array of java objects for oids
   */
  public final Object upcasts(int[] array,Class<?> clazz) {
    // The element type is clazz, so each upcast result must be assignable to it, or Array.set
    // throws IllegalArgumentException. Oid 0 gives a null element.
    Object obj = Array.newInstance(clazz,array.length);
    if (array.length > 0) {
      // Loads all oids in one request before the per-oid upcasts. The call is skipped for an empty
      // array.
      load(array);
    }
    for (int i=0; i<array.length; i++) {
      Array.set(obj,i,upcast(array[i]));
    }
    return obj;
  }
  /**
   * Loads and caches, if it is not already done, the objects.
   * @param oids the array of the objects to load
   */
  public final void load(int[] oids) {
    ctx.loadObjects(oids); 
  }
  /**
   * Removes the objects from the cache if they are present.
   * @param oids the array of the object to unload
   */
  public final void unload(int[] oids) { ctx.freeObjects(oids); }
  /**
   * Returns the oid used to represent an invalid object.
   * @return the invalid {@code oid}
   */
  public final int getInvalidMtOid() {
    return ctx.getInvalidObject();
  }
  /**
   * Creates an instance of an invalid Java object for the MtDatabase.
   * @return the {@link MtObject Java object}
   */
  public final MtObject getInvalidMtObject() {
    return (MtObject)upcast(ctx.getInvalidObject());
  }
  /**
   * Pre-allocates the object id block.
   * @param nObjects the number of oids to be pre-allocated
   * @return a the number of allocated objects
   */
  public final int preallocate(int nObjects) {
    return ctx.preallocateObjects(nObjects);
  }
  /**
   * Returns the number of pre-allocated-- but not yet used-- object ids.
   * @return the number of pre-allocated object ids
   */
  public final int numPreallocated() {
    return ctx.numPreallocatedObjects();
  }
  /**
   * Maps a database class to a Java class.
   * @param databaseClass the name of the database class
   * @return the Java class as returned by the object factory
   */
  public final Class<?> getJavaClass(String databaseClass) {
    return factory.getJavaClass(databaseClass);
  }
  /**
   * Returns the database name and host name of a MtDatabase object.
   * @return the Matisse reference for the database.
   */
  public String toString() {
    // Example: database "sales" with a null host gives "sales@localhost".
    return database + "@" + (host==null?"localhost":host);
  }  
  /**
   * Returns the schema namespace for interpreting non-fully qualified
   * SQL names for JDBC statements.
   * @return the schema namespace.
   */
  final public String getSchemaNamespace() {
    return ctx.getStringConnectionOption(SCHEMA_NAMESPACE);
  }
  
  /**
   * Sets the schema namespace that should be used by Matisse for interpreting non-fully qualified
   * SQL names for JDBC statements.
   * @param namespace the schema namespace.
   */
  final public void setSchemaNamespace(String namespace) {
    ctx.setStringConnectionOption(SCHEMA_NAMESPACE, namespace);
  }
  

  /**
   * Returns the current schema namespace for interpreting unqualified
   * SQL names for JDBC statements.
   * @return the current schema namespace.
   */
  final public String getSqlCurrentNamespace() {
    return ctx.getStringConnectionOption(SQL_CURRENT_NAMESPACE);
  }
  
  /**
   * Sets the current schema namespace that should be used by Matisse for interpreting unqualified
   * SQL names for JDBC statements.
   * @param namespace the current schema namespace.
   */
  final public void setSqlCurrentNamespace(String namespace) {
    ctx.setStringConnectionOption(SQL_CURRENT_NAMESPACE, namespace);
  }
  
  
  /**
   * Returns the JDBC connection to the current database, creating it on first use.
   * @return connection to the current database.
   */
  final public Connection getJDBCConnection() {
    // Created on the first call and then reused for the life of this MtDatabase, including after
    // close() and open().
    if (jdbc == null) {
      jdbc = new MtConnection(this,false);
    }
    return jdbc;
  }

  /**
   * Create statement
   * @return object Statement.
   */
  final public Statement createStatement() throws SQLException{ 
    // Each call creates a new statement on the shared connection. The cast requires the connection
    // to return an MtStatement.
    return ((MtStatement )getJDBCConnection().createStatement());
  }

  /**
   * Object representation used to bind Java objects
   * to a MtDatabase.
   */
  public class MtBoundObject {
    
    /**
     * Returns the MtContext of the enclosing MtDatabase.
     * @return the MtContext.
     */
    public final MtContext getContext() {
      // Reads the enclosing database's ctx, so every bound object of one MtDatabase shares that
      // context.
      return ctx;
    }
    /**
     * returns the enclosing MtDatabase.
     */
     public final MtDatabase getMtDatabase() {
         return MtDatabase.this;
     }
  }  
 
}
