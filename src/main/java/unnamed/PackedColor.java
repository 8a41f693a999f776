/*
 * Decodes and converts colors packed into one long: the low 6 bits pick a ColorSpaceInfo from
 * ColorSpaceTable.byId, and the other bits hold red, green, blue and alpha in a layout that
 * depends on that id. copyWithAlpha replaces alpha by decoding the colour components and repacking
 * them with ColorPacking.pack, and convert reuses one cached connector for each pair of color
 * spaces. Equality and hashing use the raw long, so two values that decode to the same floats but
 * differ in bits are unequal.
 */
package unnamed;

// The low 6 bits hold the color space id; id 0 stores 8-bit components, others 16-bit half floats.
public final class PackedColor {
    public final long value;

    public PackedColor(long value) {
        this.value = value;
    }

    public static final PackedColor of(long value) {
        return new PackedColor(value);
    }

    public static final long convert(long value, ColorSpaceInfo destination) {
        ColorSpaceInfo source = colorSpace(value);
        int sourceId = source.id;
        int destId = destination.id;
        ColorConnector transform;
        // A negative id on either side connects directly on every call without touching the cache.
        if ((sourceId | destId) < 0) {
            transform = ColorConversions.connect(source, destination);
        } else {
            // Connectors are cached by the pair of color space ids.
            IntKeyCache cache = ConnectorCache.connectors;
            // Example: source id 1 and destination id 2 give 1 | 2 << 6 = 129; pairs stay distinct
            // as long as the source id fits in 6 bits.
            int key = sourceId | destId << 6;
            Object cached = cache.get(key);
            if (cached == null) {
                cached = ColorConversions.connect(source, destination);
                cache.put(key, cached);
            }
            transform = (ColorConnector) cached;
        }
        return transform.transform(value);
    }

    public static long copyWithAlpha(float alpha, long value) {
        // Red, green and blue pass through float decoding and are repacked in the same color space
        // with the new alpha.
        return ColorPacking.pack(red(value), green(value), blue(value), alpha, colorSpace(value));
    }

    public static final float alpha(long value) {
        float component;
        float maxValue;
        // In the 8-bit layout alpha is the top byte, so 0x80 gives 128 / 255 ≈ 0.502; otherwise it
        // is the 10-bit field just above the id, so 1023 gives 1.0.
        if ((0x3fL & value) == 0L) {
            component = (float) UnsignedConversions.unsignedToDouble(value >>> 56 & 0xffL);
            maxValue = 255.0F;
        } else {
            component = (float) UnsignedConversions.unsignedToDouble(value >>> 6 & 0x3ffL);
            maxValue = 1023.0F;
        }
        return component / maxValue;
    }

    public static final float blue(long value) {
        // Id 0 keeps blue in bits 32 to 39; other spaces keep it as a half float in bits 16 to 31.
        if ((0x3fL & value) == 0L) {
            return (float) UnsignedConversions.unsignedToDouble(value >>> 32 & 0xffL) / 255.0F;
        }
        // Expands the 16-bit half float into a 32-bit float.
        short bits = (short) (int) (value >>> 16 & 0xffffL);
        int sign = 0x8000 & bits;
        int exponent = (0xffff & bits) >>> 10 & 0x1f;
        int mantissa = bits & 0x3ff;
        int bits32;
        if (exponent == 0) {
            if (mantissa != 0) {
                // Subnormal halves are produced by float arithmetic instead of bit assembly and
                // take their sign afterwards.
                float result = Float.intBitsToFloat(mantissa + 1056964608) - HalfFloatBits.denormalOffset;
                if (sign == 0) {
                    return result;
                }
                return -result;
            }
            exponent = 0;
            bits32 = 0;
        } else {
            bits32 = mantissa << 13;
            // Exponent 31 marks infinity or NaN in a half float and maps to the single-precision
            // exponent 255; a NaN also gets bit 0x400000 so it stays a quiet NaN.
            if (exponent == 31) {
                exponent = 255;
                if (bits32 != 0) {
                    bits32 |= 0x400000;
                }
            } else {
                // Adding 112 moves the exponent from the half-precision bias of 15 to the
                // single-precision bias of 127.
                exponent += 112;
            }
        }
        // sign holds bit 15 of the half, so shifting it by 16 puts it on bit 31 of the float.
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits32);
    }

    public static final ColorSpaceInfo colorSpace(long value) {
        float[] spaces = ColorSpaceTable.componentValues;
        return ColorSpaceTable.byId[(int) (value & 0x3fL)];
    }

    public static final float green(long value) {
        if ((0x3fL & value) == 0L) {
            // Green is bits 40 to 47 for id 0 and a half float in bits 32 to 47 otherwise, decoded
            // the same way as blue.
            return (float) UnsignedConversions.unsignedToDouble(value >>> 40 & 0xffL) / 255.0F;
        }
        short bits = (short) (int) (value >>> 32 & 0xffffL);
        int sign = 0x8000 & bits;
        int exponent = (0xffff & bits) >>> 10 & 0x1f;
        int mantissa = bits & 0x3ff;
        int bits32;
        if (exponent == 0) {
            if (mantissa != 0) {
                float result = Float.intBitsToFloat(mantissa + 1056964608) - HalfFloatBits.denormalOffset;
                if (sign == 0) {
                    return result;
                }
                return -result;
            }
            exponent = 0;
            bits32 = 0;
        } else {
            bits32 = mantissa << 13;
            if (exponent == 31) {
                exponent = 255;
                if (bits32 != 0) {
                    bits32 |= 0x400000;
                }
            } else {
                exponent += 112;
            }
        }
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits32);
    }

    public static final float red(long value) {
        if ((0x3fL & value) == 0L) {
            // Red is bits 48 to 55 for id 0 and the top 16 bits as a half float otherwise.
            return (float) UnsignedConversions.unsignedToDouble(value >>> 48 & 0xffL) / 255.0F;
        }
        short bits = (short) (int) (value >>> 48 & 0xffffL);
        int sign = 0x8000 & bits;
        int exponent = (0xffff & bits) >>> 10 & 0x1f;
        int mantissa = bits & 0x3ff;
        int bits32;
        if (exponent == 0) {
            if (mantissa != 0) {
                float result = Float.intBitsToFloat(mantissa + 1056964608) - HalfFloatBits.denormalOffset;
                if (sign == 0) {
                    return result;
                }
                return -result;
            }
            exponent = 0;
            bits32 = 0;
        } else {
            bits32 = mantissa << 13;
            if (exponent == 31) {
                exponent = 255;
                if (bits32 != 0) {
                    bits32 |= 0x400000;
                }
            } else {
                exponent += 112;
            }
        }
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits32);
    }

    public static String describe(long value) {
        float red = red(value);
        float green = green(value);
        float blue = blue(value);
        float alpha = alpha(value);
        String name = colorSpace(value).name;
        // Produces Color(red, green, blue, alpha, name) from the decoded floats and the color
        // space name.
        StringBuilder builder = StringBuilders.startWith("Color(", red, ", ", green, ", ");
        StringBuilders.appendFloats(builder, blue, ", ", alpha, ", ");
        return StringBuilders.appendAndBuild(builder, name, ")");
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PackedColor) {
            long other = ((PackedColor) o).value;
            if (this.value == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public final String toString() {
        return describe(value);
    }
}
