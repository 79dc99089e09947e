// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent: fired on the mod bus to fill the registries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's event, this one offers no register methods.
 */
public class RegisterEvent extends Event {
}
