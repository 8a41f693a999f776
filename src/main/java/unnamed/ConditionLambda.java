/*
 * Zero-argument action whose byte kind picks its behavior: kinds 0 to 2 forward to the wrapped
 * z61, and any other kind evaluates a Boolean test on a dx1 scope.
 */
package unnamed;

import java.util.Iterator;

public final class ConditionLambda extends wn1 implements z61 {
    public final byte kind;
    public final Object target;

    public ConditionLambda(Object target, byte kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    public final Object a() {
        // Kinds 0, 1 and 2 behave identically here, each returning whatever the target's a()
        // yields.
        switch (this.kind) {
            case 0:
                return ((z61) target).a();
            case 1:
                return ((z61) target).a();
            case 2:
                return ((z61) target).a();
            default:
                c60 scope = (dx1) target;
                boolean matches = true;
                // A scope that passes cc0.E itself returns true without looking at its children.
                if (!cc0.E(scope)) {
                    // Otherwise look for a child whose key is qt4.B and that itself matches.
                    matches = false;
                    Iterator iterator = scope.e.iterator();
                    while (iterator.hasNext()) {
                        a element = (a) iterator.next();
                        if (nj1.i(element.a, qt4.B) && cc0.E(element)) {
                            matches = true;
                            break;
                        }
                    }
                }
                return matches;
        }
    }
}
