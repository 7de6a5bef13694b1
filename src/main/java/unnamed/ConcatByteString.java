/*
 * A rope node that joins two byte sequences without copying. Each range operation either forwards
 * to one child with a rebased offset, or splits the range at leftLength and runs on both, carrying
 * state such as the running hash or UTF-8 validation state from left into right. LeafIterator
 * walks the leaves left to right with an explicit stack and feeds both equals and the byte
 * iterator. RopeBuilder assembles pieces on a stack, merging neighbours against the Fibonacci size
 * table that isBalanced also uses.
 */
package unnamed;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;

public final class ConcatByteString extends ByteSequence {
    // Minimum length of a balanced rope for each depth (Fibonacci numbers).
    public static final int[] FIBONACCI_SIZES;
    public final ByteSequence left;
    public final int leftLength;
    public final ByteSequence right;
    public final int totalLength;
    /**
     * Cached hash; 0 means not computed yet, which hashCode keeps true by storing a computed 0 as
     * 1.
     */
    public int hash = 0;
    /**
     * Height of this node: one more than the deeper child's getDepth.
     */
    public final int depth;

    static {
        ArrayList list = new ArrayList();
        // Starting both at 1 makes the table 1, 2, 3, 5, 8, ...: each pass adds current, then
        // moves on to previous + current.
        int current = 1;
        int previous = 1;
        while (true) {
            list.add(Integer.valueOf(current));
            int next = previous + current;
            int last = current;
            current = next;
            previous = last;
            // The loop ends when the next sum overflows to a non-positive int; the last positive
            // value has already been added.
            if (next <= 0) {
                break;
            }
        }
        // Integer.MAX_VALUE as the final entry gives RopeBuilder's index + 1 lookups a bound above
        // the largest Fibonacci entry.
        list.add(Integer.valueOf(Integer.MAX_VALUE));
        FIBONACCI_SIZES = new int[list.size()];
        int index = 0;
        while (true) {
            int[] sizes = FIBONACCI_SIZES;
            if (index >= sizes.length) {
                break;
            }
            sizes[index] = ((Integer) list.get(index)).intValue();
            index++;
        }
    }

    public ConcatByteString(ByteSequence left, ByteSequence right) {
        this.left = left;
        this.right = right;
        int size = left.size();
        this.leftLength = size;
        this.totalLength = right.size() + size;
        this.depth = Math.max(left.getDepth(), right.getDepth()) + 1;
    }

    /**
     * Copies i3 bytes from offset i of this rope into target at i2. A range that crosses the split
     * is cut in two: with leftLength 5, i 3 and i3 4, it copies 2 bytes from left offset 3, then 2
     * bytes from right offset 0.
     */
    @Override
    public final void copyBytesTo(int i, byte[] target, int i2, int i3) {
        ByteSequence leftPart = this.left;
        int split = this.leftLength;
        if (i + i3 <= split) {
            leftPart.copyBytesTo(i, target, i2, i3);
            return;
        }
        ByteSequence rightPart = this.right;
        if (i >= split) {
            rightPart.copyBytesTo(i - split, target, i2, i3);
            return;
        }
        int leftCount = split - i;
        leftPart.copyBytesTo(i, target, i2, leftCount);
        rightPart.copyBytesTo(0, target, i2 + leftCount, i3 - leftCount);
    }

