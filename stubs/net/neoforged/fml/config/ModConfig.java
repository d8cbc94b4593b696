// Stand-in for FML's ModConfig (host API, not rebuilt): only the config types.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() { return name().toLowerCase(); }
    }
}
