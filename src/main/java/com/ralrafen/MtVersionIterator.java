package com.ralrafen;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterates over the version names of a database.
 */
public final class MtVersionIterator extends MtDatabase.MtBoundObject implements Iterator<String>, AutoCloseable {
    private String versionName;
    private int mtStream;

    /* package protected */
    MtVersionIterator(MtDatabase database, int mtStream) {
        database.super();
        this.mtStream = mtStream;
        // The first name is read eagerly so that hasNext() can answer without touching the stream.
        versionName = getContext().nextVersion(mtStream);
        if (versionName == null) {
            // An empty result releases its stream at once, so an iterator that is never consumed
            // holds nothing open.
            close();
        }
    }

    public final int getHandle() {
        return mtStream;
    }

    @Override
    public boolean hasNext() {
        return (versionName != null);
    }

    @Override
    public String next() {
        String result = versionName;
        // After close() the handle is STREAM_NULL, so the stream is no longer read and the iterator
        // stays exhausted.
        versionName = (mtStream != MtNative.STREAM_NULL) ? getContext().nextVersion(mtStream) : null;
        if (!hasNext()) {
            close();
        }
        return result;
    }

    public String[] next(int num) {
        ArrayList<String> result = new ArrayList<>(num);
        for (; hasNext() && num > 0; --num) {
            result.add(next());
        }
        return result.toArray(new String[result.size()]);
    }

    public int skip(int howMany) {
        // Nothing to skip: no buffered name to count, and a count below 1 must not drop it.
        if (versionName == null || howMany <= 0) return 0;
        // The buffered name counts as the first skipped one, so only howMany - 1 are skipped in
        // the stream. For example, skip(3) discards the buffered name, skips 2 more, then buffers
        // the next.
        int result = (mtStream != MtNative.STREAM_NULL) ? getContext().skipObjects(mtStream, howMany - 1) : 0;
        versionName = (mtStream != MtNative.STREAM_NULL) ? getContext().nextVersion(mtStream) : null;
        if (!hasNext()) {
            close();
        }
        return result + 1;
    }

    @Override
    public final void close() {
        if (mtStream != MtNative.STREAM_NULL) {
            getContext().closeStream(mtStream);
        }
        mtStream = MtNative.STREAM_NULL;
    }

    @Override
    public void remove() {
        throw new java.lang.UnsupportedOperationException();
    }

}
