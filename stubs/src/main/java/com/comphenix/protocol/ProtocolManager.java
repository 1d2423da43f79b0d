// Stand-in for ProtocolLib's protocol manager.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.entity.Player;

public interface ProtocolManager {
	
	PacketContainer createPacket(PacketType type);
	
	void sendServerPacket(Player player, PacketContainer packet);
	
}
