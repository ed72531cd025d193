package device

/**
 * The device the app runs on; registered in helperModule.
 */
interface DeviceInfo
