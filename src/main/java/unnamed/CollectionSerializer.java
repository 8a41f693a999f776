/*
 * Base serializer that decodes a structure element by element into an accumulator and then
 * converts that accumulator into the result. deserialize calls decodeCollection, which gets an
 * accumulator from newAccumulator and reads element indices until the decoder reports the end.
 * Each index goes to the subclass's decodeElement, and finishCollection produces the final value.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public abstract class CollectionSerializer implements KSerializer {
    @Override
    public Object deserialize(DecoderInput decoder) {
        return decodeCollection(decoder);
    }

    public Object newAccumulator() {
        return new LinkedHashMap();
    }

    /**
     * The accumulator must be a Counted here, as it must in finishCollection; its count becomes
     * the index offset used while decoding.
     */
    public int countElements(Object obj) {
        Counted counted = (Counted) obj;
        counted.getClass();
        return counted.count();
    }

    public Iterator elementIterator(Object obj) {
        Collection collection = (Collection) obj;
        collection.getClass();
        return collection.iterator();
    }

    public int sizeOf(Object obj) {
        Collection collection = (Collection) obj;
        collection.getClass();
        return collection.size();
    }

    public abstract void decodeElement(CompositeDecoder compositeDecoder, int i, Object obj);

    public final Object decodeCollection(DecoderInput decoder) {
        Object builder = newAccumulator();
        // Indices are shifted past what the accumulator already holds: with 3 existing elements,
        // decoded index 0 is stored at 3.
        int offset = countElements(builder);
        CompositeDecoder composite = decoder.beginStructure(getDescriptor());
        while (true) {
            int index = composite.decodeElementIndex(getDescriptor());
            // -1 marks the end of the structure, and endStructure runs only after it has been
            // seen.
            if (index == -1) {
                break;
            }
            decodeElement(composite, index + offset, builder);
        }
        composite.endStructure(getDescriptor());
        return finishCollection(builder);
    }

    /**
     * Wraps the array in a BooleanBuilder whose position sits at the array's end, so later writes
     * follow the existing values.
     */
    public Object toBuilder(Object obj) {
        boolean[] values = (boolean[]) obj;
        values.getClass();
        BooleanBuilder builder = new BooleanBuilder();
        builder.buffer = values;
        builder.position = values.length;
        builder.ensureCapacity(10);
        return builder;
    }

    public Object finishCollection(Object obj) {
        Counted counted = (Counted) obj;
        counted.getClass();
        return counted.build();
    }
}
