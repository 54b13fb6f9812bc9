/*
 * Finds spots much brighter than their surroundings by sampling an image on a coarse grid. For
 * each grid point it averages twelve luma samples at the corners of three squares, whose
 * half-sizes are the grid spacing times each weight, and compares that with the mean of four
 * samples at ±baseScale. A point counts when its center exceeds the surround by more than minDiff
 * and also exceeds maxValue. Each hit becomes a float[4] of brightness, two normalized coordinates
 * and a packed opaque color. detectFromYuv reads a semi-planar YUV buffer, with sampleU and
 * sampleV for color; detectFromBitmap reads ARGB pixels through getVaule.
 */
package meltavik.best.libfacestickercamera.image;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 光线检测：按步长在图像中采样，找出比周围明显更亮的点
 */
public class HighlightDetector {
	// 判定阈值
	public static float maxValue = 160;

	/**
	 * Inside the detect methods, the maxValue, minDiff and baseScale parameters shadow these
	 * static fields of the same names.
	 */
	public static float minDiff = 35;

	public static float baseScale = 1;
	public static float maxScale = 100;

	//加权系数
	public static float[] weights = {1, 0.6f, 0.2f};


	/**
	 * 扫描YUV图片
	 *
	 * @param width        检测图像宽
	 * @param height       检测图像高
	 * @param yuv          数据
	 * @param maxValue     最小阈值
	 * @param step         粒度步长
	 * @param baseScale    中心采样半径
	 * @param minDiff      差异大小
	 * @param isPortWidth  是否是纵向取值
	 * @param isLandScape2 是否是横向
	 * @return 高亮点列表
	 */
	public static List<float[]> detectFromYuv(int width, int height, byte[] yuv, float maxValue, float step,
											  float baseScale, float minDiff, boolean isPortWidth,
											  boolean isLandScape2) {
		long time0 = System.currentTimeMillis();
		Log.d("HightLightUtilNew", "=========StaTime:" + time0);

		List<float[]> list = new ArrayList<>();
		int xl = 0;
		int xr = 0;
		int yt = 0;
		int yb = 0;
		// Grid spacing in pixels: width 640 with step 10 gives stepx 64. Both spacings must be at
		// least 1, or the loops never advance.
		int stepx = (int) (width / step);
		int stepy = (int) (height / step);

		for (int y = 0; y < height; y += stepy) {
			for (int x = 0; x < width; x += stepx) {
				int sum = 0;
				float[] value = new float[3]; // v值
				for (int index = 0; index < weights.length; index++) {
					// The corner offset is stepx*weight, giving half-sizes 64, 38.4 and 12.8 for
					// stepx 64. The left edge clamps at 0, and the right clamps to width minus the
					// offset: x 620 with offset 64 gives 684 > 576, so xr is 576.
					xl = (int) (x - stepx * weights[index] < 0 ? 0 : x - stepx * weights[index]);
					if (x + stepx * weights[index] > width - stepx * weights[index]) {
						xr = (int) (width - stepx * weights[index]);
					} else {
						xr = (int) (x + stepx * weights[index]);
					}
					yt = (int) (y - stepy * weights[index] < 0 ? 0 : y - stepy * weights[index]);
					if (y + stepy * weights[index] > height - stepy * weights[index]) {
						yb = (int) (height - weights[index] * stepy);
					} else {
						yb = (int) (y + weights[index] * stepy);
					}

					// Reads only the Y plane, the first width*height bytes, as unsigned values via
					// & 0xFF.
					sum += (yuv[yt * width + xl] & 0XFF) +
							(yuv[yt * width + xr] & 0XFF) +
							(yuv[yb * width + xl] & 0XFF) +
							(yuv[yb * width + xr] & 0XFF);
				}

				// The divisor 12 is three weights times four corners.
				value[0] = (int) (sum / 12f);

				// 中间周围四个边界提取
				xl = (int) (x - baseScale < 0 ? 0 : x - baseScale);
				if (x + baseScale > width - baseScale) {
					xr = (int) (width - baseScale);
				} else {
					xr = (int) (x + baseScale);
				}
				yt = (int) (y - baseScale < 0 ? 0 : y - baseScale);
				if (y + baseScale > height - baseScale) {
					yb = (int) (height - baseScale);
				} else {
					yb = (int) (y + baseScale);
				}

				// Center brightness is the mean of four luma samples baseScale pixels from the
				// point, with the sum shifted right by 2.
				float v = ((yuv[yt * width + xl] & 0XFF) +
						(yuv[yt * width + xr] & 0XFF) +
						(yuv[yb * width + xl] & 0XFF) +
						(yuv[yb * width + xr] & 0XFF)) >> 2;
				// With a surround of 100 and minDiff 35, v must be above 135; with maxValue 160 it
				// must also be above 160.
				if (v > value[0] + minDiff && v > maxValue) {
					//亮度确定高亮点后，提取RGB
					int u = sampleU(yuv, x, y, stepx, stepy, width, height);
					int v2 = sampleV(yuv, x, y, stepx, stepy, width, height);
					// The color uses the surround average as luma, not the brighter center,
					// floored at 16, the bottom of the video range the BT.601 formulas below
					// assume.
					int y2 = (value[0] < 16) ? 16 : (int) value[0];

					int r = Math.round(1.164f * (y2 - 16) + 1.596f * (v2 - 128));
					int g = Math.round(1.164f * (y2 - 16) - 0.813f * (v2 - 128) - 0.391f * (u
							- 128));
					int b = Math.round(1.164f * (y2 - 16) + 2.018f * (u - 128));

					// Opaque alpha in the top byte.
					int color = 0xff << 24;
					// r
					if (r < 0) {
						r = 0;
					} else if (r > 255) {
						r = 255;
					}
					// g
					if (g < 0) {
						g = 0;
					} else if (g > 255) {
						g = 255;
					}

					// b
					if (b < 0) {
						b = 0;
					} else if (b > 255) {
						b = 255;
					}
					// 高位到低位依次为 b、g、r
					color |= (b << 16) | (g << 8) |
							r;

					//再判定是否高亮
					if (v > value[0] + minDiff && v > maxValue) {
						//输出x,y的时候要进行处理
						if (isPortWidth) {
							// The output order depends on orientation. For x 160, y 120 on
							// 640x480: both flags give (y/height, x/width) = (0.25, 0.25); only
							// isPortWidth gives the mirrored (0.75, 0.75); otherwise it is
							// (1-y/height, x/width) = (0.75, 0.25).
							if (isLandScape2) {
								float[] newArray = new float[4];
								newArray[0] = v;
								newArray[1] = y / (float) height;
								newArray[2] = x / (float) width;
								newArray[3] = color;
								list.add(newArray);
							} else {
								float[] newArray = new float[4];
								newArray[0] = v;
								newArray[1] = 1 - y / (float) height;
								newArray[2] = 1 - x / (float) width;
								newArray[3] = color;
								list.add(newArray);
							}
						} else {
							//(x,y) = (1-y,x)
							float[] newArray = new float[4];
							newArray[0] = v;
							newArray[1] = 1 - y / (float) height;
							newArray[2] = x / (float) width;
							newArray[3] = color;
							list.add(newArray);
						}
					}
				}
			}
		}
		long time1 = System.currentTimeMillis();
		Log.d("HightLightUtilNew", "=========Endtime:" + time1);
		return list;
	}


