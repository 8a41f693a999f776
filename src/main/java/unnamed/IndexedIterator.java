/*
 * Iterates the bytes of a ByteSequence (kind 0) or a ByteList (kind 1), returning each as a boxed
 * Byte. The size is read once in the constructor, so later size changes are not seen. hasNext and
 * next share the same index < size test, and next advances the index. Removal is unsupported for
 * both kinds.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator implements Iterator {
    public final byte kind;
    public final Object source;
    /**
     * Position of the next element to return, from 0 up to size.
     */
    public int index;
    /**
     * Captured at construction; the iterator never rereads the source's size.
     */
    public final int size;

    public IndexedIterator(ByteList byteList) {
        this.kind = (byte) 1;
        this.source = byteList;
        this.index = 0;
        this.size = byteList.size();
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                if (this.index < this.size) {
                    return true;
                }
                return false;
            default:
                if (this.index < this.size) {
                    return true;
                }
                return false;
        }
    }

    /**
     * With size 3, three calls return elements 0, 1 and 2 and leave index at 3. A fourth call
     * fails the bound test and reaches Preconditions.throwNoSuchElement.
     */
    @Override
    public final Object next() {
        byte kind = this.kind;
        Object obj = this.source;
        int i = this.size;
        switch (kind) {
            case 0:
                int i2 = this.index;
                if (i2 >= i) {
                    Preconditions.throwNoSuchElement();
                    return null;
                }
                this.index = i2 + 1;
                return Byte.valueOf(((ByteSequence) obj).get(i2));
            default:
                int i3 = this.index;
                if (i3 >= i) {
                    Preconditions.throwNoSuchElement();
                    return null;
                }
                this.index = i3 + 1;
                return Byte.valueOf(((ByteList) obj).get(i3));
        }
    }

    /**
     * Both kinds reject removal with UnsupportedOperationException.
     */
    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public IndexedIterator(ByteSequence byteSequence) {
        this.kind = (byte) 0;
        this.source = byteSequence;
        this.index = 0;
        this.size = byteSequence.size();
    }
}
