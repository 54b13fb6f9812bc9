/*
 * Maps each GPUFilterType constant to a newly built GPUImageFilter in one static switch. Most
 * cases either take one filter from GPUImageFilterCreator, built from an asset path (curve files,
 * lookup or map images) and sometimes a filter or blend class, or they add several filters to a
 * local list and wrap it in a GPUImageFilterGroup. Each call starts from fresh locals: a center
 * point at (0.5, 0.5) and three zeroed color-balance arrays, which cases edit before passing them
 * on. A constant with no case reaches the default branch, which throws IllegalStateException.
 */
package org.cyvirix.lib.filter.gpu;

import android.content.Context;
import android.graphics.PointF;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.cyvirix.instafilter.RangeUtil;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageBrightnessFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageContrastFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageExposureFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageGammaFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageGaussianBlurSimpleFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageHighlightShadowFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageHueFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageLevelsFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageNewVibranceFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageRGBFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageSoftLightFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageAddBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageChromaKeyBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageColorBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageColorBurnBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageColorDodgeBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageDarkenBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageDifferenceBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageDissolveBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageDivideBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageExclusionBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageHardLightBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageHueBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageLightenBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageLinearBurnBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageLuminosityBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageMapBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageMapSelfBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageMultiplyBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageNormalBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageOverlayBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageSaturationBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageScreenBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageSoftLightBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageSourceOverBlendFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageSubtractBlendFilter;
import org.cyvirix.lib.filter.gpu.fade.GPUFadeBeautifullyFilter;
import org.cyvirix.lib.filter.gpu.fade.GPUFadeCoolHazeFilter;
import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;
import org.cyvirix.lib.filter.gpu.father.GPUImageFilterGroup;
import org.cyvirix.lib.filter.gpu.film.Film18Filter;
import org.cyvirix.lib.filter.gpu.film.FilmBVolTemplateFilter;
import org.cyvirix.lib.filter.gpu.film.FilmCP12Filter;
import org.cyvirix.lib.filter.gpu.film.FilmCarinaFilter;
import org.cyvirix.lib.filter.gpu.film.FilmClassicBlueFilter;
import org.cyvirix.lib.filter.gpu.film.FilmCoolBreezeFilter;
import org.cyvirix.lib.filter.gpu.film.FilmCoolerFilter;
import org.cyvirix.lib.filter.gpu.film.FilmFreeSpiritFilter;
import org.cyvirix.lib.filter.gpu.film.FilmNightFate3Filter;
import org.cyvirix.lib.filter.gpu.film.FilmPaprikaFilter;
import org.cyvirix.lib.filter.gpu.film.FilmPremium31Filter;
import org.cyvirix.lib.filter.gpu.film.FilmRendezvousFilter;
import org.cyvirix.lib.filter.gpu.food.FoodAdjustToneCoolShadowsFilter;
import org.cyvirix.lib.filter.gpu.food.FoodCaliFilter;
import org.cyvirix.lib.filter.gpu.food.FoodIceFilter;
import org.cyvirix.lib.filter.gpu.newfilter.GPUImageColorBalanceFilter;
import org.cyvirix.lib.filter.gpu.newfilter.GPUImageGaussianBlurFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImage3x3ConvolutionFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImageABaoFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImageColorFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImageColorInvertFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImageEmbossFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImageGrayscaleFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImageLookupFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImageMonochromeFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImageNoFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImageOpacityFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImagePixelationFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImagePosterizeFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImageSepiaFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImageSobelEdgeDetection;
import org.cyvirix.lib.filter.gpu.normal.GPUImageToneCurveFilter;
import org.cyvirix.lib.filter.gpu.normal.GPUImageToneCurveMapFilter;
import org.cyvirix.lib.filter.gpu.retro.Retro17Filter;
import org.cyvirix.lib.filter.gpu.retro.RetroCVol8Filter;
import org.cyvirix.lib.filter.gpu.retro.RetroChestnutBrownFilter;
import org.cyvirix.lib.filter.gpu.retro.RetroDelicateBrownFilter;
import org.cyvirix.lib.filter.gpu.retro.RetroPremiumFilter;
import org.cyvirix.lib.filter.gpu.retro.RetroVintageFilter;
import org.cyvirix.lib.filter.gpu.scene.GPUImageSceneLevelControlFilter;
import org.cyvirix.lib.filter.gpu.scene.GPUImageSceneLowSaturationFilter;
import org.cyvirix.lib.filter.gpu.season.GPUSeasonAutumnGentleFilter;
import org.cyvirix.lib.filter.gpu.season.GPUSeasonAutumnPremiumFilter;
import org.cyvirix.lib.filter.gpu.season.GPUSeasonGloriousSpringBabyFilter;
import org.cyvirix.lib.filter.gpu.season.GPUSeasonSpringBlossomFilter;
import org.cyvirix.lib.filter.gpu.season.GPUSeasonSpringLightFilter;
import org.cyvirix.lib.filter.gpu.season.GPUSeasonSummerDayFilter;
import org.cyvirix.lib.filter.gpu.season.GPUSeasonSummerIndianFilter;
import org.cyvirix.lib.filter.gpu.season.GPUSeasonWinterIcedFilter;
import org.cyvirix.lib.filter.gpu.season.GPUSeasonWinterSnappyBabyFilter;
import org.cyvirix.lib.filter.gpu.season.GPUSeasonWinterSoftBrownFilter;
import org.cyvirix.lib.filter.gpu.sweet.GPUSweetPremiumFilter;
import org.cyvirix.lib.filter.gpu.sweet.GPUSweetRomanceFilter;
import org.cyvirix.lib.filter.gpu.sweet.GPUSweetRustyTintFilter;
import org.cyvirix.lib.filter.gpu.sweet.GPUSweetSoCoolFilter;
import org.cyvirix.lib.filter.gpu.tonewithblend.GPUImageToneCurveLuminosityBlendFilter;
import org.cyvirix.lib.filter.gpu.util.PS2GpuImageValueConversion;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteBrightnessFilter;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteColorFilter;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteColorInvertFilter;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteContrastFilter;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteExposureFilter;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteFilter;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteGammaFilter;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteGaussianBlurFilter;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteGrayscaleFilter;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteHueFilter;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteMapSelfBlendFilter;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteSharpenFilter;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteToneCurveFilter;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteToneCurveMapFilter;

/**
 * Has no fields and a single static method, so it keeps no state between calls; each call builds
 * new filter objects from scratch.
 */
public class GPUFilterFactory {
	
