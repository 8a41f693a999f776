/*
 * Abstract source that decides whether it accepts a SearchSource and resolves it to Continuations.
 */
package unnamed;

public abstract class WidgetSource {
   public abstract boolean accepts(SearchSource source);

   public abstract Continuation[] resolve(SearchSource source);
}
