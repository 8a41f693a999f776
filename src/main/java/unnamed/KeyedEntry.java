package unnamed;

/**
 * Marker interface that adds no members, so any implementer is simply an fj1.
 */
public interface KeyedEntry extends fj1 {}
