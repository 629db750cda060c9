package eldetia.game.browser.render;

/**
 * Registered through RenderTarget.addListener.
 */
public interface RenderTargetListener {

	/**
	 * Called when the target's surface exists and can be drawn into.
	 */
	void onRenderTargetCreated();
}
