package com.ralrafen;

import com.ralrafen.reflect.MtObject;

import java.util.Iterator;

/**
 * An {@link MtPropertyIterator} instance represents an iterator for a database
 *  stream for object properties.
 */
public class MtPropertyIterator<E extends MtObject> extends MtDatabase.MtBoundObject
        implements Iterator<E>, AutoCloseable {

    /**
     * Database stream handle to the {@code MtPropertyIterator} instance.
     */
    private int mtStream;
    /**
     * The next reference of the {@code MtPropertyIterator}'s data members.
     */
    private E nextProperty;

    /**
     * Creates a <code>MtPropertyIterator</code> to enumerate all object
     * attributes in the database stream determined by the value of
     * {@code mtStream}.
     *
     * @param mtdb a database connection instance associated with the iterator.
     * @param mtStream a database handle for the stream.
     */
    public MtPropertyIterator(MtDatabase mtdb, int mtStream) {
        // Binds this inner-class instance to mtdb, which supplies the context for stream calls.
        mtdb.super();
        this.mtStream = mtStream;
        // Reads one property ahead so hasNext is a null test. An empty stream is closed
        // immediately.
        nextProperty = (E) getMtDatabase().upcast(getContext().nextProperty(mtStream));
        if (nextProperty == null) {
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
        return (nextProperty != null);
    }

    @Override
    public E next() {
        E retval = nextProperty;
        if (nextProperty != null) {
            // Once closed, the handle is STREAM_NULL and no further native reads are made.
            nextProperty = mtStream != MtNative.STREAM_NULL ? (E) getMtDatabase().upcast(getContext().nextProperty(mtStream)) : null;
            if (nextProperty == null) {
                close();
            }
        }
        return retval;
    }

    /**
     * Close the underlying {@code MtPropertyIterator} instance and clear the
     * database stream handle.
     */
    public final void close() {
        // Idempotent: clearing the handle prevents a second closeStream on the same stream.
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
