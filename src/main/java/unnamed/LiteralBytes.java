/*
 * A byte sequence backed directly by one array with no nesting, so its depth is zero and it is
 * always balanced. Reads, copies and writes index the array directly. UTF-8 checking runs as a
 * resumable state machine, so it can continue across chunks. The hash is computed once and cached,
 * with zero meaning not yet computed.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** A flat byte sequence over one array, which it does not copy. */
public final class LiteralBytes extends ByteSequence {
    public final byte[] bytes;
    private int hash;

    public LiteralBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int size() {
        return bytes.length;
    }

    /** Whether bytes [0, length) equal other's bytes [offset, offset + length). */
    public boolean rangeEquals(LiteralBytes other, int offset, int length) {
        // Throws ArrayIndexOutOfBoundsException when length runs past this array's end, or when
        // offset + length runs past the end of other's array.
        return java.util.Arrays.equals(bytes, 0, length, other.bytes, offset, offset + length);
    }

    @Override
    public void copyBytesTo(int offset, byte[] target, int targetOffset, int length) {
        System.arraycopy(bytes, offset, target, targetOffset, length);
    }

    @Override
    public void writeTo(OutputStream out, int offset, int length) {
        try {
            out.write(bytes, offset, length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public int getDepth() {
        return 0;
    }

    @Override
    public boolean isBalanced() {
        return true;
    }

    @Override
    public boolean isValidUtf8() {
        // Valid only if the whole array ends in state 0. A character cut off at the end leaves a
        // non-zero state, and malformed bytes give -1.
        return partialIsValidUtf8(0, 0, bytes.length) == 0;
    }

    @Override
    public int partialHash(int h, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            // Bytes are signed here, so 0xFF adds -1. For example, seed 2 over {1, 2} gives 63 and
            // then 1955.
            h = h * 31 + bytes[i];
        }
        return h;
    }

    /**
     * A non-zero state carries a split character: bits 0-1 the continuation bytes still due,
     * bits 2-3 its continuation count, and the code point so far from bit 4. Overlong forms,
     * surrogates and values above U+10FFFF are malformed.
     */
    @Override
    public int partialIsValidUtf8(int state, int offset, int length) {
        // A negative state already marks malformed input, so it is returned unchanged.
        if (state < 0) {
            return state;
        }
        int due = state & 3;
        int count = (state >> 2) & 3;
        int cp = state >>> 4;
        for (int i = offset; i < offset + length; i++) {
            int b = bytes[i] & 0xFF;
            if (due == 0) {
                if (b < 0x80) {
                    continue;
                }
                if (b >= 0xC0 && b < 0xF8) {
                    count = due = b < 0xE0 ? 1 : b < 0xF0 ? 2 : 3;
                    // Keeps the lead byte's payload bits: the mask 0x3F >> due is 0x1F, 0x0F or
                    // 0x07 for 1, 2 or 3 continuation bytes.
                    cp = b & (0x3F >> due);
                    continue;
                }
                // Reached for a continuation byte with no lead byte, or for a lead byte of 0xF8
                // and above.
                return -1;
            }
            if ((b & 0xC0) != 0x80) {
                return -1;
            }
            cp = (cp << 6) | (b & 0x3F);
            // Checked once the last continuation byte arrives. For example, C0 80 decodes to 0 in
            // two bytes, which is below 0x80 and so rejected.
            if (--due == 0 && (count == 1 ? cp < 0x80 : count == 2 ? cp < 0x800 || (cp >= 0xD800 && cp < 0xE000) : cp < 0x10000 || cp > 0x10FFFF)) {
                return -1;
            }
        }
        // For example, E2 82 AC split after 82 leaves cp 0x82, count 2 and one byte due, so 0x829
        // is returned. Feeding AC next completes 0x20AC and returns 0.
        return due == 0 ? 0 : (cp << 4) | (count << 2) | due;
    }

    @Override
    public int getCachedHash() {
        // Zero until hashCode has run once.
        return hash;
    }

    @Override
    public String toStringUtf8() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public Iterator iterator() {
        return byteIterator();
    }

    @Override
    public ByteCursor byteIterator() {
        // Each iterator gets its own reader, starting at index 0. next boxes each byte.
        ByteReader reader = new ByteReader();
        return new ByteCursor() {
            public boolean hasNext() {
                return reader.hasNext();
            }

            public Object next() {
                return reader.nextByte();
            }
        };
    }

    @Override
    public boolean equals(Object obj) {
        // ConcatByteString compares against any split of the same bytes.
        if (obj instanceof ConcatByteString) {
            return obj.equals(this);
        }
        return obj instanceof LiteralBytes && java.util.Arrays.equals(bytes, ((LiteralBytes) obj).bytes);
    }

    @Override
    public int hashCode() {
        int h = hash;
        if (h == 0) {
            // Seeded with the array length. A result of 0 is stored as 1, so a stored 0 keeps
            // meaning not computed.
            h = partialHash(bytes.length, 0, bytes.length);
            hash = h = h == 0 ? 1 : h;
        }
        return h;
    }

    /** Reads the bytes in order. */
    public final class ByteReader {
        private int position;

        public boolean hasNext() {
            return position < bytes.length;
        }

        public byte nextByte() {
            if (position >= bytes.length) {
                throw new NoSuchElementException();
            }
            return bytes[position++];
        }
    }
}
