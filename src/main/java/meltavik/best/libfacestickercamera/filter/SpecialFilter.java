package meltavik.best.libfacestickercamera.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A soft, bright rose look, used under the stars so that they keep their own colours.
 */
public class SpecialFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 lifted = color.rgb * 0.85 + 0.15;\n"
            + "    gl_FragColor = vec4(mix(lifted, lifted * vec3(1.0, 0.9, 0.95), 0.5), color.a);\n"
            + "}";

    public SpecialFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
