/*
 * Constructed with a PinCodeRepository; keeps no property and has no methods.
 */
package settings

import security.PinCodeRepository

class VerifyPinCodeUseCase(pinCodeRepository: PinCodeRepository)
