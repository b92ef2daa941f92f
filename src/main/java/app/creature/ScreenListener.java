package app.creature;

public interface ScreenListener {
    void onScreenChange(RenderContext renderContext);

    void onClose();
}
