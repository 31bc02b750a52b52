precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 uResolution;
uniform float uRadius;
void main() {
    vec4 sum = vec4(0.0);
    float total = 0.0;
    for (int i = -8; i <= 8; i++) {
        if (abs(float(i)) > uRadius) continue;
        float w = uRadius + 1.0 - abs(float(i));
        sum += texture2D(sTexture, vTextureCoord + vec2(float(i) / uResolution.x, 0.0)) * w;
        total += w;
    }
    gl_FragColor = sum / total;
}
