/*
 * Abstract contract for immutable byte sequences, with raw-typed iteration. Hashing and UTF-8
 * checking take a running value and a range and return the next value. A sequence split into parts
 * is therefore processed by feeding each part's result into the next.
 */
package unnamed;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

/** An immutable byte sequence: a flat LiteralBytes or a ConcatByteString of two. */
public abstract class ByteSequence implements Iterable {
    public interface ByteCursor extends Iterator {
    }

    public abstract int size();

    public abstract void copyBytesTo(int offset, byte[] target, int targetOffset, int length);

    public abstract void writeTo(OutputStream out, int offset, int length);

    public abstract int getDepth();

    public abstract boolean isBalanced();

    public abstract boolean isValidUtf8();

    /** Continues hash h over the bytes [offset, offset + length). */
    public abstract int partialHash(int h, int offset, int length);

    /** Continues UTF-8 state (0 at a character boundary, -1 malformed) over the given bytes. */
    public abstract int partialIsValidUtf8(int state, int offset, int length);

    /** The hash if already computed, else 0. */
    public abstract int getCachedHash();

    /**
     * Declares UnsupportedEncodingException, so Java callers must catch or rethrow it.
     */
    public abstract String toStringUtf8() throws UnsupportedEncodingException;

    @Override
    public abstract Iterator iterator();

    public abstract ByteCursor byteIterator();
}
