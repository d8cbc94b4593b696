// Stand-in for FML's IExtensionPoint (host API, not rebuilt).
package net.neoforged.fml;

public interface IExtensionPoint {
}
