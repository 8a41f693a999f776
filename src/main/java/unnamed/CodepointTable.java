/*
 * Reads one record out of a ByteBuffer-backed table held by t63. getAccessor finds entry
 * offsetIndex in the int vector at field 6 of the table and points a per-thread x52 at that
 * record. getCodepoint and toString then read field 16, an int vector, and field 4 from that
 * accessor. Each thread reuses one accessor, so every getAccessor call on a thread moves the
 * accessor an earlier call returned.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CodepointTable
{
    /**
     * Holds one x52 per thread, so threads never share the mutable accessor while it is repointed.
     */
    public static final ThreadLocal bufferCache;
    public final t63 table;
    public final int offsetIndex;
    public volatile int cachedIndex;

    public CodepointTable(final t63 table, final int offsetIndex) {
        this.cachedIndex = 0;
        this.table = table;
        this.offsetIndex = offsetIndex;
    }

    public final int getCodepoint(final int n) {
        final e12 accessor = this.getAccessor();
        // A zero from accessor.a(16) is treated as the field being absent, which gives codepoint
        // 0.
        final int field = accessor.a(16);
        if (field != 0) {
            final ByteBuffer bb = (ByteBuffer)accessor.k;
            final int pos = field + accessor.h;
            // The int at pos is a relative offset to the vector; adding pos reaches the length
            // prefix, skipping 4 bytes reaches element 0, and n * 4 selects element n, which is
            // expected in 0 to count - 1 as toString supplies.
            return bb.getInt(bb.getInt(pos) + pos + 4 + n * 4);
        }
        return 0;
    }

    public final x52 getAccessor() {
        final ThreadLocal bufferCache = CodepointTable.bufferCache;
        x52 item;
        if ((item = (x52)bufferCache.get()) == null) {
            item = new x52();
            bufferCache.set(item);
        }
        final e12 table = (y52)this.table.h;
        final int field = table.a(6);
        // When field 6 is absent, the cached accessor is returned as its last use on this thread
        // left it.
        if (field != 0) {
            final int pos = field + table.h;
            final int n = ((ByteBuffer)table.k).getInt(pos) + pos + 4 + this.offsetIndex * 4;
            // The entry stores a relative offset, which is added to its own position to reach the
            // record.
            final int n2 = n + ((ByteBuffer)table.k).getInt(n);
            final ByteBuffer bb = (ByteBuffer)table.k;
            item.k = bb;
            if (bb != null) {
                item.h = n2;
                // i is the record position minus the signed int stored there, and j is the short
                // read at i.
                final int i = n2 - bb.getInt(n2);
                item.i = i;
                item.j = ((ByteBuffer)item.k).getShort(i);
            }
            else {
                item.h = 0;
                item.i = 0;
                item.j = 0;
            }
        }
        return item;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        // The id is read before the next getAccessor call moves the shared accessor.
        final e12 accessor = this.getAccessor();
        final int field = accessor.a(4);
        int id;
        if (field != 0) {
            final int i = ((ByteBuffer)accessor.k).getInt(field + accessor.h);
            id = i;
        }
        else {
            id = 0;
        }
        sb.append(Integer.toHexString(id));
        sb.append(", codepoints:");
        final e12 accessor2 = this.getAccessor();
        final int field2 = accessor2.a(16);
        int count;
        if (field2 != 0) {
            final int j = accessor2.h + field2;
            final int n = ((ByteBuffer)accessor2.k).getInt(j) + j;

            // The count is the length prefix of the field 16 vector, so an absent field prints no
            // codepoints.
            count = ((ByteBuffer)accessor2.k).getInt(n);
        }
        else {
            count = 0;
        }
        // Each codepoint is printed in hex followed by a space, so ids 255 and 10 give "ff a "
        // with a trailing space.
        for (int k = 0; k < count; ++k) {
            sb.append(Integer.toHexString(this.getCodepoint(k)));
            sb.append(" ");
        }
        return sb.toString();
    }

    static {
        bufferCache = new ThreadLocal();
    }
}
