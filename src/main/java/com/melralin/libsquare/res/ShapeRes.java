/*
 * Image resource that also carries a ShapeMode, TRANSPARENT or OPAQUE, held in one field with a
 * getter and setter.
 */
package com.melralin.libsquare.res;

import org.cyvirix.lib.resource.WBImageRes;

public class ShapeRes extends WBImageRes{

	public enum ShapeMode{
		TRANSPARENT,
		OPAQUE
	}
	private ShapeMode shapeMode;

	public ShapeMode getShapeMode() {
		return shapeMode;
	}

	public void setShapeMode(ShapeMode shapeMode) {
		this.shapeMode = shapeMode;
	}
}
