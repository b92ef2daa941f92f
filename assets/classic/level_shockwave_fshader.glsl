#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
// xy: the centre in texture coordinates, z: the radius, w: the ring's thickness (both in screen heights)
uniform vec4 shockwave;
// screen width / screen height: makes the ring round
uniform float x_mult;

void main() {
    vec2 delta = v_texCoords - shockwave.xy;
    delta.x *= x_mult;
    float dist = length(delta);
    float diff = dist - shockwave.z;
    vec2 uv = v_texCoords;
    if (dist > 0.0 && abs(diff) < shockwave.w) {
        vec2 dir = delta / dist;
        dir.x /= x_mult;
        uv -= dir * diff * (1.0 - abs(diff) / shockwave.w);
    }
    gl_FragColor = v_color * texture2D(u_texture, uv);
}
