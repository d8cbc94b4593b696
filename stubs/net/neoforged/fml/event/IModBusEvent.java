// Stand-in for FML's IModBusEvent (host API, not rebuilt): marks events that go on the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
