/* Stand-in for Google Play services' certificate data of a package's signature, as SignatureVerifier makes it: the signature's bytes. */
package fenrotor;

final class SignatureBytes extends SignatureConfig.KnownSignature {

    private final byte[] bytes;

    SignatureBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    byte[] getBytes() {
        return bytes;
    }
}
