/*
 * Builds lookup tables for hex text once, at class load. HEX_BYTE_CHARS maps each byte value from
 * 0 to 255 to its two lowercase hex digits packed into one int. HEX_NIBBLE_VALUES maps a character
 * code below 256 to its hex digit value.
 */
package unnamed;

public abstract class HexCodec {
    public static final int[] HEX_BYTE_CHARS;
    public static final long[] HEX_NIBBLE_VALUES;

    // Builds byte -> packed two-char hex tables and hex char -> nibble value tables.
    static {
        int upperIndex;
        int nextUpper;
        int nextLower;
        int[] lowerPairs = new int[256];
        for (int lowerIndex = 0; lowerIndex < 256; lowerIndex = nextLower) {
            char highChar = "0123456789abcdef".charAt(lowerIndex >> 4);
            char lowChar = "0123456789abcdef".charAt(lowerIndex & 15);
            nextLower = lowerIndex + 1;
            // The high digit goes in bits 8 to 15 and the low digit in bits 0 to 7; for 171 (0xab)
            // the entry is ('a' << 8) | 'b'.
            lowerPairs[lowerIndex] = lowChar | (highChar << 8);
        }
        HEX_BYTE_CHARS = lowerPairs;
        int[] upperPairs = new int[256];
        for (upperIndex = 0; upperIndex < 256; upperIndex = nextUpper) {
            char highChar = "0123456789ABCDEF".charAt(upperIndex >> 4);
            char lowChar = "0123456789ABCDEF".charAt(upperIndex & 15);
            nextUpper = upperIndex + 1;
            upperPairs[upperIndex] = lowChar | (highChar << 8);
        }
        int[] nibbleInts = new int[256];
        for (int index = 0; index < 256; index++) {
            nibbleInts[index] = -1;
        }
        int lowerPos = 0;
        int lowerValue = 0;
        while (lowerPos < 16) {
            nibbleInts["0123456789abcdef".charAt(lowerPos)] = lowerValue;
            lowerValue++;
            lowerPos++;
        }
        int upperPos = 0;
        int upperValue = 0;
        while (upperPos < 16) {
            nibbleInts["0123456789ABCDEF".charAt(upperPos)] = upperValue;
            upperValue++;
            upperPos++;
        }
        long[] nibbleLongs = new long[256];
        // Entries start at -1, which stays as the value for every code that is not a hex digit.
        for (int index = 0; index < 256; index++) {
            nibbleLongs[index] = -1;
        }
        int lowerLongPos = 0;
        int lowerLongValue = 0;
        while (lowerLongPos < 16) {
            // Lowercase and uppercase digits map to the same value, so 'b' and 'B' each give 11.
            // Indexing by char works because every digit's code is below 256.
            nibbleLongs["0123456789abcdef".charAt(lowerLongPos)] = lowerLongValue;
            lowerLongPos++;
            lowerLongValue++;
        }
        int upperLongPos = 0;
        int upperLongValue = 0;
        while (upperLongPos < 16) {
            nibbleLongs["0123456789ABCDEF".charAt(upperLongPos)] = upperLongValue;
            upperLongPos++;
            upperLongValue++;
        }
        HEX_NIBBLE_VALUES = nibbleLongs;
    }
}
