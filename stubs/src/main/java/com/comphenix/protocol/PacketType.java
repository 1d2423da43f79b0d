// Stand-in for ProtocolLib's packet types.
package com.comphenix.protocol;

public class PacketType {
	
	public static class Play {
		
		public static class Server {
			
			public static final PacketType PLAYER_LIST_HEADER_FOOTER = new PacketType();
			
		}
		
	}
	
}
