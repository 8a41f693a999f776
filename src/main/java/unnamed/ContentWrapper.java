/*
 * Wraps an o71 content value by passing it straight to the q5 superclass.
 */
package unnamed;

public final class ContentWrapper extends q5 {
  public ContentWrapper(o71 content) {
    super(content);
  }
}
