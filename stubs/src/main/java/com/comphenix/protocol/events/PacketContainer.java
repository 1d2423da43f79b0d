// Stand-in for ProtocolLib's packet.
package com.comphenix.protocol.events;

import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

public class PacketContainer {
	
	/**
	 * Any index is accepted here, unlike ProtocolLib, which rejects an index past the packet's
	 * fields.
	 */
	private final StructureModifier<WrappedChatComponent> chatComponents = new StructureModifier<>();
	
	public StructureModifier<WrappedChatComponent> getChatComponents() {
		return this.chatComponents;
	}
	
}
