/*
 * Takes a PinCodeRepository when built; declares no properties or methods.
 */
package settings

import security.PinCodeRepository

class SetPinCodeUseCase(pinCodeRepository: PinCodeRepository)
