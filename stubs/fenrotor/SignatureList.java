/* Stand-in for Google Play services' list of the certificates Play services is signed with (release first), as SignatureVerifier reads it: none are known here. */
package fenrotor;

final class SignatureList {

    static final SignatureConfig.KnownSignature[] KNOWN_SIGNATURES = new SignatureConfig.KnownSignature[0];

    private SignatureList() { }
}
