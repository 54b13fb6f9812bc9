/*
 * Stores one polygon vertex with its grid row and column, offsets, left and right move states, a
 * weight and a locked flag.
 */
package org.cyvirix.lib.collagelib.resource.collage;

import android.graphics.Point;

public class LibCollagePoint {

	
	public enum LibCollagePointState{
		canMove,
		noMove
	}
	
	/**
	 * 原始坐标点 以左上角点为原点，向右为x轴正半轴,向下为y轴正半轴
	 */
	public Point point;
	
	/**
	 * 映射的列
	 */
	private int columnIndex = 0;
	
	/**
	 * 映射的行
	 */
	private int rowIndex = 0;

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * 向x轴的偏移
	 */
	private int offsetX = 0;
	
	/**
	 * 向y轴的偏移
	 */
	private int offsetY = 0;
	
	LibCollagePointState leftState = LibCollagePointState.noMove;
	
	LibCollagePointState rightState = LibCollagePointState.noMove;
	
	/**
	 * When set, CollagePolygon.toPath uses this vertex as a quadratic control point.
	 */
	private boolean locked = false;
	/**
	 * An edge whose two ends share the same non-zero weight has its spacing pushed away from the
	 * centroid; the default 0 never matches.
	 */
	private int weight = 0;

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getWeight() {
		return weight;
	}

	public void setPoint(Point p)
	{
		point = p;
	}
}
