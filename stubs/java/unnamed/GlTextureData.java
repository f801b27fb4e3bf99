// Stand-in for the media library's texture info: a texture and the framebuffer drawn into it.
package unnamed;

public final class GlTextureData {
    public final int texId;
    public final int fboId;
    public final int width;
    public final int height;

    public GlTextureData(int texId, int fboId, int width, int height) {
        this.texId = texId;
        this.fboId = fboId;
        this.width = width;
        this.height = height;
    }
}
