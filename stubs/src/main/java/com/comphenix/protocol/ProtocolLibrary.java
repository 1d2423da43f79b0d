// Stand-in for ProtocolLib's entry point.
package com.comphenix.protocol;

import standin.Server;

public class ProtocolLibrary {
	
	public static ProtocolManager getProtocolManager() {
		return Server.current;
	}
	
}
