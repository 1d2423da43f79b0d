// Stand-in for ProtocolLib's chat component.
package com.comphenix.protocol.wrappers;

public class WrappedChatComponent {
	
	private final String text;
	
	private WrappedChatComponent(String text) {
		this.text = text;
	}
	
	public static WrappedChatComponent fromText(String text) {
		return new WrappedChatComponent(text);
	}
	
	@Override
	public String toString() {
		// Gives back the raw text, unlike ProtocolLib, which holds a JSON chat component built
		// from it.
		return this.text;
	}
	
}
