varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform lowp float brightness;

void main() {
    lowp vec4 star = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(star.rgb * brightness, star.a);
}
