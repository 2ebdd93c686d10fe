package records;

import java.util.Arrays;

/**
 * Passes the first 25 bytes to the superclass and keeps the full array for {@link #getKeyBytes()}.
 */
final class TruncatedKey extends BinaryKey {

  private final byte[] keyBytes;

  TruncatedKey(byte[] bytes) {
    // Shorter arrays are zero-padded to 25 bytes; null throws NullPointerException.
    super(Arrays.copyOfRange(bytes, 0, 25));
    keyBytes = bytes;
  }

  @Override
  final byte[] getKeyBytes() {
    return keyBytes;
  }
}
