package unnamed;

/**
 * Constants for the Manufacturer of a device
 */
public final class DeviceManufacturers {

    /**
     * Private, so INSTANCE is the only object ever made.
     */
    private DeviceManufacturers() {
    }

    static final DeviceManufacturers INSTANCE = new DeviceManufacturers();

    public static final String MANUFACTURER_AMAZON = "Amazon";
}