	/**
	 * Averages the same twelve corner positions in the chroma plane that starts at width*height.
	 * Each sample is on row y>>1 of width bytes, with the column rounded down to even, and this
	 * method takes the even byte of each pair. sampleV matches it but takes the odd byte, so each
	 * pair covers a 2x2 block of luma pixels.
	 */
	private static int sampleU(byte[] yuv, int x, int y, int stepx, int stepy, int width, int
			height) {

		int sum = 0;
		int pos = 0;
		int uvw = width; // uv行宽
		int uvindex = width * height;
		int xl = 0;
		int xr = 0;
		int yt = 0;
		int yb = 0;
		for (int index = 0; index < weights.length; index++) {
			xl = (int) (x - stepx * weights[index] < 0 ? 0 : x - stepx * weights[index]);
			if (x + stepx * weights[index] > width - stepx * weights[index]) {
				xr = (int) (width - stepx * weights[index]);
			} else {
				xr = (int) (x + stepx * weights[index]);
			}
			yt = (int) (y - stepy * weights[index] < 0 ? 0 : y - stepy * weights[index]);
			if (y + stepy * weights[index] > height - stepy * weights[index]) {
				yb = (int) (height - weights[index] * stepy);
			} else {
				yb = (int) (y + weights[index] * stepy);
			}
			pos = uvindex + (yt >> 1) * uvw + (xl & 0xfffffffe) + (0x00);
			sum += yuv[pos] & 0XFF;
			pos = uvindex + (yt >> 1) * uvw + (xr & 0xfffffffe) + (0x00);
			sum += yuv[pos] & 0XFF;
			pos = uvindex + (yb >> 1) * uvw + (xl & 0xfffffffe) + (0x00);
			sum += yuv[pos] & 0XFF;
			pos = uvindex + (yb >> 1) * uvw + (xr & 0xfffffffe) + (0x00);
			sum += yuv[pos] & 0XFF;
		}
		// sum/4/3 equals sum/12, the mean of the twelve samples.
		return (int) ((sum / 4f) / weights.length);
	}


