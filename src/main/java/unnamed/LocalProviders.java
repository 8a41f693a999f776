/*
 * Declares two provided locals seeded with the default content color and content alpha.
 */
package unnamed;

public abstract class LocalProviders {
    public static final ProvidableLocal localContentColor = new ProvidableLocal(ContentColorDefault.value);
    public static final ProvidableLocal localContentAlpha = new ProvidableLocal(ContentAlphaDefault.value);
}
