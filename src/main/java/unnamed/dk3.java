/*
 * Holds a BinaryFunction as content; toString returns a constant SizeTransform description with
 * clip=true.
 */
package unnamed;

public final class dk3
{
    public final BinaryFunction content;

    public dk3(final BinaryFunction content) {
        this.content = content;
    }

    @Override
    public final String toString() {
        return "SizeTransform(clip=true)";
    }
}
