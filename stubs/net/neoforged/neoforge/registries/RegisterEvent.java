// Stand-in for NeoForge's RegisterEvent (host API, not rebuilt): fired once on the mod bus to fill the registers.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
}
