/*
 * Creates a ConfigImpl at construction and exposes it through the final config field.
 */
package unnamed;

public final class ConfigHolder extends ConfigBase {
    public final Config config;

    public ConfigHolder() {
        super();
        ConfigImpl configBuilder = new ConfigImpl();
        this.config = configBuilder;
    }
}
