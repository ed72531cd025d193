/*
 * Implements DeviceInfo without adding any members.
 */
package device

class DeviceInfoImpl : DeviceInfo
