package com.ralrafen;

import com.ralrafen.reflect.MtObject;

import java.lang.reflect.Array;
import java.util.Iterator;

/**
 * An Iterator implementation for a Matisse stream of objects, whose returned
 * arrays are typed by a specified base class.
 */
public class MtObjectIterator<E extends MtObject> extends MtDatabase.MtBoundObject
        implements Iterator<E>, AutoCloseable {

    /**
     * Database stream handle to the <code>MtObjectIterator</code>
     */
    private int mtStream;
    /**
     * The next reference of the <code>MtObjectIterator</code>'s data members.
     */
    private E nextObject;

    /**
     * The type of the base class returned by the <code>MtObjectIterator</code>.
     */
    private Class<?> baseClass;

    /**
     * Creates a <code>MtObjectIterator</code> to enumerate all objects in a
     * {@code mtStream} instance, using {@code MtObject} as the base class.
     *
     * @param mtdb a database connection instance to be used for the lifetime of
     * the {@code MtObjectIterator}.
     * @param mtStream the database handle to a stream instance.
     */
    public MtObjectIterator(MtDatabase mtdb, int mtStream) {
        this(mtdb, mtStream, MtObject.class);
    }

    /**
     * Creates a <code>MtObjectIterator</code> to enumerate all object in a
     * {@code mtStream} instance for a class indicated with value of
     * {@code rootType}.
     *
     * @param mtdb a database connection instance to be used for the lifetime of
     * the {@code MtObjectIterator}.
     * @param mtStream the database handle to a stream instance to be used for
     * the lifetime of the {@code MtObjectIterator}.
     * @param rootType an object type specifying the returned class of the
     * iterator.
     */
    public MtObjectIterator(MtDatabase mtdb, int mtStream, Class<?> rootType) {
        // Binds this inner-class instance to mtdb, which supplies the database and context used
        // for every stream call.
        mtdb.super();
        this.mtStream = mtStream;
        baseClass = rootType;
        // The iterator always reads one object ahead, so hasNext only tests the lookahead. An
        // empty stream is closed here at once.
        nextObject = (E) getMtDatabase().upcast(getContext().nextObject(mtStream));
        if (nextObject == null) {
            close();
        }
    }

    /**
     * Retrieves the database handle of the iterator used in queries.
     *
     * @return the database handle to the iterator in the database.
     */
    public final int getHandle() {
        return mtStream;
    }

    @Override
    public boolean hasNext() {
        return (nextObject != null);
    }

    @Override
    public E next() {
        E retval = nextObject;
        if (nextObject != null) {
            // After close() the handle is STREAM_NULL, so no further native reads are made on it.
            nextObject = mtStream != MtNative.STREAM_NULL ? (E) getMtDatabase().upcast(getContext().nextObject(mtStream)) : null;
            if (nextObject == null) {
                close();
            }
        }
        return retval;
    }

    /**
     * Retrieves the <code>next</code> array of E, for the ojbects specified by
     * {@code cnt} value or the number of remaining objects.
     *
     * @param cnt determines the number of remaining objects to be returned.
     * @return The <code>next</code> {@code cnt} number of objects in the
     * iterator or the remaining objects if the result of the {@code next()}
     * {@code cnt} invocations is a shorter array.
     */
    public E[] next(int cnt) {
        // The lookahead is returned first, and cnt more objects are fetched after it. Example:
        // with lookahead A and cnt 3, a fetch of [B,C,D] returns [A,B,C] and keeps D as the
        // lookahead. A short fetch of [B] returns [A,B] and closes the stream.
        E retval[] = null;
        // check if the remaining count invoke the internal next otherwise skip computation.
        if (cnt == 0 || nextObject == null) {
            retval = (E[]) Array.newInstance(baseClass, 0);
        } else {
            E crt = nextObject;
            retval = mtStream != MtNative.STREAM_NULL ? (E[]) getMtDatabase().upcasts(getContext().nextObjects(mtStream, cnt), baseClass) : (E[]) Array.newInstance(baseClass, 0);
            if (retval.length == cnt) {
                nextObject = retval[cnt - 1];
                // shift elements in the array
                for (int pos = retval.length - 1; pos > 0; pos--) {
                    retval[pos] = retval[pos - 1];
                }
                retval[0] = crt;
            } else {
                nextObject = null;
                E array[] = (E[]) Array.newInstance(baseClass, retval.length + 1);
                for (int pos = 1; pos < array.length; pos++) {
                    array[pos] = retval[pos - 1];
                }
                array[0] = crt;
                retval = array;
            }
            if (nextObject == null) {
                this.close();
            }
        }
        return retval;
    }

    /**
     * Skip to <code>cnt</code> objects in the <code>MtObjectIterator</code>.
     *
     * @param cnt the number of objects to skip.
     * @return the number actual number of objects skipped.
     */
    public int skip(int cnt) {
        // A cnt of zero is accepted and skips nothing.
        if (cnt < 0) {
            throw new MtException(0, "Invalid argument, must be greater than 0.");
        }
        int skipped = 0;
        if (cnt > 0 && nextObject != null) {
            // The lookahead counts as one skipped object, so only cnt - 1 are skipped in the
            // stream. Example: cnt 3 skips 2 in the stream, adds 1 for the lookahead, then reads a
            // new lookahead.
            skipped = mtStream != MtNative.STREAM_NULL ? getContext().skipObjects(mtStream, cnt - 1) : 0;
            if (nextObject != null) {
                skipped += 1;
            }
            // retrieve the new next object
            nextObject = mtStream != MtNative.STREAM_NULL ? (E) getMtDatabase().upcast(getContext().nextObject(mtStream)) : null;
            if (nextObject == null) {
                close();
            }
        }
        return skipped;
    }

    /**
     * Close the underlying <code>MtObjectIterator</code> stream.
     */
    public final void close() {
        // Idempotent: the handle is cleared so a repeated close is a no-op.
        if (mtStream != MtNative.STREAM_NULL) {
            getContext().closeStream(mtStream);
            mtStream = MtNative.STREAM_NULL;
        }
    }

    /**
     * Unsupported operation on the Iterator.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