    /**
     * Cheap checks run first: identity, type, length, then cached hashes. The hashes are compared
     * only when both sides already have one, since 0 means unknown. Otherwise the leaves of both
     * trees are walked in parallel and compared in chunks.
     */
    @Override
    public final boolean equals(Object obj) {
        int otherHash;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteSequence)) {
            return false;
        }
        ByteSequence other = (ByteSequence) obj;
        if (this.totalLength != other.size()) {
            return false;
        }
        if (this.totalLength == 0) {
            return true;
        }
        if (this.hash != 0 && (otherHash = other.getCachedHash()) != 0 && this.hash != otherHash) {
            return false;
        }
        LeafIterator leafIterator = new LeafIterator(this);
        LiteralBytes next = leafIterator.next();
        LeafIterator leafIterator2 = new LeafIterator(other);
        LiteralBytes next2 = leafIterator2.next();
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (true) {
            // i and i2 are offsets into the current leaves; each step compares the shorter
            // remaining stretch of the two.
            int length = next.bytes.length - i;
            int length2 = next2.bytes.length - i2;
            int chunk = Math.min(length, length2);
            // At least one offset is 0 here, because the leaf that ran out resets its offset to 0.
            // The call is made on that leaf, passing the other leaf and its offset.
            boolean matches = i == 0 ? next.rangeEquals(next2, i2, chunk) : next2.rangeEquals(next, i, chunk);
            if (!matches) {
                return false;
            }
            i3 += chunk;
            int i4 = this.totalLength;
            // i3 counts the bytes compared so far. Reaching the total exactly means everything
            // matched; going past it means the leaves held more bytes than size reported.
            if (i3 >= i4) {
                if (i3 == i4) {
                    return true;
                }
                throw new IllegalStateException();
            }
            if (chunk == length) {
                next = leafIterator.next();
                i = 0;
            } else {
                i += chunk;
            }
            if (chunk == length2) {
                next2 = leafIterator2.next();
                i2 = 0;
            } else {
                i2 += chunk;
            }
        }
    }

    @Override
    public final int getDepth() {
        return this.depth;
    }

    /**
     * Balanced means at least as many bytes as the table entry for this depth; depth 3 needs 5
     * bytes (table 1, 2, 3, 5, ...).
     */
    @Override
    public final boolean isBalanced() {
        return this.totalLength >= FIBONACCI_SIZES[this.depth];
    }

    @Override
    public final int hashCode() {
        int result = this.hash;
        if (result == 0) {
            // The hash is seeded with the length and runs over all bytes; a result of 0 is stored
            // as 1 so the field can keep 0 for not computed.
            result = partialHash(size(), 0, size());
            if (result == 0) {
                result = 1;
            }
            this.hash = result;
        }
        return result;
    }

    @Override
    public final boolean isValidUtf8() {
        // The state left after the left child seeds the check of the right child, so validation
        // continues across the boundary instead of restarting. Only a final state of 0 counts as
        // valid.
        int state = this.left.partialIsValidUtf8(0, 0, this.leftLength);
        ByteSequence rightPart = this.right;
        return rightPart.partialIsValidUtf8(state, 0, rightPart.size()) == 0;
    }

    @Override
    public final Iterator iterator() {
        return new ConcatByteIterator();
    }

    @Override
    public final ByteSequence.ByteCursor byteIterator() {
        return new ConcatByteIterator();
    }

    /**
     * i is the running hash, i2 the offset and i3 the length. When the range crosses the split,
     * the hash of the left part becomes the seed for the right part, which starts at offset 0.
     */
    @Override
    public final int partialHash(int i, int i2, int i3) {
        ByteSequence leftPart = this.left;
        int split = this.leftLength;
        if (i2 + i3 <= split) {
            return leftPart.partialHash(i, i2, i3);
        }
        ByteSequence rightPart = this.right;
        if (i2 >= split) {
            return rightPart.partialHash(i, i2 - split, i3);
        }
        int leftCount = split - i2;
        return rightPart.partialHash(leftPart.partialHash(i, i2, leftCount), 0, i3 - leftCount);
    }

    /**
     * Same routing as partialHash, with i carrying the UTF-8 validation state from the left part
     * into the right part.
     */
    @Override
    public final int partialIsValidUtf8(int i, int i2, int i3) {
        ByteSequence leftPart = this.left;
        int split = this.leftLength;
        if (i2 + i3 <= split) {
            return leftPart.partialIsValidUtf8(i, i2, i3);
        }
        ByteSequence rightPart = this.right;
        if (i2 >= split) {
            return rightPart.partialIsValidUtf8(i, i2 - split, i3);
        }
        int leftCount = split - i2;
        return rightPart.partialIsValidUtf8(leftPart.partialIsValidUtf8(i, i2, leftCount), 0, i3 - leftCount);
    }

    @Override
    public final int getCachedHash() {
        return this.hash;
    }

    @Override
    public final String toStringUtf8() throws UnsupportedEncodingException {
        byte[] bytes;
        int i = this.totalLength;
        if (i == 0) {
            // An empty rope uses the shared empty array instead of allocating one.
            bytes = ByteArrays.EMPTY;
        } else {
            byte[] copy = new byte[i];
            copyBytesTo(0, copy, 0, i);
            bytes = copy;
        }
        return new String(bytes, "UTF-8");
    }

    /**
     * Writes i2 bytes from offset i. The left part is written first, so output follows byte order
     * when the range crosses the split.
     */
    @Override
    public final void writeTo(OutputStream outputStream, int i, int i2) {
        ByteSequence leftPart = this.left;
        int split = this.leftLength;
        if (i + i2 <= split) {
            leftPart.writeTo(outputStream, i, i2);
            return;
        }
        ByteSequence rightPart = this.right;
        if (i >= split) {
            rightPart.writeTo(outputStream, i - split, i2);
            return;
        }
        int leftCount = split - i;
        leftPart.writeTo(outputStream, i, leftCount);
        rightPart.writeTo(outputStream, 0, i2 - leftCount);
    }

    @Override
    public final int size() {
        return this.totalLength;
    }

    /**
     * Byte-by-byte cursor: reads through one leaf, then switches to a reader on the next leaf once
     * that one is exhausted.
     */
    public final class ConcatByteIterator implements ByteSequence.ByteCursor {
        public LiteralBytes.ByteReader currentLeafIterator;
        public final LeafIterator leafIterator;
        public int remaining;

        @Override
        public final Object next() {
            // Checked before reading, so an exhausted or empty leaf is swapped for the next one.
            // When no leaves remain, LeafIterator.next throws NoSuchElementException.
            if (!this.currentLeafIterator.hasNext()) {
                LiteralBytes leaf = this.leafIterator.next();
                this.currentLeafIterator = leaf.new ByteReader();
            }
            this.remaining--;
            return this.currentLeafIterator.nextByte();
        }

        public ConcatByteIterator() {
            this.leafIterator = new LeafIterator(ConcatByteString.this);
            LiteralBytes leaf = this.leafIterator.next();
            this.currentLeafIterator = leaf.new ByteReader();
            // hasNext relies on this byte count rather than on the state of the leaves.
            this.remaining = ConcatByteString.this.totalLength;
        }

        @Override
        public final boolean hasNext() {
            return this.remaining > 0;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Yields leaves left to right; the stack holds the concat nodes whose right child has not been
     * visited yet.
     */
    public static final class LeafIterator implements Iterator<LiteralBytes> {
        public LiteralBytes current;
        public final Stack<ConcatByteString> stack = new Stack<>();

        public LeafIterator(ByteSequence root) {
            // Descends the left spine so the first leaf returned is the leftmost one, even when it
            // is empty. A root that is neither a ConcatByteString nor a LiteralBytes fails the
            // cast.
            while (root instanceof ConcatByteString) {
                ConcatByteString cbs = (ConcatByteString) root;
                this.stack.push(cbs);
                root = cbs.left;
            }
            this.current = (LiteralBytes) root;
        }

        @Override
        public final LiteralBytes next() {
            // Returns the prepared leaf and prepares the next one: it pops the nearest unvisited
            // right child, descends its left spine and skips empty leaves. current becomes null
            // when the stack runs out, which ends iteration.
            LiteralBytes result = this.current;
            if (result == null) {
                throw new NoSuchElementException();
            }
            LiteralBytes nextCached = null;
            while (!this.stack.isEmpty()) {
                ByteSequence node = this.stack.pop().right;
                while (node instanceof ConcatByteString) {
                    ConcatByteString cbs = (ConcatByteString) node;
                    this.stack.push(cbs);
                    node = cbs.left;
                }
                LiteralBytes leaf = (LiteralBytes) node;
                if (leaf.bytes.length != 0) {
                    nextCached = leaf;
                    break;
                }
            }
            this.current = nextCached;
            return result;
        }

        @Override
        public final boolean hasNext() {
            return this.current != null;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }

    public static final class RopeBuilder {
        public final Stack<ByteSequence> pieces = new Stack<>();

        /**
         * An unbalanced concat node is split and its children appended in order; an unbalanced
         * piece of any other type throws.
         */
        public final void append(ByteSequence piece) {
            if (!piece.isBalanced()) {
                if (piece instanceof ConcatByteString) {
                    ConcatByteString concatByteString = (ConcatByteString) piece;
                    append(concatByteString.left);
                    append(concatByteString.right);
                    return;
                } else {
                    String className = String.valueOf(piece.getClass());
                    throw new IllegalArgumentException("Has a new type of ByteString been created? Found " + className);
                }
            }
            int size = piece.size();
            int[] sizes = ConcatByteString.FIBONACCI_SIZES;
            // binarySearch returns -(insertion point) - 1 when the size is absent, so -index - 2
            // is the position of the largest entry not above the size. For size 4: insertion point
            // 3, result -4, index 2 (entry 3), upper bound 5.
            int index = Arrays.binarySearch(sizes, size);
            if (index < 0) {
                index = (-index) - 2;
            }
            int upperBound = sizes[index + 1];
            Stack<ByteSequence> stack = this.pieces;
            // The piece is pushed alone when the stack is empty or its top is at least the next
            // Fibonacci bound above the piece's size.
            if (stack.isEmpty() || stack.peek().size() >= upperBound) {
                stack.push(piece);
                return;
            }
            int size2 = piece.size();
            int[] sizes2 = ConcatByteString.FIBONACCI_SIZES;
            int index2 = Arrays.binarySearch(sizes2, size2);
            if (index2 < 0) {
                index2 = (-index2) - 2;
            }
            // Same lookup again; lowerBound is the largest entry not above the piece's size, 3 in
            // the size-4 example.
            int lowerBound = sizes2[index2];
            ByteSequence merged = stack.pop();
            while (true) {
                // Entries smaller than lowerBound are folded together, older entries on the left,
                // which keeps byte order before the piece is appended on the right.
                if (stack.isEmpty() || stack.peek().size() >= lowerBound) {
                    break;
                }
                merged = new ConcatByteString(stack.pop(), merged);
            }
            ConcatByteString combined = new ConcatByteString(merged, piece);
            while (!stack.isEmpty()) {
                int combinedLength = combined.totalLength;
                int[] sizes3 = ConcatByteString.FIBONACCI_SIZES;
                int index3 = Arrays.binarySearch(sizes3, combinedLength);
                if (index3 < 0) {
                    index3 = (-index3) - 2;
                }
                // Keeps absorbing stack entries on the left while the top is smaller than the
                // Fibonacci bound above the combined size.
                if (stack.peek().size() >= sizes3[index3 + 1]) {
                    break;
                }
                combined = new ConcatByteString(stack.pop(), combined);
            }
            stack.push(combined);
        }
    }
}
