/*
 * Blends two floats by an integer percent: 25 from 10 to 30 gives 15.
 */
package meltavik.best.libfacestickercamera.image;

public class Interpolator {

	public static float lerp(int percent, float point1, float point2) {
		return (percent * (point2 - point1) / 100.0f) + point1;
	}

}