	private static int sampleV(byte[] yuv, int x, int y, int stepx, int stepy, int width, int
			height) {

		int sum = 0;
		int pos = 0;
		int uvw = width; // uv行宽
		int uvindex = width * height;
		int xl = 0;
		int xr = 0;
		int yt = 0;
		int yb = 0;
		for (int index = 0; index < weights.length; index++) {
			xl = (int) (x - stepx * weights[index] < 0 ? 0 : x - stepx * weights[index]);
			if (x + stepx * weights[index] > width - stepx * weights[index]) {
				xr = (int) (width - stepx * weights[index]);
			} else {
				xr = (int) (x + stepx * weights[index]);
			}
			yt = (int) (y - stepy * weights[index] < 0 ? 0 : y - stepy * weights[index]);
			if (y + stepy * weights[index] > height - stepy * weights[index]) {
				yb = (int) (height - weights[index] * stepy);
			} else {
				yb = (int) (y + weights[index] * stepy);
			}
			pos = uvindex + (yt >> 1) * uvw + (xl & 0xfffffffe) + (0x01);
			sum += yuv[pos] & 0XFF;
			pos = uvindex + (yt >> 1) * uvw + (xr & 0xfffffffe) + (0x01);
			sum += yuv[pos] & 0XFF;
			pos = uvindex + (yb >> 1) * uvw + (xl & 0xfffffffe) + (0x01);
			sum += yuv[pos] & 0XFF;
			pos = uvindex + (yb >> 1) * uvw + (xr & 0xfffffffe) + (0x01);
			sum += yuv[pos] & 0XFF;
		}
		return (int) ((sum / 4f) / weights.length);
	}

