/*
 * Holds a PinCodeRepository in a public property and declares nothing else.
 */
package security

class CheckPinUseCase(val repository: PinCodeRepository)
