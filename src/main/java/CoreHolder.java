/**
 * Gives each subclass a core field, set to the GameState instance when the object is constructed.
 */
public class CoreHolder {
    public GameState core = GameState.getInstance();

}
