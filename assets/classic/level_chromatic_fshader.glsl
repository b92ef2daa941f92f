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
    vec2 offset = vec2(0.0);
    if (dist > 0.0 && abs(diff) < shockwave.w) {
        vec2 dir = delta / dist;
        dir.x /= x_mult;
        offset = dir * diff * (1.0 - abs(diff) / shockwave.w);
    }
    // Each colour is displaced by its own amount, splitting the ring into red, green and blue.
    vec4 color = texture2D(u_texture, v_texCoords - offset);
    color.r = texture2D(u_texture, v_texCoords - offset * 1.5).r;
    color.b = texture2D(u_texture, v_texCoords - offset * 0.5).b;
    gl_FragColor = v_color * color;
}
