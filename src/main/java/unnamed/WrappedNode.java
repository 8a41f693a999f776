/*
 * Subclass of x81 that adds nothing and passes its b91 straight to super.
 */
package unnamed;

public final class WrappedNode extends x81 {
    public WrappedNode(b91 base) {
        super(base);
    }
}
