/*
 * Takes a DeviceInfo when built and declares no members of its own.
 */
package settings

import device.DeviceInfo

class GetDeviceInfoUseCase(deviceInfo: DeviceInfo)
