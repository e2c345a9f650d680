package unnamed;

/**
 * Marker subtype of BaseExtension that declares no members of its own.
 */
public interface Extension extends BaseExtension {

}
