/*
 * Extends ProviderBase with a single accessor that returns a Scaffold.
 */
package unnamed;

public interface ScaffoldProvider extends ProviderBase {
    Scaffold getScaffold();
}
