package unnamed;

/**
 * Views of fragment_christmas2, the photo-editor Christmas screen, filled in by its onViewCreated;
 * headerBinding is its title bar.
 */
public final class ChristmasBinding {
    /**
     * The fields are typed Object, so each user casts them; for example, photoEditorView is cast
     * to PhotoEditorView.
     */
    public Object root;
    public Object ivClose;
    public Object ivDone;
    public Object ivSave;
    public Object ivTouch;
    public Object ivSticker;
    public Object headerBinding;
    public Object photoEditorView;
}