	/**
	 * Runs the same grid test on an ARGB bitmap, using getVaule for luma. A hit's color is the
	 * per-channel mean of the twelve surround samples, packed with red in bits 16–23. Its
	 * coordinates are x/width then y/height, with no orientation change.
	 */
	public static List<float[]> detectFromBitmap(Bitmap bitmap, float maxValue, float step,
												 float baseScale, float minDiff) {
		List<float[]> list = new ArrayList<>();

		int xl = 0;
		int xr = 0;
		int yt = 0;
		int yb = 0;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int stepx = (int) (width / step);
		int stepy = (int) (height / step);

		for (int y = 0; y < height; y = y + stepy) {
			for (int x = 0; x < width; x = x + stepx) {
				float[] value = new float[3]; // v值

				for (int index = 0; index < weights.length; index++) {
					xl = (int) (x - stepx * weights[index] < 0 ? 0 : x - stepx * weights[index]);
					if (x + stepx * weights[index] > width - stepx * weights[index]) {
						xr = (int) (width - stepx * weights[index]);
					} else {
						xr = (int) (x + stepx * weights[index]);
					}

					yt = (int) (y - stepy * weights[index] < 0 ? 0 : y - stepy * weights[index]);
					if (y + stepy * weights[index] > height - stepy * weights[index]) {
						yb = (int) (height - weights[index] * stepy);
					} else {
						yb = (int) (y + weights[index] * stepy);
					}

					value[0] += (getVaule(bitmap.getPixel(xl, yt)) +
							getVaule(bitmap.getPixel(xr, yt)) +
							getVaule(bitmap.getPixel(xl, yb)) +
							getVaule(bitmap.getPixel(xr, yb)));
				}
				value[0] = (int) (value[0] / 12f);

				// 中间周围四个边界提取
				xl = (int) (x - baseScale < 0 ? 0 : x - baseScale);
				if (x + baseScale > width - baseScale) {
					xr = (int) (width - baseScale);
				} else {
					xr = (int) (x + baseScale);
				}
				yt = (int) (y - baseScale < 0 ? 0 : y - baseScale);
				if (y + baseScale > height - baseScale) {
					yb = (int) (height - baseScale);
				} else {
					yb = (int) (y + baseScale);
				}

				float v = (getVaule(bitmap.getPixel(xl, yt)) +
						getVaule(bitmap.getPixel(xr, yt)) +
						getVaule(bitmap.getPixel(xl, yb)) +
						getVaule(bitmap.getPixel(xr, yb))) >> 2;
				if (v > value[0] + minDiff && v > maxValue) {
					//亮度确定高亮点后，提取RGB
					for (int i = 0; i < 3; i++) {
						// value[0] held the surround luma; zeroing lets the same array collect the
						// red, green and blue sums.
						value[i] = 0;
					}

					for (int index = 0; index < weights.length; index++) {
						xl = (int) (x - stepx * weights[index] < 0 ? 0 : x - stepx * weights[index]);
						if (x + stepx * weights[index] > width - stepx * weights[index]) {
							xr = (int) (width - stepx * weights[index]);
						} else {
							xr = (int) (x + stepx * weights[index]);
						}

						yt = (int) (y - stepy * weights[index] < 0 ? 0 : y - stepy * weights[index]);
						if (y + stepy * weights[index] > height - stepy * weights[index]) {
							yb = (int) (height - weights[index] * stepy);
						} else {
							yb = (int) (y + weights[index] * stepy);
						}
						//颜色选取区域也是四边形
						value[0] += ((bitmap.getPixel(xl, yt) & 0x00ff0000) >> 16) + //R
								((bitmap.getPixel(xr, yt) & 0x00ff0000) >> 16) +
								((bitmap.getPixel(xl, yb) & 0x00ff0000) >> 16) +
								((bitmap.getPixel(xr, yb) & 0x00ff0000) >> 16);

						value[1] += ((bitmap.getPixel(xl, yt) & 0x0000ff00) >> 8) + //G
								((bitmap.getPixel(xr, yt) & 0x0000ff00) >> 8) +
								((bitmap.getPixel(xl, yb) & 0x0000ff00) >> 8) +
								((bitmap.getPixel(xr, yb) & 0x0000ff00) >> 8);

						value[2] += (int) ((bitmap.getPixel(xl, yt) & 0x000000ff)) + //B
								(int) ((bitmap.getPixel(xr, yt) & 0x000000ff)) +
								(int) ((bitmap.getPixel(xl, yb) & 0x000000ff)) +
								(int) ((bitmap.getPixel(xr, yb) & 0x000000ff));

					}
					value[0] = (int) (value[0] / 12f);
					value[1] = (int) (value[1] / 12f);
					value[2] = (int) (value[2] / 12f);

					//颜色处理,在0-255
					for (int i = 0; i < 3; i++) {
						if (value[i] < 0) {
							value[i] = 0;
						} else if (value[i] > 255) {
							value[i] = 255;
						}
					}
					//alpha填充
					int color = (int) value[2] | ((int) value[1] << 8) | ((int) value[0] << 16) | (0xFF << 24);

					/*将v,x,y,c放入数组中*/
					float[] newArray = new float[4];
					newArray[0] = v;
					newArray[1] = x / (float) width;
					newArray[2] = y / (float) height;
					newArray[3] = color;
					list.add(newArray);
				}
			}
		}


		return list;
	}


	/**
	 * Integer luma: the weights 38, 75 and 15 sum to 128, so >>7 divides by 128; white maps to 255
	 * and black to 0.
	 */
	private static int getVaule(int color) {
		return (38 * ((color & 0x00ff0000) >> 16) +   //R
				75 * ((color & 0x0000ff00) >> 8) +    //G
				15 * (color & 0x000000ff)) >> 7;      //B
	}


}
