// Stand-in for ProtocolLib's packet fields of one type.
package com.comphenix.protocol.reflect;

import java.util.HashMap;
import java.util.Map;

public class StructureModifier<T> {
	
	private final Map<Integer, T> values = new HashMap<>();
	
	public StructureModifier<T> write(int index, T value) {
		this.values.put(index, value);
		return this;
	}
	
	public T read(int index) {
		return this.values.get(index);
	}
	
}