	/**
	 * The context is used only to reach assets, either through GPUImageFilterCreator or, in
	 * DAT_LOMO, through context.getAssets(). A null type throws NullPointerException at the
	 * switch, as Java does for a switch on an enum. A constant missing from the switch throws
	 * IllegalStateException.
	 */
	public static GPUImageFilter createFilterForType(final Context context, final GPUFilterType type) {
		// Each branch below either assigns this or throws before the return, so the null start
		// value is never returned by a case that reaches its break.
		GPUImageFilter filter = null;
		
		// Default center shared by the vignette filters of any case that leaves it alone. AMARO,
		// RISE, HUDSON, WILLOW, BWRetro, ASHBY and VIVIEN overwrite x and y before building
		// filters. MAYFAIR and CLARENDON instead replace the object with a new PointF for each
		// vignette they add.
		PointF centerPt = new PointF();
		centerPt.x = 0.5f;
		centerPt.y = 0.5f;
		
		// Start values for the shadow, midtone and highlight arguments of
		// GPUImageColorBalanceFilter, three components each, all 0.0 on every call. A case writes
		// only the entries it needs, so any entry it skips keeps 0.0 or whatever an earlier
		// statement in the same case wrote. The same three array objects are handed to every
		// color-balance filter built in a case, with values rewritten between constructions.
		float[] shadow = new float[3];
		shadow[0] = 0.0f;shadow[1] = 0.0f;shadow[2] = 0.0f;
		float[] midtones = new float[3];
		midtones[0] = 0.0f;midtones[1] = 0.0f;midtones[2] = 0.0f;
		float[] highlights = new float[3];
		highlights[0] = 0.0f;highlights[1] = 0.0f;highlights[2] = 0.0f;
		
		// A fresh list on each call. Group cases fill it in the order their stages should appear
		// and hand it to GPUImageFilterGroup; cases that return one filter leave it empty.
		// COM_FILTER_GROUP builds its own list instead.
		final  List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();
		
		// Every case ends in break, so exactly one case runs per call. The cases are loosely
		// grouped by asset folder and filter family.
		switch (type) {
		// Needs neither the context nor any asset.
		case NOFILTER:
			filter = new GPUImageNoFilter();
			break;
		// F1 through F50 each load one .acv curve whose number matches the constant; F17, for
		// example, reads filter/a17.acv. The curve filter itself is returned, not a group.
		case F1:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a1.acv");
			break;
		case F2:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a2.acv");
			break;
		case F3:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a3.acv");
			break;
		case F4:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a4.acv");
			break;
		case F5:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a5.acv");
			break;
		case F6:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a6.acv");
			break;
		case F7:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a7.acv");
			break;
		case F8:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a8.acv");
			break;
		case F9:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a9.acv");
			break;
		case F10:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a10.acv");
			break;
		case F11:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a11.acv");
			break;
		case F12:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a12.acv");
			break;
		case F13:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a13.acv");
			break;
		case F14:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a14.acv");
			break;
		case F15:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a15.acv");
			break;
		case F16:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a16.acv");
			break;
		case F17:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a17.acv");
			break;
		case F18:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a18.acv");
			break;
		case F19:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a19.acv");
			break;
		case F20:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a20.acv");
			break;
		case F21:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a21.acv");
			break;
		case F22:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a22.acv");
			break;
		case F23:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a23.acv");
			break;
		case F24:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a24.acv");
			break;
		case F25:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a25.acv");
			break;
		case F26:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a26.acv");
			break;
		case F27:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a27.acv");
			break;
		case F28:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a28.acv");
			break;
		case F29:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a29.acv");
			break;
		case F30:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a30.acv");
			break;
		case F31:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a31.acv");
			break;
		case F32:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a32.acv");
			break;
		case F33:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a33.acv");
			break;
		case F34:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a34.acv");
			break;
		case F35:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a35.acv");
			break;
		case F36:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a36.acv");
			break;
		case F37:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a37.acv");
			break;
		case F38:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a38.acv");
			break;
		case F39:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a39.acv");
			break;
		case F40:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a40.acv");
			break;
		case F41:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a41.acv");
			break;
		case F42:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a42.acv");
			break;
		case F43:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a43.acv");
			break;
		case F44:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a44.acv");
			break;
		case F45:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a45.acv");
			break;
		case F46:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a46.acv");
			break;
		case F47:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a47.acv");
			break;
		case F48:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a48.acv");
			break;
		case F49:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a49.acv");
			break;
		case F50:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/a50.acv");
			break;
		// F51 through F94 switch to .dat curves, and the file number is the constant's number
		// minus 50. So F51 reads d1.dat, F60 reads d10.dat and F94 reads d44.dat.
		case F51:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d1.dat");
			break;
		case F52:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d2.dat");
			break;
		case F53:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d3.dat");
			break;
		case F54:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d4.dat");
			break;
		case F55:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d5.dat");
			break;
		case F56:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d6.dat");
			break;
		case F57:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d7.dat");
			break;
		case F58:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d8.dat");
			break;
		case F59:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d9.dat");
			break;
		case F60:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d10.dat");
			break;
		case F61:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d11.dat");
			break;
		case F62:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d12.dat");
			break;
		case F63:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d13.dat");
			break;
		case F64:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d14.dat");
			break;
		case F65:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d15.dat");
			break;
		case F66:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d16.dat");
			break;
		case F67:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d17.dat");
			break;
		case F68:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d18.dat");
			break;
		case F69:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d19.dat");
			break;
		case F70:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d20.dat");
			break;
		case F71:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d21.dat");
			break;
		case F72:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d22.dat");
			break;
		case F73:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d23.dat");
			break;
		case F74:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d24.dat");
			break;
		case F75:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d25.dat");
			break;
		case F76:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d26.dat");
			break;
		case F77:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d27.dat");
			break;
		case F78:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d28.dat");
			break;
		case F79:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d29.dat");
			break;
		case F80:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d30.dat");
			break;
		case F81:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d31.dat");
			break;
		case F82:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d32.dat");
			break;
		case F83:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d33.dat");
			break;
		case F84:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d34.dat");
			break;
		case F85:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d35.dat");
			break;
		case F86:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d36.dat");
			break;
		case F87:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d37.dat");
			break;
		case F88:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d38.dat");
			break;
		case F89:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d39.dat");
			break;
		case F90:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d40.dat");
			break;
		case F91:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d41.dat");
			break;
		case F92:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d42.dat");
			break;
		case F93:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d43.dat");
			break;
		case F94:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/d44.dat");
			break;
			
		// The OLD_ curve cases wrap a single curve filter in a GPUImageFilterGroup rather than
		// returning it directly, so callers get a group with one member for these types. Some file
		// names contain spaces, such as Buenos Aires.acv and Royal Blue.acv, and must match the
		// asset names exactly.
		case OLD_T7AM:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/7AM.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_Y1974:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/1974.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_ABSINTH:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/Absinth.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_BUENOS_AIRES:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/Buenos Aires.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_DENIM:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/Denim.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_ROYAL_BLUE:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/Royal Blue.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_SMOKY:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/Smoky.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_TOASTER:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/Toaster.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// This createBlendFilter overload takes the blend class before the image path. Bokeh
		// images 1 to 7 are combined with GPUImageScreenBlendFilter.
		case OLD_BK1:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh1.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_BK2:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh2.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_BK3:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh3.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_BK4:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh4.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_BK5:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh5.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_BK6:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh6.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_BK7:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/bokeh/bokeh7.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Unlike bokeh1 to bokeh7, bokeh8 is combined with GPUImageMultiplyBlendFilter.
		case OLD_BK8:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/bokeh/bokeh8.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Three stages in list order: saturation 0.0 first, then paper.jpg through a multiply
		// blend, then pencil.jpg through a screen blend. Because the saturation filter comes
		// first, the texture blends are laid over the desaturated image rather than being
		// desaturated themselves.
		case OLD_SKETCH:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/art/paper.jpg"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/art/pencil.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Same three-step shape as OLD_SKETCH, but the two textures trade blend modes: pencil.jpg
		// is multiplied and oldpaper.jpg is screened.
		case OLD_CLASSICSKETCH:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/art/pencil.jpg"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/art/oldpaper.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Both texture blends here use screen, pencil.jpg first and then colorpencil.jpg, after
		// the saturation step.
		case OLD_COLORSKETCH:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/art/pencil.jpg"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/art/colorpencil.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// No saturation step here. blot.jpg is screened onto the image first and kraft.jpg is
		// multiplied over that result.
		case OLD_KRAFT:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/art/blot.jpg"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/art/kraft.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Same screen-then-multiply pair as OLD_KRAFT, with spot.jpg and oldpaper2.jpg.
		case OLD_OLDPHOTO:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/art/spot.jpg"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/art/oldpaper2.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Saturation 0.0, then a screen blend with moviespot.jpg and a multiply blend with
		// oldmovie.jpg, in that order.
		case OLD_OLDMOVIE:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/art/moviespot.jpg"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/art/oldmovie.jpg"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Each _SHOT case multiplies one PNG from filter/lens/ over the image and wraps it in a
		// group. OLD_DENIM_SHOT and OLD_DENIM2_SHOT differ only in the file, denim.png versus
		// denim02.png.
		case OLD_Y1974_SHOT:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/lens/1974.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_ABSINTH_SHOT:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/lens/absinth02.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_BUENOS_AIRES_SHOT:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/lens/buenos_aires.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_DENIM_SHOT:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/lens/denim.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_DENIM2_SHOT:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/lens/denim02.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_ROYAL_BLUE_SHOT:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/lens/royalblue.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_SMOKY_SHOT:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/lens/smoky.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case OLD_TOASTER_SHOT:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class, "filter/lens/toaster.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// The DAT_ cases read curve files from filter/Dat/ by descriptive name. Most return the
		// curve filter itself; DAT_ZIRAN, DAT_LOMO, DAT_HEIBAI and DAT_HUIYI build groups.
		case DAT_BANBO:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/banbo.dat");
			break;
		case DAT_BETTERSKIN:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/better_skin.dat");
			break;
		case DAT_DEEPWHITE:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/deep_white.dat");
			break;
		case DAT_HDR:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/HDR.dat");
			break;
		case DAT_JDHDR:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/jingdianHDR.dat");
			break;
		case DAT_NATURALWHITE:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/natural_white.dat");
			break;
		case DAT_SKINSMOOTH:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/skin_smooth.dat");
			break;
		case DAT_SUNNY:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/sunny.dat");
			break;
		case DAT_SWEETY:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/sweety.dat");
			break;
		// The zi_ran curve is followed by a GPUImageSoftLightFilter built with three explicit
		// values, 0.002, -0.2 and 0.8, unlike the SOFTLIGHT case, which uses the no-argument
		// constructor.
		case DAT_ZIRAN:
			filterList.add(GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/zi_ran.dat"));
			filterList.add(new GPUImageSoftLightFilter(0.002f, -0.2f, 0.8f));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case DAT_LANDIAOPATH:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/lake_path.dat");
			break;
		case DAT_LANDIAO:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/lan_diao.dat");
			break;
		case DAT_XIAOZHEN:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/xiao_zhen.dat");
			break;
		// Returns the lomo_path curve alone. The same file is also opened by hand inside DAT_LOMO
		// below.
		case DAT_LOMOPATH:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/lomo_path.dat");
			break;
		// Builds its three filters by hand rather than through GPUImageFilterCreator: an inverted
		// vignette curve from lomo_path.dat, a brightness vignette, then a vignette curve from
		// lomo.dat. All three share the default center (0.5, 0.5).
		case DAT_LOMO:
			// The two values after the center are 0.2 and 0.75 here, against 0.3 and 0.75 for the
			// lomo.dat vignette further down.
			GPUImageVignetteToneCurveFilter vignettePathNew = new GPUImageVignetteToneCurveFilter(centerPt, 0.2f, 0.75f);
			// An IOException from opening the asset is caught and its stack trace printed. The
			// filter is still configured and added to the list, so a failed open does not stop the
			// rest of the case.
			try {
				vignettePathNew.setFromDatCurveFileInputStream(context.getAssets().open("filter/Dat/lomo_path.dat"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The file type and invert flag are set after the stream has been handed over.
			// setInvert(true) is applied to this first curve only, not to the lomo.dat one.
			vignettePathNew.setFileType("dat");
			vignettePathNew.setInvert(true);
			filterList.add(vignettePathNew);
			
			// Uses the same values as the brightness vignette in AMARO (0.0, -0.2, 0.3, 0.75), but
			// at the default center.
			GPUImageVignetteBrightnessFilter brightnessFilter = new GPUImageVignetteBrightnessFilter(centerPt, 0.0f, -0.2f, 0.3f, 0.75f);
			filterList.add(brightnessFilter);
			
			// The second curve is not inverted. It is loaded with the same catch-and-print
			// handling as the first.
			GPUImageVignetteToneCurveFilter vignette = new GPUImageVignetteToneCurveFilter(centerPt, 0.3f, 0.75f);
			try {
				vignette.setFromDatCurveFileInputStream(context.getAssets().open("filter/Dat/lomo.dat"));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			vignette.setFileType("dat");
			filterList.add(vignette);
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// The hei_bai curve comes first in the list and saturation 0.0 follows, so the curve's
		// output is what gets desaturated.
		case DAT_HEIBAI:
			filterList.add(GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/hei_bai.dat"));
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case DAT_WEIMEI:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/wei_mei.dat");
			break;
		case DAT_SHENLAN:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/shen_lan.dat");
			break;
		case DAT_QINGXIN:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/qing_xin.dat");
			break;
		case DAT_FENNEN:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/fen_nen.dat");
			break;
		case DAT_QIUSE:
			filter = GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/qiu_se.dat");
			break;
		// Five stages in order: contrast 0.85, saturation 0.75, a brightness vignette (-0.1, -0.3,
		// 0.3, 0.75) at the default center, then the hui_yi curve twice.
		case DAT_HUIYI:
			filterList.add(new GPUImageContrastFilter(0.85f));
			filterList.add(new GPUImageSaturationFilter(0.75f));
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, -0.1f, -0.3f, 0.3f, 0.75f));
			filterList.add(GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/hui_yi.dat"));
			// A second, separate instance of the same curve, so the curve is applied again to the
			// output of the first. Removing it changes the result, because a curve applied twice
			// is the curve composed with itself.
			filterList.add(GPUImageFilterCreator.createDATCurveFilter(context, "filter/Dat/hui_yi.dat"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// ABAO2 uses GPUImageABaoFilter with no assets, while ABAO below builds a
		// GPUImageLookupFilter from abao.png.
		case ABAO2:
			filter = new GPUImageABaoFilter();
			break;
		case ABAO:
			filter = GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Dat/abao.png", GPUImageLookupFilter.class);
			break;
		// Lookup from rixi.png, then a brightness filter at -0.1 in second place.
		case RIXI:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Dat/rixi.png", GPUImageLookupFilter.class));
			filterList.add(new GPUImageBrightnessFilter(-0.1f));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Moves the shared center to (0.55, 0.45) before any filter is built, so all three
		// vignette-based filters in this case use that point.
		case AMARO:
			centerPt.x = 0.55f;
			centerPt.y = 0.45f;
			
			filterList.add(new GPUImageContrastFilter(1.1f));
			// createFilterForVignetteTwoInputFilter takes the image path, the center, two values
			// and the vignette class to create. The tone-curve map here uses 0.2 and 0.75, and the
			// self-blend overlay two lines down uses 0.3 and 0.75.
			filterList.add(GPUImageFilterCreator.createFilterForVignetteTwoInputFilter(context, "filter/Classic/Gloss/map.png",  centerPt, 0.2f, 0.75f, GPUImageVignetteToneCurveMapFilter.class));
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.0f, -0.2f, 0.3f, 0.75f));
			filterList.add(GPUImageFilterCreator.createFilterForVignetteTwoInputFilter(context, "filter/Classic/Gloss/overlay_map.png",  centerPt, 0.3f, 0.75f, GPUImageVignetteMapSelfBlendFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Starts with two map-image filters from filter/Classic/Versa/ that need no center, then
		// adds three brightness vignettes, each with its own center.
		case MAYFAIR:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Versa/colorGradient.png", GPUImageToneCurveMapFilter.class));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Versa/colorOverlay.png", GPUImageMapSelfBlendFilter.class));
			
			// A new PointF is made before each vignette, so each filter receives a different
			// object with its own coordinates. If the filters keep the reference they are given,
			// editing one shared PointF instead would leave all three with the last values
			// written.
			centerPt = new PointF();
			centerPt.x = 0.3f;centerPt.y = 0.48f;
			// The three vignettes at (0.3, 0.48), (0.6, 0.55) and (0.53, 0.99) take first values
			// of 0.08, 0.05 and 0.1 with 0.0 second. Their last two values, 0.1 to 0.25 or 0.20,
			// are smaller than the 0.2 or 0.3 to 0.75 pairs used elsewhere.
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.08f, 0.0f, 0.1f, 0.25f));
			centerPt = new PointF();
			centerPt.x = 0.6f;centerPt.y = 0.55f;
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.05f, 0.0f, 0.1f, 0.20f));
			centerPt = new PointF();
			centerPt.x = 0.53f;centerPt.y = 0.99f;
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.1f, 0.0f, 0.1f, 0.25f));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Same center and opening contrast 1.1 as AMARO, with the Listless map and a brightness
		// vignette of 0.05 and -0.27, but no overlay stage.
		case RISE:
			centerPt.x = 0.55f;
			centerPt.y = 0.45f;
			
			filterList.add(new GPUImageContrastFilter(1.1f));
			filterList.add(GPUImageFilterCreator.createFilterForVignetteTwoInputFilter(context, "filter/Classic/Listless/map.png",  centerPt, 0.2f, 0.75f, GPUImageVignetteToneCurveMapFilter.class));
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.05f, -0.27f, 0.3f, 0.75f));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// The center (0.6, 0.65) is used only by the brightness vignette; the Icy map is built
		// without a center.
		case HUDSON:
			centerPt.x = 0.6f;
			centerPt.y = 0.65f;
			
			filterList.add(new GPUImageContrastFilter(1.1f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Icy/map.png", GPUImageToneCurveMapFilter.class));
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.09f, -0.2f, 0.3f, 0.80f));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// No vignette here: a tone-curve map, a self-blend with gradient_map.png, then brightness
		// 0.02.
		case VALENCIA:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Fade/map.png", GPUImageToneCurveMapFilter.class));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Fade/gradient_map.png", GPUImageMapSelfBlendFilter.class));
			filterList.add(new GPUImageBrightnessFilter(0.02f));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Brightness vignette at the default center first, then the Kuc100 map. SIERRA below uses
		// the same vignette values, placed between two map filters.
		case XPRO2:
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.1f, -0.25f, 0.3f, 0.75f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Film/Kuc100/map.png", GPUImageToneCurveMapFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Self-blend with soft_light.png, then the same brightness vignette as XPRO2, then the
		// Mild tone map.
		case SIERRA:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Mild/soft_light.png", GPUImageMapSelfBlendFilter.class));
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.1f, -0.25f, 0.3f, 0.75f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Mild/map.png", GPUImageToneCurveMapFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Contrast 1.1 and a brightness vignette at (0.55, 0.45) come first, then saturation 0.0
		// before the willowMap tone map. ASHBY below has the same chain, with center (0.35, 0.35)
		// and a different map.
		case WILLOW:
			centerPt.x = 0.55f;
			centerPt.y = 0.45f;
			
			filterList.add(new GPUImageContrastFilter(1.1f));
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.18f, -0.2f, 0.2f, 0.75f));
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/Selium/willowMap.png", GPUImageToneCurveMapFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Four stages: the Agx100 map, a brightness vignette, a sharpen vignette with 0.3 and 0.0,
		// then a self-blend with vignette_map.png.
		case LOFI:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Film/Agx100/map.png", GPUImageToneCurveMapFilter.class));
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.06f, -0.2f, 0.2f, 0.75f));
			filterList.add(new GPUImageVignetteSharpenFilter(centerPt, 0.3f, 0.0f, 0.3f, 0.75f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Film/Agx100/vignette_map.png", GPUImageMapSelfBlendFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Three tone-curve maps from the Weson folder in sequence, a self-blend with map_2d.png,
		// then a brightness vignette of 0.12 and -0.3 at the default center.
		case EARLYBIRD:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/Weson/curves_map.png", GPUImageToneCurveMapFilter.class));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/Weson/overlay_map.png", GPUImageToneCurveMapFilter.class));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/Weson/blowout_map.png", GPUImageToneCurveMapFilter.class));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/Weson/map_2d.png", GPUImageMapSelfBlendFilter.class));
			
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.12f, -0.3f, 0.2f, 0.75f));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Here the brightness vignette comes before the Lethe map.
		case SUTRO:
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.12f, -0.2f, 0.2f, 0.75f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/Lethe/map.png", GPUImageToneCurveMapFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// A vignette tone map with 0.3 and 0.75, a brightness vignette (0.16, -0.2, 0.2, 0.75),
		// then a color_shift map with no vignette. All use the default center.
		case TOASTER:
			filterList.add(GPUImageFilterCreator.createFilterForVignetteTwoInputFilter(context, "filter/Classic/Vigour/map.png",  centerPt, 0.3f, 0.75f, GPUImageVignetteToneCurveMapFilter.class));
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.16f, -0.2f, 0.2f, 0.75f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Vigour/color_shift_map.png", GPUImageToneCurveMapFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Three Drama maps in order (luma_map, blowout_map, map), followed by saturation 0.6.
		case BRANNAN:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Drama/luma_map.png", GPUImageToneCurveMapFilter.class));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Drama/blowout_map.png", GPUImageToneCurveMapFilter.class));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Drama/map.png", GPUImageToneCurveMapFilter.class));
			filterList.add(new GPUImageSaturationFilter(0.6f));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// The Kopan map, then saturation 0.0. AUDREY further down builds exactly the same pair.
		case INKWELL:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/Kopan/map.png", GPUImageToneCurveMapFilter.class));
			filterList.add(new GPUImageSaturationFilter(0.0f));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// WALDEN, HEFE, NASHVILLE, Y1977 and KELVIN each wrap one tone-curve map in a group and
		// differ only in the map path.
		case WALDEN:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Pale/map.png",  GPUImageToneCurveMapFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		case HEFE:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Passion/map.png",  GPUImageToneCurveMapFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		case NASHVILLE:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Pizazz/map.png",  GPUImageToneCurveMapFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		case Y1977:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Era/1977/map.png",  GPUImageToneCurveMapFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		case KELVIN:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Classic/Alone/map.png",  GPUImageToneCurveMapFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Saturation 0.7, contrast 1.1 and a brightness vignette come before the Era/1970 map.
		// Y1980 uses the same map on its own.
		case Y1970:
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(new GPUImageContrastFilter(1.1f));
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.18f, -0.2f, 0.2f, 0.75f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Era/1970/map.png",  GPUImageToneCurveMapFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Reads 1974.acv from filter/Era/1974/, a different path from the OLD_Y1974 curve in
		// filter/curves/acv/.
		case Y1975:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Era/1974/1974.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case Y1980:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Era/1970/map.png",  GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Desaturates and lowers exposure by 0.5, then adds three vignette filters at (0.35,
		// 0.35): exposure (0.2, -0.5, 0.4, 0.85), contrast (0.7, 1.2, 0.2, 0.75) and sharpen
		// (0.18, -0.45, 0.2, 0.75). BWRetro.acv comes last. VIVIEN repeats this chain with its own
		// curve.
		case BWRetro:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(new GPUImageExposureFilter(-0.5f));
			
			centerPt.x = 0.35f;
			centerPt.y = 0.35f;
			filterList.add(new GPUImageVignetteExposureFilter(centerPt, 0.2f, -0.5f, 0.4f, 0.85f));
			filterList.add(new GPUImageVignetteContrastFilter(centerPt, 0.7f, 1.2f, 0.2f, 0.75f));
			filterList.add(new GPUImageVignetteSharpenFilter(centerPt, 0.18f, -0.45f, 0.2f, 0.75f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/BW/BWRetro/BWRetro.acv"));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		case ASHBY:
			centerPt.x = 0.35f;
			centerPt.y = 0.35f;
			
			filterList.add(new GPUImageContrastFilter(1.1f));
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.18f, -0.2f, 0.2f, 0.75f));
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/ashby/tonemap.png",  GPUImageToneCurveMapFilter.class));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Among the filter/BW/ cases from here through VESPER, BROOKLYN and HELENA are the two
		// without a saturation 0.0 step; they return only the tone map.
		case BROOKLYN:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/brooklyn/curves.png", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Saturation 0.0 comes before the map here, so the map receives a desaturated image.
		// INKWELL puts the two steps in the opposite order.
		case CHARMES:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/charmes/map.png", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Three brightness vignettes with the same values as MAYFAIR's but different centers,
		// (0.3, 0.18), (0.45, 0.55) and (0.83, 0.99), then desaturation and the Glacial1 map.
		case CLARENDON:
			centerPt = new PointF();
			centerPt.x = 0.3f;centerPt.y = 0.18f;
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.08f, 0.0f, 0.1f, 0.25f));
			centerPt = new PointF();
			centerPt.x = 0.45f;centerPt.y = 0.55f;
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.05f, 0.0f, 0.1f, 0.20f));
			centerPt = new PointF();
			centerPt.x = 0.83f;centerPt.y = 0.99f;
			filterList.add(new GPUImageVignetteBrightnessFilter(centerPt, 0.1f, 0.0f, 0.1f, 0.25f));
			
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/clarendon/Glacial1.png", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case DOGPATCH:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/dogpatch/curves1.png", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case GINGHAM:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/gingham/curves1.png", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case GINZA:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/ginza/curves1.png", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case HELENA:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/helena/epic_1.png", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case MAVEN:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/maven/Lansdowne1.png", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case MOON:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/moon/curves1.png", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SKYLINE:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/skyline/curves.png", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
			
		case STINSON:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/stinson/curves.png", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VESPER:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/vesper/map.png", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
			
		// This case and the seventeen after it each load one JPEG map from filter/Vintage/AS/ into
		// a GPUImageToneCurveMapFilter and wrap it in a group. They differ only in the file and,
		// for three of them, in a saturation step placed first.
		case VSCO1:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/A4.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO2:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/A5.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO3:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/A6.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Desaturated before mapping, like the B5.jpg and X1.jpg cases; the other fifteen in this
		// run map the colored image directly.
		case VSCO4:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/B1.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO5:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/B5.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO6:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/C1.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO7:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/F2.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO8:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/G3.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO9:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/HB1.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO10:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/HB2.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO11:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/M3.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO12:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/M5.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO13:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/P5.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO14:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/SE1.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO15:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/SE2.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO16:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/SE3.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO17:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/T1.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case VSCO18:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Vintage/AS/X1.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// No-argument constructor, unlike DAT_ZIRAN, which passes three explicit values to the
		// same class.
		case SOFTLIGHT:
			filter = new GPUImageSoftLightFilter();
			break;
		// Builds one tone map from a JPEG under filter/test/, wrapped in a group.
		case TEST:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/test/Fotor_yj.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// From here through WHITE_BALANCE, each case returns one adjustment filter made with its
		// no-argument constructor, so the start values are whatever each class sets.
		case GSBLUR:
			filter = new GPUImageGaussianBlurSimpleFilter();
			break;
		case CONTRAST:
			filter = new GPUImageContrastFilter();
			break;
		case GAMMA:
			filter = new GPUImageGammaFilter();
			break;
		case BRIGHTNESS:
			filter = new GPUImageBrightnessFilter();
			break;
		case SHARPEN:
			filter = new GPUImageSharpenFilter();
			break;
		case SATURATION:
			filter = new GPUImageSaturationFilter();
			break;
		case EXPOSURE:
			filter = new GPUImageExposureFilter();
			break;
		case WHITE_BALANCE:
			filter = new GPUImageWhiteBalanceFilter();
			break;
		// The zero-filled array centerPost is the first constructor argument and the shared
		// default center the second, followed by 0.3 and 0.75.
		case VIGNETTE:
			float[] centerPost = new float[3];
			centerPost[0] = 0f;
			centerPost[1] = 0f;
			centerPost[2] = 0f;
			filter = new GPUImageVignetteColorFilter(centerPost, centerPt, 0.3f, 0.75f);
			break;
		// Uses the createBlendFilter overload that takes only a class, with no image path or int
		// argument, to build the tone-curve map filter.
		case TONE_CURVE_MAP:
			
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageToneCurveMapFilter.class);
			break;
		// MAPSELFBLEND and MAPBLEND are built with no map image, unlike the named-look cases above
		// that supply one through createFilterForTwoInputFilter.
		case MAPSELFBLEND:
			filter = new GPUImageMapSelfBlendFilter();
			break;
		case MAPBLEND:
			filter = new GPUImageMapBlendFilter();
			break;
		case INVERT:
			filter = new GPUImageColorInvertFilter();
			break;
		case PIXELATION:
			filter = new GPUImagePixelationFilter();
			break;
		case HUE:
			filter = new GPUImageHueFilter();
			break;
		case SEPIA:
			filter = new GPUImageSepiaFilter();
			break;
		case SOBEL_EDGE_DETECTION:
			filter = new GPUImageSobelEdgeDetection();
			break;
		case THREE_X_THREE_CONVOLUTION:
			// The cast is needed because filter is declared as GPUImageFilter. The nine values are
			// written row by row: -1, 0, 1 / -2, 0, 2 / -1, 0, 1, the horizontal Sobel kernel. Its
			// weights sum to zero, so a patch where all nine samples equal v gives -v + v - 2v +
			// 2v - v + v = 0, and output appears only where values change from left to right.
			filter = new GPUImage3x3ConvolutionFilter();
			((GPUImage3x3ConvolutionFilter) filter).setConvolutionKernel(new float[]{
					-1.0f, 0.0f, 1.0f,
					-2.0f, 0.0f, 2.0f,
					-1.0f, 0.0f, 1.0f
			});
			break;
		case EMBOSS:
			filter = new GPUImageEmbossFilter();
			break;
		case POSTERIZE:
			filter = new GPUImagePosterizeFilter();
			break;
		// Uses its own local list rather than filterList, and chains five separate blur instances,
		// each with 1f/512 (0.001953125). No filter object is reused across positions in the
		// group.
		case COM_FILTER_GROUP:
			List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
			filters.add(new GPUImageGaussianBlurSimpleFilter(1f/512));
			filters.add(new GPUImageGaussianBlurSimpleFilter(1f/512));
			filters.add(new GPUImageGaussianBlurSimpleFilter(1f/512));
			filters.add(new GPUImageGaussianBlurSimpleFilter(1f/512));
			filters.add(new GPUImageGaussianBlurSimpleFilter(1f/512));
			filter = new GPUImageFilterGroup(filters);
			break;
		// Built with 0.0 and 1.0 explicitly. The scene cases pass other pairs, such as 0.37659633
		// and 0.6542146 in SCENE_MS.
		case HIGHLIGHT_SHADOW:
			filter = new GPUImageHighlightShadowFilter(0.0f, 1.0f);
			break;
		// Passes 1.0 and a four-element array (0.6, 0.45, 0.3, 1.0) to the monochrome filter.
		case MONOCHROME:
			float[] colorTemp = new float[4];
			colorTemp[0] = 0.6f;
			colorTemp[1] = 0.45f;
			colorTemp[2] = 0.3f;
			colorTemp[3] = 1.0f;
			
			filter = new GPUImageMonochromeFilter(1.0f, colorTemp);
			break;
		// OPACITY gets 1.0, and RGB gets 1.0 for each of its three values, as explicit start
		// values.
		case OPACITY:
			filter = new GPUImageOpacityFilter(1.0f);
			break;
		case RGB:
			filter = new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
			break;
		case TONE_CURVE:
			filter = new GPUImageToneCurveFilter();
			break;
		// The VIGNETTE_ cases each build one vignette filter at the default center (0.5, 0.5). The
		// last two values are 0.2 and 0.75, except VIGNETTE_HUE, which uses 0.3 and 0.75.
		case VIGNETTE_BRIGHTNESS:
			
			filter = new GPUImageVignetteBrightnessFilter(centerPt, 0.12f, -0.3f, 0.2f, 0.75f);
			break;
		case VIGNETTE_COLORINVERT:
			
			filter = new GPUImageVignetteColorInvertFilter(centerPt, 0.0f, 1.0f, 0.2f, 0.75f);
			break;
		case VIGNETTE_CONTRAST:
			
			filter = new GPUImageVignetteContrastFilter(centerPt, 0.9f, 1.5f, 0.2f, 0.75f);
			break;
		case VIGNETTE_EXPOSURE:
			
			filter = new GPUImageVignetteExposureFilter(centerPt, 0.2f, -0.5f, 0.2f, 0.75f);
			break;
		case VIGNETTE_GAMMA:
			
			filter = new GPUImageVignetteGammaFilter(centerPt, 0.9f, 1.5f, 0.2f, 0.75f);
			break;
		case VIGNETTE_GSBLUR:
			
			// The second value is 1.0f/384, about 0.0026041667. The f suffix makes this float
			// division; 1/384 with two int operands would be integer division and give 0.
			filter = new GPUImageVignetteGaussianBlurFilter(centerPt, 0.0f, 1.0f/384, 0.2f, 0.75f);
			break;
		case VIGNETTE_GRAYSCALE:
			
			filter = new GPUImageVignetteGrayscaleFilter(centerPt, 1.2f, 0.0f, 0.2f, 0.75f);
			break;
		case VIGNETTE_HUE:
			
			filter = new GPUImageVignetteHueFilter(centerPt, 0.0f, 60.0f, 0.3f, 0.75f);
			break;
		case VIGNETTE_MAPSELFBLEND:
			filter = GPUImageFilterCreator.createFilterForVignetteTwoInputFilter(context, "",  centerPt, 0.2f, 0.75f,GPUImageVignetteMapSelfBlendFilter.class);
			break;
		case VIGNETTE_SHARPNESS:
			
			filter = new GPUImageVignetteSharpenFilter(centerPt, 0.3f, -0.7f, 0.2f, 0.75f);
			break;
		case VIGNETTE_TONECURVEMAP:
			filter = GPUImageFilterCreator.createFilterForVignetteTwoInputFilter(context, "",  centerPt, 0.2f, 0.75f,GPUImageVignetteToneCurveMapFilter.class);
			break;
		// Each BLEND_ case returns one blend filter built from its class alone through
		// createBlendFilter, with no image path or int argument.
		case BLEND_DIFFERENCE:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageDifferenceBlendFilter.class);
			break;
		case BLEND_SOURCE_OVER:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageSourceOverBlendFilter.class);
			break;
		case BLEND_COLOR_BURN:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageColorBurnBlendFilter.class);
			break;
		case BLEND_COLOR_DODGE:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageColorDodgeBlendFilter.class);
			break;
		case BLEND_DARKEN:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageDarkenBlendFilter.class);
			break;
		case BLEND_DISSOLVE:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageDissolveBlendFilter.class);
			break;
		case BLEND_EXCLUSION:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageExclusionBlendFilter.class);
			break;
		case BLEND_HARD_LIGHT:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageHardLightBlendFilter.class);
			break;
		case BLEND_LIGHTEN:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageLightenBlendFilter.class);
			break;
		case BLEND_ADD:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageAddBlendFilter.class);
			break;
		case BLEND_DIVIDE:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageDivideBlendFilter.class);
			break;
		case BLEND_MULTIPLY:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageMultiplyBlendFilter.class);
			break;
		case BLEND_OVERLAY:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageOverlayBlendFilter.class);
			break;
		case BLEND_SCREEN:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class);
			break;
		case BLEND_COLOR:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageColorBlendFilter.class);
			break;
		case BLEND_HUE:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageHueBlendFilter.class);
			break;
		case BLEND_SATURATION:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageSaturationBlendFilter.class);
			break;
		case BLEND_LUMINOSITY:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageLuminosityBlendFilter.class);
			break;
		case BLEND_LINEAR_BURN:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageLinearBurnBlendFilter.class);
			break;
		case BLEND_SOFT_LIGHT:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageSoftLightBlendFilter.class);
			break;
		case BLEND_SUBTRACT:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageSubtractBlendFilter.class);
			break;
		case BLEND_CHROMA_KEY:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageChromaKeyBlendFilter.class);
			break;
		case BLEND_NORMAL:
			filter = GPUImageFilterCreator.createBlendFilter(context, GPUImageNormalBlendFilter.class);
			break;
			//场景
		case SCENE_MS:{
				filterList.add(new GPUImageBrightnessFilter(0.05f));
				filterList.add(new GPUImageSaturationFilter(1.1582757f));
				filterList.add(new GPUImageContrastFilter(1.4586205f));
				filterList.add(new GPUImageSharpenFilter(0.4229886f));
				filterList.add(new GPUImageWhiteBalanceFilter(5270.1147f));
				// The highlight-shadow filter is kept in a named variable, but it is used only by
				// being added to the list.
				GPUImageHighlightShadowFilter sceneFilter = new GPUImageHighlightShadowFilter(0.37659633f, 0.6542146f);
				filterList.add(sceneFilter);
				// SCENE_MS is the only SCENE_ case that ends with a GPUImageVignetteFilter.
				// SCENE_RL, SCENE_SGD and SCENE_FJ have no highlight-shadow step either.
				filterList.add(new GPUImageVignetteFilter(1.0161124f));
				filter = new GPUImageFilterGroup(filterList);
			}
			break;
		case SCENE_SN:{
			filterList.add(new GPUImageBrightnessFilter(0.059866f));
			filterList.add(new GPUImageSaturationFilter(1.1310344f));
			filterList.add(new GPUImageContrastFilter(1.1677182f));
			filterList.add(new GPUImageSharpenFilter(0.5f));
			filterList.add(new GPUImageWhiteBalanceFilter(6504.31f));
			filterList.add(new GPUImageHighlightShadowFilter(0.2095685f, 0.8061302f));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case SCENE_NG:{
			filterList.add(new GPUImageBrightnessFilter(0.1591954f));
			filterList.add(new GPUImageSaturationFilter(1.379885f));
			filterList.add(new GPUImageContrastFilter(1.265517f));
			filterList.add(new GPUImageSharpenFilter(0.5287356f));
			filterList.add(new GPUImageWhiteBalanceFilter(5133.6206f));
			filterList.add(new GPUImageHighlightShadowFilter(0.26747108f, 0.643678f));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case SCENE_RL:{
			filterList.add(new GPUImageBrightnessFilter(0.0655174f));
			filterList.add(new GPUImageSaturationFilter(1.7224138f));
			filterList.add(new GPUImageContrastFilter(1.2310346f));
			filterList.add(new GPUImageSharpenFilter(0.2804598f));
			filterList.add(new GPUImageWhiteBalanceFilter(6778.736f));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case SCENE_SGD:{
			filterList.add(new GPUImageBrightnessFilter(0.020115f));
			filterList.add(new GPUImageSaturationFilter(1.2752872f));
			filterList.add(new GPUImageContrastFilter(1.1448278f));
			filterList.add(new GPUImageSharpenFilter(0.5632186f));
			filterList.add(new GPUImageWhiteBalanceFilter(5321.839f));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case SCENE_FJ:{
			// Written with uppercase F suffixes and shorter decimals; F and f both make float
			// literals, so these behave like the values in the cases above.
			filterList.add(new GPUImageBrightnessFilter(0.066F));
			filterList.add(new GPUImageSaturationFilter(1.411F));
			filterList.add(new GPUImageContrastFilter(1.231F));
			filterList.add(new GPUImageSharpenFilter(0.28F));
			filterList.add(new GPUImageWhiteBalanceFilter(4500F));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		
		// LEMO_ cases add a vignette with one value and an RGB filter with three values after the
		// scene-style adjustments. Here the RGB values are 1.0948275, 1.1954023 and 0.98563224.
		case LEMO_JD:{
			filterList.add(new GPUImageBrightnessFilter(0.06752875f));
			filterList.add(new GPUImageSaturationFilter(1.547414f));
			filterList.add(new GPUImageContrastFilter(1.2873555f));
			filterList.add(new GPUImageSharpenFilter(0.48850575f));
			filterList.add(new GPUImageWhiteBalanceFilter(5639.368f));
			filterList.add(new GPUImageVignetteFilter(0.9181035f));
			filterList.add(new GPUImageRGBFilter(1.0948275f, 1.1954023f, 0.98563224f));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case LEMO_PY:{
			filterList.add(new GPUImageBrightnessFilter(0.0890805f));
			filterList.add(new GPUImageSaturationFilter(1.1163793f));
			filterList.add(new GPUImageContrastFilter(1.2270114f));
			filterList.add(new GPUImageSharpenFilter(0.534483f));
			filterList.add(new GPUImageWhiteBalanceFilter(7467.6724f));
			filterList.add(new GPUImageVignetteFilter(1.3275863f));
			filterList.add(new GPUImageRGBFilter(1.1666665f, 1.0790232f, 0.7557467f));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case LEMO_PR:{
			filterList.add(new GPUImageBrightnessFilter(0.10201175f));
			filterList.add(new GPUImageSaturationFilter(1.2844827f));
			filterList.add(new GPUImageContrastFilter(1.2356323f));
			filterList.add(new GPUImageSharpenFilter(0.5114945f));
			filterList.add(new GPUImageWhiteBalanceFilter(6734.9136f));
			filterList.add(new GPUImageVignetteFilter(1.3265085f));
			filterList.add(new GPUImageRGBFilter(1.2715517f, 1.0488505f, 1.0272988f));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case LEMO_PB:{
			filterList.add(new GPUImageBrightnessFilter(0.0416665f));
			filterList.add(new GPUImageSaturationFilter(1.086207f));
			filterList.add(new GPUImageContrastFilter(0.988506f));
			filterList.add(new GPUImageSharpenFilter(0.37931025f));
			filterList.add(new GPUImageWhiteBalanceFilter(4400.1436f));
			filterList.add(new GPUImageVignetteFilter(1.3394397f));
			filterList.add(new GPUImageRGBFilter(1.0114943f, 1.0100574f, 1.0847702f));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		
		case LEMO_PO:{
			filterList.add(new GPUImageBrightnessFilter(0.068966F));
			filterList.add(new GPUImageSaturationFilter(0.810345F));
			filterList.add(new GPUImageContrastFilter(1.16092F));
			filterList.add(new GPUImageSharpenFilter(0.344828F));
			filterList.add(new GPUImageWhiteBalanceFilter(6522.9883F));
			filterList.add(new GPUImageVignetteFilter(1.112069F));
			filterList.add(new GPUImageRGBFilter(1.316092F, 1.086207F, 0.867816F));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		
		// LEMO_JDR, LEMO_JDY and LEMO_JDB share brightness 0.074713, saturation 0.856322, contrast
		// 1.218391, sharpen 0.45977 and vignette 0.866379. They differ only in the white-balance
		// value and the three RGB values.
		case LEMO_JDR:{
			filterList.add(new GPUImageBrightnessFilter(0.074713F));
			filterList.add(new GPUImageSaturationFilter(0.856322F));
			filterList.add(new GPUImageContrastFilter(1.218391F));
			filterList.add(new GPUImageSharpenFilter(0.45977F));
			filterList.add(new GPUImageWhiteBalanceFilter(5316.092F));
			filterList.add(new GPUImageVignetteFilter(0.866379F));
			filterList.add(new GPUImageRGBFilter(1.517241F, 0.971264F, 0.977012F));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		
		case LEMO_JDY:{
			filterList.add(new GPUImageBrightnessFilter(0.074713F));
			filterList.add(new GPUImageSaturationFilter(0.856322F));
			filterList.add(new GPUImageContrastFilter(1.218391F));
			filterList.add(new GPUImageSharpenFilter(0.45977F));
			filterList.add(new GPUImageWhiteBalanceFilter(7025.8623F));
			filterList.add(new GPUImageVignetteFilter(0.866379F));
			filterList.add(new GPUImageRGBFilter(1.431034F, 1.143678F, 0.735632F));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case LEMO_JDB:{
			filterList.add(new GPUImageBrightnessFilter(0.074713F));
			filterList.add(new GPUImageSaturationFilter(0.856322F));
			filterList.add(new GPUImageContrastFilter(1.218391F));
			filterList.add(new GPUImageSharpenFilter(0.45977F));
			filterList.add(new GPUImageWhiteBalanceFilter(4511.494F));
			filterList.add(new GPUImageVignetteFilter(0.866379F));
			filterList.add(new GPUImageRGBFilter(1.183908F, 1.114943F, 1.649425F));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		
		// The only LEMO_ case with a negative brightness, -0.034483.
		case LEMO_PB2:{
			filterList.add(new GPUImageBrightnessFilter(-0.034483F));
			filterList.add(new GPUImageSaturationFilter(1.04023F));
			filterList.add(new GPUImageContrastFilter(0.988506F));
			filterList.add(new GPUImageSharpenFilter(0.275862F));
			filterList.add(new GPUImageWhiteBalanceFilter(4267.241F));
			filterList.add(new GPUImageVignetteFilter(1.12069F));
			filterList.add(new GPUImageRGBFilter(1.149425F, 1.04023F, 0.718391F));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		
		// The FILM_ cases combine an .acv curve from filter/curves/acv/ with settings written as
		// signed integers, which PS2GpuImageValueConversion converts before they reach the
		// filters. Hue values are passed as plain floats.
		case FILM_A4:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/A4.acv"));
			filterList.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.getContrastValue(30)));
			filterList.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.getSaturaValue(-23)));
			filterList.add(new GPUImageHueFilter(3.0f));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_A5:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/A5.acv"));
			filterList.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.getSaturaValue(-30)));
			filterList.add(new GPUImageHueFilter(-7.0f));
			filterList.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.getContrastValue(100)));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_A6:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/A6.acv"));
			filterList.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.getContrastValue(58)));
			filterList.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.getSaturaValue(-12)));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_ADEN:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/ADEN.acv"));
			filterList.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.getSaturaValue(-52)));
			filterList.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.getContrastValue(-25)));
			filterList.add(new GPUImageHueFilter(-5.0f));
			
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Saturation setting -100, the lowest integer passed to getSaturaValue in this file, after
		// the B1 curve.
		case FILM_B1:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/B1.acv"));
			filterList.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.getSaturaValue(-100)));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// No curve file here: only converted saturation -100 and converted contrast 100.
		case FILM_B5:
			filterList.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.getSaturaValue(-100)));
			filterList.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.getContrastValue(100)));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_CREMA:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/CREMA.acv"));
			filterList.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.getSaturaValue(-33)));
			filterList.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.getContrastValue(-50)));
			// The brightness filter takes its value from getHighlightsValue(5), not from a
			// brightness-specific conversion.
			filterList.add(new GPUImageBrightnessFilter(PS2GpuImageValueConversion.getHighlightsValue(5)));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_HB1:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/HB1.acv"));
			filterList.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.getContrastValue(100)));
			filterList.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.getSaturaValue(-40)));
			filterList.add(new GPUImageHueFilter(-7.0f));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_LUDWIG:
			// The asset is named LUDWING.acv while the constant is FILM_LUDWIG; the path must
			// match the asset name, not the constant.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/LUDWING.acv"));
			filterList.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.getContrastValue(64)));
			filterList.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.getSaturaValue(-20)));
			filterList.add(new GPUImageHueFilter(8.0f));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_M5:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/M5.acv"));
			filterList.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.getSaturaValue(-20)));
			filterList.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.getContrastValue(50)));
			// Uses a one-argument GPUImageHighlightShadowFilter constructor, unlike the
			// two-argument form in the SCENE_ cases.
			filterList.add(new GPUImageHighlightShadowFilter(PS2GpuImageValueConversion.getHighlightsValue(5)));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_SLUMBER:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/SLUMBER.acv"));
			filterList.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.getSaturaValue(-40)));
			filterList.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.getContrastValue(-7)));
			filterList.add(new GPUImageHueFilter(5.0f));
			filterList.add(new GPUImageHighlightShadowFilter(PS2GpuImageValueConversion.getHighlightsValue(7)));

			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_T1:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/T1.acv"));
			filterList.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.getSaturaValue(-4)));
			filterList.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.getContrastValue(-50)));
			filterList.add(new GPUImageHueFilter(-1.0f));

			// setMix(0.45f) is applied before this color filter joins the list as the last stage.
			GPUImageColorFilter colorFilter = new GPUImageColorFilter(0xFF888888);
			colorFilter.setMix(0.45f);
			filterList.add(colorFilter);
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_X1:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/curves/acv/X1.acv"));
			filterList.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.getSaturaValue(-100)));
			filterList.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.getContrastValue(26)));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Each SCENE_W_ case builds one GPUImageSceneLevelControlFilter and sets five values. The
		// last two are 0.0 and 1.0 in every such case; only the first three change.
		case SCENE_W_FIREWORK:{
			
			GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
			levelFilter.setSceneParameter(0.0f, 0.81f, 0.7058824f, 0.0f, 1.0f);
			filterList.add(levelFilter);
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case SCENE_W_NIGHT:{
			GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
			levelFilter.setSceneParameter(0.05882353f, 1.8f, 0.75686276f, 0.0f, 1.0f);
			filterList.add(levelFilter);
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case SCENE_W_SUNSET:{
			GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
			levelFilter.setSceneParameter(0.0f, 0.75f, 1.0f, 0.0f, 1.0f);
			filterList.add(levelFilter);
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case SCENE_W_BACKLIT:{
			GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
			levelFilter.setSceneParameter(0.11764706f, 1.2f, 0.9098039f, 0.0f, 1.0f);
			filterList.add(levelFilter);
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case SCENE_W_BRIGHTEN:{
			GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
			levelFilter.setSceneParameter(0.0f, 1.5f, 0.7921569f, 0.0f, 1.0f);
			filterList.add(levelFilter);
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case SCENE_W_DARKEN:{
			GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
			levelFilter.setSceneParameter(0.05490196f, 0.64f, 1.0f, 0.0f, 1.0f);
			filterList.add(levelFilter);
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		// The only SCENE_W_ case without setSceneParameter; it uses
		// GPUImageSceneLowSaturationFilter as constructed.
		case SCENE_W_LOWSAT:{
			GPUImageSceneLowSaturationFilter lowSaturationFilter = new GPUImageSceneLowSaturationFilter();	
			filterList.add(lowSaturationFilter);
			filter = new GPUImageFilterGroup(filterList);

		}
		break;
		case SCENE_W_HIGHSAT:{

			GPUImageSceneLevelControlFilter levelFilter = new GPUImageSceneLevelControlFilter();
			levelFilter.setSceneParameter(0.06666667f, 1.0f, 0.7529412f, 0.0f, 1.0f);
			filterList.add(levelFilter);
			filter = new GPUImageFilterGroup(filterList);

		}
		break;
		

		//场景
		case SCENE_F_BACKLIT:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Scene/scene_backlit.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_F_CLOUDY:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Scene/scene_cloudy.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_F_DARKEN:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Scene/scene_darken.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_F_FLASH:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Scene/scene_flash.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_F_FLUORESCENT:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Scene/scene_fluorescent.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_F_FOOD:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Scene/scene_food.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_F_LANDSCAPE:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Scene/scene_landscape.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_F_NIGHT:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Scene/scene_night.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_F_PORTRAIT:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Scene/scene_portrait.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_F_SANDSNOW:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Scene/scene_sandsnow.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_F_SHADE:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Scene/scene_shade.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_F_SUNSET:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Scene/scene_sunset.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_F_THEATRE:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/Scene/scene_theatre.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Same pattern, reading from filter/SceneW/ with scene_w_ file names.
		case SCENE_WN_FENGJING:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/SceneW/scene_w_fengjing.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_WN_SHIWU:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/SceneW/scene_w_shiwu.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SCENE_WN_YANHUO:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/SceneW/scene_w_yanhuo.jpg", GPUImageToneCurveMapFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
			
		// These cases load one curve each from filter/name_acv/ into a group. The file name does
		// not always match the constant, so take the path from the case itself.
		case SURI:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/name_acv/Suri.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case TAYLOR:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/name_acv/Taylor.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case MONROE:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/name_acv/Monroe.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHIRLEY:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/name_acv/Shirley.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case HEPBURN:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/name_acv/Hepburn.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case LILIANE:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/name_acv/Lily.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case ALSA:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/name_acv/Alsa.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case GARBO:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/name_acv/Garbo.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case INGRID:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/name_acv/Ingrid.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case MIHO:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/name_acv/Miho.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case BETTY:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/name_acv/Betty.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SOPHIA:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/name_acv/Sophia.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Same chain as BWRetro, ending with this case's own curve from filter/name_acv/. The
		// shared center is moved to (0.35, 0.35) before the three vignette filters are built.
		case VIVIEN:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(new GPUImageExposureFilter(-0.5f));

			centerPt.x = 0.35f;
			centerPt.y = 0.35f;
			filterList.add(new GPUImageVignetteExposureFilter(centerPt, 0.2f, -0.5f, 0.4f, 0.85f));
			filterList.add(new GPUImageVignetteContrastFilter(centerPt, 0.7f, 1.2f, 0.2f, 0.75f));
			filterList.add(new GPUImageVignetteSharpenFilter(centerPt, 0.18f, -0.45f, 0.2f, 0.75f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/name_acv/Vivien.acv"));

			filter = new GPUImageFilterGroup(filterList);
			break;
		// Identical to INKWELL: the Kopan map followed by saturation 0.0.
		case AUDREY:
			filterList.add(GPUImageFilterCreator.createFilterForTwoInputFilter(context, "filter/BW/Kopan/map.png", GPUImageToneCurveMapFilter.class));
			filterList.add(new GPUImageSaturationFilter(0.0f));

			filter = new GPUImageFilterGroup(filterList);
			break;
		// The l1 curve gets setMix(0.6f) before it joins the group. Each numbered LOMO case from
		// LOMO1 to LOMO30 ends with a GPUImageVignetteFilter made with its no-argument
		// constructor.
		case LOMO1:
			GPUImageFilter lomo1 = GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l1.acv");
			lomo1.setMix(0.6f);
			filterList.add(lomo1);
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Grayscale first, then the l2 curve at mix 0.6.
		case LOMO2:
			filterList.add(new GPUImageGrayscaleFilter());
			GPUImageFilter lomo2 = GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l2.acv");
			lomo2.setMix(0.6f);
			filterList.add(lomo2);
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Mix 0.875 for l3; only LOMO5's 0.9 is higher among the mixed lomo curves.
		case LOMO3:
			GPUImageFilter lomo3 = GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l3.acv");
			lomo3.setMix(0.875f);
			filterList.add(lomo3);
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
			
		// Each SHX_LOMO_ case puts a vignette built with 0.95 ahead of its numbered curve from
		// filter/shx_lomo/. SHX_LOMO_12 alone passes a second value, 0.5.
		case SHX_LOMO_1:
			filterList.add(new GPUImageVignetteFilter(0.95f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_lomo/shx_lomo_1.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_LOMO_2:
			filterList.add(new GPUImageVignetteFilter(0.95f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_lomo/shx_lomo_2.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_LOMO_3:
			filterList.add(new GPUImageVignetteFilter(0.95f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_lomo/shx_lomo_3.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_LOMO_4:
			filterList.add(new GPUImageVignetteFilter(0.95f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_lomo/shx_lomo_4.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_LOMO_5:
			filterList.add(new GPUImageVignetteFilter(0.95f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_lomo/shx_lomo_5.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_LOMO_6:
			filterList.add(new GPUImageVignetteFilter(0.95f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_lomo/shx_lomo_6.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_LOMO_7:
			filterList.add(new GPUImageVignetteFilter(0.95f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_lomo/shx_lomo_7.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_LOMO_8:
			filterList.add(new GPUImageVignetteFilter(0.95f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_lomo/shx_lomo_8.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_LOMO_9:
			filterList.add(new GPUImageVignetteFilter(0.95f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_lomo/shx_lomo_9.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_LOMO_10:
			filterList.add(new GPUImageVignetteFilter(0.95f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_lomo/shx_lomo_10.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_LOMO_11:
			filterList.add(new GPUImageVignetteFilter(0.95f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_lomo/shx_lomo_11.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_LOMO_12:
			filterList.add(new GPUImageVignetteFilter(0.95f,0.5f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_lomo/shx_lomo_12.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// The SHX_PURE_ cases wrap one curve each from filter/shx_pure/, with no other stage.
		case SHX_PURE_1:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure/shx_pure_1.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_2:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure/shx_pure_2.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_3:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure/shx_pure_3.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_4:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure/shx_pure_4.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_5:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure/shx_pure_5.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_6:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure/shx_pure_6.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_7:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure/shx_pure_7.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_8:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure/shx_pure_8.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		// The SHX_PURE_S_ cases set saturation 0.7 before each curve from filter/shx_pure_s/. The
		// SHX_FILM_S_ cases use 0.6 and the SHX_RETRO_S_ cases 0.57 in the same position.
		case SHX_PURE_S_1:
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure_s/shx_pure_s_1.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_S_2:
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure_s/shx_pure_s_2.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_S_3:
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure_s/shx_pure_s_3.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_S_4:
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure_s/shx_pure_s_4.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_S_5:
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure_s/shx_pure_s_5.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_S_6:
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure_s/shx_pure_s_6.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_S_7:
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure_s/shx_pure_s_7.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_S_8:
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure_s/shx_pure_s_8.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_S_9:
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure_s/shx_pure_s_9.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_S_10:
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure_s/shx_pure_s_10.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_S_11:
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure_s/shx_pure_s_11.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_PURE_S_12:
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_pure_s/shx_pure_s_12.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
			
			
			
		// SHX_FILM_1 to SHX_FILM_10 each wrap one curve from filter/shx_film/.
		case SHX_FILM_1:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film/shx_film_1.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_2:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film/shx_film_2.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_3:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film/shx_film_3.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_4:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film/shx_film_4.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_5:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film/shx_film_5.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_6:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film/shx_film_6.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_7:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film/shx_film_7.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_8:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film/shx_film_8.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_9:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film/shx_film_9.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_10:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film/shx_film_10.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
			
			
		// Saturation 0.6 before each curve in filter/shx_film_s/.
		case SHX_FILM_S_1:
			filterList.add(new GPUImageSaturationFilter(0.6f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film_s/shx_film_s_1.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_S_2:
			filterList.add(new GPUImageSaturationFilter(0.6f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film_s/shx_film_s_2.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_S_3:
			filterList.add(new GPUImageSaturationFilter(0.6f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film_s/shx_film_s_3.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_S_4:
			filterList.add(new GPUImageSaturationFilter(0.6f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film_s/shx_film_s_4.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_S_5:
			filterList.add(new GPUImageSaturationFilter(0.6f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film_s/shx_film_s_5.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_FILM_S_6:
			filterList.add(new GPUImageSaturationFilter(0.6f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_film_s/shx_film_s_6.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;

			
			
		// Thirteen single-curve cases, reading filter/shx_retro/shx_retro_<n>.acv for n from 1 to
		// 13.
		case SHX_RETRO_1:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro/shx_retro_1.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_2:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro/shx_retro_2.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_3:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro/shx_retro_3.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_4:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro/shx_retro_4.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_5:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro/shx_retro_5.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_6:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro/shx_retro_6.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_7:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro/shx_retro_7.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_8:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro/shx_retro_8.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_9:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro/shx_retro_9.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_10:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro/shx_retro_10.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_11:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro/shx_retro_11.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_12:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro/shx_retro_12.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_13:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro/shx_retro_13.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
			
		// Saturation 0.57 ahead of each curve from filter/shx_retro_s/.
		case SHX_RETRO_S_1:
			filterList.add(new GPUImageSaturationFilter(0.57f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro_s/shx_retro_s_1.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_S_2:
			filterList.add(new GPUImageSaturationFilter(0.57f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro_s/shx_retro_s_2.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_S_3:
			filterList.add(new GPUImageSaturationFilter(0.57f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro_s/shx_retro_s_3.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;

		case SHX_RETRO_S_4:
			filterList.add(new GPUImageSaturationFilter(0.57f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro_s/shx_retro_s_4.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SHX_RETRO_S_5:
			filterList.add(new GPUImageSaturationFilter(0.57f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/shx_retro_s/shx_retro_s_5.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
			
			
		// Six stages: saturation 0.63, levels, the l4 curve, an overlay blend built from the class
		// alone, opacity 0.14, then the vignette.
		case LOMO4:
			filterList.add(new GPUImageSaturationFilter(0.63f));

			// setMin receives 0.0, 0.71 and 227f/255, about 0.8902. The f suffix forces float
			// division, so the value is not truncated to 0.
			GPUImageLevelsFilter levelFilter = new GPUImageLevelsFilter();
			levelFilter.setMin(0.0f, 0.71f, 227.0f/255);
			filterList.add(levelFilter);

			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l4.acv"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageOverlayBlendFilter.class));
			filterList.add(new GPUImageOpacityFilter(0.14f));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Only the l5 curve at mix 0.9 and the vignette.
		case LOMO5:
			GPUImageFilter lomo5 = GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l5.acv");
			lomo5.setMix(0.9f);
			filterList.add(lomo5);
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Saturation 0.75 precedes the l6 curve, which gets no setMix call.
		case LOMO6:
			filterList.add(new GPUImageSaturationFilter(0.75f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l6.acv"));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// One levels filter set through two methods: setMin with three values and setRedMin with
		// five. Among them, 179f/255 is about 0.702, 100f/255 about 0.392 and 123f/255 about
		// 0.482.
		case LOMO7:
			GPUImageLevelsFilter levelFilter7 = new GPUImageLevelsFilter();
			levelFilter7.setMin(0f, 0.42f, 235f/255);
			levelFilter7.setRedMin(0f, 1.56f, 179f/255, 100f/255, 123f/255);
			filterList.add(levelFilter7);
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// A color balance made with the no-argument constructor and set through setShowdows to
		// (-0.1, -0.135, 0.0) with setPreserveLuminosity(false). It does not use the shared
		// arrays.
		case LOMO8:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l8.acv"));

			GPUImageColorBalanceFilter levelFilter8 = new GPUImageColorBalanceFilter();
			levelFilter8.setShowdows(new float[]{-0.1f, -0.135f, 0.0f});
			levelFilter8.setPreserveLuminosity(false);
			filterList.add(levelFilter8);
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// The group holds the l9 curve at mix 0.6 and the vignette.
		case LOMO9:
			GPUImageFilter lomo9 = GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l9.acv");
			lomo9.setMix(0.6f);
			filterList.add(lomo9);
			GPUImageLevelsFilter levelFilter9 = new GPUImageLevelsFilter();
			levelFilter9.setMin(0f, 0.8f, 1f, 34f/255, 220f/255);
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Saturation 0.85, then the l10 curve at mix 0.55, the lowest mix given to a lomo curve
		// here.
		case LOMO10:
			filterList.add(new GPUImageSaturationFilter(0.85f));
			GPUImageFilter lomo10 = GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l10.acv");
			lomo10.setMix(0.55f);
			filterList.add(lomo10);
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// A color balance from three inline arrays, an exclusion blend built from an int argument
		// rather than an image, then the l11 curve.
		case LOMO11:
			filterList.add(new GPUImageColorBalanceFilter(new float[]{0f, -0.05f, 0f}, new float[]{-0.12f, 0.09f, -0.03f}, new float[]{0f, -0.065f, 0.13f}));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x33780900, GPUImageExclusionBlendFilter.class));

			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l11.acv"));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Opacity 0.6 comes first. Then a color balance with shadows (0, 0, 0.105) and midtones
		// (-0.23, 0.01, -0.16), followed by a soft-light and a lighten blend, each built from an
		// int argument.
		case LOMO12:
			filterList.add(new GPUImageOpacityFilter(0.6f));
			GPUImageColorBalanceFilter levelFilter12 = new GPUImageColorBalanceFilter();
			levelFilter12.setShowdows(new float[]{0f, 0f, 0.105f});
			levelFilter12.setMidtones(new float[]{-0.23f, 0.01f, -0.16f});
			levelFilter12.setPreserveLuminosity(false);
			filterList.add(levelFilter12);
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFFACBEE4, GPUImageSoftLightBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFF002663, GPUImageLightenBlendFilter.class));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Only a soft-light blend from an int argument, then the vignette.
		case LOMO13:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFF6CB5E9, GPUImageSoftLightBlendFilter.class));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Saturation 1.21 is the only value above 1.0 among the LOMO cases. A sharpen filter with
		// default settings sits after the exclusion blend.
		case LOMO14:
			filterList.add(new GPUImageSaturationFilter(1.21f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l14.acv"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFF090925, GPUImageExclusionBlendFilter.class));
			filterList.add(new GPUImageSharpenFilter());
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		case LOMO15:
			GPUImageLevelsFilter levelFilter15 = new GPUImageLevelsFilter();
			levelFilter15.setMin(0f, 1f, 1f, 29f/255, 223f/255);
			filterList.add(levelFilter15);
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l15.acv"));
			levelFilter15.setMin(45f/255, 1.16f, 224f/255, 22f/255, 219f/255);
			filterList.add(levelFilter15);
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// The l16 curve is added twice, as two separate instances: first at mix 0.6, then with no
		// setMix call. The levels use 30f/255 (about 0.1176) and 49f/255 (about 0.1922).
		case LOMO16:
			GPUImageLevelsFilter levelFilter16 = new GPUImageLevelsFilter();
			levelFilter16.setMin(30f/255, 0.7f, 1f, 49f/255, 255f/255);
			filterList.add(levelFilter16);
			GPUImageFilter lomo16 = GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l16.acv");
			lomo16.setMix(0.6f);
			filterList.add(lomo16);
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l16.acv"));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// A color balance from three inline arrays, levels with 9f/255, 1.74, 206f/255, 25f/255
		// and 229f/255, then opacity 0.6.
		case LOMO17:
			filterList.add(new GPUImageColorBalanceFilter(new float[]{-0.21f, -0.04f, 0.365f},
					new float[]{-0.115f, 0.065f, 0.15f},
					new float[]{0.21f, -0.01f, -0.335f}));
			GPUImageLevelsFilter levelFilter17 = new GPUImageLevelsFilter();
			levelFilter17.setMin(9f/255, 1.74f, 206f/255, 25f/255, 229f/255);
			filterList.add(levelFilter17);
			filterList.add(new GPUImageOpacityFilter(0.6f));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Levels (0, 0.6, 1), the l18 curve, a hue filter made with its no-argument constructor,
		// then the vignette.
		case LOMO18:
			GPUImageLevelsFilter levelFilter18 = new GPUImageLevelsFilter();
			levelFilter18.setMin(0f, 0.6f, 1f);
			filterList.add(levelFilter18);
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l18.acv"));
			filterList.add(new GPUImageHueFilter());

			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Alternates brightness and contrast around the l19 curve and a color balance: -0.25 and
		// 2.0 before, then 0.27 with 0.76, and 0.03 with 1.11, after.
		case LOMO19:
			filterList.add(new GPUImageBrightnessFilter(-0.25f));
			filterList.add(new GPUImageContrastFilter(2f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l19.acv"));
			// This color balance passes false as a fourth argument; the three-argument form used
			// in other cases leaves it out.
			filterList.add(new GPUImageColorBalanceFilter(new float[]{0f, -0.025f, 0.12f},
					new float[]{0f, 0f, 0.31f},
					new float[]{0f, -0.015f, -0.065f}, false));
			filterList.add(new GPUImageBrightnessFilter(0.27f));
			filterList.add(new GPUImageContrastFilter(0.76f));
			filterList.add(new GPUImageBrightnessFilter(0.03f));
			filterList.add(new GPUImageContrastFilter(1.11f));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Contrast 1.25 before the l20 curve.
		case LOMO20:
			filterList.add(new GPUImageContrastFilter(1.25f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l20.acv"));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Midtones (-0.125, 0, 0.135) set through setMidtones, with setPreserveLuminosity(false).
		case LOMO21:
			GPUImageColorBalanceFilter levelFilter21 = new GPUImageColorBalanceFilter();
			levelFilter21.setMidtones(new float[]{-0.125f, 0f, 0.135f});
			levelFilter21.setPreserveLuminosity(false);
			filterList.add(levelFilter21);
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Two separate color-balance objects on either side of a multiply blend. Neither calls
		// setPreserveLuminosity, so both keep that class's own setting.
		case LOMO22:
			GPUImageColorBalanceFilter levelFilter22 = new GPUImageColorBalanceFilter();
			levelFilter22.setMidtones(new float[]{0.195f, 0f, -0.37f});
			filterList.add(levelFilter22);
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFFFFF5CB, GPUImageMultiplyBlendFilter.class));
			GPUImageColorBalanceFilter levelFilter22_b = new GPUImageColorBalanceFilter();
			levelFilter22_b.setMidtones(new float[]{0.315f, 0f, 0f});
			filterList.add(levelFilter22_b);
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Same structure as LOMO22, with midtones (0.415, 0, 0) before the blend and (-0.24, 0,
		// 0.11) after it.
		case LOMO23:
			GPUImageColorBalanceFilter levelFilter23 = new GPUImageColorBalanceFilter();
			levelFilter23.setMidtones(new float[]{0.415f, 0f, 0f});
			filterList.add(levelFilter23);
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFFFFF5CB, GPUImageMultiplyBlendFilter.class));
			GPUImageColorBalanceFilter levelFilter23_b = new GPUImageColorBalanceFilter();
			levelFilter23_b.setMidtones(new float[]{-0.24f, 0f, 0.11f});
			filterList.add(levelFilter23_b);
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		case LOMO24:
			// First use of the shared arrays: midtones become (-0.315, -0.085, 0.23) and
			// highlights (0, 0, -0.5), while shadows stay zero. This filter uses the
			// three-argument constructor.
			midtones[0] = -0.315f; midtones[1] = -0.085f; midtones[2] = 0.23f;
			highlights[2] = -0.5f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			GPUImageLevelsFilter levelFilter24 = new GPUImageLevelsFilter();
			levelFilter24.setMin(0f, 1.23f, 195f/255);
			filterList.add(levelFilter24);
			// Rewrites the same arrays before the next filter: midtones (0.125, 0.0, 0.185), and
			// highlights back to all zero.
			midtones[0] = 0.125f; midtones[1] = 0.0f; midtones[2] = 0.185f;
			highlights[2] = 0.0f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights, false));
			// Only entries 0 and 2 change, so midtones are (-0.19, 0.0, 0.22); entry 1 still holds
			// the 0.0 written just above.
			midtones[0] = -0.19f; midtones[2] = 0.22f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights, false));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFFFFF7C8, GPUImageMultiplyBlendFilter.class));
			// The last rewrite gives midtones (-0.305, -0.095, -0.105) for the color balance after
			// the multiply blend; highlights and shadows are still zero.
			midtones[0] = -0.305f; midtones[1] = -0.095f; midtones[2] = -0.105f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights, false));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		case LOMO25:
			
			// Writes all nine values for the first color balance: midtones (0, 0, -0.195),
			// highlights (0, 0.145, 0), shadows (0, 0, 0.33).
			midtones[0] = 0.0f; midtones[1] = 0.0f; midtones[2] = -0.195f;
			highlights[0] = 0.0f; highlights[1] = 0.145f; highlights[2] = 0.0f;
			shadow[0] = 0.0f; shadow[1] = 0.0f; shadow[2] = 0.33f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights, false));

			// For the second balance, highlights[2] keeps 0.0 and shadows[0] and shadows[1] keep
			// 0.0 from above. That gives midtones (-0.45, -0.32, -0.45), highlights (-0.085, 0, 0)
			// and shadows (0, 0, 0).
			midtones[0] = -0.45f; midtones[1] = -0.32f; midtones[2] = -0.45f;
			highlights[0] = -0.085f; highlights[1] = 0.0f;
			shadow[2] = 0.0f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights, false));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		case LOMO26:
			midtones[1] = -0.29f; midtones[2] = -0.145f;
			highlights[0] = 0.0f; highlights[1] = 0.0f; highlights[2] = 0.175f;
			shadow[0] = -0.49f; shadow[1] = 0.0f; shadow[2] = 0.0f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, shadow));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x84FFD270, GPUImageMultiplyBlendFilter.class));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Two balances with fully rewritten arrays. The first has midtones (0, 0, -0.125),
		// highlights (0, 0, 0.13) and shadows (-0.49, 0, 0); the second has all zeros except
		// shadows[2] = 0.34. A multiply blend and opacity 0.55 follow.
		case LOMO27:
			midtones[0] = 0.0f; midtones[1] = 0.0f; midtones[2] = -0.125f;
			highlights[0] = 0.0f; highlights[1] = 0.0f; highlights[2] = 0.13f;
			shadow[0] = -0.49f; shadow[1] = 0.0f; shadow[2] = 0.0f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));

			midtones[0] = 0.0f; midtones[1] = 0.0f; midtones[2] = 0.0f;
			highlights[0] = 0.0f; highlights[1] = 0.0f; highlights[2] = 0.0f;
			shadow[0] = 0.0f; shadow[1] = 0.0f; shadow[2] = 0.34f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFFFFDAA9, GPUImageMultiplyBlendFilter.class));
			filterList.add(new GPUImageOpacityFilter(0.55f));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Desaturation and the l28 curve, then a balance whose highlights are still all zero,
		// because this case never writes them.
		case LOMO28:
			filterList.add(new GPUImageSaturationFilter(0.0f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/lomo/l28.acv"));
			
			midtones[0] = -0.055f; midtones[1] = 0.0f; midtones[2] = 0.08f;
			shadow[0] = 0.145f; shadow[1] = 0.0f; shadow[2] = 0.085f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFFFFB400, GPUImageMultiplyBlendFilter.class));
			filterList.add(new GPUImageOpacityFilter(0.09f));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// A color filter and a multiply blend receive the same int argument, one after the other.
		case LOMO29:
			midtones[0] = 0.315f; midtones[1] = 0.3f; midtones[2] = 0.345f;
			shadow[0] = 0.055f; shadow[1] = -0.245f; shadow[2] = -0.27f;
			highlights[0] = 0.0f; highlights[1] = 0.12f; highlights[2] = 0.26f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(new GPUImageColorFilter(0xFFCBDBB9));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFFCBDBB9, GPUImageMultiplyBlendFilter.class));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Shadows stay zero in both balances. The second balance zeroes highlights and uses
		// midtones (0, -0.17, -0.01). An exclusion blend and opacity 0.51 sit between the two.
		case LOMO30:
			midtones[0] = 0.23f; midtones[1] = -0.145f; midtones[2] = 0.03f;
			highlights[0] = -0.25f; highlights[1] = 0.05f; highlights[2] = -0.15f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFF00369A, GPUImageExclusionBlendFilter.class));
			filterList.add(new GPUImageOpacityFilter(0.51f));

			midtones[0] = 0.0f; midtones[1] = -0.17f; midtones[2] = -0.01f;
			highlights[0] = 0.0f; highlights[1] = 0.0f; highlights[2] = 0.0f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(new GPUImageVignetteFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		// The HALO cases all start from filter/softlight.acv and end with a
		// GPUImageGaussianBlurFilter whose single value ranges from 0.2 to 0.8. White balance
		// takes two values here, 4850 and 40.
		case HALO1:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/softlight.acv"));
			filterList.add(new GPUImageWhiteBalanceFilter(4850, 40));
			filterList.add(new GPUImageGaussianBlurFilter(0.8f));

			filter = new GPUImageFilterGroup(filterList);
			break;
		case HALO2:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/softlight.acv"));
			filterList.add(new GPUImageWhiteBalanceFilter(4490, 0));
			// Saturation comes from RangeUtil.percentToScale(42). HALO4, HALO5, HALO6 and HALO7
			// use the same helper with 34, 36, 25 and 40.
			filterList.add(new GPUImageSaturationFilter(RangeUtil.percentToScale(42)));
			filterList.add(new GPUImageGaussianBlurFilter(0.4f));

			filter = new GPUImageFilterGroup(filterList);
			break;
		// HALO1 with the blur value halved, from 0.8 to 0.4.
		case HALO3:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/softlight.acv"));
			filterList.add(new GPUImageWhiteBalanceFilter(4850, 40));
			filterList.add(new GPUImageGaussianBlurFilter(0.4f));

			filter = new GPUImageFilterGroup(filterList);
			break;
		case HALO4:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/softlight.acv"));
			filterList.add(new GPUImageWhiteBalanceFilter(7900, 0));
			filterList.add(new GPUImageSaturationFilter(RangeUtil.percentToScale(34)));
			filterList.add(new GPUImageGaussianBlurFilter(0.4f));

			filter = new GPUImageFilterGroup(filterList);
			break;
		// The only HALO case with no white-balance step.
		case HALO5:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/softlight.acv"));
			filterList.add(new GPUImageSaturationFilter(RangeUtil.percentToScale(36)));
			filterList.add(new GPUImageGaussianBlurFilter(0.2f));

			filter = new GPUImageFilterGroup(filterList);
			break;
		// Saturation comes before white balance here, the reverse of HALO2 and HALO4.
		case HALO6:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/softlight.acv"));

			filterList.add(new GPUImageSaturationFilter(RangeUtil.percentToScale(25)));
			filterList.add(new GPUImageWhiteBalanceFilter(6300, 0));
			filterList.add(new GPUImageGaussianBlurFilter(0.4f));

			filter = new GPUImageFilterGroup(filterList);
			break;
		// White balance 4300 and 90, with blur 0.64.
		case HALO7:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/softlight.acv"));
			filterList.add(new GPUImageSaturationFilter(RangeUtil.percentToScale(40)));
			filterList.add(new GPUImageWhiteBalanceFilter(4300, 90));
			filterList.add(new GPUImageGaussianBlurFilter(0.64f));

			filter = new GPUImageFilterGroup(filterList);
			break;
			
			
		// Most SEASON_ cases return a dedicated filter class made with its no-argument
		// constructor. SEASON_SUMMER_CLASSIC, SEASON_AUTUMN_DAWOOD_HAMADA and SEASON_WINTER_ICED
		// build groups instead.
		case SEASON_SPRING_GLORIOUS_BABY:
			filter = new GPUSeasonGloriousSpringBabyFilter();
			break;
		case SEASON_SPRING_BLOSSOM:
			filter = new GPUSeasonSpringBlossomFilter();
			break;
		case SEASON_SPRING_LIGHT:
			filter = new GPUSeasonSpringLightFilter();
			break;
			
		// Brightness 0.04, curve classic_1, brightness 0.13, per-channel levels, then curve
		// classic_2. The blue levels start at 14f/255 (about 0.0549) and end at 247f/255 (about
		// 0.9686).
		case SEASON_SUMMER_CLASSIC:
			filterList.add(new GPUImageBrightnessFilter(0.04f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/season/summer/classic_1.acv"));
			filterList.add(new GPUImageBrightnessFilter(0.13f));
			GPUImageLevelsFilter levelFilter_summer = new GPUImageLevelsFilter();
			levelFilter_summer.setRedMin(0.0f, 0.94f, 1.0f);
			levelFilter_summer.setGreenMin(0.0f, 0.96f, 1.0f);
			levelFilter_summer.setBlueMin(14f/255, 0.89f, 247f/255);
			filterList.add(levelFilter_summer);
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/season/summer/classic_2.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SEASON_SUMMER_INDIAN:
			filter = new GPUSeasonSummerIndianFilter();
			break;
		case SEASON_SUMMER_DAY:
			filter = new GPUSeasonSummerDayFilter();
			break;
			
		// Levels starting at 20f/255 (about 0.0784), exposure 0.355, saturation 1.1, then
		// amber_field.acv.
		case SEASON_AUTUMN_DAWOOD_HAMADA:
			GPUImageLevelsFilter levelFilter_autumn_dh = new GPUImageLevelsFilter();
			levelFilter_autumn_dh.setMin(20f/255, 1.0f, 1.0f);
			filterList.add(levelFilter_autumn_dh);
			filterList.add(new GPUImageExposureFilter(0.355f));
			filterList.add(new GPUImageSaturationFilter(1.1f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/season/autumn/amber_field.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SEASON_AUTUMN_GENTLE:
			filter = new GPUSeasonAutumnGentleFilter();
			break;
		case SEASON_AUTUMN_PREMIUM:
			filter = new GPUSeasonAutumnPremiumFilter();
			break;
			
		case SEASON_WINTER_ICED:
			filterList.add(new GPUImageSaturationFilter(1.3f));
			GPUImageLevelsFilter levelFilter_winter_iced = new GPUImageLevelsFilter();
			levelFilter_winter_iced.setMin(23f/255, 1.16f, 225f/255, 18f/255, 245f/255);
			filterList.add(levelFilter_winter_iced);
			// The curve path is passed with GPUSeasonWinterIcedFilter.class to the class-taking
			// createACVCurveFilter overload. SEASON_WINTER_SOFT_BROWN and several SWEET_, FADE_,
			// RETRO_ and FILM_ cases use the same overload.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/season/winter/iced.acv", GPUSeasonWinterIcedFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SEASON_WINTER_SNAPPY_BABY:
			filter = new GPUSeasonWinterSnappyBabyFilter();
			break;
		case SEASON_WINTER_SOFT_BROWN:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/season/winter/soft_brown.acv", GPUSeasonWinterSoftBrownFilter.class);
			break;
			
		// Two curves in sequence, then GPUSweetPremiumFilter, which needs no asset.
		case SWEET_PREMIUM:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/sweet/premium_1.acv"));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/sweet/premium_2.acv"));
			filterList.add(new GPUSweetPremiumFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SWEET_ACTION:
			// A single vibrance filter at -1.0, the lowest vibrance value in this file; the other
			// vibrance cases range from -0.3 to 0.39.
			filter = new GPUImageNewVibranceFilter(-1.0f);
			break;
		case SWEET_CERULEAN_BLUE:
			// Two levels filters: the first sets shared values (0, 1.23, 1.0), the second sets
			// each channel. Red uses the five-value form, ending in 211f/255 (about 0.8275).
			GPUImageLevelsFilter levelFilter_scb = new GPUImageLevelsFilter();
			levelFilter_scb.setMin(0, 1.23f, 1.0f);
			filterList.add(levelFilter_scb);
			GPUImageLevelsFilter levelFilter_scb_2 = new GPUImageLevelsFilter();
			levelFilter_scb_2.setRedMin(0.0f, 1.1f, 1.0f, 0, 211f/255);
			levelFilter_scb_2.setGreenMin(0.0f, 1.0f, 250f/255);
			levelFilter_scb_2.setBlueMin(0.0f, 1.0f, 218f/255);
			filterList.add(levelFilter_scb_2);
			filter = new GPUImageFilterGroup(filterList);
			break;
			
		// Same two-filter layout as SWEET_CERULEAN_BLUE, with 0.81 in the first filter and
		// five-value setters for every channel in the second.
		case SWEET_DEEP_PURPLE:
			GPUImageLevelsFilter levelFilter_sdp = new GPUImageLevelsFilter();
			levelFilter_sdp.setMin(0, 0.81f, 1.0f);
			filterList.add(levelFilter_sdp);
			GPUImageLevelsFilter levelFilter_sdp_2 = new GPUImageLevelsFilter();
			levelFilter_sdp_2.setRedMin(0.0f, 1.0f, 1.0f, 30f/255, 1.0f);
			levelFilter_sdp_2.setGreenMin(0.0f, 1.0f, 1.0f, 0, 244f/255);
			levelFilter_sdp_2.setBlueMin(0.0f, 1.11f, 1.0f, 20f/255, 1.0f);
			filterList.add(levelFilter_sdp_2);
			filter = new GPUImageFilterGroup(filterList);
			break;
		// Two levels filters, then an opacity filter at 0.65, held in a variable of type
		// GPUImageFilter.
		case SWEET_HAZY_TEAL:
			GPUImageLevelsFilter levelFilter_shaze = new GPUImageLevelsFilter();
			levelFilter_shaze.setMin(25f/255, 1.29f, 1.0f, 65f/255, 1.0f);
			filterList.add(levelFilter_shaze);
			GPUImageLevelsFilter levelFilter_shaze2 = new GPUImageLevelsFilter();
			levelFilter_shaze2.setRedMin(44f/255, 1.1f, 244f/255);
			levelFilter_shaze2.setGreenMin(0.0f, 1.14f, 1.0f, 6f/255, 1.0f);
			levelFilter_shaze2.setBlueMin(0.0f, 1.0f, 1.0f, 17f/255, 239f/255);
			filterList.add(levelFilter_shaze2);
			GPUImageFilter filter_o = new GPUImageOpacityFilter(0.65f);
			filterList.add(filter_o);

			filter = new GPUImageFilterGroup(filterList);
			break;
		case SWEET_LAVENDER_HAZE:
			GPUImageLevelsFilter levelFilter_slh = new GPUImageLevelsFilter();
			levelFilter_slh.setMin(19f/255, 1.24f, 1.0f, 48f/255, 1.0f);
			filterList.add(levelFilter_slh);
			// The second levels filter sets red and blue only; green keeps whatever
			// GPUImageLevelsFilter starts with.
			GPUImageLevelsFilter levelFilter_slh_2 = new GPUImageLevelsFilter();
			levelFilter_slh_2.setRedMin(29f/255, 1.08f, 253f/255, 74f/255, 250f/255);
			levelFilter_slh_2.setBlueMin(28f/255, 1.07f, 1.0f, 74f/255, 238f/255);
			filterList.add(levelFilter_slh_2);
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SWEET_MAGENTA:
			// Returned directly, with no group. The channel values match SWEET_DEEP_PURPLE's
			// second filter except that red starts at 28f/255 instead of 30f/255 and blue has no
			// 1.11.
			GPUImageLevelsFilter levelFilter_smg = new GPUImageLevelsFilter();
			levelFilter_smg.setRedMin(0.0f, 1.0f, 1.0f, 28f/255, 1.0f);
			levelFilter_smg.setGreenMin(0.0f, 1.0f, 1.0f, 0, 244f/255);
			levelFilter_smg.setBlueMin(0.0f, 1.0f, 1.0f, 20f/255, 1.0f);
			filter = levelFilter_smg;
			break;
		case SWEET_MORNING_GLOW:
			// The cast is needed because filter is declared as GPUImageFilter and setBlueMin
			// belongs to GPUImageLevelsFilter. Only the blue channel is set, with 1.3 as its
			// second value.
			filter = new GPUImageLevelsFilter();
			((GPUImageLevelsFilter)filter).setBlueMin(0.0f, 1.3f, 1.0f);
			break;
		case SWEET_PRIMUEM:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/sweet/primuem_1.acv"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x08811616, GPUImageSoftLightBlendFilter.class));
			// The balance gets midtones (-0.06, -0.03, 0.115), shadows (0, -0.06, -0.06) and
			// highlights (-0.06, 0, 0.025). It sits between a soft-light and a screen blend, each
			// built from an int argument.
			midtones[0] = -0.06f; midtones[1] = -0.03f; midtones[2] = 0.115f;
			shadow[1] = -0.06f; shadow[2] = -0.06f;
			highlights[0] = -0.06f; highlights[2] = 0.025f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x3B348E8D, GPUImageScreenBlendFilter.class));
			GPUImageLevelsFilter levelFilter_primuem = new GPUImageLevelsFilter();
			levelFilter_primuem.setMin(21f/255, 0.77f, 1.0f, 33f/255, 1.0f);
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/sweet/primuem_2.acv"));
			filterList.add(new GPUImageNewVibranceFilter(0.05f));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SWEET_ROMANCE:
			// These curves are loaded into dedicated classes by passing the class after the path,
			// and the result is returned directly.
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/sweet/romance.acv", GPUSweetRomanceFilter.class);
			break;
		case SWEET_RUSTY_TINT:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/sweet/rusty_tint.acv", GPUSweetRustyTintFilter.class);
			break;
		case SWEET_SO_COOL:
			filter = new GPUSweetSoCoolFilter();
			break;
		case SWEET_SWEET:
			// Levels (0, 1.5, 1.0, 20f/255, 1.0) before sweet.acv.
			GPUImageLevelsFilter levelFilter_sweet = new GPUImageLevelsFilter();
			levelFilter_sweet.setMin(0, 1.5f, 1.0f,  20f/255, 1.0f);
			filterList.add(levelFilter_sweet);
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/sweet/sweet.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SWEET_SWEETFALLEMBRACE:
			// A single curve from filter/sweet/, returned directly.
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/sweet/sweet_fall_embrace.acv");
			break;
		case SWEET_WAKE_UP:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/sweet/wake_up_1.acv"));
			GPUImageLevelsFilter levelFilter_wake_up_1 = new GPUImageLevelsFilter();
			levelFilter_wake_up_1.setMin(13f/255, 1.13f, 1.0f, 35f/255, 243f/255);
			filterList.add(levelFilter_wake_up_1);
			levelFilter_wake_up_1.setMin(0, 1.0f, 1.0f, 0, 1.0f);
			levelFilter_wake_up_1.setBlueMin(0, 1.0f, 1.0f, 53f/255, 228f/255);
			filterList.add(levelFilter_wake_up_1);
			// This curve is read from filter/fresh/, not filter/sweet/ like the first.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/fresh/wake_up_2.acv"));
			levelFilter_wake_up_1.setBlueMin(0, 1.0f, 1.0f, 0, 1.0f);
			levelFilter_wake_up_1.setGreenMin(0, 1.11f, 1.0f);
			filterList.add(levelFilter_wake_up_1);
			filter = new GPUImageFilterGroup(filterList);
			break;
			
		case FADE_BEAUTIFULLY:
			// FADE_BEAUTIFULLY loads its curve into GPUFadeBeautifullyFilter; FADE_COOL_HAZE needs
			// no asset.
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/fade/beautifully.acv", GPUFadeBeautifullyFilter.class);
			break;
		case FADE_COOL_HAZE:
			filter = new GPUFadeCoolHazeFilter();
			break;
		case FADE_CUSTOM_CLEAN_LIGHT:
			// Built with the same int argument and blend class as SWEET_CUSTOM_CLEAN_LIGHT, so the
			// two types yield filters built the same way.
			filter = GPUImageFilterCreator.createBlendFilter(context, 0xFFFEFEFE, GPUImageSoftLightBlendFilter.class);
			break;
		// The braces scope levelfilter to this case, so the next cases can declare their own
		// variable with the same name.
		case FADE_DARK_DESATURATE:{
			GPUImageLevelsFilter levelfilter = new GPUImageLevelsFilter();
			levelfilter.setMin(10f/255, 1.0f, 1.0f);
			filterList.add(levelfilter);
			filterList.add(new GPUImageContrastFilter(0.8f));
			filterList.add(new GPUImageNewVibranceFilter(0.25f));
			filterList.add(new GPUImageSaturationFilter(0.45f));
			filterList.add(new GPUImageExposureFilter(0.06f));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x1ADDD7B1, GPUImageSoftLightBlendFilter.class));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FADE_DIFFUSED_MATTE:{
			// An exclusion blend from an int argument, then levels on red and blue only.
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xDB091C2D, GPUImageExclusionBlendFilter.class));
			GPUImageLevelsFilter levelfilter = new GPUImageLevelsFilter();
			levelfilter.setRedMin(0f, 1.03f, 254f/255);
			levelfilter.setBlueMin(0f, 0.97f, 1.0f);
			filterList.add(levelfilter);
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FADE_EVERYDAY:{
			// everyday.acv, levels from 10f/255 to 245f/255, vibrance 0.12, saturation 0.88,
			// contrast 0.96, then exposure 0.03.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/fade/everyday.acv"));
			GPUImageLevelsFilter levelfilter = new GPUImageLevelsFilter();
			levelfilter.setMin(10f/255, 1.1f, 245f/255);
			filterList.add(levelfilter);
			filterList.add(new GPUImageNewVibranceFilter(0.12f));
			filterList.add(new GPUImageSaturationFilter(0.88f));
			filterList.add(new GPUImageContrastFilter(0.96f));
			filterList.add(new GPUImageExposureFilter(0.03f));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FADE_LIME:{
			// Brightness 0.07 both before and after lime.acv, so the curve works on an already
			// brightened image and its output is brightened again.
			filterList.add(new GPUImageBrightnessFilter(0.07f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/fade/lime.acv"));
			filterList.add(new GPUImageBrightnessFilter(0.07f));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FADE_LUCID:{
			// Contrast 1.34 and saturation 0.81, then three blends built from int arguments:
			// normal, screen and lighten.
			filterList.add(new GPUImageContrastFilter(1.34f));
			filterList.add(new GPUImageSaturationFilter(0.81f));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x29FFFFFF, GPUImageNormalBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x1AE34C4C, GPUImageScreenBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x1AA77979, GPUImageLightenBlendFilter.class));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FADE_RETRO:{
			// Saturation is applied twice, 0.55 before the add blend and 0.7 after it, then
			// retro.acv.
			filterList.add(new GPUImageSaturationFilter(0.55f));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x336D12DD, GPUImageAddBlendFilter.class));
			filterList.add(new GPUImageSaturationFilter(0.7f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/fade/retro.acv"));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FADE_WHITE_WASH:{
			// white_wash.acv, then vibrance -0.3.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/fade/white_wash.acv"));
			filterList.add(new GPUImageNewVibranceFilter(-0.3f));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case SWEET_CUSTOM_CLEAN_LIGHT:
			filter = GPUImageFilterCreator.createBlendFilter(context, 0xFFFEFEFE, GPUImageSoftLightBlendFilter.class);
			break;
		case RETRO_PS: {
			// Six stages: ps.acv, hue 12.0, saturation 0.83, a normal blend from an int argument,
			// levels starting at 33f/255 (about 0.1294), and contrast 1.08.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/ps.acv"));
			filterList.add(new GPUImageHueFilter(12.0f));
			filterList.add(new GPUImageSaturationFilter(0.83f));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x12000000, GPUImageNormalBlendFilter.class));
			GPUImageLevelsFilter levelsFilter = new GPUImageLevelsFilter();
			levelsFilter.setMin(33f/255, 1.0f, 1.0f);
			filterList.add(levelsFilter);
			filterList.add(new GPUImageContrastFilter(1.08f));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case RETRO_A_VOL_1:
			// Two curves, hue 1.0 and saturation 0.52. RETRO_A_VOL_2 wraps a single curve in a
			// group, while A_VOL_3, A_VOL_4 and A_VOL_12 return the curve directly.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/a_vol_1_1.acv"));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/a_vol_1_2.acv"));
			filterList.add(new GPUImageHueFilter(1.0f));
			filterList.add(new GPUImageSaturationFilter(0.52f));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case RETRO_A_VOL_2:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/a_vol_2_1.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case RETRO_A_VOL_3:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/a_vol_3_1.acv");
			break;
		case RETRO_A_VOL_4:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/a_vol_4_1.acv");
			break;
		case RETRO_A_VOL_12:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/a_vol_12_1.acv");
			break;
		case RETRO_A_VOL_20:
			// Saturation 0.75 before the a_vol_20 curve.
			filterList.add(new GPUImageSaturationFilter(0.75f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/a_vol_20_1.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case RETRO_A_VOL_22:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/a_vol_22_1.acv");
			break;
		case RETRO_AMBITIOUS:
			// A curve, vibrance 0.39, saturation 0.9, an exclusion blend from an int argument,
			// then a second curve.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/ambitious_1.acv"));
			filterList.add(new GPUImageNewVibranceFilter(0.39f));
			filterList.add(new GPUImageSaturationFilter(0.9f));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x1AFF8A00, GPUImageExclusionBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/ambitious_2.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case RETRO_BRISK:
			// The first and third curves use the overload that takes a 0.5 float after the path;
			// the middle curve does not. RETRO_FLASH_BACK, RETRO_SPIRITED and FILM_LUST use the
			// same three-curve shape, adding a luminosity-blend class to the third curve.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/brisk_1.acv", 0.5f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/brisk_2.acv"));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/brisk_3.acv", 0.5f));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case RETRO_C_VOL_2:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/c_vol_2_1.acv");
			break;
		case RETRO_C_VOL_8:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/c_vol_8_1.acv", RetroCVol8Filter.class);
			break;
		case RETRO_C_VOL_13:
			// The balance has midtones (0.1, -0.215, -0.26) with zero shadows and highlights,
			// followed by saturation 0.85.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/c_vol_13_1.acv"));
			midtones[0] = 0.1f; midtones[1] = -0.215f; midtones[2] = -0.26f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(new GPUImageSaturationFilter(0.85f));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case RETRO_CHESTNUT_BROWN:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/chestnut_brown_1.acv", RetroChestnutBrownFilter.class);
			break;
		case RETRO_CP_24:
			// A luminosity blend, the cp_24 curve, then an exclusion blend; both blends are built
			// from int arguments.
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x59C608DC, GPUImageLuminosityBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/cp_24.acv"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x1AF6F858, GPUImageExclusionBlendFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case RETRO_DELICATE_BROWN:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/delicate_brown.acv", RetroDelicateBrownFilter.class);
			break;
		case RETRO_FLASH_BACK:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/flash_back_1.acv", 0.5f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/flash_back_2.acv"));
			// The third curve passes both 0.5 and GPUImageToneCurveLuminosityBlendFilter.class to
			// the overload.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/flash_back_3.acv", 0.5f, GPUImageToneCurveLuminosityBlendFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case RETRO_PREMIUM:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/premium_1.acv", RetroPremiumFilter.class);
			break;
		case RETRO_3: {
			// Saturation 0.8, 3.acv, levels whose last two values are 15f/255 (about 0.0588) and
			// 238f/255 (about 0.9333), then a hard-light blend.
			filterList.add(new GPUImageSaturationFilter(0.8f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/3.acv"));
			GPUImageLevelsFilter levelsFilter = new GPUImageLevelsFilter();
			levelsFilter.setMin(0.0f, 1.0f, 1.0f, 15f/255, 238f/255);
			filterList.add(levelsFilter);
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x4DAFB034, GPUImageHardLightBlendFilter.class));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case RETRO_17:
			// Retro17Filter, like RetroVintageFilter below, needs no context or asset.
			filter = new Retro17Filter();
			break;
		case RETRO_ROYAL:
			// royal_1.acv, then vibrance 0.3.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/royal_1.acv"));
			filterList.add(new GPUImageNewVibranceFilter(0.3f));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case RETRO_NIGHT_FATE:
			// Grayscale and two exclusion blends, then a balance with shadows (0.055, 0, 0.055)
			// and zero midtones and highlights, then the night_fate curve.
			filterList.add(new GPUImageGrayscaleFilter());
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFF131516, GPUImageExclusionBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xA3222560, GPUImageExclusionBlendFilter.class));
			shadow[0] = 0.055f; shadow[2] = 0.055f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/night_fate.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case RETRO_SPIRITED:
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/spirited_1.acv", 0.5f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/spirited_2.acv"));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/retro/spirited_3.acv", 0.5f, GPUImageToneCurveLuminosityBlendFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case RETRO_VINTAGE:
			filter = new RetroVintageFilter();
			break;
		case FILM_16:
			// A single curve from filter/Film/, returned directly.
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/16.acv");
			break;
		case FILM_3: {
			// Each channel's first value is 1f/255, about 0.0039, and blue also ends at 254f/255,
			// about 0.9961.
			GPUImageLevelsFilter levelsFilter = new GPUImageLevelsFilter();
			levelsFilter.setRedMin(1f/255, 1.0f, 1.0f);
			levelsFilter.setGreenMin(1f/255, 1.0f, 1.0f);
			levelsFilter.setBlueMin(1f/255, 1.0f, 254f/255);
			filterList.add(levelsFilter);
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/3.acv"));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FILM_B_VOL:
			// Eight stages. The balance uses midtones (-0.105, -0.145, 0.205) and highlights (0,
			// 0, -0.065) with zero shadows, and FilmBVolTemplateFilter closes the chain.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/b_vol_1.acv"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFF779A59, GPUImageSoftLightBlendFilter.class));
			midtones[0] = -0.105f; midtones[1] = -0.145f; midtones[2] = 0.205f;
			highlights[2] = -0.065f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x879795A2, GPUImageMultiplyBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/b_vol_2.acv"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x4807071E, GPUImageExclusionBlendFilter.class));
			filterList.add(new GPUImageNewVibranceFilter(0.08f));
			filterList.add(new FilmBVolTemplateFilter());
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_CARINA:
			// These FILM_ cases load a curve straight into a dedicated class and return it without
			// a group.
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/carina.acv", FilmCarinaFilter.class);
			break;
		case FILM_CLASSIC_BLUE:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/classic_blue.acv", FilmClassicBlueFilter.class);
			break;
		case FILM_COOL_BREEZE:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/cool_breeze.acv", FilmCoolBreezeFilter.class);
			break;
		case FILM_COOLER:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/cooler.acv", FilmCoolerFilter.class);
			break;
		case FILM_CP_12:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/cp_12.acv", FilmCP12Filter.class);
			break;
		case FILM_FREE_SPIRIT:
			// Only the first of the three curves goes into FilmFreeSpiritFilter. The balance has
			// midtones (-0.035, 0, 0.02) and highlights (0.015, 0, -0.085).
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/free_spirit_1.acv", FilmFreeSpiritFilter.class));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/free_spirit_2.acv"));
			midtones[0] = -0.035f; midtones[2] = 0.02f;
			highlights[0] = 0.015f; highlights[2] = -0.085f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/free_spirit_3.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_GREY_LIGHT:
			// Exclusion and darken blends from int arguments, grey_light.acv, a balance with
			// midtones (0.035, -0.05, -0.08), then an overlay blend.
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x1A009CFF, GPUImageExclusionBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x33FFD291, GPUImageDarkenBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/grey_light.acv"));
			midtones[0] = 0.035f; midtones[1] = -0.05f; midtones[2] = -0.08f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xC2C2C2C2, GPUImageOverlayBlendFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_LUST:
			// Same three-curve shape as RETRO_SPIRITED, using the lust files.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/lust_1.acv", 0.5f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/lust_2.acv"));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/lust_3.acv", 0.5f, GPUImageToneCurveLuminosityBlendFilter.class));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_PAPRIKA:
			// FilmPaprikaFilter, like FilmPremium31Filter below, needs no asset.
			filter = new FilmPaprikaFilter();
			break;
		case FILM_PREMIUM_6:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/premium_6.acv");
			break;
		case FILM_PREMIUM_19: {
			// Five-value levels for each channel, then a balance in which midtones[1] = 0.025 is
			// the only non-zero entry.
			GPUImageLevelsFilter levelsFilter = new GPUImageLevelsFilter();
			levelsFilter.setRedMin(0.0f, 1.0f, 1.0f, 58f/255, 234f/255);
			levelsFilter.setGreenMin(0.0f, 1.0f, 1.0f, 8f/255, 230f/255);
			levelsFilter.setBlueMin(0.0f, 1.0f, 1.0f, 81f/255, 191f/255);
			filterList.add(levelsFilter);
			midtones[1] = 0.025f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FILM_PREMIUM_31:
			filter = new FilmPremium31Filter();
			break;
		case FILM_RENDEZVOUS:
			// FilmRendezvousFilter comes first, ahead of three curves; the last curve uses the 0.5
			// overload with no class.
			filterList.add(new FilmRendezvousFilter());
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/rendezvous_1.acv"));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/rendezvous_2.acv"));
			midtones[0] = -0.045f; midtones[1] = 0.005f;
			highlights[0] = -0.06f; highlights[1] = 0.035f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/rendezvous_3.acv", 0.5f));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_18:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/18.acv", Film18Filter.class);
			break;
		case FILM_NIGHT_FATE_2:
			// Saturation 0.45, the curve, then a balance with midtones (0.15, 0, -0.25).
			filterList.add(new GPUImageSaturationFilter(0.45f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/night_fate_2.acv"));
			midtones[0] = 0.15f; midtones[2] = -0.25f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_NIGHT_FATE_6:
			// Three balances from the same arrays, with midtones (-0.235, 0, 0), then (0.2, 0,
			// 0.03), then (-0.105, 0, 0.11). midtones[1], shadows and highlights stay zero
			// throughout, and only the first balance passes false as a fourth argument.
			midtones[0] = -0.235f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights, false));
			filterList.add(new GPUImageSaturationFilter(0.55f));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/night_fate_6_1.acv"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFF0E1122, GPUImageDifferenceBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x85452941, GPUImageExclusionBlendFilter.class));
			midtones[0] = 0.2f; midtones[2] = 0.03f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/night_fate_6_2.acv"));
			midtones[0] = -0.105f; midtones[2] = 0.11f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_NIGHT_FATE_3:
			// Saturation 1.3, a lighten blend, a balance with midtones (-0.185, 0, 0.22),
			// FilmNightFate3Filter, then two curves with a normal blend between them.
			filterList.add(new GPUImageSaturationFilter(1.3f));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x59C31542, GPUImageLightenBlendFilter.class));
			midtones[0] = -0.185f; midtones[2] = 0.22f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(new FilmNightFate3Filter());
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/night_fate_3_1.acv"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x1FFFCC07, GPUImageNormalBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/night_fate_3_2.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_TONING_EVOLUTION:
			// FILM_TONING_EVOLUTION and FILM_TONING_HAZARD write all nine balance values before
			// their single curve, so nothing carries over from the zeroed defaults.
			midtones[0] = 0.045f; midtones[1] = -0.085f; midtones[2] = -0.115f;
			shadow[0] = -0.035f; shadow[1] = -0.03f; shadow[2] = -0.005f;
			highlights[0] = -0.035f; highlights[1] = -0.055f; highlights[2] = -0.155f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/toning_evolution.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_TONING_HAZARD:
			midtones[0] = -0.015f; midtones[1] = 0.13f; midtones[2] = -0.045f;
			shadow[0] = 0.02f; shadow[1] = -0.005f; shadow[2] = 0.05f;
			highlights[0] = -0.115f; highlights[1] = 0.07f; highlights[2] = 0.045f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/toning_hazard.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_TONING_RUST: {
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFFFF6C00, GPUImageHueBlendFilter.class));
			GPUImageLevelsFilter levelsFilter = new GPUImageLevelsFilter();
			levelsFilter.setMin(11f/255, 1.0f, 1.0f, 10f/255, 1.0f);
			filterList.add(levelsFilter);
			levelsFilter.setRedMin(10f/255, 1.0f, 1.0f, 22f/255, 245f/255);
			levelsFilter.setGreenMin(0.0f, 1.0f, 1.0f, 0.0f, 1.0f);
			levelsFilter.setBlueMin(0.0f, 1.0f, 1.0f, 4f/255, 247f/255);
			filterList.add(levelsFilter);
			midtones[0] = -0.07f; midtones[1] = -0.015f;
			shadow[0] = -0.04f; shadow[1] = -0.015f;
			highlights[0] = -0.04f; highlights[1] = 0.005f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FILM_TONING_URBAN_CRIMINAL:
			// highlights[0] is never written here, so it stays 0.0 and highlights become (0,
			// 0.025, -0.095).
			midtones[0] = -0.185f; midtones[1] = 0.04f; midtones[2] = 0.015f;
			shadow[0] = -0.045f; shadow[1] = -0.07f; shadow[2] = 0.01f;
			highlights[1] = 0.025f; highlights[2] = -0.095f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/toning_urban_criminal.acv"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case FILM_VINTAGE_MADE_SIMPLE: {
			// Levels (15f/255, 1.27, 1.0), two curves, then a normal blend from an int argument.
			GPUImageLevelsFilter levelsFilter = new GPUImageLevelsFilter();
			levelsFilter.setMin(15f/255, 1.27f, 1.0f);
			filterList.add(levelsFilter);
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/vintage_made_simple_1.acv"));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/vintage_made_simple_2.acv"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x1ACD8670, GPUImageNormalBlendFilter.class));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FILM_WARM_TONES: {
			// A curve, per-channel levels with middle values 1.14, 1.1 and 0.84, brightness 0.04,
			// then a balance with all nine values set.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/Film/warm_tones.acv"));
			GPUImageLevelsFilter levelsFilter = new GPUImageLevelsFilter();
			levelsFilter.setRedMin(0.0f, 1.14f, 1.0f);
			levelsFilter.setGreenMin(0.0f, 1.1f, 1.0f);
			levelsFilter.setBlueMin(0.0f, 0.84f, 1.0f);
			filterList.add(levelsFilter);
			filterList.add(new GPUImageBrightnessFilter(0.04f));
			midtones[0] = 0.05f; midtones[1] = 0.01f; midtones[2] = -0.01f;
			shadow[0] = -0.015f; shadow[1] = 0.01f; shadow[2] = -0.03f;
			highlights[0] = 0.04f; highlights[1] = -0.01f; highlights[2] = -0.05f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
			//美食
		case FOOD_ADJUST_TONE_COOL_SHADOWS:
			// The FOOD_ cases mix dedicated classes, lone levels or saturation filters returned
			// directly, and groups.
			filter = new FoodAdjustToneCoolShadowsFilter();
			break;
		case FOOD_BRIGHTEN_MIDTONES:
			// 0.9882353 equals 252/255 as a float, in line with the n/255 values elsewhere. The
			// cast is needed to reach setMin on GPUImageLevelsFilter.
			filter = new GPUImageLevelsFilter();
			((GPUImageLevelsFilter)filter).setMin(5f/255, 1.18f, 0.9882353f);
			break;
		case FOOD_CONTRAST_HIGH_KEY:
			// Levels 30f/255 (about 0.1176), 1.28 and 236f/255 (about 0.9255), set through the
			// same cast.
			filter = new GPUImageLevelsFilter();
			((GPUImageLevelsFilter)filter).setMin(30f/255, 1.28f, 236f/255);
			break;
		case FOOD_DETAILS_PAINT_IN_SATURATION:
			// Returns a lone saturation filter at 1.3.
			filter = new GPUImageSaturationFilter(1.3f);
			break;
		case FOOD_ICE:
			filter = new FoodIceFilter();
			break;
		case FOOD_FIRST_CLASS: {
			// Eight stages around two curves: screen and multiply blends, a balance with only
			// midtones[2] = 0.095, the second curve, an exclusion blend, brightness 0.05 and
			// contrast 1.08.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/food/first_class_1.acv"));
			
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x1AD4D091, GPUImageScreenBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x1AFFCC00, GPUImageMultiplyBlendFilter.class));
			midtones[2] = 0.095f;
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/food/first_class_2.acv"));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x4236304D, GPUImageExclusionBlendFilter.class));
			filterList.add(new GPUImageBrightnessFilter(0.05f));
			filterList.add(new GPUImageContrastFilter(1.08f));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FOOD_GEMMA: {
			// Curve, saturation 1.22, then a balance with midtones (-0.085, -0.01, 0.08), shadows
			// (-0.12, 0.045, 0.105) and highlights (0, 0, -0.06). A soft-light blend, exposure
			// -0.06 and a second curve follow.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/food/gemma_1.acv"));
			
			filterList.add(new GPUImageSaturationFilter(1.22f));
			
			midtones[0] = -0.085f; midtones[1] = -0.01f; midtones[2] = 0.08f;
			shadow[0] = -0.12f; shadow[1] = 0.045f; shadow[2] = 0.105f;
			highlights[2] = -0.06f;
			
			filterList.add(new GPUImageColorBalanceFilter(shadow, midtones, highlights));
			
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0xFFCF9DAF, GPUImageSoftLightBlendFilter.class));
			filterList.add(new GPUImageExposureFilter(-0.06f));
			
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/food/gemma_2.acv"));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FOOD_LUCIANA: {
			// Two curves, each followed by blends from int arguments: a difference blend after the
			// first, soft-light and screen blends after the second.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/food/luciana_1.acv"));
			
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x1A803F79, GPUImageDifferenceBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/food/luciana_2.acv"));
			
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x2B7EEEFF, GPUImageSoftLightBlendFilter.class));
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, 0x360C1633, GPUImageScreenBlendFilter.class));
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FOOD_ORTON: {
			// Curve, brightness 0.12, then levels on red (20f/255, 0.91, 241f/255) and blue (0,
			// 0.94, 1.0) only.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/food/orton.acv"));
			
			filterList.add(new GPUImageBrightnessFilter(0.12f));
			
			GPUImageLevelsFilter levelsFilter = new GPUImageLevelsFilter();
			levelsFilter.setRedMin(20f/255, 0.91f, 241f/255);
			levelsFilter.setBlueMin(0.0f, 0.94f, 1.0f);
			
			filterList.add(levelsFilter);
			
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FOOD_PRETTY_PEEPERS: {
			// No assets: brightness 0.04, contrast 1.41 and saturation 1.3.
			filterList.add(new GPUImageBrightnessFilter(0.04f));
			
			filterList.add(new GPUImageContrastFilter(1.41f));
			filterList.add(new GPUImageSaturationFilter(1.3f));
			
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FOOD_RESTORE_COLOR: {
			// Curve, levels (0, 1.1, 1.0), then saturation 1.3.
			filterList.add(GPUImageFilterCreator.createACVCurveFilter(context, "filter/food/restore_color.acv"));
			
			GPUImageLevelsFilter levelsFilter = new GPUImageLevelsFilter();
			levelsFilter.setMin(0.0f, 1.1f, 1.0f);
			filterList.add(levelsFilter);
			
			filterList.add(new GPUImageSaturationFilter(1.3f));
			
			filter = new GPUImageFilterGroup(filterList);
		}
		break;
		case FOOD_CALI: {
			// FoodCaliFilter needs no asset; the braces only scope the case.
			filter = new FoodCaliFilter();
		}
		break;
		case LS_ROMANCE:
			// The LS_ cases return a single curve from filter/ls/. The file names carry number
			// prefixes that do not follow the case order: LS_ROMANCE reads 6romance.acv and
			// LS_MEMORY reads 1memory.acv.
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/ls/6romance.acv");
			break;
		case LS_MEMORY:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/ls/1memory.acv");
			break;
		case LS_PINK:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/ls/3pink.acv");
			break;
		case LS_CHOCOLATE:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/ls/4chocolate.acv");
			break;
		case LS_PRINCESS:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/ls/8princess.acv");
			break;
		case LS_ICE:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/ls/15ice.acv");
			break;
		case LS_SUNSHINE:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/ls/17sunshine.acv");
			break;
		case LS_BABY:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/ls/18baby.acv");
			break;
		case LS_LOVE:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/ls/21love.acv");
			break;
		case LS_ANGEL:
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/ls/11angel.acv");
			break;
		case SIP_LIGHT:
			// The SIP_ cases screen one PNG from filter/sip/ over the image, wrapped in a group.
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/sip/Light.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SIP_WARM:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/sip/Warm.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SIP_DAZZLE:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/sip/Dazzle.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case SIP_FLARE:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/sip/Flare.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case LS_CHOCOLATES:
			// Reads chocolates.acv, a separate file from the 4chocolate.acv used by LS_CHOCOLATE.
			filter = GPUImageFilterCreator.createACVCurveFilter(context, "filter/ls/chocolates.acv");
			break;
		case IS_H9:
			// The IS_ cases screen one PNG from filter/ls/ over the image. IS_L10 reads
			// leak_12.png and IS_L12 reads leak_14.png, so the file number is not the one in the
			// constant.
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/ls/halo_9.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case IS_H12:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/ls/halo_12.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case IS_L10:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/ls/leak_12.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		case IS_L12:
			filterList.add(GPUImageFilterCreator.createBlendFilter(context, GPUImageScreenBlendFilter.class, "filter/ls/leak_14.png"));
			filter = new GPUImageFilterGroup(filterList);
			break;
		default:
			// Reached by any GPUFilterType constant without a case above. A constant added to the
			// enum without a matching case here makes this method throw for that type.
			throw new IllegalStateException("No filter of that type!");
		} 
	
		// Returns the single filter or group built by the chosen case.
		return filter;
	}
}
